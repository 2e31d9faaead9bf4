/*
 * Element of field 4 of a ParcelableRequest: a SafeParcelable with no fields of its own. It is
 * written as an empty object, because a nested parcelable that writes nothing reads back as null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class RequestEntry extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RequestEntry> CREATOR = new Parcelable.Creator<RequestEntry>() {
        @Override
        public RequestEntry createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new RequestEntry();
        }

        @Override
        public RequestEntry[] newArray(int size) {
            return new RequestEntry[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
