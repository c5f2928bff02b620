// Stands in for the app's practice-banner ad module (ads are not rebuilt): it holds no ad unless
// one is set, so the review page's banner stays hidden.
package com.cyvofen.main.module;

public final class ReviewAdModule {

    public static final ReviewAdModule INSTANCE = new ReviewAdModule();

    private String adId;
    private String imageUrl;
    private String linkUrl;

    private ReviewAdModule() {
    }

    /** The ad to show (null for none). */
    public void setAd(String adId, String imageUrl, String linkUrl) {
        this.adId = adId;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }

    public String getAdId() {
        return adId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
