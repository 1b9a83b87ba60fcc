package game.armadillo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import game.armadillo.ui.ArmadilloGame;
import game.armadillo.ui.GameScreen;
import game.armadillo.ui.Screen;
import game.armadillo.util.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

/**
 * Launches ArmadilloGame under Robolectric and plays the display's part: each frame updates and
 * presents the current screen as AndroidGameView's loop does, and taps and keys go through the
 * game's view to AndroidInput.
 */
public class GameHarness {
    public final ActivityController<ArmadilloGame> controller;
    public final ArmadilloGame game;
    public final View view;

    public GameHarness() {
        // Robolectric's MediaPlayer has no decoder: every data source plays as a one-second clip,
        // ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Arrays.fill(Settings.highScores, 0);
        Settings.setLanguage(Locale.ENGLISH);
        controller = Robolectric.buildActivity(ArmadilloGame.class).setup();
        game = controller.get();
        // The game's own view, where AndroidInput listens.
        view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The frame buffer that the game's Graphics draws into. */
    public Bitmap frameBuffer() throws Exception {
        Field f = game.getGraphics().getClass().getDeclaredField("frameBuffer");
        f.setAccessible(true);
        return (Bitmap) f.get(game.getGraphics());
    }

    /** Writes the settings file, as a former run of the game left it, before the launch. */
    public static void writeSettings(String... lines) throws IOException {
        try (PrintWriter out = new PrintWriter(RuntimeEnvironment.getApplication().openFileOutput("armadillo", 0))) {
            for (String line : lines)
                out.println(line);
        }
    }

    public GameScreen gameScreen() {
        return (GameScreen) game.getCurrentScreen();
    }

    /** What the current screen draws. */
    public RecordingGraphics drawn() {
        RecordingGraphics g = new RecordingGraphics();
        game.getCurrentScreen().present(0, g);
        return g;
    }

    public Screen screen() {
        return game.getCurrentScreen();
    }

    public GameHarness frame(float deltaTime) {
        game.getCurrentScreen().update(deltaTime);
        game.getCurrentScreen().present(deltaTime, game.getGraphics());
        idle();
        return this;
    }

    public GameHarness frame() {
        return frame(0.016f);
    }

    /** Runs what the main thread has due within the next 20 ms (alerts and dialogs are posted). */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A finger down and up at (x, y) in frame-buffer coordinates, then one frame. */
    public GameHarness tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        return frame();
    }

    public void touch(int action, int x, int y) {
        // The view is display-sized; AndroidInput scales back to the 320x480 frame buffer.
        float viewX = (x + 0.5f) * view.getWidth() / game.getGraphics().getWidth();
        float viewY = (y + 0.5f) * view.getHeight() / game.getGraphics().getHeight();
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, viewX, viewY, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A key pressed and released, then one frame. */
    public GameHarness key(int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return frame();
    }
}
