/*
 * Launches the game through GameHarness, steps one frame, then checks that the main menu is
 * showing, that image and audio assets and the first level are set, and that files level1 to
 * level10 each have a line. It then scans the frame buffer for a label on each menu button.
 */
package game.armadillo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import game.armadillo.audio.AudioAssets;
import game.armadillo.graphics.ImageAssets;
import game.armadillo.ui.MainMenuScreen;
import game.armadillo.ui.Screen;
import game.armadillo.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launchLoadsAssetsWritesLevelsAndShowsTheMainMenuWithFourLabels() throws Exception {
        GameHarness h = new GameHarness().frame();

        assertTrue(h.screen() instanceof MainMenuScreen);
        assertEquals(320, ImageAssets.background.getWidth());
        assertNotNull(ImageAssets.headRightPhantom);
        assertNotNull(AudioAssets.click);
        assertTrue(AudioAssets.song.isLooping());
        assertEquals(1, Settings.level.number);
        for (int level = 1; level <= 10; level++) {
            // readLine returns null for an empty file, so this fails when a level file is empty.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(h.game.getFileIO().readFile("level" + level)))) {
                assertNotNull(in.readLine());
            }
        }
        // Each of the four buttons carries a label: light text pixels inside the button.
        Bitmap frame = h.frameBuffer();
        for (int y : new int[]{Screen.ONE_Y, Screen.TWO_Y, Screen.THREE_Y, Screen.FOUR_Y}) {
            int light = 0;
            for (int x = Screen.BUTTON_X; x < Screen.BUTTON_X + Screen.BUTTON_WIDTH; x++)
                for (int yy = y; yy < y + Screen.BUTTON_HEIGHT; yy++)
                    if ((frame.getPixel(x, yy) & 0xff) > 200 && ((frame.getPixel(x, yy) >> 16) & 0xff) > 200) light++;
            // Requiring over 30 light pixels keeps a few stray light pixels from passing.
            assertTrue("label on button at y " + y, light > 30);
        }
    }
}
