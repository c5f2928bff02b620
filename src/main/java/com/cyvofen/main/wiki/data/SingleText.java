/*
 * Parcelable holder for a single string, created through fromText and rebuilt from a Parcel with
 * one matching readString and writeString pair; a null text is carried as null.
 */
package com.cyvofen.main.wiki.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleText implements Parcelable {
    public String text;

    SingleText() {
    }

    protected SingleText(Parcel in) {
        text = in.readString();
    }

    /**
     * Stores the source as given, including null or empty strings.
     */
    public static SingleText fromText(String source) {
        SingleText ret = new SingleText();
        ret.text = source;
        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    public static final Creator<SingleText> CREATOR = new Creator<SingleText>() {
        @Override
        public SingleText createFromParcel(Parcel in) {
            return new SingleText(in);
        }

        @Override
        public SingleText[] newArray(int size) {
            return new SingleText[size];
        }
    };
}
