/*
 * Checks the two ways a running single-player game pauses and what pausing does. Leaving the app
 * through the controller stops the music, pauses the clock and writes the settings file; resuming
 * shows the pause menu, and Continue restarts both. A non-D-pad key pauses too, and Exit from the
 * pause menu returns to the main menu, also on a device without Bluetooth.
 */
package game.armadillo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import game.armadillo.ui.GameScreen;
import game.armadillo.ui.MainMenuScreen;
import game.armadillo.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Pausing a running game: by leaving the app or by a key other than the D-pad.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {

    @Test
    public void leavingTheAppPausesMusicAndTimerSavesAndContinueResumesBoth() throws Exception {
        GameHarness h = SinglePlayerTest.play(3);
        GameScreen screen = h.gameScreen();
        // The score is recorded in memory now and reaches the file only when pause saves it.
        Settings.addScore(70);
        h.controller.pause();
        assertSame(screen.pausedState, screen.state);
        assertFalse(Settings.level.music.isPlaying());
        assertTrue(screen.world.time.paused);
        // The settings file holds the level on its first line and the top score on its second.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(h.game.getFileIO().readFile("armadillo")))) {
            assertEquals("3", in.readLine());
            assertEquals("70", in.readLine());
        }

        h.controller.resume();
        // Resuming keeps the game paused and draws the pause menu; only Continue restarts it.
        assertTrue(h.drawn().texts.containsAll(java.util.List.of("Level 3", "Continue", "Exit")));
        h.tap(160, 130);
        assertSame(screen.runningState, screen.state);
        assertTrue(Settings.level.music.isPlaying());
        assertFalse(screen.world.time.paused);
    }

    @Test
    public void anotherKeyPausesAndExitReturnsToTheMainMenuWithoutBluetooth() throws Exception {
        // Without Bluetooth support, the menu path below must still open a game and leave it.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        GameHarness.writeSettings("1", "0", "0", "0", "0", "0", "en");
        // At level 1, Play and Single player lead straight to the ready menu, with no Continue
        // prompt.
        GameHarness h = new GameHarness().frame().tap(160, 140).tap(160, 140);
        GameScreen screen = h.gameScreen();
        // Even from the ready menu, a key other than the D-pad puts the screen in its paused
        // state.
        h.key(KeyEvent.KEYCODE_A);
        assertSame(screen.pausedState, screen.state);
        assertFalse(Settings.level.music.isPlaying());
        assertTrue(h.tap(160, 180).screen() instanceof MainMenuScreen);
    }
}
