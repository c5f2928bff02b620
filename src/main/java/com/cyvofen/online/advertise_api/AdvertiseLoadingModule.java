package com.cyvofen.online.advertise_api;

/**
 * The screens that may show a loading ad, as the advertise service names them.
 */
public final class AdvertiseLoadingModule {
    public static final int MODULE_PK = 1;

    private AdvertiseLoadingModule() {
    }
}
