/*
 * Carries two strings through a Parcel in the SafeParcel format; KeyValueParcelCreator reads them
 * back by field number.
 */
package app.velvotor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Parcelable holding two strings, written as fields 1 and 2. */
public final class KeyValueParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<KeyValueParcel> CREATOR = new KeyValueParcelCreator();

    private final String first;
    private final String second;

    public KeyValueParcel(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The saved position lets finishObjectHeader record the object's size after both strings,
        // which the reader uses to stop.
        int headerPosition = SafeParcelWriter.beginObjectHeader(dest);
        // With the false flag a null string is left out, so the reader keeps it null.
        SafeParcelWriter.writeString(dest, 1, this.first, false);
        SafeParcelWriter.writeString(dest, 2, this.second, false);
        SafeParcelWriter.finishObjectHeader(dest, headerPosition);
    }
}
