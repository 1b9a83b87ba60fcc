/*
 * Global slots for the loaded images. There is a head and a tail for each of the four directions,
 * each with a Phantom counterpart, plus body images, backgrounds, wall, hurdle, shot, help pages,
 * buttons, game-over screens, and the numbers and letters images. Every slot is null until
 * assigned.
 */
package game.armadillo.graphics;

public class ImageAssets {
    public static Pixmap headDown;
    public static Pixmap headDownPhantom;
    public static Pixmap headUp;
    public static Pixmap headUpPhantom;
    public static Pixmap headLeft;
    public static Pixmap headLeftPhantom;
    public static Pixmap headRight;
    public static Pixmap headRightPhantom;
    public static Pixmap body;
    public static Pixmap bodyPhantom;
    public static Pixmap tailUp;
    public static Pixmap tailUpPhantom;
    public static Pixmap tailRight;
    public static Pixmap tailRightPhantom;
    public static Pixmap tailDown;
    public static Pixmap tailDownPhantom;
    public static Pixmap tailLeft;
    public static Pixmap tailLeftPhantom;
    public static Pixmap background;
    public static Pixmap gameBackground;
    public static Pixmap wall;
    public static Pixmap hurdle;
    public static Pixmap shot;
    public static Pixmap help1;
    public static Pixmap help2;
    public static Pixmap buttons;
    public static Pixmap gameOver;
    public static Pixmap gameOverOK;
    public static Pixmap numbers;
    public static Pixmap letters;
}
