/*
 * Plays and frees one effect that is already loaded into a shared SoundPool, identified by the id
 * the pool gave it.
 */
package game.armadillo.audio;

import android.media.SoundPool;

/**
 * A short effect loaded into a SoundPool.
 */
public class AndroidSound implements Sound {
    private final SoundPool soundPool;
    private final int soundId;

    public AndroidSound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    @Override
    public void play() {
        // Full volume on the left and right channels, priority 0, no loop and normal playback rate
        // 1.
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    @Override
    public void dispose() {
        soundPool.unload(soundId);
    }
}
