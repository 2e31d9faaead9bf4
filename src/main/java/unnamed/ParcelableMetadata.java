/*
 * Parcelable metadata record with a kind, label, summary and arrays of items, options, tags and
 * extras, written in SafeParcel format under field ids 1 to 7.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableMetadata extends AbstractSafeParcelable {

    /**
     * Its reader has to match the field ids written below, since they form the parcel layout.
     */
    public static final Parcelable.Creator<ParcelableMetadata> CREATOR = new ParcelableMetadataCreator();

    private final MetadataKind kind;
    private final String label;
    private final String summary;
    private final MetadataItem[] items;
    private final MetadataOption[] options;
    private final String[] tags;
    private final MetadataExtra[] extras;

    public ParcelableMetadata(MetadataKind kind, String label, String summary, MetadataItem[] items, MetadataOption[] options, String[] tags, MetadataExtra[] extras) {
        this.kind = kind;
        this.label = label;
        this.summary = summary;
        this.items = items;
        this.options = options;
        this.tags = tags;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header position is kept so finishObjectHeader can patch in the object's total size
        // after the fields are written; every field write must sit between the two calls.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        // The final false means a null field is left out of the parcel instead of being written as
        // null.
        SafeParcelWriter.writeParcelable(parcel, 1, this.kind, flags, false);
        SafeParcelWriter.writeString(parcel, 2, this.label, false);
        SafeParcelWriter.writeString(parcel, 3, this.summary, false);
        SafeParcelWriter.writeTypedArray(parcel, 4, this.items, flags, false);
        SafeParcelWriter.writeTypedArray(parcel, 5, this.options, flags, false);
        SafeParcelWriter.writeStringArray(parcel, 6, this.tags, false);
        SafeParcelWriter.writeTypedArray(parcel, 7, this.extras, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
