// Stand-in for Minecraft's WorldProperties (class_5217): whether the world is hardcore.
package net.minecraft;

public class class_5217 {
    private final boolean hardcore;

    public class_5217(boolean hardcore) {
        this.hardcore = hardcore;
    }

    public boolean method_152() {
        return hardcore;
    }
}
