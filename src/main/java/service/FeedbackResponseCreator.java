/*
 * Rebuilds an ExperimentTokens object from a SafeParcel-encoded Parcel. The object header gives an
 * end offset, fields are read by id in any order until that offset, and any field that is absent
 * stays null in the constructed object; newArray serves the Parcelable array contract.
 */
package service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.phenotype.ExperimentTokens;

public final class FeedbackResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader checks the object header and returns the absolute position where
        // this object's data ends, which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String stringValue = null;
        byte[] byteValue = null;
        byte[][] byteArrays4 = null;
        byte[][] byteArrays5 = null;
        byte[][] byteArrays6 = null;
        byte[][] byteArrays7 = null;
        int[] intValues = null;
        byte[][] byteArrays9 = null;

        // Each pass reads one field header whose id picks the slot; ids 2 through 9 map onto the
        // constructor's eight arguments in that order.
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 2:
                    stringValue = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    byteValue = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    byteArrays4 = SafeParcelReader.createByteArrayArray(parcel, header);
                    break;
                case 5:
                    byteArrays5 = SafeParcelReader.createByteArrayArray(parcel, header);
                    break;
                case 6:
                    byteArrays6 = SafeParcelReader.createByteArrayArray(parcel, header);
                    break;
                case 7:
                    byteArrays7 = SafeParcelReader.createByteArrayArray(parcel, header);
                    break;
                case 8:
                    intValues = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 9:
                    byteArrays9 = SafeParcelReader.createByteArrayArray(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded length, so a parcel carrying extra
                    // fields still decodes.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // ensureAtEnd throws unless reading stopped exactly at the end offset, rejecting a
        // malformed parcel instead of returning partial data.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ExperimentTokens(stringValue, byteValue, byteArrays4, byteArrays5, byteArrays6, byteArrays7, intValues, byteArrays9);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ExperimentTokens[size];
    }
}
