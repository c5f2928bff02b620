package imageloader;

import com.cyvofen.client.business.AppContextHolder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads the ad images through the app's Picasso.
 */
public final class AdCacheActions {

    private AdCacheActions() {
    }

    /** A request for the image at the URL, to give its placeholders and target. */
    public static RequestCreator load(String url) {
        return Picasso.with(AppContextHolder.getContext()).load(url);
    }
}
