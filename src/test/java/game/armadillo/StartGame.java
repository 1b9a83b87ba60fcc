package game.armadillo;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the game and plays the steps given in -Dsteps (tap:X,Y, key:CODE,
 * frames:N), writing the frame buffer after each step to target/start/ and printing the screen.
 * Run by the README's start command, not by the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

    @Test
    public void start() throws Exception {
        GameHarness h = new GameHarness().frame();
        File dir = new File("target/start");
        dir.mkdirs();
        String[] steps = ("frames:1 " + System.getProperty("steps", "")).trim().split("\\s+");
        for (int i = 0; i < steps.length; i++) {
            String[] step = steps[i].split("[:,]");
            if (step[0].equals("tap"))
                h.tap(Integer.parseInt(step[1]), Integer.parseInt(step[2]));
            else if (step[0].equals("key"))
                h.key(Integer.parseInt(step[1]));
            else
                for (int n = Integer.parseInt(step[1]); n > 0; n--)
                    h.frame(0.05f);
            File picture = new File(dir, String.format("%02d.png", i));
            try (FileOutputStream out = new FileOutputStream(picture)) {
                h.frameBuffer().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(steps[i] + " -> " + h.screen().getClass().getSimpleName() + " (" + picture + ")");
        }
    }
}
