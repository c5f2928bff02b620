package com.cyvofen.online.bs_socials;

import org.apache.thrift.TEnum;

/**
 * The part of the app a share comes from.
 */
public enum BBShareModule implements TEnum {
    SHARE_MODULE_DAKA(1);

    private final int value;

    BBShareModule(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
