/*
 * Global slots for the shared song and click sound; both are null until assigned.
 */
package game.armadillo.audio;

public class AudioAssets {
    public static Music song;
    public static Sound click;
}
