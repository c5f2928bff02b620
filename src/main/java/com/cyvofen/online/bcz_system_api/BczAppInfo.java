/*
 * Holds the app and device details for a version check as public fields with setters, and hands
 * them to ThriftCalls through fields() as one array.
 */
package com.cyvofen.online.bcz_system_api;

import com.cyvofen.client.business.thrift.ThriftCalls;

/**
 * The app and device a version check is asked for.
 */
public class BczAppInfo implements ThriftCalls.Struct {
    public String device_id;
    public String device_manufacturer;
    public String device_model;
    public String os_name;
    public String os_sdk;
    public String app_name;
    public String app_channel;
    /**
     * The only field that is not a String, so it is 0 rather than null when its setter is never
     * called.
     */
    public int action;
    public String user_position;

    /**
     * Lists the nine values in the same order as the fields are declared, so reordering either one
     * changes which value sits at which position; action is autoboxed to an Integer in the array.
     */
    @Override
    public Object[] fields() {
        return new Object[]{device_id, device_manufacturer, device_model, os_name, os_sdk, app_name,
                app_channel, action, user_position};
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_manufacturer(String device_manufacturer) {
        this.device_manufacturer = device_manufacturer;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setOs_name(String os_name) {
        this.os_name = os_name;
    }

    public void setOs_sdk(String os_sdk) {
        this.os_sdk = os_sdk;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_channel(String app_channel) {
        this.app_channel = app_channel;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setUser_position(String user_position) {
        this.user_position = user_position;
    }
}
