/*
 * Base for client-side binder proxies; it keeps the remote IBinder, which asBinder returns,
 * together with an interface descriptor string.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BinderProxyBase implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected BinderProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.binder;
    }
}
