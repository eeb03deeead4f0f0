// Stand-in for Minecraft's LivingEntity (class_1309): health, clamped to the max-health attribute.
package net.minecraft;

import java.util.UUID;

public class class_1309 extends class_1297 {
    private final class_1324 maxHealth = new class_1324(20.0);
    private float health = 20.0F;

    public class_1309(class_1937 world, UUID uuid, String name) {
        super(world, uuid, name);
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return (float) maxHealth.getValue();
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        // Only max health exists here, so any other attribute gives null.
        return attribute == class_5134.field_23716 ? maxHealth : null;
    }
}
