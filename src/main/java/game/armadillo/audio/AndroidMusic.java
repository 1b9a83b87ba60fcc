/*
 * Plays one music asset through a single MediaPlayer and tracks, in the prepared flag, whether the
 * player can start without another prepare. The constructor prepares once, and stop and the
 * completion callback both clear the flag. While the flag is clear, play prepares again before it
 * starts, so play works after stop as well as after pause. The flag is read and written under the
 * object's lock because the completion listener can set it at any time.
 */
package game.armadillo.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Music streamed from an asset through a MediaPlayer. After stop the player is prepared again, so
 * play works after both stop and pause.
 */
public class AndroidMusic implements Music, MediaPlayer.OnCompletionListener {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean prepared;

    public AndroidMusic(AssetFileDescriptor assetDescriptor) {
        try {
            // The asset is addressed by offset and length inside its descriptor, so one packed
            // asset file can hold several tracks.
            mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                    assetDescriptor.getStartOffset(), assetDescriptor.getLength());
            mediaPlayer.prepare();
            prepared = true;
            // The listener is registered only after a successful prepare; a failed load throws
            // before it is set.
            mediaPlayer.setOnCompletionListener(this);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music", e);
        }
    }

    @Override
    public void play() {
        // After pause, isPlaying is false and prepared stays true, so this goes straight to start
        // and resumes where it paused.
        if (mediaPlayer.isPlaying())
            return;
        try {
            synchronized (this) {
                if (!prepared) {
                    mediaPlayer.prepare();
                    prepared = true;
                }
                mediaPlayer.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void dispose() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        mediaPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    @Override
    public void pause() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    @Override
    public void stop() {
        synchronized (this) {
            // MediaPlayer.stop runs only on a prepared player; a second stop in a row just leaves
            // the flag false.
            if (prepared)
                mediaPlayer.stop();
            prepared = false;
        }
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        synchronized (this) {
            prepared = false;
        }
    }
}
