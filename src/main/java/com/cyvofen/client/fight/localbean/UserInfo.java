/*
 * Describes the current user to the server: basic user info plus a network value, an app version
 * and an OS string. fromNetwork and toNetwork convert to and from BBUserInfo in the same argument
 * order and use UserBasicInfo's converters for the nested user. SelectInfo calls toNetwork when it
 * sends a selection.
 */
package com.cyvofen.client.fight.localbean;

import com.cyvofen.online.bs_fights.BBUserInfo;

public class UserInfo implements Cloneable {
    private UserBasicInfo basicInfo;

    private int network;

    /**
     * Stored as a double and passed through both converters unchanged, so the version is kept as a
     * number and not as a string.
     */
    private double appVersion;

    private String os;

    public static UserInfo fromNetwork(BBUserInfo userInfo) {
        return userInfo == null ? null : new UserInfo(
                UserBasicInfo.fromNetwork(userInfo.getBasic_info()),
                userInfo.getNetwork(),
                userInfo.getApp_version(),
                userInfo.getOs()
        );
    }

    public static BBUserInfo toNetwork(UserInfo userInfo) {
        return userInfo == null ? null : new BBUserInfo(
                UserBasicInfo.toNetwork(userInfo.getBasicInfo()),
                userInfo.getNetwork(),
                userInfo.getAppVersion(),
                userInfo.getOs()
        );
    }

    public UserInfo(UserBasicInfo basicInfo, int network,
                    double appVersion, String os) {
        setBasicInfo(basicInfo);
        setNetwork(network);
        setAppVersion(appVersion);
        setOs(os);
    }

    public UserBasicInfo getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(UserBasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public double getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(double appVersion) {
        this.appVersion = appVersion;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
