/*
 * Rebuilds a KeyValueParcel from a SafeParcel, matching fields by number so their order does not
 * matter.
 */
package app.velvotor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class KeyValueParcelCreator implements Parcelable.Creator<KeyValueParcel> {
    @Override
    public final KeyValueParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        // Reads until the size in the header is consumed; field 1 fills first, field 2 fills
        // second, any other number is skipped, and an absent field stays null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                first = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                second = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws if reading overran or stopped short of that end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new KeyValueParcel(first, second);
    }

    @Override
    public final KeyValueParcel[] newArray(int size) {
        return new KeyValueParcel[size];
    }
}
