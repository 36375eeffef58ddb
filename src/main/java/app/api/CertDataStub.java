package app.api;

import android.os.Parcel;

import app.ui.lifecycle.ObjectWrapper;

public abstract class CertDataStub extends com.google.android.gms.internal.common.i_2 implements ICertData {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    // Transaction 1 returns the wrapped data, transaction 2 its hash code.
    @Override
    protected final boolean R0(int code, Parcel data, Parcel reply, int flags)
    {
        if(code == 1)
        {
            ObjectWrapper wrapper = getDataWrapper();
            // writeNoException goes first because the calling side reads the exception header
            // before the payload.
            reply.writeNoException();
            com.google.android.gms.internal.common.j_2.c(reply, wrapper);
        } else
        if(code == 2)
        {
            int hash = getDataHashCode();
            reply.writeNoException();
            reply.writeInt(hash);
        } else
        {
            // Returning false tells Binder this stub does not handle the code.
            return false;
        }

        return true;
    }
}
