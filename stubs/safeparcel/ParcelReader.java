// Stand-in for play-services-basement's safe-parcel reader (not served here), under the package
// name the app's code gives it; reads what ParcelWriter writes.
package safeparcel;

import android.os.BadParcelableException;
import android.os.Parcel;

public final class ParcelReader {
    private ParcelReader() {
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int readHeader(Parcel parcel) {
        int length = parcel.readInt();
        int end = parcel.dataPosition() + length;
        if (length < 0 || end > parcel.dataSize()) {
            throw new BadParcelableException("Bad object length " + length);
        }
        return end;
    }

    public static int readFieldHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int fieldHeader) {
        return fieldHeader & 0xFFFF;
    }

    private static int readLength(Parcel parcel, int fieldHeader) {
        int length = fieldHeader >>> 16;
        return length == 0xFFFF ? parcel.readInt() : length;
    }

    public static String readString(Parcel parcel, int fieldHeader) {
        int length = readLength(parcel, fieldHeader);
        int start = parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(start + length);
        return value;
    }

    public static int readInt(Parcel parcel, int fieldHeader) {
        int length = readLength(parcel, fieldHeader);
        if (length != 4) {
            throw new BadParcelableException("Int field of length " + length);
        }
        return parcel.readInt();
    }

    public static void skipField(Parcel parcel, int fieldHeader) {
        int length = readLength(parcel, fieldHeader);
        parcel.setDataPosition(parcel.dataPosition() + length);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Object ends at " + end + ", read to " + parcel.dataPosition());
        }
    }
}
