package com.cyvofen.online.bcz_system_api;

/**
 * The system service's answer to a version check.
 */
public class BczVersionInfo {
    public boolean has_new_version;
}
