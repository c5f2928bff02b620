package com.cyvofen.client.business.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.veldetro.andriod.card.R;

import com.squareup.picasso.Picasso;

/**
 * The app's image loading through Picasso.
 */
public final class PicassoUtil {

    private PicassoUtil() {
    }

    /** Avatar targets held until Picasso calls them back, as Picasso keeps them only weakly. */
    private static final java.util.Set<com.squareup.picasso.Target> PENDING_TARGETS = new java.util.HashSet<>();

    /**
     * Makes the process's Picasso, with the cache colour marks and the log on when debug is set;
     * once a process has one, later calls keep it.
     */
    public static void initPicasso(Context context, boolean debug) {
        Picasso picasso = new Picasso.Builder(context.getApplicationContext())
                .indicatorsEnabled(debug)
                .loggingEnabled(debug)
                .build();
        try {
            Picasso.setSingletonInstance(picasso);
        } catch (IllegalStateException alreadySet) {
            picasso.shutdown();
        }
    }

    /**
     * The signed-in user's avatar into the view, the placeholder while it loads or when there is
     * none.
     */
    public static void loadAccountUserImage(Context context, String url, ImageView view, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        Picasso.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** Hears the avatar once it is loaded (a Bitmap; the placeholder's Drawable without one). */
    public interface UserCountImageLoader {
        void onImageLoaded(Object image);
    }

    /**
     * The user's avatar, loaded, to the loader: the placeholder when there is none or it fails.
     */
    public static void loadAccountUserImage(final Context context, String url, final int placeholder,
                                            final UserCountImageLoader loader) {
        if (TextUtils.isEmpty(url)) {
            loader.onImageLoaded(androidx.core.content.ContextCompat.getDrawable(context, placeholder));
            return;
        }
        com.squareup.picasso.Target target = new com.squareup.picasso.Target() {
            @Override
            public void onBitmapLoaded(android.graphics.Bitmap bitmap, Picasso.LoadedFrom from) {
                PENDING_TARGETS.remove(this);
                loader.onImageLoaded(bitmap);
            }

            @Override
            public void onBitmapFailed(android.graphics.drawable.Drawable errorDrawable) {
                PENDING_TARGETS.remove(this);
                loader.onImageLoaded(androidx.core.content.ContextCompat.getDrawable(context, placeholder));
            }

            @Override
            public void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) {
            }
        };
        PENDING_TARGETS.add(target);
        Picasso.with(context).load(url).into(target);
    }

    /**
     * Another user's avatar into the view, the default small avatar while it loads or when there
     * is none.
     */
    public static void loadUserImage(Context context, ImageView view, String url) {
        loadAccountUserImage(context, url, view, R.drawable.defaultavatarsmall_normal_default);
    }

    /** A wiki sentence's picture into the view, the broken-image mark when it can't be had. */
    public static void loadWikiSentenceImage(Context context, ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(com.cyvofen.gameshow.R.drawable.image_broke_normal_default);
            return;
        }
        Picasso.with(context).load(url).error(com.cyvofen.gameshow.R.drawable.image_broke_normal_default).into(view);
    }

    /** A word's form picture into the view, the broken-image mark when it can't be had. */
    public static void loadWikiDeformation(Context context, ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(com.cyvofen.gameshow.R.drawable.image_broke_normal_default);
            return;
        }
        Picasso.with(context).load(url).error(com.cyvofen.gameshow.R.drawable.image_broke_normal_default).into(view);
    }
}
