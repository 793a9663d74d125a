package app.velvotor;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class KeyValueParcelCreator implements Parcelable.Creator<KeyValueParcel> {
    @Override
    public final KeyValueParcel createFromParcel(Parcel parcel) {
        int v = ParcelReader.readHeader(parcel);
        String str = null;
        String str2 = null;
        // Fields are read until the end offset from the header. Unknown ids are skipped, and a
        // missing field stays null.
        while (parcel.dataPosition() < v) {
            int o = ParcelReader.readFieldHeader(parcel);
            int l = ParcelReader.getFieldId(o);
            if (l == 1) {
                str = ParcelReader.readString(parcel, o);
            } else if (l != 2) {
                ParcelReader.skipField(parcel, o);
            } else {
                str2 = ParcelReader.readString(parcel, o);
            }
        }
        // The read must end exactly at the object's end offset.
        ParcelReader.ensureAtEnd(parcel, v);
        return new KeyValueParcel(str, str2);
    }

    @Override
    public final KeyValueParcel[] newArray(int i) {
        return new KeyValueParcel[i];
    }
}
