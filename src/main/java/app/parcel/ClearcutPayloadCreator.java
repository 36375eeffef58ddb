/*
 * Rebuilds a ClearcutPayload from a parcel by reading tagged fields until the end position
 * returned by SafeParcelReader.y, storing fields 2 through 9 in locals and passing them to the
 * constructor in field-number order. Fields may arrive in any order, and any field that never
 * appears keeps its initial value. newArray supplies typed arrays to the Parcelable machinery.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.clearcut.N1_2;
import service.ExtraField;

/** Rebuilds a fully-populated ClearcutPayload using the appropriate SafeParcelReader methods */
public final class ClearcutPayloadCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Field 8 starts as true, unlike the array and object fields, which stay null when they are
    // absent from the parcel.
    boolean flag = true;
    ExtraField[] extensionLoadTimes = null;
    byte[][] arrayBytes = null;
    int[] experiments = null;
    N1_2 clientInfo = null;
    int[] eventCodes = null;
    String[] smartProfilePeople = null;
    byte[] messageProfile = null;
    int end = SafeParcelReader.y(parcel);
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.r(parcel);
      // Dispatches on the field number taken from the header; fields 4 and 6 are both read with d,
      // but into separate arrays.
      switch (SafeParcelReader.l(header)) {
        case 2:
          clientInfo = (N1_2) SafeParcelReader.e(parcel, header, N1_2.CREATOR);
          break;
        case 3:
          messageProfile = SafeParcelReader.b(parcel, header);
          break;
        case 4:
          eventCodes = SafeParcelReader.d(parcel, header);
          break;
        case 5:
          smartProfilePeople = SafeParcelReader.g(parcel, header);
          break;
        case 6:
          experiments = SafeParcelReader.d(parcel, header);
          break;
        case 7:
          arrayBytes = SafeParcelReader.c(parcel, header);
          break;
        case 8:
          flag = SafeParcelReader.m(parcel, header);
          break;
        case 9:
          extensionLoadTimes = (ExtraField[]) SafeParcelReader
              .i(parcel, header, ExtraField.CREATOR);
          break;
        // Unrecognised field numbers are handed to x, so the loop can move on to the next header.
        default:
          SafeParcelReader.x(parcel, header);
          break;
      }
    }
    // Runs once after the loop, with the same end position that y returned.
    SafeParcelReader.k(parcel, end);
    return new ClearcutPayload(clientInfo, messageProfile, eventCodes, smartProfilePeople,
        experiments, arrayBytes, flag, extensionLoadTimes);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ClearcutPayload[size];
  }
}
