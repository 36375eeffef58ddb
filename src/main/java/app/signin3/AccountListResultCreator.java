/*
 * Rebuilds AccountListResult from a safe-parcel. It checks the object header, reads each field by
 * its id, skips ids it does not know and checks the end of the object. The list is field 1 and the
 * id is field 2, matching AccountListResult.writeToParcel.
 */
package app.signin3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AccountListResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Header
        int dataStart = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList accountList = null;
        String accountId = null;

        // Value
        while (parcel.dataPosition() < dataStart) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    accountList = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 2:
                    accountId = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Skipping unknown ids lets a writer add fields without breaking this reader.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Footer
        SafeParcelReader.ensureAtEnd(parcel, dataStart);
        // A field absent from the parcel stays null. A missing id then makes getStatus report
        // canceled.
        return new AccountListResult(accountList, accountId);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountListResult[size];
    }

}
