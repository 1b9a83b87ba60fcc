/*
 * Checks what the game writes to its files and reads back at launch. The level files hold six
 * lines each, and the settings file named armadillo holds the level, five high scores and a
 * language code. Pausing the controller saves the settings, and a new harness reads them again;
 * winning level 10 saves level 1 as the next level.
 */
package game.armadillo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.armadillo.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The level files and the settings file that the game writes and reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Reads the whole file from the game's FileIO as a list of lines.
     */
    static List<String> lines(GameHarness h, String file) throws Exception {
        List<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(h.game.getFileIO().readFile(file)))) {
            for (String line = in.readLine(); line != null; line = in.readLine())
                lines.add(line);
        }
        return lines;
    }

    @Test
    public void levelFilesHoldEnemiesHurdlesShotsTickTimeAndPoints() throws Exception {
        GameHarness h = new GameHarness().frame();
        // Per the test's name, the lines are enemies, hurdles, shots, tick time, time and points.
        // Level 1 has a one-minute clock and no points target, while levels 4 and 10 have no clock
        // and targets of 200 and 500.
        assertEquals(List.of("1", "0", "14", "0.075", "1", "0"), lines(h, "level1"));
        assertEquals(List.of("1", "1", "10", "0.0677", "0", "200"), lines(h, "level4"));
        assertEquals(List.of("2", "0", "5", "0.06", "0", "500"), lines(h, "level10"));
    }

    @Test
    public void settingsAreReadBackAtTheNextLaunch() throws Exception {
        // Arguments follow the file's order: level, five high scores from highest down, language
        // code.
        GameHarness.writeSettings("6", "90", "60", "40", "20", "10", "es");
        GameHarness h = new GameHarness().frame();
        assertEquals(6, Settings.level.number);
        assertEquals(2, Settings.level.hurdlesQty);
        assertEquals(300, Settings.level.points);
        assertArrayEquals(new int[]{90, 60, 40, 20, 10}, Settings.highScores);
        assertTrue(Settings.isSpanish());

        // A new score is inserted in order and the lowest drops: 50 goes between 60 and 40, so 10
        // is lost.
        Settings.addScore(50);
        Settings.setLanguage(java.util.Locale.forLanguageTag("pt"));
        // Pausing writes the settings file, including the language just set.
        h.controller.pause();
        assertEquals(List.of("6", "90", "60", "50", "40", "20", "pt"), lines(h, "armadillo"));

        new GameHarness().frame();
        assertArrayEquals(new int[]{90, 60, 50, 40, 20}, Settings.highScores);
        assertTrue(Settings.isPortuguese());
    }

    @Test
    public void aWinAtLevelTenLeadsToLevelOne() throws Exception {
        GameHarness h = SinglePlayerTest.play(10);
        // 500 reaches level 10's points target. One tick ends the game, and the following frame
        // handles the win.
        SinglePlayerTest.world(h).mode.scores[0] = 500;
        h.frame(0.1f).frame();
        assertEquals(1, Settings.level.number);
        assertEquals("1", lines(h, "armadillo").get(0));
    }
}
