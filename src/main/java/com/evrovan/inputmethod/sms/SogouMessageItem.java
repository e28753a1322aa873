package com.evrovan.inputmethod.sms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message with media: its id on the server and the sender's address.
 */
public class SogouMessageItem implements Parcelable {
    private final String messageId;
    private final String address;

    public SogouMessageItem(String messageId, String address) {
        this.messageId = messageId;
        this.address = address;
    }

    protected SogouMessageItem(Parcel in) {
        messageId = in.readString();
        address = in.readString();
    }

    public String getMessageId() {
        return messageId;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SogouMessageItem> CREATOR = new Creator<SogouMessageItem>() {
        @Override public SogouMessageItem createFromParcel(Parcel in) {
            return new SogouMessageItem(in);
        }

        @Override public SogouMessageItem[] newArray(int size) {
            return new SogouMessageItem[size];
        }
    };
}
