/*
 * Shows a bottom share dialog with a close control and two WeChat targets: WEIXIN_CIRCLE
 * (timeline) and WEIXIN (friends). newInstance packs the link, title, description and image into
 * the fragment arguments. onCreateView wires the three controls to onClick. share reads the
 * arguments back and hands them to the target fragment, so the caller must set a BczWebFragment as
 * target before showing the dialog, or the cast fails.
 */
package com.cyvofen.client.business.newmall;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.business.R;
import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.client.business.fragment.BczWebFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class NewMallShareDialog extends DialogFragment implements View.OnClickListener {

    private static String ARG_URL = "url";

    private static String ARG_TITLE = "title";

    private static String ARG_DESC = "desc";

    private static String ARG_IMG = "img";

    public static NewMallShareDialog newInstance(String url, String title, String desc, String img) {
        NewMallShareDialog fragment = new NewMallShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_DESC, desc);
        bundle.putString(ARG_IMG, img);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1: no title
        setStyle(1, R.style.bczDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.new_mall_share_dialog, container);
        View shareLayoutBg = v.findViewById(R.id.share_weixin_container);
        // A null listener still marks the container clickable, so taps on the panel itself are
        // swallowed instead of reaching the close handling or views behind it.
        shareLayoutBg.setOnClickListener(null);
        ThemeResUtil.setMessageShareBg(getActivity(), shareLayoutBg);
        v.findViewById(R.id.share_weixin_close).setOnClickListener(this);
        timeline = v.findViewById(R.id.share_weixin_timeline);
        timeline.setOnClickListener(this);
        weixin = v.findViewById(R.id.share_weixin_friends);
        weixin.setOnClickListener(this);
        return v;
    }

    private View timeline;
    private View weixin;

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in onCreateView; any other view
        // that reaches here (the close button) just dismisses.
        if (v == timeline) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (v == weixin) {
            share(SHARE_MEDIA.WEIXIN);
        } else {
            dismiss();
        }
    }

    private void share(SHARE_MEDIA platform) {
        // Arguments are read at click time, so values put in by newInstance survive the fragment
        // being recreated.
        String url = getArguments().getString(ARG_URL);
        String title = getArguments().getString(ARG_TITLE);
        String desc = getArguments().getString(ARG_DESC);
        String img = getArguments().getString(ARG_IMG);
        ((BczWebFragment) getTargetFragment()).share(platform, url, title, desc, img);
        // The dialog closes after handing off; the share itself and its result are handled by the
        // target fragment.
        dismiss();
    }
}
