// Stand-in for Minecraft's PlayerEntity (class_1657): attack cooldown and chat messages.
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1309 {
    public float attackCooldown = 1.0F;

    public class_1657(class_1937 world, UUID uuid, String name) {
        super(world, uuid, name);
    }

    public float method_7261(float baseTime) {
        // baseTime is ignored; the game derives this progress from ticks since the last attack.
        return attackCooldown;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }
}
