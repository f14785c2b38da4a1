/*
 * Reads a FlagPayload from a safe-parcel Parcel, taking only field 1 as its boolean and skipping
 * every other field up to the object's end position, which ensureAtEnd then checks.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int pos = SafeParcelReader.validateObjectHeader(parcel);
        // Stays false when field 1 is absent; if it appears twice, the later value wins.
        boolean reliable = false;
        while (parcel.dataPosition() < pos) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                reliable = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, pos);
        return new GamesPayload.FlagPayload(reliable);
    }

    @Override
    public final Object[] newArray(int n) {
        return new GamesPayload.FlagPayload[n];
    }
}
