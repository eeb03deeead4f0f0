/*
 * Drives /hittracking by typing attacks, health values and keys, then reads the two counters from
 * the drawn frames.
 */
package de.bravitro;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HitTrackingTest {

    @TempDir
    Path dir;

    @Test
    void attacksOnLivingEntitiesAndHealthDropsAreCounted() throws Exception {
        // "attack item" hits an entity that isn't living and must not count, so Dealt stays 1; the
        // drop to health 15 counts one hit taken.
        String output = Game.run(dir, "/hittracking", "attack living", "attack item", "health 15", "frame", "frame");
        assertTrue(output.contains("[chat] §aHit Tracking active!"), output);
        // A frame draws the counters before it compares the health.
        String frame = Game.frames(output).get(1);
        assertTrue(frame.contains("§cHits Dealt: §f1") && frame.contains("§9Hits Taken: §f1"), frame);
    }

    @Test
    void pauseResumeResetAndToggleFollowTheirRules() throws Exception {
        String output = Game.run(dir, "/hittracking", "/hittracking pause", "attack living", "health 10", "frame", "frame",
                "/hittracking resume", "frame", "frame", "attack living", "health 5", "frame", "frame",
                "/hittracking reset", "frame",
                "/hittracking toggle", "/hittracking pause", "/hittracking resume", "/hittracking reset", "frame");
        List<String> frames = Game.frames(output);
        // Paused: nothing counts. Resume takes the health of now as the new baseline.
        assertTrue(frames.get(1).contains("Dealt: §f0") && frames.get(1).contains("Taken: §f0"), frames.get(1));
        // Health is still 10 when resume takes its baseline, so nothing is taken before the next
        // drop.
        assertTrue(frames.get(3).contains("Taken: §f0"), frames.get(3));
        // Then one living attack and the drop from 10 to 5 count one each.
        assertTrue(frames.get(5).contains("Dealt: §f1") && frames.get(5).contains("Taken: §f1"), frames.get(5));
        assertTrue(frames.get(6).contains("Dealt: §f0") && frames.get(6).contains("Taken: §f0"), frames.get(6));
        assertTrue(output.contains("[chat] §cHit Tracking deactivated!\n"));
        // Three parts after the split means this message occurs exactly twice in the output.
        assertTrue(output.split("\\[chat error] §cHit Tracking ist not active!").length == 3, output);
        assertTrue(output.contains("[chat error] §cHit Tracking isn't activ!"));
        assertFalse(frames.get(7).contains("Hits"));
    }

    @Test
    void customizeDragsACounterThatComesBackAfterARestartUntilReset() throws Exception {
        // The first run drags the Dealt counter in customize mode and leaves it there; the second
        // run reuses the same dir, so it starts with the stored position.
        Game.run(dir, "/hittracking", "/hittracking customize", "frame", "mouse 800 14", "press", "frame",
                "mouse 600 100", "frame", "unpress", "/hittracking customize");
        List<String> frames = Game.frames(Game.run(dir, "frame", "/hittracking customize reset", "frame"));
        // The mouse moved 200 left and 86 down, and the text moved from 344,5 to 244,48, half of
        // each, so mouse coordinates are twice the drawing ones.
        assertTrue(frames.get(0).contains("text 244 48 #FFFFFFFF §cHits Dealt: §f0"), frames.get(0));
        assertTrue(frames.get(1).contains("text 344 5 #FFFFFFFF §cHits Dealt: §f0"), frames.get(1));
        assertTrue(frames.get(1).contains("text 344 17 #FFFFFFFF §9Hits Taken: §f0"));
    }

    @Test
    void resetKeyClearsBothCounters() throws Exception {
        List<String> frames = Game.frames(Game.run(dir, "/hittracking", "attack living", "health 15", "frame",
                "frame", "key J", "tick", "frame"));
        assertTrue(frames.get(1).contains("Dealt: §f1") && frames.get(1).contains("Taken: §f1"), frames.get(1));
        assertTrue(frames.get(2).contains("Dealt: §f0") && frames.get(2).contains("Taken: §f0"), frames.get(2));
    }
}
