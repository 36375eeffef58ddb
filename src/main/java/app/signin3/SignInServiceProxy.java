/*
 * A client-side binder proxy for the ISignInService descriptor. requestSignIn builds a request
 * parcel holding an AccountResponse and a SignInCallbacks object, then sends it as transaction 12.
 * The reply arrives on the callbacks, whose stub handles the incoming transactions.
 */
package app.signin3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.base.zac;

import app.ipc.binder.RemoteServiceProxy;

public final class SignInServiceProxy extends RemoteServiceProxy implements IInterface {

    /**
     * Package-private, so the proxy is created inside this package from a binder already obtained.
     */
    SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void requestSignIn(AccountResponse accountResponse, SignInCallbacks signInCallbacks) throws RemoteException {
        Parcel requestParcel = this.createRequestParcel();
        // The account response is written before the callbacks; that order must match what the
        // service reads.
        zac.zaa(requestParcel, accountResponse);
        zac.zaa(requestParcel, signInCallbacks);
        this.transactAndReadException(12, requestParcel);
    }

}
