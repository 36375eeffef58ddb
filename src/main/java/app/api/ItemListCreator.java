/*
 * Rebuilds an ItemListResponse from a Parcel. The loop reads headers until the parcel position
 * reaches the end mark from SafeParcelReader.y; field 1 fills code, field 2 fills the item list
 * using DeviceInfo.CREATOR, and any other field id is handed to SafeParcelReader.x. Absent fields
 * leave code 0 and items null.
 */
package app.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ItemListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int code = 0;
        int end = SafeParcelReader.y(parcel);
        ArrayList items = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.r(parcel);
            int fieldId = SafeParcelReader.l(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.x(parcel, header);
                } else {
                    items = SafeParcelReader.j(parcel, header, DeviceInfo.CREATOR);
                }
            } else {
                code = SafeParcelReader.t(parcel, header);
            }
        }
        SafeParcelReader.k(parcel, end);
        return new ItemListResponse(code, items);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ItemListResponse[size];
    }
}
