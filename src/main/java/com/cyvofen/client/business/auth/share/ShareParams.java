package com.cyvofen.client.business.auth.share;

/**
 * What a share carries: a titled link with a description and a picture.
 */
public class ShareParams {
    public String title;
    public String description;
    public String url;
    public String imageUrl;
}
