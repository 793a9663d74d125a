/*
 * Checks that IdValueParcel and KeyValueParcel survive a write and a read through an Android
 * Parcel under Robolectric. It also checks that reading skips fields whose ids the reader does not
 * know, and that ClientFactory's client gives a non-empty app set id that stays the same across
 * clients. Every round trip goes through written(), which rewinds the parcel before anything reads
 * it.
 */
package app.velvotor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class AppSetIdTest {
    private static Parcel written(android.os.Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        // After writing, the position sits at the end, so without the rewind createFromParcel
        // would start reading past the data.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void parcelsReadBackWhatTheyWrite() {
        IdValueParcel id = IdValueParcel.CREATOR.createFromParcel(written(new IdValueParcel("a1b2", 2)));
        assertEquals("a1b2", id.getId());
        assertEquals(2, id.getScope());
        // KeyValueParcel has no getters: what it reads back writes the same bytes; a null is left out
        for (KeyValueParcel keyValue : new KeyValueParcel[] {new KeyValueParcel("key", "value"), new KeyValueParcel("key", null)}) {
            KeyValueParcel read = KeyValueParcel.CREATOR.createFromParcel(written(keyValue));
            // Each side is written into its own fresh parcel, so equal byte arrays mean the read
            // object holds the same fields, the null one included.
            assertArrayEquals(written(keyValue).marshall(), written(read).marshall());
        }
    }

    @Test
    public void unknownFieldsAreSkipped() {
        Parcel parcel = Parcel.obtain();
        // A hand-built object puts fields 9 and 8, which IdValueParcel does not know, around field
        // 1 (the id) and field 2 (the scope). finishObjectHeader records the object's length, so
        // the reader knows where the object ends.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 9, 77);
        SafeParcelWriter.writeString(parcel, 1, "id-1", false);
        SafeParcelWriter.writeString(parcel, 8, "from a later version", false);
        SafeParcelWriter.writeInt(parcel, 2, 1);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        IdValueParcel read = IdValueParcel.CREATOR.createFromParcel(parcel);
        assertEquals("id-1", read.getId());
        assertEquals(1, read.getScope());
    }

    @Test
    public void clientGivesAnAppSetId() {
        ClientProvider client = ClientFactory.create(RuntimeEnvironment.getApplication());
        String id = client.getAppSetIdInfo().getId();
        assertTrue(id.length() > 0);
        // A second client made from the same application must return the same id, so the id
        // outlives any one client object.
        assertEquals(id, ClientFactory.create(RuntimeEnvironment.getApplication()).getAppSetIdInfo().getId());
    }
}
