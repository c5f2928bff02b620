package com.cyvofen.client.business.dataset.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvofen.client.business.uniuser.UserInfo;

/**
 * The signed-in user as the app keeps it: the access token the server knows the user by, and the
 * name shown.
 */
public class UserRecord implements Parcelable {
    private String token;
    private String nickName;
    private int loginType;
    /** The account signed in with: an e-mail address or a phone number. */
    private String user;
    private String passwordMD5;
    private String phone;
    private String email;
    private long uniqueId;
    private String image;
    /** 1 male, 2 female, 3 not told (the user center's three choices); 0 not set. */
    private int sex;

    /**
     * The names of the login types, by type, as the account screens show them beside their icons.
     */
    public static final String[] VERBOSE_LOGIN_TYPES = {"邮箱", "微博", "人人", "账号", "微信", "QQ", "手机"};

    public UserRecord() {
    }

    protected UserRecord(Parcel in) {
        token = in.readString();
        nickName = in.readString();
        loginType = in.readInt();
        user = in.readString();
        passwordMD5 = in.readString();
        phone = in.readString();
        email = in.readString();
        uniqueId = in.readLong();
        image = in.readString();
        sex = in.readInt();
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPasswordMD5() {
        return passwordMD5;
    }

    public void setPasswordMD5(String passwordMD5) {
        this.passwordMD5 = passwordMD5;
    }

    /** A phone number is the account a phone user signs in with. */
    public void setPhone(String phone) {
        this.phone = phone;
        this.user = phone;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone;
    }

    /** The sex as the profile names it: 1 少侠, 2 女侠, 3 蒙面侠; any other value none. */
    public String getVerboseSex() {
        return sex == 1 ? "少侠" : sex == 2 ? "女侠" : sex == 3 ? "蒙面侠" : "";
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

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getImage() {
        return image;
    }

    /** The user as the app hands it to the app's other sign-in screens. */
    public UserInfo toUserInfo() {
        UserInfo info = new UserInfo();
        info.user = user;
        info.token = token;
        info.nickName = nickName;
        info.loginType = loginType;
        info.lastLoginTime = System.currentTimeMillis();
        return info;
    }

    /** The name the user center shows: the nickname. */
    public String getDisplayName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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
        dest.writeString(user);
        dest.writeString(passwordMD5);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeLong(uniqueId);
        dest.writeString(image);
        dest.writeInt(sex);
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
