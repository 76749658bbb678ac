/*
 * Coordinates a connection across a set of API clients by passing each lifecycle call to the
 * current ConnectionState object, starting with a DisconnectedState. Client callbacks (connected,
 * suspended, failed) take the shared lock before reaching the state, while connect and disconnect
 * call the state without it. resetToDisconnected swaps in a fresh DisconnectedState and wakes
 * every thread waiting on the condition. Deferred work is posted as messages to a StateHandler on
 * the given looper.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public final class ConnectionManager2 implements ClientConnection, KeyOperationListener {
    public final Context context;
    public final Lock lock;
    public final GoogleApiAvailabilityLight dispatcher;
    /**
     * dump looks clients up by an EncryptedItem's encoder value.
     */
    public final Map clients;
    public final ClientSettings clientBuilder;
    /**
     * Its keys are the EncryptedItem entries that dump walks, one per API.
     */
    public final Map typeMap;
    public final ConnectionOwner builder;
    public final ResultCallback callbacks;
    public final StateHandler handler;
    /**
     * Created from lock, so a waiter must hold that lock; resetToDisconnected wakes all waiters.
     */
    public final Condition condition;
    /**
     * volatile so that isConnected, connect and disconnect see the latest state without taking the
     * lock.
     */
    public volatile ConnectionState state;
    public int sessionCount;
    public final Api.AbstractClientBuilder options;
    /**
     * Cleared only when disconnect reports that the state actually disconnected.
     */
    public final HashMap pendingResults;


    public ConnectionManager2(Context context, ConnectionOwner internalmanager, Lock lock, Looper looper, GoogleApiAvailabilityLight availability, Map map, ClientSettings clientSettings, Map apiAvailabilityApi, Api.AbstractClientBuilder optionsAbg, ArrayList clientCallbacksArrayList, ResultCallback statusListenerStatusListener) {
        this.pendingResults = new HashMap<>();
        this.context = context;
        this.lock = lock;
        this.dispatcher = availability;
        this.clients = map;
        this.clientBuilder = clientSettings;
        this.typeMap = apiAvailabilityApi;
        this.options = optionsAbg;
        this.builder = internalmanager;
        this.callbacks = statusListenerStatusListener;
        int size = clientCallbacksArrayList.size();
        // Points each callback object back at this manager.
        for (int index = 0; index < size; index++) {
            ((ClientCallbacks) clientCallbacksArrayList.get(index)).connectionManager = this;
        }
        this.handler = new StateHandler(this, looper, 1);
        this.condition = lock.newCondition();
        // Starts disconnected. begin is not called here, unlike in resetToDisconnected.
        this.state = new DisconnectedState(this);

    }

    @Override
    public final void onConnectionSuspended(int i) {
        // Holding the lock stops resetToDisconnected from swapping the state while that state
        // handles the callback.
        this.lock.lock();
        try {
            this.state.onConnectionSuspended(i);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void connect() {
        this.state.connect();
    }

    @Override
    public final void disconnect() {
        // Pending results are dropped only when the state's disconnect returns true.
        if (this.state.disconnect()) {
            this.pendingResults.clear();
        }
    }

    @Override
    public final void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        // Client dumps are indented two more spaces than this manager's lines; a null prefix
        // becomes "null  ".
        String innerPrefix = String.valueOf(str).concat("  ");
        printWriter.append(str).append("mState=").println(this.state);
        Iterator it = this.typeMap.keySet().iterator();
        while (it.hasNext()) {
            EncryptedItem api = (EncryptedItem) it.next();
            printWriter.append(str).append(api.label).println(":");
            ApiClient client = (ApiClient) this.clients.get(api.encoder);
            // A missing client for a listed API is caught here, before dump is called on it.
            CommonUtils.checkNotNull(client);
            client.dump(innerPrefix, printWriter);
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult, EncryptedItem api, boolean z) {
        this.lock.lock();
        try {
            this.state.onConnectionFailed(connectionResult, api, z);
        } finally {
            this.lock.unlock();
        }
    }


    @Override
    public final boolean isConnected() {
        // Reports connected only while the current state is a ConnectedState; every other state
        // reports false.
        if (this.state instanceof ConnectedState) {
            return true;
        }
        return false;
    }

    public final void resetToDisconnected() {
        this.lock.lock();
        try {
            this.state = new DisconnectedState(this);
            // begin runs under the lock, before waiters are woken, so they see the new state
            // already started.
            this.state.begin();
            this.condition.signalAll();
        } finally {
            this.lock.unlock();
        }
    }

    public final void postTask(StateTask task) {
        StateHandler stateHandler = this.handler;
        // Queues the task as message 1 on the handler, so it runs later on the handler's looper
        // rather than on the caller's thread.
        stateHandler.sendMessage(stateHandler.obtainMessage(1, task));
    }

    @Override
    public final void onConnected(Bundle bundle) {
        this.lock.lock();
        try {
            this.state.onConnected(bundle);
        } finally {
            this.lock.unlock();
        }
    }
}
