package com.cyvofen.online.advertise_api;

/**
 * A loading ad of the advertise service: the module it is for and its picture.
 */
public class AdvertiseLoadingItem {
    public int module;
    public String image_url;

    public AdvertiseLoadingItem() {
    }

    public AdvertiseLoadingItem(int module, String image_url) {
        this.module = module;
        this.image_url = image_url;
    }

    public String getImage_url() {
        return image_url;
    }
}
