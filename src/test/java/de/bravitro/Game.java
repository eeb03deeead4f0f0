package de.bravitro;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game stand-in with the mod in a JVM of its own, as a player would, types the lines and
 * returns what it printed. A first line starting with -- is a start option.
 */
final class Game {

    static String run(Path gameDir, String... lines) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main", "--gameDir", gameDir.toString()));
        if (lines.length > 0 && lines[0].startsWith("--")) {
            command.add(lines[0]);
        }
        Process game = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (Writer input = new OutputStreamWriter(game.getOutputStream(), UTF_8)) {
            for (String line : lines) {
                if (!line.startsWith("--")) {
                    input.write(line + "\n");
                }
            }
        }
        String output = new String(game.getInputStream().readAllBytes(), UTF_8);
        assertTrue(game.waitFor(60, TimeUnit.SECONDS), output);
        return output;
    }

    /** What each typed frame drew, in order. */
    static List<String> frames(String output) {
        return Arrays.stream(output.split("\n> ")).map(part -> part + "\n").filter(part -> part.startsWith("frame\n")).toList();
    }
}
