/*
 * A bottom button bar that switches among learning, reviewing, three finishing layouts and an
 * all-finished layout, and forwards taps to a host presenter. Each public state method sets
 * mStatus first and then the visibility and text of the start button, the finish row and the
 * instruction line. onClick reads mStatus to decide which callback a shared button fires.
 * setLoading removes the start button's listener, and it stays off until learning, reviewing or
 * finishAll attaches it again. Until setPresenter is called, taps are logged and ignored.
 */
package com.cyvofen.main.learntab.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.client.business.util.NoProguard;
import com.cyvofen.client.framework.log.Logger2;
import com.veldetro.andriod.card.R;

/**
 * Bottom button area of the learn tab.
 */
public class ButtonArea extends LinearLayout
    implements View.OnClickListener, NoProguard {

    public static final String TAG = "ButtonArea";

    /**
     * Callbacks for the host; onClick picks one from the tapped view's id and, for the start and
     * want-more buttons, from mStatus.
     */
    public interface ButtonAreaPresenter {

        void onStartStudy();

        void onLearnMore();

        void onCheckIn();

        void onRestartStudy();

        void onShowOff();

        void onReadWordMedia();
    };

    private View mStartStudyButton;
    private View mStartStudyButtonLoading;
    private TextView mStartTitle;
    private View mFinishButtons;
    private TextView mDakaButton;
    private TextView mWantMoreButton;
    private View mDakaDivider;
    private TextView mIReadButton;
    private TextView mInstruction;

    private View mWordMediaButtonsBeta;

    /**
     * Starts as LEARING, so the start button fires onStartStudy until finishAll changes the
     * status.
     */
    private ButtonStatus mStatus = ButtonStatus.LEARING;
    private ButtonAreaPresenter mPresenter;

    public ButtonArea(Context context) {
        super(context);
        initView(context);
    }

    public ButtonArea(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ButtonArea(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared tail of the three finishing methods: hides the start button and its spinner and shows
     * the finish row. It does not touch mStatus, so callers must set it before calling.
     */
    private void finishToday() {
        mStartStudyButton.setVisibility(GONE);
        mStartStudyButtonLoading.setVisibility(GONE);
        mStartTitle.setText(R.string.learn_tab_start_review);
        mFinishButtons.setVisibility(VISIBLE);
        mInstruction.setVisibility(VISIBLE);
        mInstruction.setText(getContext().getString(R.string.learn_tab_button_area_finish));
    }

    private void initView(Context context) {
        // With attachToRoot true, the inflated views become children of this layout, which lets
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.maintab_button_area, this, true);

        mStartStudyButton = findViewById(R.id.start_study_button);
        mStartStudyButton.setOnClickListener(this);
        mStartStudyButtonLoading = findViewById(R.id.start_study_button_loading);
        mStartTitle = (TextView) findViewById(R.id.start_study_title);
        mFinishButtons = findViewById(R.id.finish_buttons);
        // These three are looked up inside mFinishButtons, so their ids only need to be unique
        // within that container.
        mDakaButton = (TextView) mFinishButtons.findViewById(R.id.daka_button);
        mWantMoreButton = (TextView) mFinishButtons.findViewById(R.id.want_more_button);
        mDakaDivider = mFinishButtons.findViewById(R.id.daka_divider);
        mWantMoreButton.setOnClickListener(this);
        mDakaButton.setOnClickListener(this);
        mWordMediaButtonsBeta = findViewById(R.id.word_media_buttons_beta);
        mIReadButton = (TextView) mWordMediaButtonsBeta.findViewById(R.id.i_read_button_beta);
        mIReadButton.setOnClickListener(this);
        mInstruction = (TextView) findViewById(R.id.schedule_instruction);

        // The check-in, want-more and read buttons all get the same color from the shared color
        // resources.
        int color = this.getResources().getColor(com.cyvofen.gameshow.R.color.main_blue);
        TextView[] textViewList = {mDakaButton, mWantMoreButton, mIReadButton};
        for (TextView tv : textViewList) {
            tv.setTextColor(color);
        }
    }

    /**
     * FINISHALL makes the start button fire onRestartStudy. The listener and selected state are
     * restored here because setLoading may have removed them.
     */
    public void finishAll() {
        mStatus = ButtonStatus.FINISHALL;
        mStartStudyButton.setVisibility(VISIBLE);
        mStartStudyButton.setOnClickListener(this);
        mStartStudyButton.setSelected(false);
        mStartStudyButtonLoading.setVisibility(GONE);
        mStartTitle.setText(R.string.learn_tab_gratulation_learn_other);
        mFinishButtons.setVisibility(GONE);
        mInstruction.setVisibility(VISIBLE);
        mInstruction.setText(getContext().getString(R.string.learn_tab_button_area_finish));
    }

    /**
     * The status FINISHING_LEARING routes the visible want-more button to onLearnMore.
     */
    public void finishLearning() {
        mStatus = ButtonStatus.FINISHING_LEARING;
        mWantMoreButton.setText(R.string.learn_tab_button_area_want_more);
        mWantMoreButton.setVisibility(VISIBLE);
        mDakaDivider.setVisibility(VISIBLE);
        finishToday();
    }

    /**
     * Same status as finishWithShowOff, but want-more and its divider are hidden, so only the
     * check-in button is shown.
     */
    public void finishReviewing() {
        mStatus = ButtonStatus.FINISHING_REVIEW;
        mWantMoreButton.setText(R.string.learn_tab_button_area_show_off);
        mWantMoreButton.setVisibility(GONE);
        mDakaDivider.setVisibility(GONE);
        finishToday();
    }

    /**
     * Any status other than FINISHING_LEARING sends the want-more tap to onShowOff, which matches
     * its show-off label here.
     */
    public void finishWithShowOff() {
        mStatus = ButtonStatus.FINISHING_REVIEW;
        mWantMoreButton.setText(R.string.learn_tab_button_area_show_off);
        mWantMoreButton.setVisibility(VISIBLE);
        mDakaDivider.setVisibility(VISIBLE);
        finishToday();
    }

    public View getStartStudyButton() {
        return mStartStudyButton;
    }

    /**
     * The three counts fill the instruction string's format arguments in this order.
     */
    public void learning(int persistLearnTimes, int reviewCount, int todayCount) {
        mStatus = ButtonStatus.LEARING;
        mStartStudyButton.setVisibility(VISIBLE);
        mStartStudyButton.setOnClickListener(this);
        mStartStudyButton.setSelected(false);
        mStartStudyButtonLoading.setVisibility(GONE);
        mStartTitle.setText(R.string.learn_tab_star_learning);
        mFinishButtons.setVisibility(GONE);
        mInstruction.setVisibility(VISIBLE);
        mInstruction.setText(getContext().getString(R.string.learn_tab_button_area_learning, persistLearnTimes, reviewCount, todayCount));
    }

    @Override
    public void onClick(View v) {
        // Without a presenter, every tap is logged and dropped.
        if (mPresenter == null) {
            Logger2.e(TAG, "NULL == mPresenter");
            return;
        }

        switch (v.getId()) {
            case R.id.start_study_button:
                // Example: after finishAll, a tap calls onRestartStudy; in LEARING or REVIEWING it
                // calls onStartStudy.
                if (ButtonStatus.FINISHALL.equals(mStatus)) {
                    mPresenter.onRestartStudy();
                } else {
                    mPresenter.onStartStudy();
                }
                break;
            case R.id.want_more_button:
                if (ButtonStatus.FINISHING_LEARING.equals(mStatus)) {
                    mPresenter.onLearnMore();
                }
                else {
                    mPresenter.onShowOff();
                }
                break;
            case R.id.daka_button:
                mPresenter.onCheckIn();
                break;
            case R.id.i_read_button_beta:
                mPresenter.onReadWordMedia();
                break;
        }
    }

    /**
     * finished and total fill the reviewing instruction, for example 12 and 40. The want-more
     * label is preset to show-off, although the finish row stays hidden in this state.
     */
    public void reviewing(int finished, int total) {
        mStatus = ButtonStatus.REVIEWING;
        mStartStudyButton.setVisibility(VISIBLE);
        mStartStudyButton.setOnClickListener(this);
        mStartStudyButton.setSelected(false);
        mStartStudyButtonLoading.setVisibility(GONE);
        mStartTitle.setText(R.string.learn_tab_start_review);
        mFinishButtons.setVisibility(GONE);
        mWantMoreButton.setText(R.string.learn_tab_button_area_show_off);
        mInstruction.setVisibility(VISIBLE);
        mInstruction.setText(getContext().getString(R.string.learn_tab_button_area_reviewing, finished, total));
    }

    /**
     * Leaves mStatus unchanged. Removing the listener blocks repeat taps while loading, and
     * INVISIBLE rather than GONE keeps the instruction's space so the bar's height does not
     * change.
     */
    public void setLoading() {
        mStartStudyButton.setOnClickListener(null);
        mStartStudyButton.setSelected(true);
        mStartStudyButtonLoading.setVisibility(VISIBLE);
        mInstruction.setVisibility(INVISIBLE); // invisible to occupy space
    }

    /**
     * May be null; taps are then ignored by onClick.
     */
    public void setPresenter(ButtonAreaPresenter presenter) {
        mPresenter = presenter;
    }
}
