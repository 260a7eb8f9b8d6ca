package player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.Log;

import java.io.IOException;

/**
 * The app's one audio player: a MediaPlayer that plays one file at a time. Sources are prepared
 * synchronously; a file that can't be opened is logged and leaves the player idle.
 */
public class AudioPlayer {

    private static final String TAG = "AudioPlayer";
    private final MediaPlayer player = new MediaPlayer();

    /** Opens path without playing it. */
    public void load(String path) {
        try {
            player.reset();
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            Log.e(TAG, "can't open " + path, e);
        }
    }

    public void setSource(String path) {
        load(path);
    }

    /** Opens path and plays it. */
    public void setDataSource(String path) {
        play(path);
    }

    public void play(String path) {
        load(path);
        start();
    }

    public void play() {
        start();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int currentPosition() {
        return getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int duration() {
        return getDuration();
    }

    public void seekTo(int ms) {
        player.seekTo(ms);
    }

    public void setVolume(float volume) {
        player.setVolume(volume, volume);
    }

    public void setSpeed(float speed) {
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }
}
