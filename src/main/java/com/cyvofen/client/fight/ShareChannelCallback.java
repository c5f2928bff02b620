/*
 * Callback interface that receives the ShareChannel chosen for sharing.
 */
package com.cyvofen.client.fight;

import com.cyvofen.client.business.auth.share.ShareChannel;

public interface ShareChannelCallback {
    public void onShareChannelSelected(ShareChannel channel);
}
