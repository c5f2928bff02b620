package com.cyvofen.online.notify;

/**
 * The device a notification (and its ads) is chosen for.
 */
public class AdDeviceInfo {
    public String device_id;
    public String os;
    public String os_version;
    public String model;
    public int app_version;
}
