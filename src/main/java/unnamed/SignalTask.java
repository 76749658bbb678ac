/*
 * Named task whose runOnce dispatches on kind: 0 invokes the target as an Invokable, any other
 * value pings through the target ChannelWriter's writer and passes an IOException to
 * failConnection; both paths return -1.
 */
package unnamed;

import java.io.IOException;

public final class SignalTask extends NamedTask {

    @Override
    public final long runOnce()
    {
		switch (kind)
		{
		case 0:
			// The Http2ReaderTask stored by the first constructor is cast here, so it must
			// implement Invokable.
			Invokable task = (Invokable) target;
			task.invoke();
			break;
		default:
			ChannelWriter c = (ChannelWriter) target;
			try
			{
				c.writer.ping(false, 2, 0);
			}
			catch (IOException e)
			{
				c.failConnection(e);
			}
			break;
		}
		return -1L;
    }
    
    public SignalTask(Http2ReaderTask readerTask, String s)
    {
    	super(s, true);
    	kind = 0;
        target = readerTask;
    }
    
    public SignalTask(String s, ChannelWriter c)
    {
    	super(s, true);
    	kind = 1;
        target = c;
    }

	public final int kind;
    public final Object target;

}
