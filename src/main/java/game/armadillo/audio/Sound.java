/*
 * A playable audio clip that can be released with dispose.
 */
package game.armadillo.audio;

public interface Sound {
    void play();

    void dispose();
}
