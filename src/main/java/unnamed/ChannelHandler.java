/*
 * Abstract handler that tests whether it accepts a ChannelEvent and returns FeatureInfo segments
 * for one.
 */
package unnamed;

public abstract class ChannelHandler
        extends BaseHandler
{
    public ChannelHandler(int type)
    {
        super(type);
    }

    public abstract boolean accepts(ChannelEvent cloudEvent);

    public abstract FeatureInfo[] findSegments(ChannelEvent cloudEvent);
}
