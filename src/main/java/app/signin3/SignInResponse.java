package app.signin3;

import app.api.EthnicityOption;
import app.account.SignInAccount;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.AbstractSafeParcelable;
import app.safeparcel.SafeParcelWriter;

/**
 * Payload of callback code 8: version as field 1, account as field 2 and resolution as field 3.
 * Either object is null when its field was absent.
 */
public final class SignInResponse extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    final int versionCode;
    private final SignInAccount signInAccount;
    private final EthnicityOption resolution;

    SignInResponse(int versionCode, SignInAccount signInAccount, EthnicityOption resolution) {
        this.versionCode = versionCode;
        this.signInAccount = signInAccount;
        this.resolution = resolution;
    }

    public final SignInAccount getSignInAccount() {
        return this.signInAccount;
    }

    /**
     * Returns the object read as field 3, or null when that field was absent.
     */
    public final EthnicityOption getResolution() {
        return this.resolution;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, versionCode);
        SafeParcelWriter.writeParcelable(parcel, 2, signInAccount, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, resolution, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
