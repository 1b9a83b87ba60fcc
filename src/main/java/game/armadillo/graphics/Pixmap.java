/*
 * A drawable image backed by a Bitmap. It can be drawn whole at a point or from a source rectangle
 * into a destination rectangle, then released.
 */
package game.armadillo.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public interface Pixmap {
    int getWidth();

    int getHeight();

    Bitmap getBitmap();

    void draw(Canvas canvas, int x, int y);

    void draw(Canvas canvas, Rect src, Rect dst);

    void dispose();
}
