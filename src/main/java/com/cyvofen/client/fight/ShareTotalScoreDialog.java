/*
 * Offers a fixed list of share channels and passes the tapped one to the hosting activity's share
 * method. The activity must implement ShareHost.
 */
package com.cyvofen.client.fight;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cyvofen.client.business.auth.share.ShareChannel;

/**
 * Asks where to share the player's total score, and hands the channel to the screen (a ShareHost).
 */
public class ShareTotalScoreDialog extends DialogFragment {

    /**
     * The order and length must match R.array.fight_share_channels, because the tapped row index
     * selects the channel here; a longer string array would index past the end.
     */
    private static final ShareChannel[] CHANNELS = {
            ShareChannel.WEIXIN, ShareChannel.WEIXIN_CIRCLE, ShareChannel.QQ, ShareChannel.QZONE, ShareChannel.WEIBO};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.fight_share_total_score)
                .setItems(R.array.fight_share_channels, (dialog, which) ->
                        ((ShareHost) requireActivity()).share(CHANNELS[which]))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
