/*
 * Base for local binder stubs that registers itself under a descriptor and routes incoming
 * transactions to the abstract dispatchTransact.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStubBase extends Binder implements IInterface {

    protected BinderStubBase(String descriptor) {
        attachInterface(this, descriptor);
    }

    protected abstract boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags);

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean shouldInterrupt;
        // Codes above 16777215 go to the platform Binder handling first and reach dispatchTransact
        // only if it declines them; lower codes must carry the matching interface token, since
        // enforceInterface throws otherwise.
        if (code > 16777215) {
            shouldInterrupt = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
            shouldInterrupt = false;
        }
        if (shouldInterrupt) {
            return true;
        }
        return dispatchTransact(code, data, reply, flags);
    }

}
