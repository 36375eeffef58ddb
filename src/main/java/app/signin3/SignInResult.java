/*
 * A parcelable sign-in outcome with a version code, a numeric status code and an optional Intent.
 * getStatus maps the status code to a Status. writeToParcel emits the three values as fields 1, 2
 * and 3, the layout SignInResultCreator reads. SignInCallbacksStub reads this type for transaction
 * 3 but does not pass it on.
 */
package app.signin3;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.api.Result;

public final class SignInResult extends AbstractSafeParcelable implements Result {

    public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();
    final int versionCode;
    /**
     * Zero means success for getStatus; every other value is treated as canceled.
     */
    private int statusCode;
    private Intent intent;

    SignInResult(int versionCode, int statusCode, Intent intent) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.intent = intent;
    }

    /**
     * For example, statusCode 0 gives RESULT_SUCCESS and statusCode 16 gives RESULT_CANCELED. The
     * original code is not kept in the returned Status.
     */
    @Override
    public final Status getStatus() {
        if (statusCode == 0) {
            return Status.RESULT_SUCCESS;
        }
        return Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int versionCode = this.versionCode;

        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, versionCode);
        SafeParcelWriter.writeInt(parcel, 2, statusCode);
        // The Intent may be null, since writeParcelable is called with false for writing null.
        SafeParcelWriter.writeParcelable(parcel, 3, intent, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
