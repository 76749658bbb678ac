package unnamed;

/**
 * Speed ramp of an automatic list scroll: the value rises from 0 to 0.5 over rampUpDuration after
 * startTime, and once stopped (stopTime set) goes from 1 - stopValue to 1 over rampDownDuration.
 * deltaY is the target vertical speed in pixels per millisecond; deltaTime the time of the last
 * step.
 */
public final class RampScroller {
    public int rampUpDuration;
    public int rampDownDuration;
    public float deltaY;
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;

    private static float constrain(float value, float min, float max) {
        return value > max ? max : (value < min ? min : value);
    }

    public final float getValueAt(long currentTime) {
        if (currentTime < this.startTime) {
            return 0.0F;
        }
        if (this.stopTime < 0L || currentTime < this.stopTime) {
            return 0.5F * constrain((currentTime - this.startTime) / (float) this.rampUpDuration, 0.0F, 1.0F);
        }
        return (1.0F - this.stopValue) + this.stopValue * constrain((currentTime - this.stopTime) / (float) this.rampDownDuration, 0.0F, 1.0F);
    }
}
