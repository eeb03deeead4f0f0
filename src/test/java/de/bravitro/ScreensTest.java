/*
 * Clicks through the config screen and the first-start consent screen and checks what each stores
 * for the next start.
 */
package de.bravitro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreensTest {

    @TempDir
    Path dir;

    @Test
    void configScreenFlipsEachModuleAndTheChoiceSurvivesARestart() throws Exception {
        // The first tick opens the consent screen on the fresh dir, and click 726 280 (the
        // disabled button below) answers it before H opens the config screen. The clicks at x 427
        // and y 80 to 320 in steps of 48 halve to 213 and 40 to 160, the middles of rows 0 to 5 at
        // 30 + row * 24 + 10.
        String output = Game.run(dir, "tick", "click 726 280", "key H", "tick", "click 427 80", "click 427 128",
                "click 427 176", "click 427 224", "click 427 272", "click 427 320", "frame", "key ESCAPE");
        assertTrue(output.contains("screen: opened HudConfigScreen") && output.contains("screen: closed HudConfigScreen"), output);
        String frame = Game.frames(output).get(0);
        for (String module : new String[] {"FPS", "Ping", "RAM", "Keystrokes", "Attack visualizer", "Hit tracking"}) {
            assertTrue(frame.contains(" " + module + ": ON\n"), module);
        }
        assertTrue(frame.contains("Hits Dealt"));
        // A second start shows every module still on.
        frame = Game.frames(Game.run(dir, "aim living", "frame")).get(0);
        assertTrue(frame.contains("§1FPS") && frame.contains("§1ms") && frame.contains("MB/") && frame.contains(" W\n")
                && frame.contains("#9900FF00") && frame.contains("Hits Dealt"), frame);
    }

    @Test
    void consentScreenAsksOnceAndStoresTheChoice() throws Exception {
        String output = Game.run(dir, "tick", "frame", "key ESCAPE", "click 106 280", "tick");
        String frame = Game.frames(output).get(0);
        assertTrue(frame.contains("With my name") && frame.contains("text 20 60 #FFFF0000 No pinky promise"), frame);
        assertFalse(frame.contains("consent."));
        // Escape leaves the screen open: only one close is logged, and the later click still
        // stores non_anonymous.
        assertEquals(1, output.split("screen: closed ConsentScreen").length - 1, output);
        assertTrue(Files.readString(dir.resolve("config/tracking.properties")).contains("choice=non_anonymous"));
        // With a choice stored, a second start opens no screen.
        assertFalse(Game.run(dir, "tick").contains("screen: opened"));
    }

    @Test
    void consentButtonsStoreAnonymousAndDisabled() throws Exception {
        // Subfolders give each run its own fresh dir, so both runs see the consent screen.
        Game.run(dir.resolve("a"), "tick", "click 416 280");
        Game.run(dir.resolve("b"), "tick", "click 726 280");
        assertTrue(Files.readString(dir.resolve("a/config/tracking.properties")).contains("choice=anonymous"));
        assertTrue(Files.readString(dir.resolve("b/config/tracking.properties")).contains("choice=disabled"));
    }
}
