/*
 * Checks what a death does in a hardcore world and in a normal one by reading the game's printed
 * lines.
 */
package de.bravitro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HardcoreTest {

    @TempDir
    Path dir;

    @Test
    void fourDeathsAreCancelledWithFewerHeartsAndTheFifthGoesThroughInAnyDimension() throws Exception {
        String output = Game.run(dir, "--hardcore", "die", "die", "die", "die", "respawn", "travel the_nether", "die");
        // Hearts step 8, 7, 5 with max health 16, 14, 10; the fourth death warns of the last life,
        // and the fifth, after the trip to the nether, goes through.
        String[] expected = {"§c8 ❤", "death cancelled; health 16.0 of 16.0", "§c7 ❤", "death cancelled; health 14.0 of 14.0",
            "§45 ❤", "death cancelled; health 10.0 of 10.0", "§4LETZTES LEBEN mit 5 ❤!", "§eTod #4 von 4",
            "death cancelled; health 10.0 of 10.0", "respawned; health 10.0 of 10.0", "now in minecraft:the_nether",
            "[actionbar] §4§l5. TOD - GAME OVER!", "death went through"};
        int from = 0;
        // Each line is searched from where the previous one was found, so the lines must appear in
        // this order.
        for (String line : expected) {
            from = output.indexOf(line, from);
            assertTrue(from >= 0, line + "\n" + output);
        }
    }

    @Test
    void deathGoesThroughInAWorldThatIsNotHardcore() throws Exception {
        String output = Game.run(dir, "die", "respawn");
        assertTrue(output.contains("death went through; health 0.0 of 20.0"), output);
        assertTrue(output.contains("respawned; health 20.0 of 20.0"));
    }
}
