package com.cyvofen.client.fight;

import com.cyvofen.client.business.auth.share.ShareChannel;

/**
 * A fight screen that shares its score or result to the channel the user picked.
 */
public interface ShareHost {
    void share(ShareChannel channel);
}
