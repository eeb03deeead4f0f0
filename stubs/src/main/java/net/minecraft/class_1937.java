// Stand-in for Minecraft's World (class_1937): the overworld, on the client or on the server.
package net.minecraft;

public class class_1937 {
    private static final class_5321 OVERWORLD = new class_5321(class_2960.method_60655("minecraft", "overworld"));

    private final boolean client;
    private final class_5217 properties;

    public class_1937(boolean client, class_5217 properties) {
        this.client = client;
        this.properties = properties;
    }

    public boolean method_8608() {
        return client;
    }

    public class_5217 method_8401() {
        return properties;
    }

    public class_5321 method_27983() {
        return OVERWORLD;
    }
}
