/*
 * Wraps an IBinder under the account accessor descriptor. getAccount passes code 2 and zza() to
 * zza, reads an Account from the returned Parcel with Account.CREATOR, then recycles that Parcel.
 */
package app.api;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.IAccountAccessor;

public final class AccountAccessorProxy extends com.google.android.gms.internal.common.zza implements IAccountAccessor {
    AccountAccessorProxy(IBinder iBinder)
    {
        super(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
    }

    @Override
    public final Account getAccount()
        throws RemoteException
    {
        Parcel parcel = zza(2, zza());
        Account account = (Account)com.google.android.gms.internal.common.zzc.zza(parcel, Account.CREATOR);
        // The Account is read first because a recycled Parcel must not be read again.
        parcel.recycle();
        return account;
    }
}
