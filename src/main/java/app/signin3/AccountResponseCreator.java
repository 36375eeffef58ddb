/*
 * Rebuilds AccountResponse from a safe-parcel. It validates the header, reads the version from
 * field 1 and the ResolveAccountRequest from field 2 through that class's CREATOR, skips unknown
 * ids and checks that reading ended at the object's end.
 */
package app.signin3;

import com.google.android.gms.common.internal.ResolveAccountRequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Header
        int dataStart = SafeParcelReader.validateObjectHeader(parcel);

        // Defaults used when a field is absent: version 0 and no request.
        int versionCode = 0;
        ResolveAccountRequest result = null;

        // The loop runs until the data position reaches the end offset from validateObjectHeader.
        // Fields may arrive in any order.
        while (parcel.dataPosition() < dataStart) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            switch (fieldId) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // The nested parcelable is read with its own creator, so it must be written as
                    // that type.
                    result = SafeParcelReader.createParcelable(parcel, header, ResolveAccountRequest.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Footer
        SafeParcelReader.ensureAtEnd(parcel, dataStart);
        // Uses the package-private constructor, which is why this creator lives in the same
        // package.
        return new AccountResponse(versionCode, result);
    }



    @Override
    public final Object[] newArray(int size) {
        return new AccountResponse[size];
    }

}
