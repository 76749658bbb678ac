/*
 * Contract for controlling playback and its callback, then releasing it.
 */
package unnamed;

public interface PlaybackController {
    void start();

    void stop();

    void pause();

    void setCallback(PlaybackCallback callback);

    void release();
}
