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
    private String email;
    private long uniqueId;
    private String image;

    /**
     * The names of the login types, by type: 1 Weibo, 3 e-mail, 4 WeChat, 5 QQ.
     */
    public static final String[] VERBOSE_LOGIN_TYPES = {"游客", "微博", "人人", "邮箱", "微信", "QQ", "手机"};

    public UserRecord() {
    }

    protected UserRecord(Parcel in) {
        token = in.readString();
        nickName = in.readString();
        loginType = in.readInt();
        email = in.readString();
        uniqueId = in.readLong();
        image = in.readString();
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

    public String getVerboseLoginType() {
        return loginType >= 0 && loginType < VERBOSE_LOGIN_TYPES.length ? VERBOSE_LOGIN_TYPES[loginType] : "";
    }

    public String getEmail() {
        return email;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public String getImage() {
        return image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(nickName);
        dest.writeInt(loginType);
        dest.writeString(email);
        dest.writeLong(uniqueId);
        dest.writeString(image);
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
