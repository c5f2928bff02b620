package com.cyvofen.client.business.auth.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What to share: a web page (url, title, description), an image (image path or imageUrl) or a
 * text, with the app's icon (iconRes) as the thumbnail.
 */
public class ShareParams implements Parcelable {

    public enum ShareType {
        WEB, IMAGE, TEXT
    }

    public ShareType shareType = ShareType.WEB;
    public String title;
    public String text;
    public String content;
    public String description;
    public String desc;
    public String url;
    public String image;
    public String imageUrl;
    public int iconRes;
    /** The poster an image share is drawn as (not parcelled). */
    public com.cyvofen.client.business.image.PosterImageSpec poster;

    public ShareParams() {
    }

    protected ShareParams(Parcel in) {
        shareType = ShareType.values()[in.readInt()];
        title = in.readString();
        text = in.readString();
        content = in.readString();
        description = in.readString();
        desc = in.readString();
        url = in.readString();
        image = in.readString();
        imageUrl = in.readString();
        iconRes = in.readInt();
    }

    /**
     * The description, under whichever name the caller set it.
     */
    public String getDescription() {
        return description != null ? description : desc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(shareType.ordinal());
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(content);
        dest.writeString(description);
        dest.writeString(desc);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeString(imageUrl);
        dest.writeInt(iconRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareParams> CREATOR = new Creator<ShareParams>() {
        @Override
        public ShareParams createFromParcel(Parcel in) {
            return new ShareParams(in);
        }

        @Override
        public ShareParams[] newArray(int size) {
            return new ShareParams[size];
        }
    };
}
