package com.cyvofen.client.business.dataset.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user as the app keeps it: the access token the server knows the user by, and the
 * name shown.
 */
public class UserRecord implements Parcelable {
    private String token;
    private String nickName;
    private int loginType;

    public UserRecord() {
    }

    protected UserRecord(Parcel in) {
        token = in.readString();
        nickName = in.readString();
        loginType = in.readInt();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(nickName);
        dest.writeInt(loginType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserRecord> CREATOR = new Creator<UserRecord>() {
        @Override
        public UserRecord createFromParcel(Parcel in) {
            return new UserRecord(in);
        }

        @Override
        public UserRecord[] newArray(int size) {
            return new UserRecord[size];
        }
    };

    @Override
    public String toString() {
        return "UserRecord{nickName=" + nickName + ", loginType=" + loginType + "}";
    }
}
