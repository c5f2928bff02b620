/*
 * Hosts the PK entry screen: onCreate sets the layout, makes the back button finish, and adds
 * PkEntryFragment only on first creation. share() records a click statistic, builds share
 * parameters from the user score held by VSManager, and hands them to a ShareDelegate for the
 * chosen channel. The delegate is kept in a field so onDestroy can release it. The callback holds
 * the activity weakly and only shows a toast on success or on error.
 */
package com.cyvofen.client.fight;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.auth.share.ShareChannel;
import com.cyvofen.client.business.auth.share.ShareDelegate;
import com.cyvofen.client.business.auth.share.ShareParams;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.fight.localbean.UserScore;

import java.lang.ref.WeakReference;

public class PKEntryActivity extends BaseAppCompatActivity implements ShareHost {

    private ShareDelegate shareDelegate;

    @Override
    public void share(ShareChannel channel) {
        // The click is counted before any data check, so it is sent even when the share then stops
        // for lack of a score or URL.
        StatsManager.getInstance().newBuilder(1, "pk_share_total", "pk", "btn_click")
                .putValue("btn_id", "b_pk_share_" + channel.toString())
                .putValue("location", "total")
                .putValue("count", 1)
                .send(this);

        // Without a score, or without a share URL below, there is nothing to share, so the method
        // returns with no message.
        UserScore userScore = VSManager.getInstance().getUserScore();
        if (userScore == null) {
            return;
        }

        String shareUrl = userScore.getShareInfo().getShareWeixinUrl();
        if (shareUrl == null) {
            return;
        }

        String title = userScore.getShareInfo().getWeixinTitle();
        String description = userScore.getShareInfo().getData();

        // A missing title falls back to a slogan formatted with the user's rank. A missing
        // description becomes an empty string.
        if (title == null) {
            title = getString(R.string.fight_share_total_score_slogan, userScore.getRank());
        }

        if (description == null) {
            description = "";
        }

        ShareParams params = new ShareParams();
        params.url = shareUrl;  // target url
        params.description = description;  // description
        params.title = title;  // title
        params.iconRes = R.drawable.fight_weixin_share_thumb;

        // The field holds the delegate from the latest call so that onDestroy can release it.
        shareDelegate = ShareDelegate.with(this)
            .setShareParams(params)
            .setShareCallback(new ShareCallbackListener(this));
        shareDelegate.share(channel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fight_activity_pk_entry);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // savedInstanceState is non-null after recreation, when the fragment manager restores the
        // fragment itself; adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, new PkEntryFragment())
                    .commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareDelegate != null) {
            shareDelegate.release();
        }
    }

    /**
     * Static, with only a weak reference, so a pending share callback does not keep a destroyed
     * activity alive; once the activity is collected, the callbacks do nothing.
     */
    private static class ShareCallbackListener implements ShareDelegate.ShareCallback {
        final WeakReference<PKEntryActivity> activityRef;

        ShareCallbackListener(PKEntryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Start, cancel and send events are ignored.
         */
        @Override
        public void onShareStart(ShareChannel channel) {
        }

        @Override
        public void onShareSuccess(ShareChannel channel) {
            PKEntryActivity host = activityRef.get();
            if (host != null) {
                Toast.makeText(host, "分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onShareError(ShareChannel channel, Throwable e) {
            PKEntryActivity host = activityRef.get();
            if (host != null) {
                Toast.makeText(host, "分享失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onShareCancel() {
        }

        @Override
        public void onShareSend(ShareChannel channel) {
        }
    }
}
