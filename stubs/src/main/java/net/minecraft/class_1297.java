// Stand-in for Minecraft's Entity (class_1297): a uuid, a name and a world.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private class_1937 world;
    private final UUID uuid;
    private final String name;

    public class_1297(class_1937 world, UUID uuid, String name) {
        this.world = world;
        this.uuid = uuid;
        this.name = name;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public boolean method_5624() {
        return false; // the stand-in's entities never sprint
    }

    public class_1937 method_37908() {
        return world;
    }

    /** Moves the entity into another dimension, as a portal does. */
    public void changeWorld(class_1937 world) {
        this.world = world;
    }
}
