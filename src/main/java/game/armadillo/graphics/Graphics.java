/*
 * Drawing contract for the game. It creates pixmaps from asset names or bitmaps, with an optional
 * pixel format. It draws pixels, lines, rectangles, circles, buttons, text, and whole or cropped
 * pixmaps.
 */
package game.armadillo.graphics;

import android.graphics.Bitmap;

/**
 * Interface with methods to draw image
 */
public interface Graphics {
    Pixmap newPixmap(String fileName);
    Pixmap newPixmap(String fileName, Bitmap.Config format);
    Pixmap newPixmap(Bitmap bitmap, Bitmap.Config format);
    Pixmap newPixmap(Bitmap bitmap);
    void clear(int color);
    void drawPixel(int x, int y, int color);
    void drawLine(int x, int y, int x2, int y2, int color);
    void drawRect(int x, int y, int width, int height, int color);
    void drawButton(int x, int y, String label);
    void drawButton(int x, int y, String label, boolean pressed);
    void drawText(String text, int size, int x, int y);
    void drawText(String text, int x, int y);
    void drawPixmap(Pixmap pixmap, int x, int y);
    /**
     * srcX, srcY, srcWidth and srcHeight pick the region of the pixmap that is drawn at x, y.
     */
    void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
                    int srcWidth, int srcHeight);
    int getWidth();
    int getHeight();
    void drawCircle(int centerX, int centerY, int size, int insideColor, int borderColor);
}
