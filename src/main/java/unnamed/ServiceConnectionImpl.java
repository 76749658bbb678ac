/*
 * Links a screen to the bound request server service. When the bind completes, the binder is
 * unwrapped to the running ServersService and stored on the owner. When the connection drops, the
 * same field is cleared.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lorrobex.NetworkManage.autoconnect.RemoteConnectionActivity;
import com.lorrobex.NetworkManage.services.ServersService;
import com.lorrobex.app.Global.GlobalParameterActivity;

/**
 * Keeps the screen's reference to the bound request server service. kind 0:
 * RemoteConnectionActivity, 1: GlobalParameterActivity. The reference is dropped when the service
 * goes away.
 */
public final class ServiceConnectionImpl implements ServiceConnection {
    public final Object owner;
    public final int kind;

    public ServiceConnectionImpl(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast only works if the bound service returns a ServersServiceBinder; any other
        // binder throws ClassCastException here.
        setService(((ServersServiceBinder) binder).getService());
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        setService(null);
    }

    private void setService(ServersService service) {
        // Any kind other than 0 is cast to GlobalParameterActivity, so owner must match kind or
        // the cast fails.
        if (this.kind == 0) {
            ((RemoteConnectionActivity) this.owner).serversService = service;
        } else {
            ((GlobalParameterActivity) this.owner).serversService = service;
        }
    }
}
