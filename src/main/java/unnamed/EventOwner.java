package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.GmsClientSupervisor;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A client of a Play services service: binds the service, turns its binder into the service
 * interface and reports the connection through its listeners. The connection state is 1
 * disconnected, 2 connecting, 3 connecting through the local service, 4 connected and 5
 * disconnecting. Messages to the handler carry the sequence value they were sent with; each
 * disconnect advances it, so messages of an earlier connection are dropped.
 */
public abstract class EventOwner {
    public final Context context;
    public final Looper looper;
    public final GmsClientSupervisor supervisor;
    public final GoogleApiAvailability availability;
    public final int groupId;
    /** Told when the connection is suspended. */
    public final ResultListener listener;
    /** Told when a connection attempt fails. */
    public final ResultListener failedListener;
    /** Told once connected: the connection listener, when it takes that call. */
    public final Connection connection;
    /** The name of the client class the service sees. */
    public final String clientInfo;
    public final ClientHandler handler;
    public final Object lock = new Object();
    public final ArrayList<LoaderRequest> requests = new ArrayList<>();
    public final AtomicInteger sequence = new AtomicInteger(0);
    /** Told of each binding outcome; set by connect. */
    public ConnectionReportCallbacks sink;
    /** The result of the last failed connection attempt. */
    public ConnectionResult lastEvent;
    /** True once the local service was tried, so a failure is not retried with it again. */
    public boolean isBound;
    /** Error code and time of the last suspension or failure. */
    public int errorCode;
    public long timestamp;
    /** Time the connection was last made. */
    private long connectedAt;
    public int state = 1;
    public IInterface service;
    public ServiceConnection serviceConnection;

    public EventOwner(Context context, Looper looper, GmsClientSupervisor supervisor,
                      GoogleApiAvailability availability, int groupId, ResultListener listener,
                      ResultListener failedListener, String clientInfo) {
        this.context = Checks.checkNotNull(context, "Context must not be null");
        this.looper = Checks.checkNotNull(looper, "Looper must not be null");
        this.supervisor = Checks.checkNotNull(supervisor, "Supervisor must not be null");
        this.availability = Checks.checkNotNull(availability, "API availability must not be null");
        this.groupId = groupId;
        this.listener = listener;
        this.failedListener = failedListener;
        this.connection = listener instanceof Connection ? (Connection) listener : null;
        this.clientInfo = clientInfo;
        this.handler = new ClientHandler(this, looper);
    }

    /** The minimum version of Play services the service needs. */
    public abstract int getMinApkVersion();

    /** The intent action the service is bound with. */
    public abstract String getStartServiceAction();

    public abstract String getServiceDescriptor();

    public abstract Feature[] getApiFeatures();

    public abstract boolean requiresAccount();

    /** The service interface for the binder of the bound service. */
    public abstract IInterface asInterface(IBinder binder);

    /** Extra arguments of the service request. */
    public abstract Bundle getGetServiceRequestExtraArgs();

    public boolean requiresSignIn() {
        return false;
    }

    /** The class of a service in this process to bind instead, or null when there is none. */
    public String getServiceClassName() {
        return null;
    }

    public final boolean isConnected() {
        synchronized (lock) {
            return state == 4;
        }
    }

    /** True while connecting. */
    public final boolean isReady() {
        synchronized (lock) {
            return state == 2 || state == 3;
        }
    }

    /** Starts connecting; sink is told how the binding went. */
    public final void connect(ConnectionReportCallbacks callbacks) {
        this.sink = Checks.checkNotNull(callbacks, "Connection progress callbacks cannot be null.");
        transition(2, null);
    }

    /** The service interface; only while connected. */
    public final IInterface getService() throws DeadObjectException {
        synchronized (lock) {
            if (state == 5) {
                throw new DeadObjectException();
            }
            if (state != 4) {
                throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
            }
            return Checks.checkNotNull(service, "Client is connected but service is null");
        }
    }

    public final void disconnect(String reason) {
        sequence.incrementAndGet();
        synchronized (requests) {
            for (LoaderRequest request : requests) {
                request.clearData();
            }
            requests.clear();
        }
        transition(1, null);
    }

    /** Records the failure of a connection attempt. */
    public void emit(ConnectionResult result) {
        errorCode = result.getErrorCode();
        timestamp = System.currentTimeMillis();
    }

    /**
     * Moves to newState, keeping service as the bound interface. Entering 2 or 3 binds the service
     * (a binding already made is dropped first); entering 1 unbinds it.
     */
    public final void transition(int newState, IInterface service) {
        synchronized (lock) {
            this.state = newState;
            this.service = service;
            if (newState == 1) {
                if (serviceConnection != null) {
                    supervisor.unbindService(getStartServiceAction(), serviceConnection, clientInfo);
                    serviceConnection = null;
                }
            } else if (newState == 2 || newState == 3) {
                if (newState == 3) {
                    isBound = true;
                }
                if (serviceConnection != null) {
                    supervisor.unbindService(getStartServiceAction(), serviceConnection, clientInfo);
                    sequence.incrementAndGet();
                }
                final int bindSequence = sequence.get();
                serviceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        Checks.checkNotNull(binder, "Expecting a valid IBinder");
                        handler.sendMessage(handler.obtainMessage(1, bindSequence, -1,
                                new ServiceBindingCallback(EventOwner.this, 0, binder, null)));
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        handler.sendMessage(handler.obtainMessage(6, bindSequence, 1));
                    }
                };
                if (!supervisor.bindService(getStartServiceAction(), serviceConnection, clientInfo)) {
                    // Reported as code 16 (API unavailable) on the handler thread.
                    handler.sendMessage(handler.obtainMessage(7, bindSequence, -1,
                            new ServiceBindingCallback(this, 16, null, null)));
                }
            } else if (newState == 4) {
                connectedAt = System.currentTimeMillis();
            }
        }
    }

    /** Moves from expected to newState; false, and no change, when the state is not expected. */
    public static boolean tryTransition(EventOwner owner, int expected, int newState, IInterface service) {
        synchronized (owner.lock) {
            if (owner.state != expected) {
                return false;
            }
            owner.transition(newState, service);
            return true;
        }
    }

    /** As tryTransition. */
    public static boolean notifyEvent(EventOwner owner, int expected, int newState, IInterface service) {
        return tryTransition(owner, expected, newState, service);
    }

    public void dump(String prefix, PrintWriter writer) {
        int currentState;
        IInterface currentService;
        synchronized (lock) {
            currentState = state;
            currentService = service;
        }
        writer.append(prefix).append("mConnectState=");
        switch (currentState) {
            case 1:
                writer.print("DISCONNECTED");
                break;
            case 2:
                writer.print("REMOTE_CONNECTING");
                break;
            case 3:
                writer.print("LOCAL_CONNECTING");
                break;
            case 4:
                writer.print("CONNECTED");
                break;
            case 5:
                writer.print("DISCONNECTING");
                break;
            default:
                writer.print("UNKNOWN");
        }
        writer.append(" mService=");
        if (currentService == null) {
            writer.append("null");
        } else {
            writer.append(getServiceDescriptor()).append("@").append(Integer.toHexString(System.identityHashCode(currentService.asBinder())));
        }
        writer.println();
        if (timestamp > 0) {
            writer.append(prefix).append("lastEventAt=").append(String.valueOf(timestamp)).append(" errorCode=").println(errorCode);
        }
    }
}
