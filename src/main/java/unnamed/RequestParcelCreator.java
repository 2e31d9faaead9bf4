/*
 * Rebuilds a ParcelableRequest from a parcel written as a sized object of tagged fields.
 * validateObjectHeader returns the absolute end position of the object. The loop reads one field
 * header at a time, dispatches on ids 1 to 7, and skips any other id. ensureAtEnd then checks that
 * reading stopped at that end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RequestParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        RequestEntry[] entries = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstText = null;
        String secondText = null;
        String[] texts = null;
        RequestExtra[] extras = null;
        RequestHeader requestHeader = null;
        RequestValue[] values = null;
        // Fields may come in any order. A repeated id overwrites the earlier value, and a missing
        // field stays null.
        while (parcel.dataPosition() < end) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    requestHeader = (RequestHeader) SafeParcelReader.createParcelable(parcel, fieldHeader, RequestHeader.CREATOR);
                    break;
                case 2:
                    firstText = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 3:
                    secondText = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 4:
                    entries = (RequestEntry[]) SafeParcelReader.createTypedArray(parcel, fieldHeader, RequestEntry.CREATOR);
                    break;
                case 5:
                    values = (RequestValue[]) SafeParcelReader.createTypedArray(parcel, fieldHeader, RequestValue.CREATOR);
                    break;
                case 6:
                    texts = SafeParcelReader.createStringArray(parcel, fieldHeader);
                    break;
                case 7:
                    extras = (RequestExtra[]) SafeParcelReader.createTypedArray(parcel, fieldHeader, RequestExtra.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so parcels with extra fields
                    // still parse.
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor arguments follow field ids 1 through 7.
        return new ParcelableRequest(requestHeader, firstText, secondText, entries, values, texts, extras);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableRequest[size];
    }
}
