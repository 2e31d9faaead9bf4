/*
 * Reads a SessionRequest back from its SafeParcelable form: route info (1), call info (2) and the
 * two flags (3, 4). Unknown ids are skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SessionRequestCreator implements Parcelable.Creator<SessionRequest> {
    @Override
    public SessionRequest createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the parcel position where this object's fields end, and the
        // loop below reads fields only up to that point.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults, null infos and false flags, so a
        // parcel without them still gives a request.
        RouteInfo routeInfo = null;
        CallInfo callInfo = null;
        boolean active = false;
        boolean enabled = false;
        while (parcel.dataPosition() < end) {
            // Each field header holds both the field id and its size, which the read and skip
            // calls use to move exactly past that field.
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    routeInfo = SafeParcelReader.createParcelable(parcel, fieldHeader, RouteInfo.CREATOR);
                    break;
                case 2:
                    callInfo = SafeParcelReader.createParcelable(parcel, fieldHeader, CallInfo.CREATOR);
                    break;
                case 3:
                    active = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 4:
                    enabled = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                default:
                    // Skipping by the header's size lets parcels that carry extra fields still be
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        // Fails when reading did not stop exactly at the object's end, such as when a field's size
        // does not match its content.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SessionRequest(routeInfo, callInfo, active, enabled);
    }

    @Override
    public SessionRequest[] newArray(int size) {
        return new SessionRequest[size];
    }
}
