/*
 * Rebuilds an IdValueParcel from a SafeParcel, reading fields by number so their order does not
 * matter.
 */
package app.velvotor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IdValueParcelCreator implements Parcelable.Creator<IdValueParcel> {
    @Override
    public final IdValueParcel createFromParcel(Parcel parcel) {
        String id = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int scope = 0;
        // Fields are read until the size from the header is used up; an unknown field number is
        // skipped, and a missing field leaves id null or scope 0.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                id = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                scope = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws if reading did not end exactly at the header's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IdValueParcel(id, scope);
    }

    @Override
    public final IdValueParcel[] newArray(int size) {
        return new IdValueParcel[size];
    }
}
