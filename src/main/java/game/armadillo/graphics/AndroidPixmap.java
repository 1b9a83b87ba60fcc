/*
 * Wraps one Android Bitmap as a Pixmap, giving its size and drawing it whole at a point or from a
 * source rectangle into a destination rectangle on a given canvas.
 */
package game.armadillo.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Pixmap backed by an Android Bitmap.
 */
public class AndroidPixmap implements Pixmap {
    private Bitmap bitmap;

    public AndroidPixmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas, int x, int y) {
        // A null Paint draws the bitmap's pixels as they are, with no filtering or tint.
        canvas.drawBitmap(bitmap, x, y, null);
    }

    @Override
    public void draw(Canvas canvas, Rect src, Rect dst) {
        canvas.drawBitmap(bitmap, src, dst, null);
    }

    @Override
    public void dispose() {
        // Frees the pixel memory. The bitmap cannot be drawn after this, so the pixmap must not be
        // used again.
        bitmap.recycle();
    }
}
