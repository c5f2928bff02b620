/*
 * Shows a vocabulary-test result panel with the score and a short text, and lets the user share it
 * or close it. The score, texts and a "from" tag come in as arguments built by the nested Builder
 * and are saved and restored under the same keys. A share button logs a click event, builds share
 * parameters, and hands them to a ShareDelegate. The result comes back through a weakly held
 * listener, which shows a toast and closes the dialog. The delegate is released when it is
 * replaced and when the fragment is destroyed.
 */
package com.cyvofen.client.wordtesting.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.client.business.auth.share.ShareChannel;
import com.cyvofen.client.business.auth.share.ShareDelegate;
import com.cyvofen.client.business.auth.share.ShareParams;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.util.RandomStringCreator;
import com.cyvofen.client.business.widget.BaseDialogFragment;
import com.cyvofen.client.business.widget.DialogFragmentActivity;
import com.cyvofen.client.framework.config.ConfigManager;
import com.cyvofen.client.wordtesting.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class ResultShareDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Bundle keys used by Builder, onCreate and onSaveInstanceState alike, so each value is
     * written and read back under the same key.
     */
    private static final String KEY_SCORE_NUM = "score_num";
    private static final String KEY_GOSSIP_TITLE = "gossip_title";
    private static final String KEY_GOSSIP = "gossip";
    private static final String KEY_TITLE_PREFIX = "title_prefix";
    private static final String KEY_FROM = "from";

    private int score;
    private String gossipTitle;
    private String gossip;
    private String titlePrefix;
    private String from;

    private ShareDelegate shareDelegate;

    /**
     * No arguments are attached here. The caller must pass Builder.build() to setArguments before
     * onCreate runs, because on a first start every field is read from getArguments().
     */
    public static ResultShareDialog newInstance() {
        return new ResultShareDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The mask is the area behind the panel, so a tap on it closes the dialog just like the
        // close button. Ids that match none of these branches are ignored.
        if (R.id.wordtesting_close == id || R.id.wordtesting_mask == id) {
            dismiss();
        } else if (R.id.share_to_weixin_session == id) {
            shareTo(ShareChannel.WEIXIN);
        } else if (R.id.share_to_weixin_timeline == id) {
            shareTo(ShareChannel.WEIXIN_CIRCLE);
        } else if (R.id.share_to_qzone == id) {
            shareTo(ShareChannel.QZONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored state takes precedence over the arguments, so values survive recreation in the
        // same way as onSaveInstanceState stored them.
        if (savedInstanceState != null) {
            score = savedInstanceState.getInt(KEY_SCORE_NUM);
            gossipTitle = savedInstanceState.getString(KEY_GOSSIP_TITLE);
            gossip = savedInstanceState.getString(KEY_GOSSIP);
            titlePrefix = savedInstanceState.getString(KEY_TITLE_PREFIX);
            from = savedInstanceState.getString(KEY_FROM);
        } else {
            score = getArguments().getInt(KEY_SCORE_NUM);
            gossipTitle = getArguments().getString(KEY_GOSSIP_TITLE);
            gossip = getArguments().getString(KEY_GOSSIP);
            titlePrefix = getArguments().getString(KEY_TITLE_PREFIX);
            from = getArguments().getString(KEY_FROM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.wordtesting_result_share, container);

        TextView scoreNumTextView = (TextView) root.findViewById(R.id.wordtesting_share_score_num);
        TextView titleTextView = (TextView) root.findViewById(R.id.wordtesting_result_share_title);
        TextView gossipTextView = (TextView) root.findViewById(R.id.wordtesting_share_chedan_text);

        ImageView shareToSessionBtn = (ImageView) root.findViewById(R.id.share_to_weixin_session);
        ImageView shareToTimelineBtn = (ImageView) root.findViewById(R.id.share_to_weixin_timeline);
        ImageView shareToQzoneBtn = (ImageView) root.findViewById(R.id.share_to_qzone);

        View closeBtn = root.findViewById(R.id.wordtesting_close);
        View dialog = root.findViewById(R.id.wordtesting_mask);

        // The score is shown as plain digits; a missing argument reads as 0 and is shown as "0".
        scoreNumTextView.setText(String.valueOf(score));
        titleTextView.setText(gossipTitle);
        gossipTextView.setText(gossip);

        shareToSessionBtn.setOnClickListener(this);
        shareToTimelineBtn.setOnClickListener(this);
        shareToQzoneBtn.setOnClickListener(this);

        closeBtn.setOnClickListener(this);
        dialog.setOnClickListener(this);

        // The inner panel swallows every touch. Taps inside it never fall through to the mask
        // view, whose click listener would otherwise dismiss the dialog.
        View realDialog = root.findViewById(R.id.wordtesting_result_share);
        realDialog.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // consume event
                return true;
            }
        });

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A delegate exists only after a share button was pressed, so it may be null here.
        // Releasing it ties its lifetime to this fragment.
        if (shareDelegate != null) {
            shareDelegate.release();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // After detach getActivity() returns null, so the dismiss notice is passed on only while
        // the fragment is still attached.
        if (getActivity() != null) {
            DialogFragmentActivity.notifyDismiss(getActivity(), dialog);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same five keys that onCreate reads back when the fragment is recreated.
        outState.putInt(KEY_SCORE_NUM, score);
        outState.putString(KEY_GOSSIP_TITLE, gossipTitle);
        outState.putString(KEY_GOSSIP, gossip);
        outState.putString(KEY_TITLE_PREFIX, titlePrefix);
        outState.putString(KEY_FROM, from);
    }

    /**
     * The class is static and holds the dialog only through a WeakReference, so a pending share
     * callback does not keep the dialog alive. If the dialog has been collected, success and error
     * results are dropped silently.
     */
    private static class ShareResultListener implements ShareDelegate.ShareCallback {

        final WeakReference<ResultShareDialog> dialogRef;

        ShareResultListener(ResultShareDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onShareStart(ShareChannel c) {

        }

        @Override
        public void onShareSuccess(ShareChannel c) {
            ResultShareDialog dialog = dialogRef.get();
            if (dialog != null) {
                Toast.makeText(dialog.getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
                // dismissAllowingStateLoss is used because the callback can arrive after the
                // host's state was saved, when a plain dismiss would not be allowed.
                dialog.dismissAllowingStateLoss();
            }
        }

        @Override
        public void onShareError(ShareChannel c, Throwable t) {
            ResultShareDialog dialog = dialogRef.get();
            if (dialog != null) {
                // The error's message is appended to the failure text, so a Throwable with no
                // message shows "null" after the prefix.
                Toast.makeText(dialog.getActivity(), "分享失败，原因:" + t.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismissAllowingStateLoss();
            }
        }

        @Override
        public void onShareCancel() {

        }

        @Override
        public void onShareSend(ShareChannel channel) {

        }
    }


    private void shareTo(ShareChannel c) {
        // The click event is logged before sharing, with a button id that ends in the channel's
        // toString(), plus the stored from tag and a count of 1.
        StatsManager.getInstance().newBuilder(1, "tc_vocab_read_share", "test_center", "btn_click")
                .putValue("btn_id", "b_vocab_share_" + c.toString())
                .putValue("from", from)
                .putValue("count", 1)
                .send(getActivity());

        final String shareUrlTemplate = ConfigManager.getInstance().getValue("wordtesting_logic", "url.share");
        // The configured template is filled under Locale.US with one bornDomain() value and three
        // bornNumCharString() values, in that order. The template must therefore have four
        // matching format specifiers.
        final String url = String.format(Locale.US, shareUrlTemplate, RandomStringCreator.bornDomain(),
                RandomStringCreator.bornNumCharString(), RandomStringCreator.bornNumCharString(), RandomStringCreator.bornNumCharString());
        // A null or empty prefix falls back to the built-in default prefix.
        final String title = TextUtils.isEmpty(titlePrefix) ? "我的单词量在 " : titlePrefix;

        ShareParams params = new ShareParams();
        params.url = url;
        params.content = gossip;
        // With no prefix and a score of 4500, the title becomes "我的单词量在 4500 个左右". The gossip text
        // is used as the share content.
        params.title = title + score + " 个左右";
        params.iconRes = R.drawable.business_cyvofen;

        // The previous delegate is released before a new one is made, so at most one is alive at a
        // time; onDestroy releases the last one.
        if (shareDelegate != null) {
            shareDelegate.release();
        }
        shareDelegate = ShareDelegate.with(getActivity())
                .setShareParams(params)
                .setShareCallback(new ShareResultListener(this));
        shareDelegate.share(c);
    }


    /**
     * Collects the dialog's arguments into a Bundle whose keys match those read in onCreate.
     */
    public static class Builder {
        private Bundle args;

        /**
         * The Bundle is created lazily on the first setter call, so build() returns null if no
         * setter was called.
         */
        private void ensureArgs() {
            if (args == null) {
                args = new Bundle();
            }
        }

        public Bundle build() {
            return args;
        }

        public Builder setScoreNum(int scoreNum) {
            ensureArgs();
            args.putInt(KEY_SCORE_NUM, scoreNum);
            return this;
        }

        public Builder setGossipTitle(String gossipTitle) {
            ensureArgs();
            args.putString(KEY_GOSSIP_TITLE, gossipTitle);
            return this;
        }

        public Builder setGossip(String gossip) {
            ensureArgs();
            args.putString(KEY_GOSSIP, gossip);
            return this;
        }

        public Builder setTitlePrefix(String titlePrefix) {
            ensureArgs();
            args.putString(KEY_TITLE_PREFIX, titlePrefix);
            return this;
        }


        public Builder setFrom(String from) {
            ensureArgs();
            args.putString(KEY_FROM, from);
            return this;
        }
    }
}
