/*
 * Checks, on the launched game, that the click sound plays once for each screen change and that
 * nothing plays when the audio focus request fails. Each test installs a counting Sound in
 * AudioAssets' static click field, after the first frame, and counts its plays.
 */
package game.armadillo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.view.KeyEvent;

import game.armadillo.audio.AudioAssets;
import game.armadillo.audio.Sound;
import game.armadillo.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The click on screen changes and the audio focus that gates all sound.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    /**
     * Counts play calls instead of making sound.
     */
    static class CountingSound implements Sound {
        int plays;

        public void play() { plays++; }

        public void dispose() { }
    }

    @Test
    public void everyScreenChangeClicks() {
        GameHarness h = new GameHarness().frame();
        CountingSound click = new CountingSound();
        // A static field, so each test replaces it after launching the harness.
        AudioAssets.click = click;
        // Highscores, back to the menu, Help, then the help page's next button: four screen
        // changes, four clicks.
        h.tap(160, 192).key(KeyEvent.KEYCODE_BACK).tap(160, 244).tap(300, 440);
        assertEquals(4, click.plays);
    }

    @Test
    public void nothingPlaysWithoutAudioFocus() {
        AudioManager audioManager = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // Robolectric denies the next audio focus request, which the game makes as it launches.
        shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        GameHarness h = new GameHarness().frame();
        CountingSound click = new CountingSound();
        AudioAssets.click = click;
        // The first tap of Play, repeated, would change screens and normally click.
        h.tap(160, 140).tap(160, 140).tap(160, 140);
        assertEquals(0, click.plays);
        assertFalse(Settings.level.music.isPlaying());
    }
}
