/*
 * Robolectric tests of two SafeParcel types. Each one is written to a Parcel, the read position is
 * reset, and the CREATOR reads it back. The second test also walks the raw field headers and
 * builds a parcel by hand. This checks how field ids map to values and that a field id the reader
 * does not know is skipped.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {
    @Test
    public void requestCreatorReadsBackEveryFieldTheRequestWrites() {
        Parcel parcel = Parcel.obtain();
        new ParcelableRequest(new RequestHeader(), "first", "second", new RequestEntry[]{new RequestEntry(), new RequestEntry()},
                null, new String[]{"x", "y"}, new RequestExtra[0]).writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it must be rewound before reading.
        parcel.setDataPosition(0);
        ParcelableRequest copy = ParcelableRequest.CREATOR.createFromParcel(parcel);
        assertNotNull(copy.header);
        assertEquals("first", copy.firstText);
        assertEquals("second", copy.secondText);
        assertEquals(2, copy.entries.length);
        // A null array argument is read back as null, while the empty extras array below is read
        // back with length 0.
        assertNull(copy.values);
        assertArrayEquals(new String[]{"x", "y"}, copy.texts);
        assertEquals(0, copy.extras.length);
    }

    @Test
    public void sessionRequestKeepsItsFlagAndSkipsUnknownFields() {
        Parcel parcel = Parcel.obtain();
        new SessionRequest(new RouteInfo(), new CallInfo(), false, false).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SessionRequest copy = SessionRequest.CREATOR.createFromParcel(parcel);
        assertNotNull(copy.getRouteInfo());
        assertFalse(copy.isEnabled());
        // Field 3 carries the active flag as given.
        parcel.setDataPosition(0);
        // validateObjectHeader returns the position where the object ends, and the loop reads
        // field headers until it gets there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int field = SafeParcelReader.readHeader(parcel);
            // Every field other than id 3 is stepped over by its own length, so the walk stays
            // aligned to the next header.
            if (SafeParcelReader.getFieldId(field) == 3) assertFalse(SafeParcelReader.readBoolean(parcel, field));
            else SafeParcelReader.skipUnknownField(parcel, field);
        }
        parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field 9 is one the reader does not know. It comes first, so the enabled flag is only
        // read correctly if the reader skips field 9 by its length.
        SafeParcelWriter.writeString(parcel, 9, "from a newer writer", false);
        SafeParcelWriter.writeBoolean(parcel, 4, true);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        // On the hand-built parcel, isEnabled follows field 4 being true. In the first part of the
        // test, field 3 was false.
        assertTrue(SessionRequest.CREATOR.createFromParcel(parcel).isEnabled());
    }
}
