/*
 * Loads sound effects and music from the app's bundled assets and plays them only while an
 * audio-focus flag is set. All sound effects share one SoundPool capped at three simultaneous
 * streams. Music gets its own asset file descriptor. If an asset can't be opened, the failure
 * becomes an unchecked exception that names the kind of audio and the file.
 */
package game.armadillo.audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.io.IOException;

public class AndroidAudio implements Audio {
    private final AssetManager assets;
    private SoundPool soundPool;
    private static final int MAX_STREAMS = 3;
    private boolean audioFocus;

    public AndroidAudio(Activity activity) {
        // Makes the device volume keys adjust the music stream while this activity is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
        createSoundPool();
    }

    @SuppressWarnings("deprecation")
    private void createSoundPool() {
        // SoundPool.Builder exists only from API 21, so older devices fall back to the deprecated
        // constructor with the same stream limit.
        if (Build.VERSION.SDK_INT < 21) {
            this.soundPool = new SoundPool(
                    MAX_STREAMS,
                    AudioManager.STREAM_MUSIC, 0);
        } else {
            this.soundPool = new SoundPool.Builder()
                    .setMaxStreams(MAX_STREAMS)
                    .build();
        }
    }

    @Override
    public Music newMusic(String fileName) {
        return new AndroidMusic(getFileDescriptor(
                fileName,
                "music"));
    }

    @Override
    public Sound newSound(String fileName) {
        // SoundPool.load returns an integer sample id at once, with priority 1; the AndroidSound
        // keeps both the pool and that id.
        return new AndroidSound(
                soundPool,
                soundPool.load(getFileDescriptor(
                        fileName,
                        "sound"), 1));
    }

    private AssetFileDescriptor getFileDescriptor(String fileName, String type) {
        try {
            return this.assets.openFd(fileName);
        } catch (IOException ioException) {
            String errorMessage = String.format(
                    "Coudn't load %s '%s'",
                    type,
                    fileName);

            throw new RuntimeException(errorMessage, ioException);
        }
    }

    @Override
    public void play(Sound sound) {
        // The flag starts false, so nothing plays until setAudioFocus(true) is called.
        if (audioFocus) {
            sound.play();
        }
    }

    @Override
    public void play(Music music) {
        if (audioFocus) {
            music.play();
        }
    }

    @Override
    public void setAudioFocus(boolean audioFocus) {
        this.audioFocus = audioFocus;
    }
}
