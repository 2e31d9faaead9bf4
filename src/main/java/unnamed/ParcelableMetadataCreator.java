/*
 * Rebuilds a ParcelableMetadata from a parcel written as a sized object of tagged fields, ids 1 to
 * 7 in constructor order. Fields may come in any order, unknown ids are skipped, and a missing
 * field stays null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableMetadataCreator implements Parcelable.Creator<ParcelableMetadata> {
    @Override
    public ParcelableMetadata createFromParcel(Parcel parcel) {
        // validateObjectHeader reads this object's header and returns the parcel position where
        // its data ends, so the loop stops at that position and never reads the fields of whatever
        // follows.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        MetadataKind kind = null;
        String label = null;
        String summary = null;
        MetadataItem[] items = null;
        MetadataOption[] options = null;
        String[] tags = null;
        MetadataExtra[] extras = null;
        while (parcel.dataPosition() < end) {
            // Each field header carries the field's id and length, so the create calls below are
            // handed the same header to read exactly that field.
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            // If an id appears twice, the later value overwrites the earlier one, because each
            // case only assigns its local.
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    kind = SafeParcelReader.createParcelable(parcel, fieldHeader, MetadataKind.CREATOR);
                    break;
                case 2:
                    label = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 3:
                    summary = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 4:
                    items = SafeParcelReader.createTypedArray(parcel, fieldHeader, MetadataItem.CREATOR);
                    break;
                case 5:
                    options = SafeParcelReader.createTypedArray(parcel, fieldHeader, MetadataOption.CREATOR);
                    break;
                case 6:
                    tags = SafeParcelReader.createStringArray(parcel, fieldHeader);
                    break;
                case 7:
                    extras = SafeParcelReader.createTypedArray(parcel, fieldHeader, MetadataExtra.CREATOR);
                    break;
                default:
                    // Skipping uses the length in the header, so an unknown field leaves the
                    // parcel positioned at the next field.
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Fails if the last field ran past the end given by the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The values go to the constructor in field-id order, 1 to 7.
        return new ParcelableMetadata(kind, label, summary, items, options, tags, extras);
    }

    @Override
    public ParcelableMetadata[] newArray(int size) {
        // Returns an array of the requested size with every slot null, for the parcel to fill when
        // it reads an array of this type.
        return new ParcelableMetadata[size];
    }
}
