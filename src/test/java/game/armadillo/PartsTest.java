/*
 * Exercises parts of the game that callers use directly, without a full play session: an image
 * slideshow screen, the text input box drawn through a recording graphics, the address character
 * filter and button label maker, the activity's keyboard, toast, vibration and progress dialog
 * calls, and the language setting queries. The harness tests need a frame before use, while Input,
 * Utils and Settings are called on their own.
 */
package game.armadillo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import game.armadillo.graphics.ImageAssets;
import game.armadillo.network.NetworkConnectionFactory.NetworkType;
import game.armadillo.ui.ImageScreen;
import game.armadillo.ui.MainMenuScreen;
import game.armadillo.util.Settings;
import game.armadillo.util.Utils;
import game.armadillo.view.Input;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

/**
 * Parts that the game offers its callers directly.
 */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void imageScreenStepsThroughItsImagesAndLeavesAtEitherEnd() {
        // A tap on the right side of the bottom row shows the next image, and one on the left
        // shows the previous image.
        GameHarness h = new GameHarness().frame();
        ImageScreen screen = new ImageScreen(h.game, true, ImageAssets.help1, ImageAssets.help2);
        h.game.setScreen(screen);
        assertTrue(h.drawn().pixmaps.contains(ImageAssets.help1));
        h.tap(300, 440);
        assertTrue(h.drawn().pixmaps.contains(ImageAssets.help2));
        h.tap(20, 440);
        assertTrue(h.drawn().pixmaps.contains(ImageAssets.help1));
        // The back key steps back one image when it is not on the first.
        h.tap(300, 440).key(KeyEvent.KEYCODE_BACK);
        assertTrue(h.drawn().pixmaps.contains(ImageAssets.help1));
        // On the first image, back leaves for the main menu.
        assertTrue(h.key(KeyEvent.KEYCODE_BACK).screen() instanceof MainMenuScreen);

        h.game.setScreen(screen);
        // The screen keeps its position, still on the first image: one tap shows the second image,
        // and a tap past the last image leaves.
        assertTrue(h.tap(300, 440).tap(300, 440).screen() instanceof MainMenuScreen);

        // With false, neither a left tap nor the back key leaves the first image.
        ImageScreen noBack = new ImageScreen(h.game, false, ImageAssets.help1);
        h.game.setScreen(noBack);
        h.tap(20, 440).key(KeyEvent.KEYCODE_BACK);
        assertTrue(h.screen() == noBack);
    }

    @Test
    public void textBoxAppendsDeletesAndDrawsItsOutlinesAndText() {
        Input box = new Input(10, 20, 100, 40);
        // Deleting from an empty box is a no-op rather than an error.
        box.removeLastCharacter();
        assertEquals("", box.getText());
        box.addCharacter('1');
        box.addCharacter('2');
        box.addCharacter('7');
        box.removeLastCharacter();
        assertEquals("12", box.getText());
        RecordingGraphics g = new RecordingGraphics();
        box.draw(g);
        // The box's outlines are drawn as lines, eight in all, before its text.
        assertEquals(8, g.lines);
        assertEquals("12", g.texts.get(0));
    }

    @Test
    public void addressCharactersAndButtonLabels() {
        // Digits pass for both networks. A dot passes only for INTERNET and the letter F only for
        // BLUETOOTH.
        assertTrue(Utils.isValidAddressCharacter('7', NetworkType.INTERNET));
        assertTrue(Utils.isValidAddressCharacter('7', NetworkType.BLUETOOTH));
        assertTrue(Utils.isValidAddressCharacter('.', NetworkType.INTERNET));
        assertFalse(Utils.isValidAddressCharacter('.', NetworkType.BLUETOOTH));
        assertTrue(Utils.isValidAddressCharacter('F', NetworkType.BLUETOOTH));
        assertFalse(Utils.isValidAddressCharacter('F', NetworkType.INTERNET));
        // Labels are uppercased with accents dropped. Up to eight characters are kept whole; a
        // longer string keeps its first five plus "...", so "Armadillos" becomes "ARMAD...".
        assertEquals("JOAO", Utils.convertStrToButton("João"));
        assertEquals("ARMADILL", Utils.convertStrToButton("armadill"));
        assertEquals("ARMAD...", Utils.convertStrToButton("Armadillos"));
    }

    @Test
    public void keyboardAlertVibrationAndProgressDialog() {
        GameHarness h = new GameHarness().frame();
        h.game.showKeyboard();
        h.game.alert("Hello");
        h.game.vibrate();
        h.game.showProgressDialog();
        // Some of these calls take effect only after the main looper runs, so 60 ms of its time is
        // passed before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertTrue(shadowOf(h.game.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        // vibrate() asks the vibrator for 300 ms.
        assertEquals(300, shadowOf(h.game.getSystemService(Vibrator.class)).getMilliseconds());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Searching for devices", shadowOf(dialog).getTitle());
        h.game.hideProgressDialog();
        h.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void languageQueries() {
        Settings.setLanguage(new Locale("pt"));
        assertTrue(Settings.isPortuguese());
        assertFalse(Settings.isEnglish());
        Settings.setLanguage(Locale.ENGLISH);
        assertTrue(Settings.isEnglish());
        Settings.setLanguage(new Locale("es"));
        assertTrue(Settings.isSpanish());
        assertTrue(Settings.isLanguage("es"));
        assertFalse(Settings.isLanguage("pt"));
    }
}
