/*
 * Releases a MediaPlayer as soon as its playback completes, so that player cannot be used again
 * afterwards.
 */
package air.com.llingo.assets;

import android.media.MediaPlayer;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    PlayerCompletionListener() {
    }

    public final void onCompletion( final MediaPlayer mp ) {
        mp.release();
    }
}
