/*
 * Implements FlagProvider by sending each call over a Binder to a remote service. Arguments go
 * into a request parcel in a fixed order, the call is sent with its transaction code, and the
 * reply parcel is read and then recycled. The service must read and write fields in exactly this
 * order and with these types. RemoteException is rethrown as an unchecked RuntimeException, so
 * callers of the interface need no checked handling.
 */
package flags;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import app.ipc.binder.RemoteServiceProxy;

public final class FlagProviderProxy extends RemoteServiceProxy implements FlagProvider {
    FlagProviderProxy(IBinder binder) {
        // The descriptor string names the remote interface and must match the one the service
        // answers to.
        super(binder, "com.google.android.gms.flags.IFlagProvider");
    }

    // Transaction codes run from 1 in FlagProvider's declaration order. A boolean travels as int 1 or 0.
    @Override
    public boolean getBooleanFlagValue(String str, boolean defaultValue, int flagType) {
        // Writes name, default, then flag type; swapping the two ints would reach the service
        // without any error.
        Parcel requestParcel = this.createRequestParcel();
        requestParcel.writeString(str);
        requestParcel.writeInt(defaultValue ? 1 : 0);
        requestParcel.writeInt(flagType);
        try {
            Parcel replyParcel = this.transactAndReadReply(1, requestParcel);
            // Any nonzero int reads as true.
            boolean result = replyParcel.readInt() != 0;
            replyParcel.recycle();
            return result;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getIntFlagValue(String str, int defaultValue, int flagType) {
        Parcel requestParcel = this.createRequestParcel();
        requestParcel.writeString(str);
        requestParcel.writeInt(defaultValue);
        requestParcel.writeInt(flagType);
        try {
            Parcel replyParcel = this.transactAndReadReply(2, requestParcel);
            int result = replyParcel.readInt();
            replyParcel.recycle();
            return result;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public long getLongFlagValue(String str, long defaultValue, int flagType) {
        Parcel requestParcel = this.createRequestParcel();
        requestParcel.writeString(str);
        requestParcel.writeLong(defaultValue);
        requestParcel.writeInt(flagType);
        try {
            Parcel replyParcel = this.transactAndReadReply(3, requestParcel);
            // The reply holds a long here, so it is read with readLong to stay aligned with what
            // the service wrote.
            long result = replyParcel.readLong();
            replyParcel.recycle();
            return result;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getStringFlagValue(String str, String defaultValue, int flagType) {
        Parcel requestParcel = this.createRequestParcel();
        requestParcel.writeString(str);
        requestParcel.writeString(defaultValue);
        requestParcel.writeInt(flagType);
        try {
            Parcel replyParcel = this.transactAndReadReply(4, requestParcel);
            String result = replyParcel.readString();
            replyParcel.recycle();
            return result;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void init(IObjectWrapper wrapper) {
        Parcel requestParcel = this.createRequestParcel();
        // A null wrapper is sent as a null binder instead of failing on asBinder.
        requestParcel.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
        try {
            // init has no result, so nothing is read back as a value.
            this.transactAndReadException(5, requestParcel);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }
}
