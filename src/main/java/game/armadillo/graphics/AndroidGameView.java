/*
 * Runs the game loop on a background thread. Each pass measures the seconds since the previous
 * pass, lets the current screen update and present through the game's graphics, then scales the
 * framebuffer bitmap onto the whole surface. resume sets the volatile running flag and starts the
 * loop on an executor, creating a new one if needed. pause clears the flag and closes the
 * executor's threads.
 */
package game.armadillo.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import game.armadillo.ui.AndroidGame;
import game.armadillo.util.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AndroidGameView extends SurfaceView implements Runnable {
    private AndroidGame game;
    private Bitmap framebuffer;
    private SurfaceHolder holder;
    private volatile boolean running;
    private ExecutorService executorService;

    public AndroidGameView(AndroidGame game, Bitmap framebuffer) {
        super(game);
        this.game = game;
        this.framebuffer = framebuffer;
        this.holder = getHolder();
    }

    public void resume() {
        running = true;
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newCachedThreadPool();
        }
        executorService.execute(this);
    }

    @Override
    public void run() {
        Rect destinationRect = new Rect();
        long startTime = System.nanoTime();

        while (running) {
            // An invalid surface can't be locked, so the loop spins without updating until the
            // surface becomes valid.
            if (!holder.getSurface().isValid()) {
                continue;
            }

            // Nanoseconds become seconds; for example, 16,000,000 ns gives 0.016.
            float deltaTime = (System.nanoTime() - startTime) / 1_000_000_000f;
            startTime = System.nanoTime();

            game.getCurrentScreen().update(deltaTime);
            game.getCurrentScreen().present(deltaTime, game.getGraphics());

            Canvas canvas = holder.lockCanvas();
            canvas.getClipBounds(destinationRect);
            canvas.drawBitmap(framebuffer, null, destinationRect, null);

            holder.unlockCanvasAndPost(canvas);
        }
    }

    public void pause() {
        running = false;
        Utils.closeThreads(executorService);
    }
}
