// Stand-in for play-services-basement's AbstractSafeParcelable (not served here), under the
// package name the app's code gives it: a Parcelable whose fields are written by ParcelWriter.
package safeparcel;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
