/*
 * Gives each share source the int that BSSocials.send_share_success sends; findByValue maps an int
 * back to its constant, or to null.
 */
package com.cyvofen.online.bs_socials;

/** Which part of the app a share came from. */
public enum BBShareModule {
    SHARE_MODULE_DAKA(1);

    private final int value;

    BBShareModule(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static BBShareModule findByValue(int value) {
        for (BBShareModule v : values()) {
            if (v.value == value) {
                return v;
            }
        }
        return null;
    }
}
