/*
 * A Parcelable request that pairs route and call info with two flags. It is written to a Parcel as
 * a header-framed object with numbered fields and recreated through SessionRequestCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SessionRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SessionRequest> CREATOR = new SessionRequestCreator();
    private final RouteInfo routeInfo;
    private final CallInfo callInfo;
    private final boolean active;
    private final boolean enabled;

    public SessionRequest(RouteInfo routeInfo, CallInfo callInfo, boolean isActive, boolean enabled) {
        this.routeInfo = routeInfo;
        this.callInfo = callInfo;
        this.active = isActive;
        this.enabled = enabled;
    }

    public final RouteInfo getRouteInfo() {
        return routeInfo;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int position) {
        // beginObjectHeader returns a header position that finishObjectHeader needs to close the
        // object. Every field must be written between the two calls.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Fields are identified by ids 1 to 4, and changing an id changes the written format. The
        // second writeToParcel argument is handed on to each nested writeParcelable.
        SafeParcelWriter.writeParcelable(parcel, 1, routeInfo, position, false);
        SafeParcelWriter.writeParcelable(parcel, 2, callInfo, position, false);
        SafeParcelWriter.writeBoolean(parcel, 3, active);
        SafeParcelWriter.writeBoolean(parcel, 4, enabled);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

}
