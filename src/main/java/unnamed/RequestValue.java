/*
 * Element of field 5 of a ParcelableRequest: a SafeParcelable with no fields of its own. It is
 * written as an empty object, because a nested parcelable that writes nothing reads back as null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class RequestValue extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RequestValue> CREATOR = new Parcelable.Creator<RequestValue>() {
        @Override
        public RequestValue createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new RequestValue();
        }

        @Override
        public RequestValue[] newArray(int size) {
            return new RequestValue[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
