/*
 * Declares a one-way result callback that works across processes, with a Stub for the receiving
 * side and a Proxy for the sending side. A sender gets a ResultCallback from Stub.asInterface: in
 * the same process it is the stub object itself, otherwise a Proxy that writes the interface
 * token, the result code and an optional Bundle into a Parcel and sends transaction 1. The Stub
 * reads these back in the same order in onTransact and calls onResult. ParcelUtils writes and
 * reads the Bundle with a leading presence marker, so both sides must use it.
 */
package app.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ResultCallback extends IInterface {

    /**
     * Replacing each '$' with '.' gives the dotted descriptor that both Stub and Proxy write and
     * check.
     */
    String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void onResult(int resultCode, Bundle resultData) throws RemoteException;


    public abstract class ParcelUtils {

        /**
         * Writes 1 followed by the object, or only 0 for null, so the reader knows whether an
         * object follows.
         */
        private static void writeParcelable(Parcel dest, Parcelable parcelable, int flags) {
            if (parcelable != null) {
                dest.writeInt(1);
                parcelable.writeToParcel(dest, flags);
                return;
            }
            dest.writeInt(0);
        }

        /**
         * Reads the presence marker written by writeParcelable; any non-zero value means an object
         * follows and is built by the given creator, zero yields null.
         */
        private static Object readParcelable(Parcel source, Parcelable.Creator<?> creator) {
            if (source.readInt() != 0) {
                return creator.createFromParcel(source);
            }
            return null;
        }
    }

    public abstract class Stub extends Binder implements ResultCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. If the binder belongs to this process and implements
         * ResultCallback, the local object is returned so calls skip marshalling; any other binder
         * is wrapped in a new Proxy.
         */
        public static ResultCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ResultCallback)) {
                return new Proxy(binder);
            }
            return (ResultCallback) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String desc = DESCRIPTOR;
            // Only codes in the call range 1..16777215 must carry the descriptor token; platform
            // codes such as the descriptor query are exempt.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(desc);
            }
            // Answers the descriptor query by writing the descriptor into the reply.
            if (code == 1598968902) {
                reply.writeString(desc);
                return true;
            } else if (code == 1) {
                // Reads the fields in the order the Proxy wrote them: result code first, then the
                // marked Bundle, which may be null.
                onResult(data.readInt(), (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR));
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ResultCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resultCode);
                    ParcelUtils.writeParcelable(_data, resultData, 0);
                    // Flag 1 is IBinder.FLAG_ONEWAY and no reply parcel is passed, so the call
                    // returns without waiting for the receiver.
                    this.remote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
