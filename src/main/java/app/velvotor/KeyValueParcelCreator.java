package app.velvotor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class KeyValueParcelCreator implements Parcelable.Creator<KeyValueParcel> {
    @Override
    public final KeyValueParcel createFromParcel(Parcel parcel) {
        int v = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        // Fields are read until the end offset from the header. Unknown ids are skipped, and a
        // missing field stays null.
        while (parcel.dataPosition() < v) {
            int o = SafeParcelReader.readHeader(parcel);
            int l = SafeParcelReader.getFieldId(o);
            if (l == 1) {
                str = SafeParcelReader.createString(parcel, o);
            } else if (l != 2) {
                SafeParcelReader.skipUnknownField(parcel, o);
            } else {
                str2 = SafeParcelReader.createString(parcel, o);
            }
        }
        // The read must end exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, v);
        return new KeyValueParcel(str, str2);
    }

    @Override
    public final KeyValueParcel[] newArray(int i) {
        return new KeyValueParcel[i];
    }
}
