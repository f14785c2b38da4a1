/*
 * One key event of a multiplayer match: the minute, the type (1 goal, 2 missed chance, 3 the
 * player coming on and 4 the player going off, as both match screens pass them, 9 disallowed
 * goal) and the text shown (player names). Parcelable, as the match screens hand the list on in
 * a Bundle.
 */
package com.bratatec.btmfootball.bethemanager2023.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchEventHelp_multiplayer implements Parcelable {
    private final int minute;
    private final int type;
    private final String text;

    public MatchEventHelp_multiplayer(int minute, int type, String text) {
        this.minute = minute;
        this.type = type;
        this.text = text;
    }

    protected MatchEventHelp_multiplayer(Parcel in) {
        minute = in.readInt();
        type = in.readInt();
        text = in.readString();
    }

    public static final Creator<MatchEventHelp_multiplayer> CREATOR = new Creator<MatchEventHelp_multiplayer>() {
        @Override
        public MatchEventHelp_multiplayer createFromParcel(Parcel in) {
            return new MatchEventHelp_multiplayer(in);
        }

        @Override
        public MatchEventHelp_multiplayer[] newArray(int size) {
            return new MatchEventHelp_multiplayer[size];
        }
    };

    public int getMinute() {
        return minute;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minute);
        dest.writeInt(type);
        dest.writeString(text);
    }
}
