// Stand-in for Minecraft's Text (class_2561): literal, empty and translatable texts.
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_2561 method_30163(String string) {
        return method_43470(string);
    }

    static class_5250 method_43470(String string) {
        return new class_5250(string, false);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    static class_5250 method_43473() {
        return new class_5250("", false);
    }
}
