/*
 * Logs a MediaPlayer error's what and extra codes, then returns false to mark the error as
 * unhandled, so per the MediaPlayer contract the player's completion listener is called next.
 */
package air.com.llingo.assets;

import android.media.MediaPlayer;
import android.util.Log;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    PlayerErrorListener() {
    }

    public final boolean onError( final MediaPlayer mp, final int what, final int extra ) {
        Log.e( "air.com.llingo.utils", "Player error " + what + ", " + extra );
        return false;
    }
}
