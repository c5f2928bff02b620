/*
 * Shows a full-width sheet at the bottom of the screen with an invite code, an optional rules
 * section, four share buttons and long-press copying of the code. showInviteDialog passes the code
 * and the rule flag as arguments. onCreate reads them and builds a ShareDelegate whose content is
 * chosen by the flag. onViewCreated then wires the binding's listeners so each one dismisses the
 * sheet and, for the share buttons, shares through that delegate.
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
import com.cyvofen.gameshow.binding.DlReviveDetailBinding;
import com.cyvofen.gameshow.controller.ShareInfoFetcher;

public class ReviveDetailDialog extends DialogFragment implements ShareDelegate.ShareCallback {
    public static final String KEY_INVITE_CODE = "ARG_INVITE_CODE";
    public static final String KEY_SHOW_RULE = "ARG_SHOW_RULE";

    private DlReviveDetailBinding binding;

    private String inviteCode = "";
    private boolean showRule = true;

    private ShareDelegate shareDelegate;

    /**
     * Arguments are used so the framework can restore the code and flag when it recreates the
     * fragment.
     */
    public static void showInviteDialog(FragmentManager fm, String inviteCode, boolean showRule) {
        ReviveDetailDialog dialog = new ReviveDetailDialog();

        Bundle args = new Bundle();
        args.putString(KEY_INVITE_CODE, inviteCode);
        args.putBoolean(KEY_SHOW_RULE, showRule);

        dialog.setArguments(args);
        dialog.show(fm, ReviveDetailDialog.class.getSimpleName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog, so the dialog and its window exist here; the animation style
        // is written into the window's current attributes.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wmlp = window.getAttributes();
            wmlp.windowAnimations = R.style.DialogAnimation;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.DialogAnimation);
        // Without arguments, inviteCode stays empty, showRule stays true and shareDelegate stays
        // null. The share buttons therefore need the dialog created through showInviteDialog.
        Bundle arg = getArguments();
        if (arg != null) {
            inviteCode = arg.getString(KEY_INVITE_CODE);
            showRule = arg.getBoolean(KEY_SHOW_RULE);

            ShareParams shareParams = new ShareParams();
            // All four fields are fetched with the same index: 0 when showRule is set, 1
            // otherwise.
            shareParams.description = ShareInfoFetcher.getDescription(showRule ? 0 : 1);
            shareParams.title = ShareInfoFetcher.getTitle(showRule ? 0 : 1);
            shareParams.url = ShareInfoFetcher.getUrl(showRule ? 0 : 1);
            shareParams.imageUrl = ShareInfoFetcher.getImageUrl(showRule ? 0 : 1);

            shareDelegate = ShareDelegate.with(getActivity())
                    .setShareParams(shareParams)
                    .setShareCallback(this);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dl_revive_detail, container, false);

        // getDialog() is available here because onCreateDialog runs before onCreateView. The
        // transparent background and zero decor padding let the layout span the full width at the
        // bottom edge.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setText(inviteCode);
        binding.setVisible(showRule);
        // The only listener that dismisses without sharing.
        binding.setReviveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviveDetailDialog.this.dismiss();
            }
        });
        // Go by the channel, not the setter name. Each of the next four listeners dismisses the
        // sheet with state loss allowed, then hands off to shareDelegate for its channel.
        binding.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // share to circle
                dismissAllowingStateLoss();
                shareDelegate.share(ShareChannel.WEIXIN_CIRCLE);
            }
        });

        binding.setAdListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // share to weixin
                dismissAllowingStateLoss();
                shareDelegate.share(ShareChannel.WEIXIN);
            }
        });

        binding.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // share to qq
                dismissAllowingStateLoss();
                shareDelegate.share(ShareChannel.QQ);
            }
        });

        binding.setShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // share to qzone
                dismissAllowingStateLoss();
                shareDelegate.share(ShareChannel.QZONE);
            }
        });

        // Returning true consumes the long press, so no click follows. The copy and toast are
        // skipped when the fragment has no context or the clipboard service is missing.
        binding.setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // copy invite code

                Context ctx = getContext();
                if (ctx != null) {
                    ClipboardManager manager = (ClipboardManager) ctx.getSystemService(
                            Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("邀请码", inviteCode);
                    if (manager != null) {
                        manager.setPrimaryClip(clip);
                        Toast.makeText(ctx, "邀请码已复制到剪贴板", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onShareStart(ShareChannel channel) {

    }

    @Override
    public void onShareSuccess(ShareChannel channel) {

    }

    @Override
    public void onShareCancel() {

    }

    @Override
    public void onShareSend(ShareChannel channel) {

    }

    @Override
    public void onShareError(ShareChannel channel, Throwable e) {

    }
}
