package app.velvotor;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class IdValueParcelCreator implements Parcelable.Creator<IdValueParcel> {
    @Override
    public final IdValueParcel createFromParcel(Parcel parcel) {
        String str = null;
        int v = ParcelReader.readHeader(parcel);
        int i2 = 0;
        // Unknown field ids are skipped. A missing field 1 leaves the string null, and a missing
        // field 2 leaves the int 0.
        while (parcel.dataPosition() < v) {
            int o = ParcelReader.readFieldHeader(parcel);
            int l = ParcelReader.getFieldId(o);
            if (l == 1) {
                str = ParcelReader.readString(parcel, o);
            } else if (l != 2) {
                ParcelReader.skipField(parcel, o);
            } else {
                i2 = ParcelReader.readInt(parcel, o);
            }
        }
        ParcelReader.ensureAtEnd(parcel, v);
        return new IdValueParcel(str, i2);
    }

    @Override
    public final IdValueParcel[] newArray(int i) {
        return new IdValueParcel[i];
    }
}
