/*
 * Handles client messages on a looper for one EventOwner. Messages whose arg1 differs from the
 * owner's current sequence are dropped. Other messages are routed on what: 4 is a connection
 * failure, 5 reports the last event, 3 is a result with an optional PendingIntent, 6 is a
 * suspension, and 1, 2 and 7 carry a LoaderRequest that is delivered and then destroyed. Results
 * go first to the owner's sink and then to the owner's emit.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class ClientHandler extends Handler3 {
    public final EventOwner owner;

    public ClientHandler(EventOwner eventOwner, Looper looper) {
        super(looper);
        this.owner = eventOwner;
    }

    @Override
    public final void handleMessage(Message message) {
        EventOwner eventOwner = this.owner;
        boolean isRequestMessage = true;
        PendingIntent pendingIntent = null;
        // arg1 stamps each message with the sequence it was sent under. When the sequence no
        // longer matches, the message is dropped, and for what 1, 2 and 7 the LoaderRequest in obj
        // is destroyed so it is not left open.
        if (eventOwner.sequence.get() != message.arg1) {
            int staleWhat = message.what;
            if (!(staleWhat == 2 || staleWhat == 1 || staleWhat == 7)) {
                isRequestMessage = false;
            }
            if (isRequestMessage) {
                LoaderRequest staleRequest = (LoaderRequest) message.obj;
                staleRequest.destroy();
            }
        } else {
            int firstWhat = message.what;
            // When the owner is not ready, what 1, 7, 4 and 5 are not processed: obj is destroyed
            // as a LoaderRequest and handling stops.
            if (((firstWhat == 1 || firstWhat == 7) || firstWhat == 4 || firstWhat == 5) && !this.owner.isReady()) {
                LoaderRequest unreadyRequest = (LoaderRequest) message.obj;
                unreadyRequest.destroy();
                return;
            }
            int what = message.what;
            // what 4 records arg2 as the owner's lastEvent before it is reported.
            if (what == 4) {
                EventOwner failedOwner = this.owner;
                failedOwner.lastEvent = new ConnectionResult(message.arg2);
                boolean classFound = false;
                if (!failedOwner.isBound && !TextUtils.isEmpty(failedOwner.getServiceClassName()) && !TextUtils.isEmpty(null)) {
                    try {
                        Class.forName(failedOwner.getServiceClassName());
                        classFound = true;
                    } catch (ClassNotFoundException ignored) {
                    }
                }
                if (classFound && !failedOwner.isBound) {
                    failedOwner.transition(3, null);
                    return;
                }
                EventOwner reportingOwner = this.owner;
                ConnectionResult eventType = reportingOwner.lastEvent;
                // With no recorded event, the code falls back to a ConnectionResult with code 8.
                if (eventType == null) {
                    eventType = new ConnectionResult(8);
                }
                // The event goes to the sink first and then to emit. Branch 5 and branch 3 use the
                // same order.
                reportingOwner.sink.dispatch(eventType);
                this.owner.emit(eventType);
            } else if (what == 5) {
                EventOwner reportingOwner = this.owner;
                ConnectionResult lastEvent = reportingOwner.lastEvent;
                if (lastEvent == null) {
                    lastEvent = new ConnectionResult(8);
                }
                reportingOwner.sink.dispatch(lastEvent);
                this.owner.emit(lastEvent);
            } else if (what == 3) {
                // arg2 is the error code. obj is attached only when it is a PendingIntent;
                // otherwise the result carries null.
                int errorCode = message.arg2;
                Object obj = message.obj;
                if (obj instanceof PendingIntent) {
                    pendingIntent = (PendingIntent) obj;
                }
                ConnectionResult resultEvent = new ConnectionResult(errorCode, pendingIntent);
                this.owner.sink.dispatch(resultEvent);
                this.owner.emit(resultEvent);
            } else if (what == 6) {
                // The owner moves to state 5 and the listener, if set, gets arg2. Then arg2 and
                // the current time are saved in errorCode and timestamp before notifyEvent runs.
                this.owner.transition(5, null);
                ResultListener resultListener = this.owner.listener;
                if (resultListener != null) {
                    resultListener.onResult(message.arg2);
                }
                EventOwner suspendedOwner = this.owner;
                suspendedOwner.errorCode = message.arg2;
                suspendedOwner.timestamp = System.currentTimeMillis();
                EventOwner.notifyEvent(this.owner, 5, 1, null);
            } else if (what == 2 && !this.owner.isConnected()) {
                LoaderRequest disconnectedRequest = (LoaderRequest) message.obj;
                disconnectedRequest.destroy();
            } else {
                int lastWhat = message.what;
                // Only what 1, 2 and 7 carry a request. Any other what falls through to the
                // Log.wtf report below.
                if (!(lastWhat == 2 || lastWhat == 1 || lastWhat == 7)) {
                    isRequestMessage = false;
                }
                if (isRequestMessage) {
                    LoaderRequest request = (LoaderRequest) message.obj;
                    Object data;
                    // data is read under the request's lock, and hasLoaded is set under the same
                    // lock further down.
                    synchronized (request) {
                        data = request.data;
                        if (request.hasLoaded) {
                            int capacity = request.toString().length() + 47;
                            new StringBuilder(capacity);
                        }
                    }
                    // A result is delivered only when data is non-null. A requestId of 0 reports
                    // code 8, and moves the owner to state 1, only when checkValid fails. A
                    // nonzero requestId always moves the owner to state 1 and reports that id with
                    // any PendingIntent taken from args.
                    if (data != null) {
                        EventOwner requestOwner = request.owner;
                        int requestId = request.requestId;
                        if (requestId == 0) {
                            if (!request.checkValid()) {
                                requestOwner.transition(1, null);
                                request.handleResult(new ConnectionResult(8, null));
                            }
                        } else {
                            requestOwner.transition(1, null);
                            Bundle bundle = request.args;
                            if (bundle != null) {
                                pendingIntent = (PendingIntent) bundle.getParcelable("pendingIntent");
                            }
                            request.handleResult(new ConnectionResult(requestId, pendingIntent));
                        }
                    }
                    // The request is marked loaded before destroy, so it counts as finished
                    // whether or not a result was delivered.
                    synchronized (request) {
                        request.hasLoaded = true;
                    }
                    request.destroy();
                    return;
                }
                StringBuilder builder = new StringBuilder(45);
                builder.append("Don't know how to handle message: ");
                builder.append(lastWhat);
                Exception exception = new Exception();
                Log.wtf("GmsClient", builder.toString(), exception);
            }
        }
    }
}
