/*
 * Keeps one java.util.Properties that request fills from <config dir>/<name>.properties and save
 * writes back whole. Reads before request see only the defaults, and I/O errors are printed and
 * swallowed, so callers never see a failure.
 */
package de.bravitro;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * A properties file in the config folder. Values that are missing or can't be read as the
 * requested type give the default.
 */
public class SimpleConfig {

    private final Path file;
    private final Properties properties = new Properties();

    private SimpleConfig(Path file) {
        this.file = file;
    }

    public static SimpleConfig of(String name) {
        return new SimpleConfig(FabricLoader.getInstance().getConfigDir().resolve(name + ".properties"));
    }

    /**
     * Reads the file where it exists.
     */
    public SimpleConfig request() {
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                // load adds to the entries already held, so a second request keeps keys the file
                // has since dropped.
                properties.load(reader);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public String getOrDefault(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public int getOrDefault(String key, int defaultValue) {
        try {
            // A missing key gives null, which Integer.parseInt also rejects with
            // NumberFormatException, so both a missing key and "abc" give the default.
            return Integer.parseInt(properties.getProperty(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getOrDefault(String key, boolean defaultValue) {
        String value = properties.getProperty(key);
        // Only exact lowercase true or false count; "yes" gives the default instead of the false
        // that parseBoolean alone would return.
        return "true".equals(value) || "false".equals(value) ? Boolean.parseBoolean(value) : defaultValue;
    }

    public void set(String key, Object value) {
        properties.setProperty(key, String.valueOf(value));
    }

    public void save() {
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                properties.store(writer, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
