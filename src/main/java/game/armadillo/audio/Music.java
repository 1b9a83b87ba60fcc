/*
 * A Sound that can also pause, stop, loop, report its state and change volume.
 */
package game.armadillo.audio;

public interface Music extends Sound {
    boolean isPlaying();

    boolean isLooping();

    void pause();

    void stop();

    void setLooping(boolean looping);

    void setVolume(float volume);
}
