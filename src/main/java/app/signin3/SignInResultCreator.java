/*
 * Rebuilds SignInResult from a safe-parcel. It validates the header, reads the version and status
 * codes as ints from fields 1 and 2 and the Intent from field 3 through Intent.CREATOR, skips
 * unknown ids and checks that reading stopped at the object's end.
 */
package app.signin3;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Header
        int dataStart = SafeParcelReader.validateObjectHeader(parcel);

        Intent intent = null;
        // A parcel without field 2 keeps statusCode 0, so the rebuilt result reports success.
        int statusCode = 0;
        int versionCode = 0;

        // Value
        while (parcel.dataPosition() < dataStart) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            switch (fieldId) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    // The Intent stays null when field 3 is absent.
                    intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    // Skipping keeps the parcel position right for any later known fields.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }


        // Footer
        SafeParcelReader.ensureAtEnd(parcel, dataStart);
        // Arguments go in constructor order: version, status, then intent.
        return new SignInResult(versionCode, statusCode, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResult[size];
    }
}
