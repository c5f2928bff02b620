/*
 * Shows a dialog that offers login through Renren or Weibo and passes the choice to the host
 * activity. onAttach requires the activity to implement OnElseLoginListener. onCreateView wires
 * the three buttons and gives the shared controller its mask and root. onResume then shows the
 * dialog through the controller. A tap on a login button calls the listener before dismissing,
 * while the close button only dismisses.
 */
package com.cyvofen.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.client.business.widget.BaseDialogFragment;
import com.veldetro.andriod.card.R;

/**
 * 选择其他帐户登录的对话框
 */
public class LoginElseDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    /**
     * The host activity, cast in onAttach; a host that does not implement the interface makes
     * attach fail with a ClassCastException.
     */
    private OnElseLoginListener listener;

    @Override
    public void dismiss() {
        // Hides the root through the controller instead of calling the superclass dismissal.
        controller.hide(getView());
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        try {
            listener = (OnElseLoginListener)getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnElseLoginListener");
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.login_else_renren == v.getId()) {
            this.listener.onRenrenLogin();
            dismiss();
        } else if (R.id.login_else_weibo == v.getId()) {
            this.listener.onWeiboLogin();
            dismiss();
        } else if (R.id.login_else_close == v.getId()) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_else_dialog, container);
        View mainLayout = view.findViewById(R.id.login_else_container);
        ThemeResUtil.setCommonBgWideRound(getActivity(), mainLayout);
        // Makes the panel clickable with no action, so taps on the panel itself are consumed by
        // it.
        mainLayout.setOnClickListener(null);

        final View renrenBtn = view.findViewById(R.id.login_else_renren);
        final View weiboBtn = view.findViewById(R.id.login_else_weibo);
        final View closeBtn = view.findViewById(R.id.login_else_close);
        renrenBtn.setOnClickListener(this);
        weiboBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        final View bg = view.findViewById(R.id.login_else_bg_mask);

        // Mask and root must be set here because onResume calls controller.show() afterwards.
        controller.setMask(bg);
        controller.setRoot(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.show();
    }

    public interface OnElseLoginListener {
        public void onRenrenLogin();
        public void onWeiboLogin();
    }
}
