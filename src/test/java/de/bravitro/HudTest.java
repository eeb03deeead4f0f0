/*
 * Checks each HUD module by typing values into the game and matching the printed draw calls, "text
 * x y #AARRGGBB string" and "fill x1 y1 x2 y2 #AARRGGBB". It also checks that settings reach the
 * next start through config/bravitro.properties.
 */
package de.bravitro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudTest {

    @TempDir
    Path dir;

    @Test
    void fpsCounterStandsAtTheRightEdgeColouredByItsRules() throws Exception {
        List<String> frames = Game.frames(Game.run(dir, "/customhud fps", "fps 60", "frame",
                "fps 10", "frame", "fps 30", "frame", "fps 45", "frame"));
        // 60 draws green with code §a, 10 dark red with §4 and 30 orange with §6; all three are
        // two digits wide, so x stays 392.
        assertTrue(frames.get(0).contains("text 392 5 #FF00FF00 §a60§1FPS"), frames.get(0));
        assertTrue(frames.get(1).contains("text 392 5 #FF4C0000 §410§1FPS"));
        assertTrue(frames.get(2).contains("text 392 5 #FFFFA500 §630§1FPS"));
        // From 40 to 48 the colour code stays the last one; the drawing colour is yellow.
        assertTrue(frames.get(3).contains("text 392 5 #FFFFFF00 §645§1FPS"));
    }

    @Test
    void pingShowsTheLatencyColouredByItsRules() throws Exception {
        List<String> frames = Game.frames(Game.run(dir, "/customhud ping", "ping 73", "frame", "ping 5", "frame",
                "ping 15", "frame", "ping 30", "frame", "ping 73", "frame", "ping 150", "frame"));
        // x moves 6 per digit to keep the right edge fixed: 398 for two digits, 404 for 5 and 392
        // for 150. Colours: 5 green with §a, 15 green with §2, 30 yellow, 73 orange and 150 red,
        // with §6 at both 30 and 73.
        assertTrue(frames.get(0).contains("text 398 100 #FFFFA500 §673§1ms"), frames.get(0));
        assertTrue(frames.get(1).contains("text 404 100 #FF00FF00 §a5§1ms"));
        assertTrue(frames.get(2).contains("text 398 100 #FF00FF00 §215§1ms"));
        assertTrue(frames.get(3).contains("text 398 100 #FFFFFF00 §630§1ms"));
        assertTrue(frames.get(4).contains("text 398 100 #FFFFA500 §673§1ms"));
        assertTrue(frames.get(5).contains("text 392 100 #FFFF0000 §4150§1ms"));
    }

    @Test
    void ramShowsUsedAndTotalMemory() throws Exception {
        String frame = Game.frames(Game.run(dir, "/customhud ram", "frame")).get(0);
        // The memory numbers and x depend on the running JVM, so only the format and y 30 are
        // pinned.
        assertTrue(frame.matches("(?s).*text \\d+ 30 #FFFFFFFF §3\\d+§1MB/§3\\d+§1MB\n.*"), frame);
    }

    @Test
    void keystrokesLightUpWhileHeld() throws Exception {
        List<String> frames = Game.frames(Game.run(dir, "/customhud keystrokes", "mouse 100 100",
                "hold W", "press", "frame", "release W", "unpress", "press right", "frame", "unpress right"));
        // Held W and the press light the W box at 40,100 to 58,118 and the box at 84,109 in
        // FF66AAFF; unlit boxes such as 20,120 stay 99000000.
        assertTrue(frames.get(0).contains("fill 40 100 58 118 #FF66AAFF"), frames.get(0));
        assertTrue(frames.get(0).contains("fill 20 120 38 138 #99000000"));
        assertTrue(frames.get(0).contains("fill 84 109 102 127 #FF66AAFF"));
        assertTrue(frames.get(1).contains("fill 40 100 58 118 #99000000"));
        assertTrue(frames.get(1).contains("fill 84 109 102 127 #99000000"));
        // After the release and a right press, the box below at 84,129 lights instead.
        assertTrue(frames.get(1).contains("fill 84 129 102 147 #FF66AAFF"));
    }

    @Test
    void cooldownBarShowsOnlyWhileAimingAtALivingEntity() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // The visualizer is switched on through the config file, written before the game starts.
        Files.writeString(dir.resolve("config/bravitro.properties"), "attackvisualizer=true\n");
        List<String> frames = Game.frames(Game.run(dir, "aim living", "cooldown 1", "frame", "cooldown 0.5", "frame",
                "aim none", "frame"));
        assertTrue(frames.get(0).contains("fill 189 117 237 123 #9900FF00"), frames.get(0));
        // The bar spans 189 to 237, 48 wide; at cooldown 0.5, red fills 24 of it and grey covers
        // the rest from 213 to 237.
        assertTrue(frames.get(1).contains("fill 189 117 213 123 #99FF0000"));
        assertTrue(frames.get(1).contains("fill 213 117 237 123 #44000000"));
        assertFalse(frames.get(2).contains("fill"));
    }

    @Test
    void otherModsCountdownShowsMinutesAndSeconds() throws Exception {
        List<String> frames = Game.frames(Game.run(dir, "frame", "countdown 1250", "frame"));
        assertTrue(frames.get(0).contains("text 10 10 #FFFFFFFF Next menu in: 00:00"), frames.get(0));
        // 1250 shows as 01:02, which fits 20 ticks a second: 62.5 seconds with the half dropped.
        assertTrue(frames.get(1).contains("text 10 10 #FFFFFFFF Next menu in: 01:02"));
    }

    @Test
    void bareCommandTurnsEverythingOnThenOff() throws Exception {
        List<String> frames = Game.frames(Game.run(dir, "/customhud", "frame", "/customhud", "frame", "frame",
                "/customhud", "frame"));
        // Frames 0 and 3 follow the first and third bare command, so everything is on; frames 1
        // and 2 follow the second, so everything is off.
        for (int on : new int[] {0, 3}) {
            assertTrue(frames.get(on).contains("§a60§1FPS") && frames.get(on).contains("§1ms")
                    && frames.get(on).contains("§1MB/") && frames.get(on).contains(" W\n"), frames.get(on));
        }
        assertFalse(frames.get(1).contains("FPS") || frames.get(1).contains("§1ms") || frames.get(1).contains("MB/"));
        assertFalse(frames.get(2).contains("fill"));
    }

    @Test
    void colourCommandSetsTheCodeAndAutoRestoresTheRules() throws Exception {
        String output = Game.run(dir, "/customhud color", "/customhud color c", "/customhud fps", "/customhud ping",
                "ping 73", "frame", "/customhud color auto", "frame");
        // color with no argument answers with the format help; color c forces §c on both numbers,
        // and auto brings back the rule code §a for 60.
        assertTrue(output.contains("[chat] Color is in § format"), output);
        List<String> frames = Game.frames(output);
        assertTrue(frames.get(0).contains("§c60§1FPS") && frames.get(0).contains("§c73§1ms"), frames.get(0));
        assertTrue(frames.get(1).contains("§a60§1FPS"));
    }

    @Test
    void editModeDragsAnElementAndSavesItForTheNextStart() throws Exception {
        String output = Game.run(dir, "/customhud fps", "frame", "/customhud edit", "mouse 800 14", "press", "frame",
                "mouse 400 200", "frame", "unpress", "frame", "/customhud edit", "frame");
        assertTrue(output.contains("[chat] §1 zum editieren druecke: §bT"), output);
        // Dragging from 800,14 to 400,200 moved FPS from 392,5 to 192,98, half the mouse distances
        // of 400 and 186.
        assertTrue(Game.frames(output).get(3).contains("text 192 98 #FF00FF00 §a60§1FPS"));
        // A fresh start in the same dir draws FPS at the saved place.
        assertTrue(Game.frames(Game.run(dir, "frame")).get(0).contains("text 192 98 #FF00FF00 §a60§1FPS"));
    }

    @Test
    void clockIsDrawnAndF1HidesTheWholeHud() throws Exception {
        List<String> frames = Game.frames(Game.run(dir, "/customhud fps", "frame", "key F1", "frame", "key F1", "frame"));
        assertTrue(frames.get(0).matches("(?s).*text 5 5 #FFFFFFFF \\d\\d:\\d\\d:\\d\\d\n.*"), frames.get(0));
        // While F1 hides the HUD, a frame prints only its own name.
        assertEquals("frame", frames.get(1).trim());
        assertTrue(frames.get(2).contains("§a60§1FPS"));
    }

    @Test
    void unreadableConfigValuesFallBackToTheirDefaults() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/bravitro.properties"), "fps=true\nFPSX=abc\nping=yes\n");
        // fps=true reads normally and FPSX=abc is no int, so FPS is drawn at its usual 392;
        // ping=yes is no boolean, so ping falls back to off.
        String frame = Game.frames(Game.run(dir, "frame")).get(0);
        assertTrue(frame.contains("text 392 5 #FF00FF00 §a60§1FPS"), frame);
        assertFalse(frame.contains("ms\n"));
    }
}
