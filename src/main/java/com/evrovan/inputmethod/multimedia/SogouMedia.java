package com.evrovan.inputmethod.multimedia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One media part of a message: its type (1, 2, 3 are the media kinds; 0 is text) and its key on
 * the server.
 */
public class SogouMedia implements Parcelable {
    public int type;
    public String key;

    public SogouMedia(int type, String key) {
        this.type = type;
        this.key = key;
    }

    protected SogouMedia(Parcel in) {
        type = in.readInt();
        key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SogouMedia> CREATOR = new Creator<SogouMedia>() {
        @Override public SogouMedia createFromParcel(Parcel in) {
            return new SogouMedia(in);
        }

        @Override public SogouMedia[] newArray(int size) {
            return new SogouMedia[size];
        }
    };
}
