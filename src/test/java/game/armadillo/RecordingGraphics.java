/*
 * Implements the game's Graphics interface for tests by recording instead of drawing: texts and
 * button labels go into one list in call order, pixmaps into another, and lines are only counted.
 * Pixmap creation returns null and the remaining calls do nothing, so it suits checks on what a
 * screen drew, not loading assets.
 */
package game.armadillo;

import android.graphics.Bitmap;

import game.armadillo.graphics.Graphics;
import game.armadillo.graphics.Pixmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Graphics that records what a screen draws: texts and button labels, pixmaps and lines.
 */
public class RecordingGraphics implements Graphics {
    /**
     * Button labels are added here too, so a test can find a menu entry and a drawn string the
     * same way.
     */
    public final List<String> texts = new ArrayList<>();
    public final List<Pixmap> pixmaps = new ArrayList<>();
    public int lines;

    public Pixmap newPixmap(String fileName) { return null; }
    public Pixmap newPixmap(String fileName, Bitmap.Config format) { return null; }
    public Pixmap newPixmap(Bitmap bitmap, Bitmap.Config format) { return null; }
    public Pixmap newPixmap(Bitmap bitmap) { return null; }
    public void clear(int color) { }
    public void drawPixel(int x, int y, int color) { }
    public void drawLine(int x, int y, int x2, int y2, int color) { lines++; }
    public void drawRect(int x, int y, int width, int height, int color) { }
    public void drawButton(int x, int y, String label) { texts.add(label); }
    public void drawButton(int x, int y, String label, boolean pressed) { texts.add(label); }
    public void drawText(String text, int size, int x, int y) { texts.add(text); }
    public void drawText(String text, int x, int y) { texts.add(text); }
    public void drawPixmap(Pixmap pixmap, int x, int y) { pixmaps.add(pixmap); }
    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) { pixmaps.add(pixmap); }
    /**
     * The 320 by 480 size matches the coordinates that the tests tap.
     */
    public int getWidth() { return 320; }
    public int getHeight() { return 480; }
    public void drawCircle(int centerX, int centerY, int size, int insideColor, int borderColor) { }
}
