package unnamed;

import android.os.Binder;

import com.lorrobex.NetworkManage.services.ServersService;

/**
 * Binder that ServersService returns to the screens bound to it, giving them the running service.
 */
public final class ServersServiceBinder extends Binder {
    public final ServersService service;

    public ServersServiceBinder(ServersService service) {
        this.service = service;
    }

    public ServersService getService() {
        return service;
    }
}
