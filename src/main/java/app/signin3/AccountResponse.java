/*
 * A parcelable pairing a version code with a ResolveAccountRequest. It is sent as the first
 * argument of SignInServiceProxy.requestSignIn. It writes the version as field 1 and the request
 * as field 2, the layout AccountResponseCreator reads.
 */
package app.signin3;

import com.google.android.gms.common.internal.ResolveAccountRequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AccountResponse extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AccountResponse> CREATOR = new AccountResponseCreator();
    final int versionCode;
    final ResolveAccountRequest result;

    /**
     * Package-private, so instances come from this package or from CREATOR.
     */
    AccountResponse(int versionCode, ResolveAccountRequest result) {
        this.versionCode = versionCode;
        this.result = result;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, versionCode);
        // The nested request is written with the caller's flags, so its own writeToParcel decides
        // its layout.
        SafeParcelWriter.writeParcelable(parcel, 2, result, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
