/*
 * Declares play, stop and setPlaying, which takes a boolean, for objects whose playback other code
 * drives.
 */
package air.com.llingo.entities;

public interface PlaybackControl {
	void play();
	void stop();
	void setPlaying( boolean playing );
}
