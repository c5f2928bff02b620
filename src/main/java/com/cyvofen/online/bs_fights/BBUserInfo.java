package com.cyvofen.online.bs_fights;

/**
 * The player sending a fight call: identity, network type, app version and os.
 * A struct of the fights service (/rpc/fights): its public fields are fields 1, 2 ... in order.
 */
public class BBUserInfo {
    public BBUserBasicInfo basic_info;
    public int network;
    public double app_version;
    public String os;

    public BBUserInfo() {
    }

    public BBUserInfo(BBUserBasicInfo basic_info, int network, double app_version, String os) {
        this.basic_info = basic_info;
        this.network = network;
        this.app_version = app_version;
        this.os = os;
    }

    public BBUserBasicInfo getBasic_info() {
        return basic_info;
    }

    public void setBasic_info(BBUserBasicInfo basic_info) {
        this.basic_info = basic_info;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public double getApp_version() {
        return app_version;
    }

    public void setApp_version(double app_version) {
        this.app_version = app_version;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
