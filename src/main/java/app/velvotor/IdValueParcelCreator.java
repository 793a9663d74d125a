package app.velvotor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IdValueParcelCreator implements Parcelable.Creator<IdValueParcel> {
    @Override
    public final IdValueParcel createFromParcel(Parcel parcel) {
        String str = null;
        int v = SafeParcelReader.validateObjectHeader(parcel);
        int i2 = 0;
        // Unknown field ids are skipped. A missing field 1 leaves the string null, and a missing
        // field 2 leaves the int 0.
        while (parcel.dataPosition() < v) {
            int o = SafeParcelReader.readHeader(parcel);
            int l = SafeParcelReader.getFieldId(o);
            if (l == 1) {
                str = SafeParcelReader.createString(parcel, o);
            } else if (l != 2) {
                SafeParcelReader.skipUnknownField(parcel, o);
            } else {
                i2 = SafeParcelReader.readInt(parcel, o);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, v);
        return new IdValueParcel(str, i2);
    }

    @Override
    public final IdValueParcel[] newArray(int i) {
        return new IdValueParcel[i];
    }
}
