// Stand-in for Minecraft's World (class_1937): a dimension (overworld, the_nether…), on the client or on the server.
package net.minecraft;

public class class_1937 {
    private final boolean client;
    private final class_5217 properties;
    private final class_5321 key;

    public class_1937(boolean client, class_5217 properties, String dimension) {
        this.client = client;
        this.properties = properties;
        this.key = new class_5321(class_2960.method_60655("minecraft", dimension));
    }

    public boolean method_8608() {
        return client;
    }

    public class_5217 method_8401() {
        return properties;
    }

    public class_5321 method_27983() {
        return key;
    }
}
