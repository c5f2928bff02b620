/*
 * Shows a bottom-anchored dialog that displays an invite code and lets the user share it or copy
 * it. showInviteDialog packs the code and a rule flag into the fragment arguments, and onCreate
 * reads them back and builds a ShareDelegate whose texts, url and image come from ShareInfoLoader.
 * onCreateView sizes the window, then onViewCreated binds the code and wires the close button,
 * four share buttons and a long-press copy. The share result callbacks are received but do
 * nothing.
 */
package com.cyvofen.gameshow.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyvofen.client.business.auth.share.ShareChannel;
import com.cyvofen.client.business.auth.share.ShareDelegate;
import com.cyvofen.client.business.auth.share.ShareParams;
import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.databinding.ReviveDetailBinding;
import com.cyvofen.gameshow.overlay.ShareInfoLoader;

/**
 * 邀请码dialog
 */

public class InviteCodeDialogFragment extends DialogFragment implements ShareDelegate.ShareEventListener {
    /**
     * Argument keys shared by showInviteDialog, which writes them, and onCreate, which reads them.
     */
    public static final String ARG_INVITE_CODE = "ARG_INVITE_CODE";
    public static final String ARG_SHOW_RULE = "ARG_SHOW_RULE";
    private ReviveDetailBinding binding;
    /**
     * These defaults stay in effect only when the fragment has no arguments bundle.
     */
    private String inviteCode = "";
    private boolean showRule = true;
    /**
     * Set in onCreate only when arguments exist, and used by every share button handler.
     */
    private ShareDelegate shareDelegate;

    /**
     * Passing values through arguments rather than fields lets the platform restore them if it
     * recreates the fragment.
     */
    public static void showInviteDialog(FragmentManager fm, String inviteCode, boolean showRule) {
        InviteCodeDialogFragment fragment = new InviteCodeDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_INVITE_CODE, inviteCode);
        args.putBoolean(ARG_SHOW_RULE, showRule);
        fragment.setArguments(args);
        fragment.show(fm, InviteCodeDialogFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removes the title bar and applies the animation style that onActivityCreated assigns to
        // the window again.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogAnimation);

        Bundle args = getArguments();
        if (args != null) {
            inviteCode = args.getString(ARG_INVITE_CODE);
            showRule = args.getBoolean(ARG_SHOW_RULE);

            ShareParams shareParams = new ShareParams();
            // The rule flag picks the share content: true gives index 0 and false gives index 1.
            shareParams.desc = ShareInfoLoader.getDesc(showRule?0:1);
            shareParams.title = ShareInfoLoader.getTitle(showRule ? 0 : 1);
            shareParams.url = ShareInfoLoader.getUrl(showRule ? 0 : 1);
            // The inverted condition gives the same mapping as the lines above, for example
            // showRule false yields 1.
            shareParams.image = ShareInfoLoader.getImage(!showRule?1:0);
            // Registers this fragment as the listener, so the empty callbacks at the end of the
            // class receive share events.
            shareDelegate = ShareDelegate.with(getActivity()).setParams(shareParams).setListener(this);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Touching outside the window cancels the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field because onViewCreated sets its variables and click
        // handlers after the view is returned.
        binding = DataBindingUtil.inflate(inflater, R.layout.dl_revive_detail, container, false);

        // Window changes go here because the dialog already exists when onCreateView runs.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            // A transparent background, zero decor padding and match-parent width make the layout
            // span the screen edge to edge at the bottom.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.setInviteCode(inviteCode);
        binding.setShowRule(showRule);

        binding.setOnCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.setOnWeixinCircleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share button dismisses first, and the state-loss variant avoids an
                // exception if the activity's state has already been saved, then hands the chosen
                // channel to the delegate.
                dismissAllowingStateLoss();
                shareDelegate.share(ShareChannel.WEIXIN_CIRCLE);
            }
        });

        binding.setOnWeixinClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                shareDelegate.share(ShareChannel.WEIXIN);
            }
        });

        binding.setOnQqClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                shareDelegate.share(ShareChannel.QQ);
            }
        });

        binding.setOnQzoneClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                shareDelegate.share(ShareChannel.QZONE);
            }
        });

        // Long-pressing the code copies it to the system clipboard as plain text and shows a short
        // toast on success.
        binding.setOnCodeLongClick(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Context context = getContext();
                if (context != null) {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                    ClipData data = ClipData.newPlainText("邀请码", inviteCode);
                    if (cm != null) {
                        cm.setPrimaryClip(data);

                        Toast.makeText(context, "邀请码已复制到剪贴板", Toast.LENGTH_SHORT).show();
                    }
                }

                // Returning true consumes the long press even when no copy happened.
                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        if (window != null) {
            // Sets the enter and exit animation directly on the window attributes.
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
    }

    /**
     * The share callbacks are left empty, so a share's outcome has no effect on this dialog.
     */
    @Override
    public void onShareStart(ShareChannel channel) {

    }

    @Override
    public void onShareSend(ShareChannel channel) {

    }

    @Override
    public void onShareSuccess(ShareChannel channel) {

    }

    @Override
    public void onShareCancel() {

    }

    @Override
    public void onShareError(ShareChannel channel, Throwable error) {

    }
}
