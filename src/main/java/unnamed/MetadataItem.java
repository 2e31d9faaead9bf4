/*
 * One item of a ParcelableMetadata. What it carries is not known from its callers, so it parcels
 * as an empty safe-parcelable object: a header with no fields, which still reads back as an
 * instance.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class MetadataItem extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MetadataItem> CREATOR = new Parcelable.Creator<MetadataItem>() {
        @Override
        public MetadataItem createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new MetadataItem();
        }

        @Override
        public MetadataItem[] newArray(int size) {
            return new MetadataItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
