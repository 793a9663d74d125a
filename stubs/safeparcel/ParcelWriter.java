// Stand-in for play-services-basement's safe-parcel writer (not served here), under the package
// name the app's code gives it. An object is an int header holding the length of its fields; a
// field is an int holding its id (low 16 bits) and length (high 16 bits), or 0xFFFF there and the
// length in the next int, followed by the value.
package safeparcel;

import android.os.Parcel;

public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Writes the object header and returns its position, for finishObjectHeader. */
    public static int beginObjectHeader(Parcel parcel) {
        int position = parcel.dataPosition();
        parcel.writeInt(0);
        return position;
    }

    public static void finishObjectHeader(Parcel parcel, int headerPosition) {
        patchLength(parcel, headerPosition);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        parcel.writeInt((4 << 16) | id);
        parcel.writeInt(value);
    }

    /** A null value writes no field unless writeNull is set. */
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        parcel.writeInt(0xFFFF0000 | id);
        int lengthPosition = parcel.dataPosition();
        parcel.writeInt(0);
        parcel.writeString(value);
        patchLength(parcel, lengthPosition);
    }

    /** Writes, at the int at position, the number of bytes written after that int. */
    private static void patchLength(Parcel parcel, int position) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(position);
        parcel.writeInt(end - position - 4);
        parcel.setDataPosition(end);
    }
}
