/*
 * Rebuilds SignInResponse from a safe-parcel. It validates the header, then reads fields until it
 * reaches the end offset: field 1 is the version, field 2 a ConnectionResult and field 3 a
 * ResolveAccountResponse. Unknown ids are skipped. Fields never seen keep their defaults, 0 and
 * null, and reading must end exactly at the object's end.
 */
package app.signin3;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Header
        int dataStart = SafeParcelReader.validateObjectHeader(parcel);

        // Defaults hold when a field is absent, so a parcel with only field 1 gives two null
        // nested objects.
        int versionCode = 0;
        ResolveAccountResponse resolution = null;
        ConnectionResult signInAccount = null;

        // Value
        while (parcel.dataPosition() < dataStart) {

            // Each field header encodes both its id and its size, which lets unknown fields be
            // skipped.
            int header = SafeParcelReader.readHeader(parcel);

            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // Field 2 is decoded with ConnectionResult.CREATOR, matching the type
                    // SignInResponse writes there.
                    signInAccount = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 3:
                    // Read with ResolveAccountResponse.CREATOR, so the writer must put that type in field
                    // 3.
                    resolution = SafeParcelReader.createParcelable(parcel, header, ResolveAccountResponse.CREATOR);
                    break;
                default:
                    // Ids other than 1 to 3 are passed over without affecting the fields already
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }

        }

        // Footer
        SafeParcelReader.ensureAtEnd(parcel, dataStart);
        // Uses the package-private constructor; the argument order differs from the local
        // declaration order.
        return new SignInResponse(versionCode, signInAccount, resolution);
    }


    @Override
    public final Object[] newArray(int size) {
        return new SignInResponse[size];
    }

}
