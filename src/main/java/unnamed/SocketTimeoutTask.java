/*
 * okio AsyncTimeout whose actions on timeout depend on an int type chosen at construction. Type 0
 * closes a ConnectionHolder call: it marks the call closed, cancels its task's future and quietly
 * closes its socket. Type 1 cancels a FrameWriter stream with CANCEL and schedules a ping on its
 * ChannelWriter. Any other type closes a plain Socket. newTimeoutException makes types 1 and 2
 * raise SocketTimeoutException("timeout"); other types use the base class exception.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import okhttp3.internal.Util;
import okhttp3.internal.http2.ErrorCode;
import okio.AsyncTimeout;

public final class SocketTimeoutTask extends AsyncTimeout {
  public final int type;
  public final Object target;

  public SocketTimeoutTask(int type, Object target) {
    super();
    this.type = type;
    this.target = target;
  }

  /**
   * A socket watchdog always uses type 2, which falls to the default close branch in timedOut.
   */
  public SocketTimeoutTask(Socket socket) {
    super();
    this.type = 2;
    this.target = socket;
  }

  @Override
  public final InterruptedIOException newTimeoutException(IOException cause) {
    SocketTimeoutException timeout;
    switch(this.type) {
    case 1:
      timeout = new SocketTimeoutException("timeout");
      // The cause is attached only when one is given; throwTimeout passes null.
      if (cause != null) {
        timeout.initCause(cause);
      }

      return (InterruptedIOException)timeout;
    case 2:
      timeout = new SocketTimeoutException("timeout");
      if (cause != null) {
        timeout.initCause(cause);
      }

      return (InterruptedIOException)timeout;
    default:
      return (InterruptedIOException) super.newTimeoutException(cause);
    }
  }

  @Override
  public final void timedOut() {
      switch(this.type) {
      case 0:
        ConnectionHolder call = (ConnectionHolder)this.target;
        // The closed flag makes a second timeout a no-op for the same call.
        if (!call.closed) {
          call.closed = true;
          if (call.task != null) {
             call.task.future.cancel();
          }

          if (call.socketHolder != null && call.socketHolder.socket != null) {
             Util.closeQuietly(call.socketHolder.socket);
          }

          call.owner.getClass();
        }

        return;
      case 1:
        FrameWriter stream = (FrameWriter)this.target;
        // The stream is cancelled before the ping check, so it is cancelled even when no ping is
        // scheduled.
        stream.cancel(ErrorCode.CANCEL);
        ChannelWriter connection = stream.writer;
        synchronized(connection) {
          long pingSent = connection.pingSent;
          long pingCount = connection.pingCount;
          // When pingSent is below pingCount, no new ping is scheduled.
          if (pingSent < pingCount) {
            return;
          }

          connection.pingCount = pingCount + 1L;
          // Example: with pingSent and pingCount both 3, pingCount becomes 4 and the deadline is
          // set to one second (1,000,000,000 ns) after now.
          connection.pingDeadline = System.nanoTime() + 1000000000;
        }

        TaskScheduler scheduler = connection.scheduler;
        StringBuilder builder = new StringBuilder();
        String connectionName = connection.name;
        String taskName = builder.append(connectionName).append(" ping").toString();
        // Scheduled with no delay, under a task name such as "conn ping" for a connection named
        // "conn".
        scheduler.schedule(new SignalTask(taskName, connection), 0L);
        return;
      default:
        Object socket = this.target;
        try {
          ((Socket)socket).close();
          return;
        } catch (Exception e) {
          LogHolder2.logger.log(Level.WARNING, "Failed to close timed out socket " + (Socket)socket, e);
        } catch (AssertionError e) {
          // Only assertions that ByteToNatCodec marks as ignorable are logged; all others are
          // rethrown.
          if (!ByteToNatCodec.isIgnorableAssertion(e)) {
            throw e;
          }

          LogHolder2.logger.log(Level.WARNING, "Failed to close timed out socket " + (Socket)socket, e);
        }

      }
  }

   public final void throwTimeout() {
    // exit() reports whether the timeout fired; only then is the exception thrown, unchecked, from
    // a method that declares none.
    if (this.exit()) {
       SocketTimeoutTask.<RuntimeException>sneakyThrow(this.newTimeoutException(null));
    }
  }

  // Rethrows the checked timeout exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
