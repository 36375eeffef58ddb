/*
 * A parcelable reply to a sign-in request. It carries a version code, a ConnectionResult stored as
 * signInAccount and a ResolveAccountResponse. writeToParcel emits them as fields 1, 2 and 3, the
 * order SignInResponseCreator reads. SignInCallbacksStub decodes it for transaction 8 and passes
 * it to onSignInResponse. The getters expose the two nested objects, which may be null if they
 * were absent from the parcel.
 */
package app.signin3;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInResponse extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    final int versionCode;
    /**
     * Its type is ConnectionResult despite the field name, and getSignInAccount returns that
     * ConnectionResult.
     */
    private final ConnectionResult signInAccount;
    private final ResolveAccountResponse resolution;

    /**
     * Package-private; instances outside this package come from CREATOR.
     */
    SignInResponse(int versionCode, ConnectionResult signInAccount, ResolveAccountResponse resolution) {
        this.versionCode = versionCode;
        this.signInAccount = signInAccount;
        this.resolution = resolution;
    }

    public final ConnectionResult getSignInAccount() {
        return this.signInAccount;
    }

    public final ResolveAccountResponse getResolution() {
        return this.resolution;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The field ids 1 to 3 must stay in step with SignInResponseCreator's switch, or the data
        // will be skipped on read.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, versionCode);
        SafeParcelWriter.writeParcelable(parcel, 2, signInAccount, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, resolution, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
