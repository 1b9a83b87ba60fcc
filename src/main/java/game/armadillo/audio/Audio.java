/*
 * Contract for creating sounds and music from named asset files and playing them, gated by an
 * audio-focus flag.
 */
package game.armadillo.audio;

public interface Audio {
    Music newMusic(String fileName);

    Sound newSound(String fileName);

    void play(Sound sound);

    void play(Music music);

    void setAudioFocus(boolean audioFocus);
}
