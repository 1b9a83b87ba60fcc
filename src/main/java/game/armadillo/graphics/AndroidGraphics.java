/*
 * Draws everything into one off-screen frame-buffer Bitmap through a Canvas that wraps it, and
 * reports that bitmap's size as the screen size. Every drawing call shares one Paint, so each call
 * sets the colour, style, size or alignment it needs. Calls that change the style, alignment or
 * shadow put them back before returning. newPixmap decodes bitmaps from the assets or wraps
 * bitmaps it is given, and drawPixmap hands the shared canvas to the pixmap to draw itself.
 */
package game.armadillo.graphics;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import game.armadillo.ui.Screen;

import java.io.IOException;
import java.io.InputStream;

/**
 * Graphics that draws into the frame buffer through a Canvas. Pixmaps are loaded from the assets.
 */
public class AndroidGraphics implements Graphics {
    private static final int TEXT_SIZE = 20;
    private static final int BUTTON_COLOR = Color.rgb(40, 90, 160);
    private static final int BUTTON_PRESSED_COLOR = Color.rgb(230, 140, 30);
    private final AssetManager assets;
    private final Bitmap frameBuffer;
    private final Canvas canvas;
    /**
     * Shared by every draw call. The style stays FILL outside drawCircle, and the text alignment
     * stays LEFT outside drawButton, because both methods restore them.
     */
    private final Paint paint = new Paint();
    /**
     * Both rectangles are reused by the sub-image drawPixmap, so each call does not allocate new
     * ones.
     */
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.frameBuffer = frameBuffer;
        this.canvas = new Canvas(frameBuffer);
        paint.setAntiAlias(true);
    }

    @Override
    public Pixmap newPixmap(String fileName) {
        return newPixmap(fileName, null);
    }

    @Override
    public Pixmap newPixmap(String fileName, Bitmap.Config format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A null format lets BitmapFactory choose the pixel format.
        options.inPreferredConfig = format;
        InputStream in = null;
        try {
            in = assets.open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null rather than throwing when the asset is not a decodable
            // image.
            if (bitmap == null)
                throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
            return new AndroidPixmap(bitmap);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'", e);
        } finally {
            // The stream is closed on every path, including the throws above. An error while
            // closing is ignored because the bitmap has already been decoded or the call is
            // already failing.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public Pixmap newPixmap(Bitmap bitmap, Bitmap.Config format) {
        // With a format, the bitmap is copied into that format as an immutable copy. Without one,
        // the given bitmap is wrapped as it is.
        return new AndroidPixmap(format == null ? bitmap : bitmap.copy(format, false));
    }

    @Override
    public Pixmap newPixmap(Bitmap bitmap) {
        return new AndroidPixmap(bitmap);
    }

    @Override
    public void clear(int color) {
        canvas.drawColor(color);
    }

    @Override
    public void drawPixel(int x, int y, int color) {
        paint.setColor(color);
        canvas.drawPoint(x, y, paint);
    }

    @Override
    public void drawLine(int x, int y, int x2, int y2, int color) {
        paint.setColor(color);
        canvas.drawLine(x, y, x2, y2, paint);
    }

    @Override
    public void drawRect(int x, int y, int width, int height, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // The right and bottom edges are passed as x + width - 1 and y + height - 1; for example,
        // x 10 with width 5 gives right 14.
        canvas.drawRect(x, y, x + width - 1, y + height - 1, paint);
    }

    @Override
    public void drawButton(int x, int y, String label) {
        drawButton(x, y, label, false);
    }

    @Override
    public void drawButton(int x, int y, String label, boolean pressed) {
        // Every button has the same size, taken from Screen's constants, and the fill colour shows
        // whether it is pressed.
        drawRect(x, y, Screen.BUTTON_WIDTH, Screen.BUTTON_HEIGHT, pressed ? BUTTON_PRESSED_COLOR : BUTTON_COLOR);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TEXT_SIZE);
        paint.setTextAlign(Paint.Align.CENTER);
        // The label is centred in the button; the baseline sits a third of the text size below
        // the middle.
        canvas.drawText(label, x + Screen.BUTTON_WIDTH / 2f, y + Screen.BUTTON_HEIGHT / 2f + TEXT_SIZE / 3f, paint);
        // Restores the shared paint's default alignment, which the other text calls rely on.
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * (x, y) is the top-left corner of the text.
     */
    @Override
    public void drawText(String text, int size, int x, int y) {
        paint.setColor(Color.WHITE);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        // ascent is negative, so subtracting it moves the baseline down by the text's height above
        // the baseline. For example, with an ascent of -18, y 100 draws the baseline at 118, so
        // the text's top sits near y.
        canvas.drawText(text, x, y - paint.ascent(), paint);
        // Cleared so that later shapes drawn with the shared paint get no shadow.
        paint.clearShadowLayer();
    }

    @Override
    public void drawText(String text, int x, int y) {
        drawText(text, TEXT_SIZE, x, y);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y) {
        pixmap.draw(canvas, x, y);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
        srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        // The destination has the source's width and height, so the region is copied without
        // scaling.
        dstRect.set(x, y, x + srcWidth, y + srcHeight);
        pixmap.draw(canvas, srcRect, dstRect);
    }

    @Override
    public int getWidth() {
        return frameBuffer.getWidth();
    }

    @Override
    public int getHeight() {
        return frameBuffer.getHeight();
    }

    @Override
    public void drawCircle(int centerX, int centerY, int size, int insideColor, int borderColor) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(insideColor);
        // size is the radius. The circle is filled first, then its outline is stroked on the same
        // radius in the border colour.
        canvas.drawCircle(centerX, centerY, size, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawCircle(centerX, centerY, size, paint);
        // Puts the shared paint back to FILL, which drawRect, drawPixel and drawLine depend on.
        paint.setStyle(Paint.Style.FILL);
    }
}
