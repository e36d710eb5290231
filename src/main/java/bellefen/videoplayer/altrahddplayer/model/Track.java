package bellefen.videoplayer.altrahddplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry that the screens pass around: a video (media-store id, title, type "video") or a
 * folder (its name as both id and name).
 */
public class Track implements Parcelable {
    private final String mId;
    private final String mName;
    private final String mType;

    public Track(String id, String name, String type) {
        mId = id;
        mName = name;
        mType = type;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mType);
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in.readString(), in.readString(), in.readString());
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
}
