/*
 * Rebuilds a Barcode.Address2 from a Parcel in SafeParcel form, reversing Address2.writeToParcel.
 * createFromParcel reads the object header to find where the object ends. It then walks each field
 * header up to that point, taking field 2 as the type and field 3 as the address lines.
 */
package app.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AddressCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new Barcode.Address2[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // save is the end offset of this object, and ensureAtEnd checks against it after the loop.
        // A field absent from the parcel keeps its default of 0 or null, and an unknown id is
        // skipped so that extra fields do not stop the read.
        int save = SafeParcelReader.validateObjectHeader(parcel);
        int type = 0;
        String[] addressLines = null;
        while (parcel.dataPosition() < save) {
            int subHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(subHeader)) {
                case 2:
                    type = SafeParcelReader.readInt(parcel, subHeader);
                    break;
                case 3:
                    addressLines = SafeParcelReader.createStringArray(parcel, subHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, subHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, save);
        return new Barcode.Address2(type, addressLines);
    }
}
