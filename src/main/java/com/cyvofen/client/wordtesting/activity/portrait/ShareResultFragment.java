/*
 * Shows a dialog with the user's estimated word count and a short text, and lets the user share
 * that result to one of three channels or close the dialog. Values arrive in the bundle built by
 * Builder and are copied into fields in onCreate, or restored from the saved state that
 * onSaveInstanceState writes under the same keys. onCreateView then draws them. A share tap logs a
 * click event, builds a URL from a configured template, and hands the URL, title and text to a
 * ShareDelegate. ShareListener then shows a toast and dismisses the dialog on success or error,
 * and the latest delegate is released in onDestroy.
 */
package com.cyvofen.client.wordtesting.activity.portrait;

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

public class ShareResultFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Each KEY_ constant is used both as an argument key by Builder and as a saved-state key, so
     * onCreate reads either bundle with the same code.
     */
    private static final String KEY_SCORE_NUM = "score_num";

    private static final String KEY_GOSSIP_TITLE = "gossip_title";

    private static final String KEY_GOSSIP = "gossip";

    private static final String KEY_TITLE_PREFIX = "title_prefix";

    private static final String KEY_FROM = "from";

    /**
     * The bundle is created by whichever setter is called first, so getArgs returns null if no
     * setter ran. onCreate reads getArguments() unconditionally when there is no saved state, so
     * the bundle must be set as the fragment's arguments before it is created.
     */
    public static class Builder {

        private Bundle args;

        private void ensureArgs() {
            if (args == null) {
                args = new Bundle();
            }
        }

        public Bundle getArgs() {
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

    /**
     * Holds the fragment only weakly, so a callback arriving after the fragment is collected does
     * nothing and the delegate cannot keep it alive. Start, send and cancel are ignored, so a
     * cancelled share leaves the dialog open.
     */
    private static class ShareListener implements ShareDelegate.ShareCallback {

        final WeakReference<ShareResultFragment> fragmentRef;

        ShareListener(ShareResultFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onShareStart(ShareChannel channel) {

        }

        @Override
        public void onShareSend(ShareChannel channel) {

        }

        @Override
        public void onShareSuccess(ShareChannel channel) {
            ShareResultFragment f = fragmentRef.get();
            if (f != null) {
                Toast.makeText(f.getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
                // dismissAllowingStateLoss is used because the callback can come after the host
                // has saved its state, when a plain dismiss would throw.
                f.dismissAllowingStateLoss();
            }
        }

        @Override
        public void onShareError(ShareChannel channel, Throwable e) {
            ShareResultFragment f = fragmentRef.get();
            if (f != null) {
                // The failure toast appends the throwable's message; a null message shows up as
                // the text "null" through string concatenation.
                Toast.makeText(f.getActivity(), "分享失败，原因:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                f.dismissAllowingStateLoss();
            }
        }

        @Override
        public void onShareCancel() {

        }
    }

    private ShareDelegate shareDelegate;

    private String gossip;

    private String gossipTitle;

    // 单词量
    private int scoreNum;

    // 分享标题的前缀，为空时使用默认文案
    private String titlePrefix;

    // 统计来源
    private String from;

    public static ShareResultFragment newInstance() { return new ShareResultFragment(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wordtesting_result_share_portrait, container);

        TextView scoreNumView = (TextView) view.findViewById(R.id.wordtesting_share_score_num);
        TextView shareTitleView = (TextView)view.findViewById(R.id.wordtesting_result_share_title);
        TextView gossipTextView = (TextView)view.findViewById(R.id.wordtesting_share_chedan_text);
        ImageView shareSession = (ImageView)view.findViewById(R.id.share_to_weixin_session);
        ImageView shareTimeline = (ImageView)view.findViewById(R.id.share_to_weixin_timeline);
        ImageView shareQzone = (ImageView)view.findViewById(R.id.share_to_qzone);

        View closeView = view.findViewById(R.id.wordtesting_close);
        View maskView = view.findViewById(R.id.wordtesting_mask);

        // onCreate runs before onCreateView, so the fields are already filled here. String.valueOf
        // matters because setText(int) would treat the number as a resource id.
        scoreNumView.setText(String.valueOf(scoreNum));
        shareTitleView.setText(gossipTitle);
        gossipTextView.setText(gossip);

        shareSession.setOnClickListener(this);
        shareTimeline.setOnClickListener(this);
        shareQzone.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // The close button and the surrounding mask both route to onClick, where either one
        // dismisses the dialog.
        maskView.setOnClickListener(this);

        // 阻止事件向上传递，否则点击分享框内部空白区域会隐藏分享框
        view.findViewById(R.id.wordtesting_result_share).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: close or mask dismisses, and the three share icons map to WEIXIN,
        // WEIXIN_CIRCLE and QZONE. Any other id is ignored.
        int id = v.getId();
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

        // Saved state wins over arguments, so after recreation the values come from
        // onSaveInstanceState rather than the original bundle.
        if (savedInstanceState != null) {
            scoreNum = savedInstanceState.getInt(KEY_SCORE_NUM);
            gossipTitle = savedInstanceState.getString(KEY_GOSSIP_TITLE);
            gossip = savedInstanceState.getString(KEY_GOSSIP);
            titlePrefix = savedInstanceState.getString(KEY_TITLE_PREFIX);
            from = savedInstanceState.getString(KEY_FROM);
        } else {
            scoreNum = getArguments().getInt(KEY_SCORE_NUM);
            gossipTitle = getArguments().getString(KEY_GOSSIP_TITLE);
            gossip = getArguments().getString(KEY_GOSSIP);
            titlePrefix = getArguments().getString(KEY_TITLE_PREFIX);
            from = getArguments().getString(KEY_FROM);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The delegate is only created by the first share tap, so it is still null if the user
        // never shared.
        if (shareDelegate != null) {
            shareDelegate.release();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // getActivity is null once the fragment is detached, so the host is only told about the
        // dismissal while it is still attached.
        if (getActivity() != null) {
            DialogFragmentActivity.notifyDismiss(getActivity(), dialog);
        }
    }

    private void shareTo(ShareChannel channel) {

        // Each share tap sends one click event whose button id ends with the channel's toString,
        // tagged with the stored from value.
        StatsManager.getInstance().newBuilder(1, "tc_vocab_read_share", "test_center", "btn_click")
                .putValue("btn_id", "b_vocab_share_" + channel.toString()).putValue("from", from)
                .putValue("count", 1).send(getActivity());

        // The template comes from the url.share config value. String.format fills its placeholders
        // in order with one bornDomain value and three bornNumCharString values, and Locale.US
        // keeps the formatting independent of the device locale.
        String shareUrlTemplate = ConfigManager.getInstance().getValue("wordtesting_logic", "url.share");
        String shareUrl = String.format(Locale.US, shareUrlTemplate,
                RandomStringCreator.bornDomain(),
                RandomStringCreator.bornNumCharString(),
                RandomStringCreator.bornNumCharString(),
                RandomStringCreator.bornNumCharString());

        // Both null and empty prefixes fall back to the built-in default wording.
        String title = TextUtils.isEmpty(titlePrefix) ? "我的单词量在 " : titlePrefix;

        ShareParams shareParams = new ShareParams();
        shareParams.url = shareUrl;
        shareParams.text = gossip;
        // The title is the prefix, then the number, then a fixed suffix; with scoreNum 3500 the
        // digits "3500" sit between the prefix and " 个左右".
        shareParams.title = title + scoreNum + " 个左右";
        shareParams.iconRes = R.drawable.business_cyvofen;

        // The delegate is kept so onDestroy can release it. Each tap releases the previous one and
        // replaces it with a new one.
        if (shareDelegate != null) {
            shareDelegate.release();
        }
        shareDelegate = ShareDelegate.with(getActivity())
                .setShareParams(shareParams)
                .setShareCallback(new ShareListener(this));
        // The outcome arrives later through ShareListener, not as a return value.
        shareDelegate.share(channel);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same five values under the same keys that onCreate reads back.
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SCORE_NUM, scoreNum);
        outState.putString(KEY_GOSSIP_TITLE, gossipTitle);
        outState.putString(KEY_GOSSIP, gossip);
        outState.putString(KEY_TITLE_PREFIX, titlePrefix);
        outState.putString(KEY_FROM, from);
    }
}
