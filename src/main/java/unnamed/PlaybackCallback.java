package unnamed;

/**
 * What a PlaybackController reports its playback events to.
 */
public interface PlaybackCallback {
}
