/*
 * Carries an id and a scope int through a Parcel in the SafeParcel format; IdValueParcelCreator
 * reads it back by matching field numbers 1 and 2.
 */
package app.velvotor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Parcelable holding an id string and an int, written as fields 1 and 2. */
public final class IdValueParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<IdValueParcel> CREATOR = new IdValueParcelCreator();

    private final String id;
    private final int scope;

    public IdValueParcel(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }

    public final int getScope() {
        return this.scope;
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The saved position lets finishObjectHeader write the total size once the fields are in,
        // which the reader uses to find the end.
        int headerPosition = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.id, false);
        SafeParcelWriter.writeInt(dest, 2, this.scope);
        SafeParcelWriter.finishObjectHeader(dest, headerPosition);
    }
}
