/*
 * A card that shows the current book, the daily new-word count, the days remaining, a
 * learned/total label, an animated progress bar, an optional book ad and an offline-download
 * button. The host pushes data in through refreshCardView, setBookInfo and updateOfflineStatus,
 * and taps go back through LearnInfoPresenter. refreshCardView computes the remaining days and a
 * progress target, and animProgress animates the bar toward it. When an animation ends, the
 * presenter is notified. mLastProgress suppresses repeat animations to the same target;
 * resetProgress clears it and clear stops the animator.
 */
package com.cyvofen.main.learntab.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvofen.client.business.util.NoProguard;
import com.cyvofen.client.business.util.SimpleSpannableBuilder;
import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.framework.file.DisplayUtil;
import com.cyvofen.main.customview.OfflineDownloadView;
import com.cyvofen.main.offline.OfflineDownloadManager;
import com.cyvofen.main.rx.BookAdObservables;
import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.veldetro.andriod.card.R;

import java.util.Locale;

/**
 * Left card on the main tab, including book information.
 */
public class LearnInfoView extends LinearLayout
    implements View.OnClickListener, NoProguard {

    /**
     * Callbacks for the host; onClick maps each tapped view id to one of them, and
     * onProgressAnimationEnd comes from the progress animator.
     */
    public interface LearnInfoPresenter {

        void onBookAdClick();

        void onChangeSchedule();

        void onProgressAnimationEnd();

        void onWordListClick();

        void onOfflineDownload();
    }

    private TextView mRemainDays;
    private TextView mDailyNewCount;
    private TextView mBookName;
    private TextView mBookAd;
    private TextView mScheduleProgressText;
    private LearnInfoPresenter mPresenter;
    private ProgressBar mScheduleProgressBar;
    private ValueAnimator mProgressAnimator;
    /**
     * -1 means no target has been recorded yet, so the first call to animProgress with a
     * non-negative target always animates.
     */
    private int mLastProgress = -1;
    /**
     * Chooses the label in getScheduleProgressString; refreshCardView sets it before building that
     * text.
     */
    private boolean mIsNewLearn = true;

    private OfflineDownloadView mOfflineDownloadView;

    /**
     * Returns early when the target equals the last requested one, even if the bar has not reached
     * it yet.
     */
    private void animProgress(final int progress) {
        if (progress == mLastProgress) {
            return;
        }

        // Only one animator may drive the bar. On Android, cancelling a started animator also
        // fires onAnimationEnd, so the presenter hears about the interrupted run as well.
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
        }

        mLastProgress = progress;

        mProgressAnimator = ValueAnimator.ofFloat(mScheduleProgressBar.getProgress(), progress);
        // The duration is the distance in progress units, used as milliseconds, with a floor of
        // 300. Example: going from 100 to 600 takes 500 ms, and going from 0 to 50 takes 300 ms.
        mProgressAnimator.setDuration(Math.max(Math.abs(progress - mScheduleProgressBar.getProgress()), 300));
        mProgressAnimator.setStartDelay(200);
        mProgressAnimator.setInterpolator(new DecelerateInterpolator());
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast to int truncates, so the bar moves in whole steps.
                float value = (float) animation.getAnimatedValue();
                mScheduleProgressBar.setProgress((int) value);
            }
        });

        mProgressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mPresenter != null)
                    mPresenter.onProgressAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        mProgressAnimator.start();
    }

    /**
     * Builds the progress label from three spans: the study or review label in gray-title style,
     * the learned count at 16dp, and " / total" at 16dp in a lighter color. Example: 120 and 3000
     * give the label followed by "120 / 3000".
     */
    private CharSequence getScheduleProgressString(int learned, int total) {

        SimpleSpannableBuilder builder = new SimpleSpannableBuilder();

        builder.append(getContext().getString(mIsNewLearn
                ? R.string.learn_tab_learninfo_study
                : R.string.learn_tab_learninfo_review)
        , new TextAppearanceSpan(null,
                                 0,
                                  getResources().getDimensionPixelSize(com.cyvofen.gameshow.R.dimen.T2),
                        ColorStateList.valueOf(getResources().getColor(com.cyvofen.gameshow.R.color.gray_title)),
                             null));

        builder.append(Integer.toString(learned)
                , new TextAppearanceSpan(null,
                                         0,
                                          DisplayUtil.dpToPx(getContext(), 16),
                                ColorStateList.valueOf(0xff8e8b86),
                                     null));

        builder.append(" / " + Integer.toString(total)
                , new TextAppearanceSpan(
                                     null,
                                     0,
                                      DisplayUtil.dpToPx(getContext(), 16),
                       ColorStateList.valueOf(0xffc3c1bd),
                                 null));

        return builder.build();
    }

    private void initView(Context context) {
        // With attachToRoot true, the card's views become children of this layout before the
        // lookups.
        LayoutInflater.from(context).inflate(R.layout.maintab_leftcard, this, true);

        mRemainDays = (TextView) findViewById(R.id.remain_days);
        mDailyNewCount = (TextView) findViewById(R.id.daily_new_count);
        mBookName = (TextView) findViewById(R.id.book_name);

        mBookAd = (TextView)findViewById(R.id.book_ad);
        mBookAd.setOnClickListener(this);

        mScheduleProgressText = (TextView) findViewById(R.id.schedule_progress_text);

        mScheduleProgressBar = (ProgressBar) findViewById(R.id.schedule_progress_view);
        // Gray track and blue fill; 6 is passed as the bar's size argument.
        ThemeResUtil.setCyvofenProgress(context,
                                          mScheduleProgressBar,
                                          6,
                                          context.getResources().getColor(com.cyvofen.gameshow.R.color.main_gray),
                                          context.getResources().getColor(com.cyvofen.gameshow.R.color.main_blue));
        View progressContainer = findViewById(R.id.schedule_progress_container);
        // The container gets a 1-unit blue stroke, a gray fill and a corner of 8.
        Drawable background = new ThemeResUtil.ShapeDrawableBuilder().with(context)
                .setStrokeColor(1, getResources().getColor(com.cyvofen.gameshow.R.color.main_blue))
                .setColor(getResources().getColor(com.cyvofen.gameshow.R.color.main_gray))
                .setCorner(8)
                .build();

        ViewCompat.setBackground(progressContainer, background);

        findViewById(R.id.wordlist).setOnClickListener(this);

        int btnTextColor = ThemeUtil.getThemeColorWithAttr(context, com.cyvofen.gameshow.R.attr.color_button_oval);
        int pressedColor = btnTextColor & 0x00ffffff | 0x4c000000;
        int[] colors = new int[] {pressedColor, 0};
        int[][] states = { new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled},
                new int[]{}};
        ColorStateList selectColorStateList = new ColorStateList(states, colors);
        FrameLayout changeScheduleContainer = (FrameLayout) findViewById(R.id.change_schedule);
        changeScheduleContainer.setOnClickListener(this);

        mOfflineDownloadView = (OfflineDownloadView)findViewById(R.id.offline_download_view);
        mOfflineDownloadView.setOnClickListener(this);
    }

    /**
     * Update listeners are removed before cancelling so the bar is not written again. The end
     * listener stays attached, and mLastProgress is not reset.
     */
    public void clear() {
        if (mProgressAnimator != null) {
            mProgressAnimator.removeAllUpdateListeners();
            mProgressAnimator.cancel();
        }
    }

    /**
     * Returns the info stored by setBookInfo, or null when the ad is hidden.
     */
    public BookAdObservables.BookAdInfo getBookTag() {
        return (BookAdObservables.BookAdInfo) mBookAd.getTag();
    }

    public TextView getDaylyView() {
        return mDailyNewCount;
    }

    @Override
    public void onClick(View v) {
        // Without a presenter, taps are ignored silently.
        if (mPresenter == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.book_ad:
                mPresenter.onBookAdClick();
                break;

            case R.id.change_schedule:
                mPresenter.onChangeSchedule();
                break;

            case R.id.wordlist:
                mPresenter.onWordListClick();
                break;

            case R.id.offline_download_view:
                mPresenter.onOfflineDownload();
                break;
        }
    }

    public void refreshCardView(final String bookShowName,
                                final int dailyNewCount,
                                final int step,
                                final int learnedCount,
                                final int reviewCount,
                                final int totalCount,
                                final boolean isNewLearn) {

        // A step of zero leaves the whole card unchanged; it also guards the division by step
        // below.
        if (step == 0) {
            return;
        }

        mIsNewLearn = isNewLearn;

        int dimensionSpace = getResources().getDimensionPixelSize(com.cyvofen.gameshow.R.dimen.T2);

        mBookName.setText(bookShowName);

        CharSequence newSize = new SimpleSpannableBuilder()
                .append(Integer.toString(dailyNewCount))
                .append(" 个", new AbsoluteSizeSpan(dimensionSpace))
                .build();
        mDailyNewCount.setText(newSize);

        // Ceiling division. Example: total 3000, learned 1200 and review 0 give 1800 words left;
        // with step 50, (1800 + 49) / 50 = 36 days, while 1810 left would give 37.
        final int remainedCount = totalCount - learnedCount + reviewCount;
        final int remainDays = (remainedCount + step - 1) / step;
        CharSequence daySize = new SimpleSpannableBuilder()
                .append(Integer.toString(remainDays))
                .append(" 天", new AbsoluteSizeSpan(dimensionSpace))
                .build();
        mRemainDays.setText(daySize);

        mScheduleProgressText.setText(getScheduleProgressString(learnedCount, totalCount));

        // Multiplying before dividing keeps integer precision. With a max of 100, 1200 of 3000
        // gives 40. A total of zero takes the other branch and avoids the division.
        int curProgress = totalCount == 0 ? mScheduleProgressBar.getMax() * learnedCount
                : mScheduleProgressBar.getMax() * learnedCount / totalCount;
        animProgress(curProgress);
    }

    /**
     * Same as the full overload, with reviewCount fixed at 0.
     */
    public void refreshCardView(final String bookNameInChinese,
                                final int dailyNewWords,
                                final int step,
                                final int learnedCount,
                                final int totalCount,
                                final boolean isNewLearn) {
        refreshCardView(bookNameInChinese,
                dailyNewWords,
                step,
                learnedCount,
                0,
                totalCount,
                isNewLearn);
    }

    /**
     * Makes the next refresh animate even if its target equals the previous one.
     */
    public void resetProgress() {
        mLastProgress = -1;
    }

    /**
     * The tag holds the ad info so that getBookTag can return it later; a null argument hides the
     * ad and clears the tag.
     */
    public void setBookInfo(BookAdObservables.BookAdInfo bookInfo) {
        if (bookInfo != null) {
            mBookAd.setVisibility(VISIBLE);
            mBookAd.setText(bookInfo.show_name);
            mBookAd.setTag(bookInfo);
        }
        else {
            mBookAd.setVisibility(GONE);
            mBookAd.setTag(null);
        }
    }

    public void setPresenter(LearnInfoPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Maps state codes 0–4 and 6 to the button's look and text; any other code, including 5,
     * throws IllegalStateException. In state 3 the percent is downloaded * 100 / total (30 of 120
     * gives 25), and sizes are scaled by sizeUnit and shown with two decimals. Locale.CHINA fixes
     * the decimal separator.
     */
    public void updateOfflineStatus(OfflineDownloadManager.OfflineStatus offlineStatus, float sizeUnit) {
        switch (offlineStatus.state) {
            case 0:
                mOfflineDownloadView.setVisibility(View.VISIBLE);
                mOfflineDownloadView.showDownloadState();
                mOfflineDownloadView.setText("检测中...");
                break;
            case 1:
                mOfflineDownloadView.setVisibility(View.VISIBLE);
                // A saved total means a partial download exists, so the button offers resume
                // instead of a fresh download.
                if (offlineStatus.total > 0) {
                    mOfflineDownloadView.showResumeState();
                    mOfflineDownloadView.setText("恢复下载");
                } else {
                    mOfflineDownloadView.showDownloadState();
                    mOfflineDownloadView.setText("下载离线包");
                }
                break;
            case 2:
                mOfflineDownloadView.setVisibility(View.VISIBLE);
                mOfflineDownloadView.setProgress(0);
                mOfflineDownloadView.setText("准备下载");
                break;
            case 3:
                mOfflineDownloadView.setVisibility(View.VISIBLE);
                mOfflineDownloadView.setProgress(offlineStatus.downloaded * 100 / offlineStatus.total);
                mOfflineDownloadView.setText(String.format(Locale.CHINA, "%.2fM/%.2fM",
                        offlineStatus.downloaded * sizeUnit, offlineStatus.total * sizeUnit));
                break;
            case 4:
                mOfflineDownloadView.setVisibility(View.VISIBLE);
                mOfflineDownloadView.showResumeState();
                mOfflineDownloadView.setText("恢复下载");
                break;
            case 6:
                if (offlineStatus.total > 0) {
                    mOfflineDownloadView.setVisibility(View.VISIBLE);
                    mOfflineDownloadView.showCompleteState();
                    mOfflineDownloadView.setText("下载已完成");
                    // Removing the listener makes later taps do nothing, and no other branch here
                    // attaches it again.
                    mOfflineDownloadView.setOnClickListener(null);
                } else {
                    mOfflineDownloadView.setVisibility(View.GONE);
                }
                break;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Every constructor inflates and binds the views through initView.
     */
    public LearnInfoView(Context context) {
        super(context);
        initView(context);
    }

    public LearnInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LearnInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
