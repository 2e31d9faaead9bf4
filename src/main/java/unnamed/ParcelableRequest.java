/*
 * A SafeParcelable request of seven fields, written with ids 1 to 7 in constructor order and read
 * back by RequestParcelCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableRequest> CREATOR = new RequestParcelCreator();

    /**
     * Package-private and final, set only by the constructor, so RequestParcelCreator and other
     * code in this package can read them without accessors.
     */
    final RequestHeader header;
    final String firstText;
    final String secondText;
    final RequestEntry[] entries;
    final RequestValue[] values;
    final String[] texts;
    final RequestExtra[] extras;

    public ParcelableRequest(RequestHeader header, String firstText, String secondText, RequestEntry[] entries, RequestValue[] values, String[] texts, RequestExtra[] extras) {
        this.header = header;
        this.firstText = firstText;
        this.secondText = secondText;
        this.entries = entries;
        this.values = values;
        this.texts = texts;
        this.extras = extras;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The local header shadows the header field, which is why field 1 writes this.header.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // The final false means a null value is written as nothing at all, not as a null marker;
        // on reading, that field is absent and stays null.
        SafeParcelWriter.writeParcelable(parcel, 1, this.header, flags, false);
        SafeParcelWriter.writeString(parcel, 2, firstText, false);
        SafeParcelWriter.writeString(parcel, 3, secondText, false);
        SafeParcelWriter.writeTypedArray(parcel, 4, entries, flags, false);
        SafeParcelWriter.writeTypedArray(parcel, 5, values, flags, false);
        SafeParcelWriter.writeStringArray(parcel, 6, texts, false);
        SafeParcelWriter.writeTypedArray(parcel, 7, extras, flags, false);
        // This must come after the last field, because it stores the object's total size in the
        // header that beginObjectHeader reserved, which tells the reader where the object ends.
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
