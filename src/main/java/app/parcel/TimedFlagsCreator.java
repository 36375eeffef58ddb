/*
 * Rebuilds a zzc from a parcel by reading tagged fields until the object's end position: field 1
 * is a boolean, fields 2 and 3 are longs, and any other field number is skipped. ensureAtEnd is
 * called after the loop with that same end position.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.clearcut.zzc;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TimedFlagsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Fields that are absent keep these defaults, false and zero.
    long longField2 = 0;
    boolean flag = false;
    long longField3 = 0;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if(fieldId != 1) {
          if (fieldId != 2) {
              if (fieldId != 3) {
                  SafeParcelReader.skipUnknownField(parcel, header);
              } else {
                  longField3 = SafeParcelReader.readLong(parcel, header);
              }
          } else {
              longField2 = SafeParcelReader.readLong(parcel, header);
          }
      } else {
          flag = SafeParcelReader.readBoolean(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    // The constructor receives field 3 before field 2, so the argument order does not follow the
    // field numbering.
    return new zzc(flag, longField3, longField2);
  }

  @Override
  public final Object[] newArray(int i) {
    return new zzc[i];
  }
}
