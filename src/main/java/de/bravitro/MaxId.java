package de.bravitro;

import net.minecraft.class_2960;
import net.minecraft.class_304;

/**
 * The key-binding category that holds the mod's keys.
 */
public class MaxId {

    public static final class_304.class_11900 BRAVITRO_CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("bravitro", "main"));

}
