/*
 * Binder stub registered under the ICertData descriptor. zza answers incoming calls by calling zzb
 * or zzc and writing the result into the reply; any other code is reported as not handled.
 */
package app.api;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzi;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class CertDataStub extends com.google.android.gms.internal.common.zzb implements zzi {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    // Transaction 1 returns the wrapped data, transaction 2 its hash code.
    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        if(code == 1)
        {
            IObjectWrapper wrapper = zzb();
            // The no-exception header must come before the payload, since the caller reads it
            // before the result.
            reply.writeNoException();
            com.google.android.gms.internal.common.zzc.zza(reply, wrapper);
        } else
        if(code == 2)
        {
            int hash = zzc();
            reply.writeNoException();
            reply.writeInt(hash);
        } else
        {
            return false;
        }

        return true;
    }
}
