/*
 * A compound view that inflates a fixed layout and shows one of four completion states, chosen by
 * calling one of the show methods. Each show method sets the book name and subtitle and sets the
 * visibility of hintEnter, hintShould and schedule, so a later call fully replaces what an earlier
 * one showed. Clicks on the schedule text are forwarded to a presenter supplied through
 * setPresenter.
 */
package com.cyvofen.main.learntab.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

public class GratulationView extends LinearLayout {

    public static final String TAG = "GratulationView";

    /**
     * Callback for a click on the schedule text, implemented by whatever drives this view.
     */
    public interface GratulationViewPresenter {
        void onScheduleClick();
    }

    /**
     * May stay null, in which case schedule clicks are ignored.
     */
    private GratulationViewPresenter presenter;

    private TextView bookName;
    private TextView hintEnter;
    private TextView hintShould;
    private TextView schedule;
    private TextView subTitle;

    public GratulationView(Context context) {
        super(context);
        initView(context);
    }

    public GratulationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GratulationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors; inflating with attachToRoot true makes the layout's
     * children children of this view, which is why findViewById on this view finds them.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.maintab_gratulation, this, true);

        bookName = (TextView)findViewById(R.id.book_name);
        hintEnter = (TextView)findViewById(R.id.hint_enter);
        hintShould = (TextView)findViewById(R.id.hint_should);
        schedule = (TextView)findViewById(R.id.schedule);
        subTitle = (TextView) findViewById(com.cyvofen.gameshow.R.id.sub_title);

        schedule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is read at click time, so setPresenter may be called before or
                // after the view is built.
                if (null != presenter) {
                    presenter.onScheduleClick();
                }
            }
        });
    }

    public void showFinish(String bookName) {

        this.bookName.setText(bookName);
        this.subTitle.setText(getContext().getString(R.string.learn_tab_gratulation_finish));
        hintEnter.setVisibility(VISIBLE);
        hintEnter.setText(R.string.learn_tab_gratulation_enter_review);
        hintShould.setVisibility(VISIBLE);
        schedule.setVisibility(VISIBLE);
    }

    public void showReviewFinish(String bookName, int reviewedCount) {

        this.bookName.setText(bookName);
        // reviewedCount is passed as a format argument to the subtitle string.
        this.subTitle.setText(getContext().getString(R.string.learn_tab_gratulation_review_finish, reviewedCount));
        hintEnter.setVisibility(VISIBLE);
        hintEnter.setText(R.string.learn_tab_gratulation_enter_next_review);
        hintShould.setVisibility(VISIBLE);
        schedule.setVisibility(VISIBLE);
    }

    public void showAllKilled(String bookName) {
        this.bookName.setText(bookName);
        this.subTitle.setText(getContext().getString(R.string.learn_tab_gratulation_all_killed));
        // Hides hintEnter without setting its text, while hintShould and schedule stay visible.
        hintEnter.setVisibility(GONE);
        hintShould.setVisibility(VISIBLE);
        schedule.setVisibility(VISIBLE);
    }

    public void showAllKilledWithoutActions(String bookName) {
        this.bookName.setText(bookName);
        this.subTitle.setText(getContext().getString(R.string.learn_tab_gratulation_all_killed));
        // Uses the same subtitle as showAllKilled but hides all three views, so the schedule click
        // cannot be reached.
        hintEnter.setVisibility(GONE);
        hintShould.setVisibility(GONE);
        schedule.setVisibility(GONE);
    }

    /**
     * Replaces any earlier presenter, and passing null makes schedule clicks do nothing.
     */
    public void setPresenter(GratulationViewPresenter presenter) {
        this.presenter = presenter;
    }


}
