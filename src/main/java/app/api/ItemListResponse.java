/*
 * Parcelable result holding an integer code and a list of DeviceInfo items. The list may be null,
 * as when ItemListCreator finds no field 2, until addItem creates an ArrayList on first use.
 * writeToParcel emits code as field 1 and the list as field 2, the same ids ItemListCreator reads
 * back.
 */
package app.api;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.AbstractSafeParcelable;
import app.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

public class ItemListResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ItemListResponse> CREATOR = new ItemListCreator();

    private List items;
    private final int code;

    public ItemListResponse(int code, List items) {
        this.code = code;
        this.items = items;
    }

    public final int getCode() {
        return this.code;
    }

    /**
     * Returns the held list itself, so changes made by the caller affect this response.
     */
    public final List getItems() {
        return this.items;
    }

    public final void addItem(DeviceInfo item) {
        if (items == null) {
            items = new ArrayList();
        }
        items.add(item);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int dataPosition = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.code);
        SafeParcelWriter.writeTypedList(dest, 2, this.items, false);
        SafeParcelWriter.finishObjectHeader(dest, dataPosition);
    }
}
