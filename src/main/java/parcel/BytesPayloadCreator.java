/*
 * Rebuilds a BytesPayload from a safe-parcel encoded Parcel. Fields are read in a loop up to the
 * object's end position, where field 1 is the boolean flag, field 2 the byte array and field 3 the
 * string key; newArray supplies typed arrays for the Parcelable machinery.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BytesPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int stop = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults, so a parcel with no fields yields
        // false, null bytes and a null key; if a field repeats, its later value wins.
        boolean reliable = false;
        byte[] bytes = null;
        String key = null;
        while (parcel.dataPosition() < stop) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    reliable = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 3:
                    key = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped, so parcels that carry extra fields can still
                    // be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, stop);
        return new GamesPayload.BytesPayload(reliable, bytes, key);
    }

    @Override
    public final Object[] newArray(int length) {
        return new GamesPayload.BytesPayload[length];
    }
}
