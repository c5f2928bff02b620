package com.cyvofen.client.business.uniuser;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvofen.client.business.util.GsonSerializer;

/**
 * The account that the company's apps share on the device: who signed in, how, and when. Its
 * text form is its JSON, which the uniform user file holds.
 */
public class UserInfo implements Parcelable {
    public String user;
    public String token;
    public String nickName;
    public int loginType;
    public long lastLoginTime;

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        user = in.readString();
        token = in.readString();
        nickName = in.readString();
        loginType = in.readInt();
        lastLoginTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user);
        dest.writeString(token);
        dest.writeString(nickName);
        dest.writeInt(loginType);
        dest.writeLong(lastLoginTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public String toString() {
        return GsonSerializer.writeToJson(this);
    }
}
