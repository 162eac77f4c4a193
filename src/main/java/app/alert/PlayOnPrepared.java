/*
 * Starts playback as soon as a media player finishes preparing.
 */
package app.alert;

import android.media.MediaPlayer;

public final class PlayOnPrepared implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
