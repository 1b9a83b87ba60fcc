/*
 * Drives the menu screens of the launched game with taps and the BACK key and checks which screen
 * is current and what text it draws. Saved settings written before a launch decide whether Play
 * offers restart or continue. The Bluetooth shadow decides whether Play goes through the mode
 * choice. The back button on sub-screens is at (20, 440), and the next button on the first help
 * page is at (300, 440).
 */
package game.armadillo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;

import game.armadillo.ui.ChooseModeScreen;
import game.armadillo.ui.GameScreen;
import game.armadillo.ui.Help1Screen;
import game.armadillo.ui.Help2Screen;
import game.armadillo.ui.HighscoreScreen;
import game.armadillo.ui.MainMenuScreen;
import game.armadillo.ui.MultiModeScreen;
import game.armadillo.ui.RestartContinueScreen;
import game.armadillo.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.Arrays;

/**
 * The menus: main menu, mode choice, restart/continue, high scores and help, driven by taps and
 * keys on the launched game. Buttons are hit at x 160 and y 140 (first row), 192, 244 and 296.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    static final int BACK = KeyEvent.KEYCODE_BACK;

    @Test
    public void mainMenuOpensEachScreenAndExitQuits() {
        GameHarness h = new GameHarness().frame();
        // drawn captures only the texts the menu draws, in the order it draws them.
        assertEquals(Arrays.asList("Play", "Highscores", "Help", "Exit"), h.drawn().texts);
        assertTrue(h.tap(160, 192).screen() instanceof HighscoreScreen);
        assertTrue(h.key(BACK).screen() instanceof MainMenuScreen);
        assertTrue(h.tap(160, 244).screen() instanceof Help1Screen);
        assertTrue(h.key(BACK).screen() instanceof MainMenuScreen);
        assertTrue(h.tap(160, 140).screen() instanceof ChooseModeScreen);
        assertTrue(h.key(BACK).screen() instanceof MainMenuScreen);
        assertFalse(h.game.isFinishing());
        // The fourth button, Exit, finishes the activity.
        h.tap(160, 296);
        assertTrue(h.game.isFinishing());
    }

    @Test
    public void backKeyOnTheMainMenuQuits() {
        GameHarness h = new GameHarness().frame();
        h.key(BACK);
        assertTrue(h.game.isFinishing());
    }

    @Test
    public void playWithoutBluetoothStartsTheFirstLevelOrOffersRestartContinue() throws Exception {
        // Without Bluetooth, Play skips the mode choice.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        GameHarness h = new GameHarness().frame();
        assertTrue(h.tap(160, 140).screen() instanceof GameScreen);

        // The settings file holds the saved level, five high scores and the language, one per
        // line. A saved level of 3 makes Play offer restart or continue.
        GameHarness.writeSettings("3", "0", "0", "0", "0", "0", "en");
        h = new GameHarness().frame();
        assertTrue(h.tap(160, 140).screen() instanceof RestartContinueScreen);

        // A device that has no Bluetooth service at all.
        GameHarness.writeSettings("1", "0", "0", "0", "0", "0", "en");
        h = new GameHarness().frame();
        // With the Bluetooth service removed entirely, Play still goes straight to the game when
        // the saved level is 1.
        shadowOf(h.game).removeSystemService(Context.BLUETOOTH_SERVICE);
        assertTrue(h.tap(160, 140).screen() instanceof GameScreen);
    }

    @Test
    public void modeChoiceStartsSingleOrMultiplayerAndGoesBack() throws Exception {
        // Robolectric's default Bluetooth shadow is supported, so Play opens the mode choice.
        GameHarness h = new GameHarness().frame().tap(160, 140);
        assertEquals(Arrays.asList("Single player", "Multiplayer"), h.drawn().texts);
        assertTrue(h.tap(160, 140).screen() instanceof GameScreen);

        h = new GameHarness().frame().tap(160, 140);
        assertTrue(h.tap(160, 192).screen() instanceof MultiModeScreen);
        // The back button goes up one screen at a time: multiplayer, then mode choice, then the
        // main menu.
        assertTrue(h.tap(20, 440).screen() instanceof ChooseModeScreen);
        assertTrue(h.tap(20, 440).screen() instanceof MainMenuScreen);

        GameHarness.writeSettings("3", "0", "0", "0", "0", "0", "en");
        h = new GameHarness().frame().tap(160, 140);
        assertTrue(h.tap(160, 140).screen() instanceof RestartContinueScreen);
    }

    @Test
    public void restartContinueStartsTheSavedLevelOrLevelOneAndGoesBack() throws Exception {
        GameHarness.writeSettings("3", "0", "0", "0", "0", "0", "en");
        // Play, then Single player, reaches Restart/Continue because of the saved level 3.
        GameHarness h = new GameHarness().frame().tap(160, 140).tap(160, 140);
        assertEquals(Arrays.asList("Continue", "Restart"), h.drawn().texts);
        assertTrue(h.key(BACK).screen() instanceof ChooseModeScreen);
        // Back at the mode choice; Single player reopens Restart/Continue so its back button can
        // be checked, then it is reopened once more.
        h.tap(160, 140);
        assertTrue(h.tap(20, 440).screen() instanceof ChooseModeScreen);
        h.tap(160, 140);

        // Continue, the first button, starts the saved level 3.
        h.tap(160, 140);
        assertEquals(3, Settings.level.number);
        assertEquals(Settings.level.background, h.gameScreen().background);
        // gameBackground3 is the only blue-grey background.
        assertEquals(0xff2a4a5d, h.gameScreen().background.getBitmap().getPixel(5, 5));

        h = new GameHarness().frame().tap(160, 140).tap(160, 140);
        // Restart, the second button, starts level 1 in a fresh launch.
        h.tap(160, 192);
        assertTrue(h.screen() instanceof GameScreen);
        assertEquals(1, Settings.level.number);
        // The first level's background differs from level 3's, which shows that the level's assets
        // were reloaded.
        assertEquals(0xff3b5d2a, h.gameScreen().background.getBitmap().getPixel(5, 5));
    }

    @Test
    public void highScoresShowTheStoredScoresBestFirstAndGoBack() throws Exception {
        GameHarness.writeSettings("1", "50", "40", "30", "20", "10", "en");
        GameHarness h = new GameHarness().frame().tap(160, 192);
        // The stored scores are shown numbered from 1, in the order they were written.
        assertEquals(Arrays.asList("1. 50", "2. 40", "3. 30", "4. 20", "5. 10"), h.drawn().texts);
        assertTrue(h.tap(20, 440).screen() instanceof MainMenuScreen);
    }

    @Test
    public void helpGoesToPageTwoAndBack() {
        GameHarness h = new GameHarness().frame().tap(160, 244);
        // The next button on the first help page opens the second; BACK and that page's back
        // button both return to the first page.
        assertTrue(h.tap(300, 440).screen() instanceof Help2Screen);
        assertTrue(h.key(BACK).screen() instanceof Help1Screen);
        assertTrue(h.tap(300, 440).screen() instanceof Help2Screen);
        assertTrue(h.tap(20, 440).screen() instanceof Help1Screen);
        assertTrue(h.tap(20, 440).screen() instanceof MainMenuScreen);
    }
}
