// Stand-in for Fabric Loader's FabricLoader: the mods found on the classpath and the config folder
// under the game directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Path gameDir;
    private final List<String> modIds;

    public FabricLoader(Path gameDir, List<String> modIds) {
        this.gameDir = gameDir;
        this.modIds = modIds;
        instance = this;
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public boolean isModLoaded(String id) {
        return modIds.contains(id);
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }
}
