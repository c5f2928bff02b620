/*
 * Dialog telling the user how far they got after a wrong answer, from a count passed in through
 * arguments and kept across recreation through saved state. The title, body and share button text
 * each switch between two variants depending on whether that count is above zero. The main panel
 * enters with a combined fade, slide and scale animation. dismiss plays the reverse, then hides
 * the panel and hands the root view to the base controller's fadeOut. The share button opens the
 * invite dialog, while the exit button or a touch on the mask dismisses.
 */
package com.cyvofen.gameshow.topic;

import android.animation.Animator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.business.util.animation.EasingType;
import com.cyvofen.client.business.util.animation.ElasticInterpolator;
import com.cyvofen.client.business.widget.BaseDialogFragment;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.controller.ShareInfoFetcher;
import com.cyvofen.gameshow.ui.ReviveDetailDialog;

import java.util.Locale;

public class WrongTipDialog extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener {

    private static final String KEY_CORRECT_NUM = "correct_num";

    public static final String TAG = "WrongTipDialogFragment";

    /**
     * Number of questions passed; 0 means the user failed on the first question.
     */
    private int correctNum;

    public static WrongTipDialog newInstance(int correctNum) {
        WrongTipDialog fragment = new WrongTipDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_CORRECT_NUM, correctNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority; on first creation the arguments from newInstance are read
        // instead.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        correctNum = savedInstanceState != null ? savedInstanceState.getInt(KEY_CORRECT_NUM) : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_wrong_tip, container);

        TextView title = fragmentView.findViewById(R.id.title);
        // With a count above zero the title shows the count as questions passed; with 0 it shows
        // count plus one as the question reached, e.g. 0 becomes 1.
        title.setText(String.format(Locale.CHINA, correctNum > 0 ? "你闯关过了 %d 道题" : "你成功闯到 %d 题",
                correctNum > 0 ? correctNum : correctNum + 1));

        TextView content = fragmentView.findViewById(R.id.content);
        content.setText(correctNum > 0 ? "只差一点点就可以瓜分大奖啦……胜败乃兵家常事也，下次再战便是！" : "我想你现在一定痛心疾首……为什么没有提前备好复活卡！！(੭ˊ꒳ˋ)੭✧");

        TextView shareBtnView = fragmentView.findViewById(R.id.share);
        shareBtnView.setText(correctNum > 0 ? "邀请好友一起围观" : "邀请好友得复活卡");
        shareBtnView.setOnClickListener(this);
        fragmentView.findViewById(R.id.exit).setOnClickListener(this);

        // Kept in a field because both the enter animation and dismiss animate this panel, so
        // dismiss needs onCreateView to have run.
        mainView = fragmentView.findViewById(R.id.main);

        View mask = fragmentView.findViewById(R.id.mask);
        // The mask is bound to the controller's click dismissal and also gets the touch listener
        // below.
        controller.bindDismissOnClick(mask);
        controller.fadeIn(fragmentView);
        mask.setOnTouchListener(this);

        playEnterAnimation();

        return fragmentView;
    }

    private void playEnterAnimation() {
        mainView.setVisibility(View.VISIBLE);
        mainView.setAlpha(0f);
        // Starts transparent and 30dp lower, the same offset dismiss animates back to.
        mainView.setTranslationY(DensityUtil.dp2px(getContext(), 30.f));
        // Posted so it runs after layout, when getWidth and getHeight are set and the pivot lands
        // on the panel's centre.
        mainView.post(new Runnable() {
            @Override
            public void run() {
                mainView.setPivotX(mainView.getWidth() / 2);
                mainView.setPivotY(mainView.getHeight() / 2);
                mainView.setScaleX(0.8f);
                mainView.setScaleY(0.8f);
                mainView.animate()
                        .setDuration(400)
                        .alpha(1f)
                        .translationY(0)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setInterpolator(new ElasticInterpolator(EasingType.Type.OUT, 0, 0.95f))
                        .start();
            }
        });
    }

    private View mainView;

    @Override
    public void dismiss() {
        // The exit animation mirrors the enter: 400 ms back to transparent, 30dp down and 0.8
        // scale.
        mainView.animate()
                .setDuration(400)
                .alpha(0f)
                .translationY(DensityUtil.dp2px(getContext(), 30.f))
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only after the panel finishes animating is the root view handed to the
                        // controller's fadeOut.
                        mainView.setVisibility(View.GONE);
                        controller.fadeOut(getView());
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads, so the count survives recreation.
        outState.putInt(KEY_CORRECT_NUM, correctNum);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.share) {
            // The final false is passed through to the invite dialog unchanged, along with the
            // share key.
            ReviveDetailDialog.showInviteDialog(getFragmentManager(), ShareInfoFetcher.getShareKey(), false);
        } else if (id == R.id.exit) {
            dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dismiss();
        // Returning false leaves the touch unconsumed, so the mask's click binding still receives
        // it.
        return false;
    }
}
