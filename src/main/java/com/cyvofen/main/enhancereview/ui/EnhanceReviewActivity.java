/*
 * Runs the enhanced review screen on top of the ReviewStrategy instance. A start fragment is shown
 * first, and onReviewFinished and onRoundEnd load the next group asynchronously. showNextAsset
 * then pulls items one by one and shows a pattern fragment for each, or a summary once the group's
 * two passes are done. onAnswered plays feedback audio, scores the item in the strategy, and moves
 * on either directly or through EnhanceWikiActivity, whose OK result resumes the flow. Progress
 * counts are refreshed from the strategy after each step, and onDestroy tears down the shared
 * strategy state.
 */
package com.cyvofen.main.enhancereview.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.util.LogWrapper;
import com.cyvofen.client.business.util.ZPackUtils;
import com.cyvofen.client.fm.R;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.main.enhancereview.model.EnhanceTopicAsset;
import com.cyvofen.main.enhancereview.model.ReviewStrategy;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class EnhanceReviewActivity extends AppCompatActivity implements View.OnClickListener,
        ReviewCallback, StartFragment.StartListener, SummaryFragment.SummaryListener {
    public static final String TAG = "EnhanceReviewActivity";

    private TextView titleView;

    private com.cyvofen.client.business.widget.LoadingDialog loadingDialog;

    private Subscription loadSubscription;

    private EnhanceProgressView progressView;

    private AudioPlayer audioPlayer;

    /**
     * The copied group just finished, handed to the summary fragment.
     */
    private List<EnhanceTopicAsset> reviewedAssets;

    /**
     * The item on screen; onAnswered compares the chosen topic id against it.
     */
    private EnhanceTopicAsset currentAsset;

    /**
     * The fragment in nav_container that removeCurrentFragment will take out; null when none is
     * tracked.
     */
    private Fragment currentFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, EnhanceReviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a true result, onCreate returns before any view, dialog or player is created, which
        // is why onDestroy null-checks them.
        if (com.cyvofen.client.business.managers.StudyManager.getInstance().restartIfNeeded(this))
            return;

        setTheme(R.style.AppCompatStandardDefault);
        setContentView(com.veldetro.andriod.card.R.layout.activity_enhance_review);

        initViews();

        audioPlayer = new AudioPlayer(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);  // 设置按音量键时控制的音频流
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EnhanceWikiActivity finishes with RESULT_OK, so coming back from it advances to the next
        // item.
        if (resultCode == RESULT_OK) {  // Wiki界面返回
            showNextAsset();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loadingDialog != null)
            loadingDialog.dismiss();
        // Unsubscribing keeps a pending group load from calling back into this destroyed
        // activity's views.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed())
            loadSubscription.unsubscribe();

        if (audioPlayer != null)
            audioPlayer.release();

        // Resets the shared instance so the next session starts from index zero; init must run
        // again before it is reused.
        ReviewStrategy.getInstance().destroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.veldetro.andriod.card.R.id.back) {
            finish();
        }
    }

    private void initViews() {
        findViewById(com.veldetro.andriod.card.R.id.back).setOnClickListener(this);

        titleView = (TextView) findViewById(android.R.id.title);

        progressView = (EnhanceProgressView) findViewById(com.veldetro.andriod.card.R.id.progress);

        // The start fragment fills nav_container first and is tracked so that
        // removeCurrentFragment can take it out.
        StartFragment startFragment = new StartFragment();
        getSupportFragmentManager().beginTransaction()
                .add(com.veldetro.andriod.card.R.id.nav_container, startFragment).commit();
        currentFragment = startFragment;

        loadingDialog = new com.cyvofen.client.business.widget.LoadingDialog(this);
        // Not cancelable, so it stays up while a group loads until onNext or onError dismisses it.
        loadingDialog.setCancelable(false);
    }

    /**
     * Null from next means both passes of the group are done, so the group's copy goes to the
     * summary; otherwise the item is shown in the fragment for the current pattern. The progress
     * view is refreshed in both cases.
     */
    private void showNextAsset() {
        ReviewStrategy strategy = ReviewStrategy.getInstance();
        EnhanceTopicAsset next = strategy.next();
        if (next == null) { // 没有下一个词条
            reviewedAssets = strategy.getCurGroupReviewedList();    // 则显示总结页
            showSummaryFragment();
        } else {
            currentAsset = next;
            showPatternFragment();
        }

        progressView.setProgress(strategy.getUnreviewedCount(), strategy.getCorrectCount(), strategy.getWrongCount());
    }

    /**
     * Any earlier load is unsubscribed first, so only the latest group's result reaches
     * showNextAsset. Results are observed on the main thread because the callbacks touch views and
     * fragments.
     */
    private void loadNextGroup2() {
        loadingDialog.show();

        if (loadSubscription != null && !loadSubscription.isUnsubscribed())
            loadSubscription.unsubscribe();
        loadSubscription = ReviewStrategy.getInstance().loadNextGroup(this,
                com.cyvofen.client.business.managers.StudyManager.getInstance().getCurrentBookId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load logs the error, tells the user and closes the screen.
                        LogWrapper.e(TAG, "loadNextGroup failed. " + e);

                        loadingDialog.dismiss();

                        Toast.makeText(EnhanceReviewActivity.this,
                                com.veldetro.andriod.card.R.string.en_rev_load_assets_failed, Toast.LENGTH_SHORT).show();

                        finish();
                    }

                    @Override
                    public void onNext(Boolean isCompleted) {
                        onGroupLoaded(isCompleted);
                    }

                    // The emitted flag is not read. When the queue is already used up, next
                    // returns null and showNextAsset shows the summary instead of an item.
                    private void onGroupLoaded(Boolean isCompleted) {
                        loadingDialog.dismiss();

                        showNextAsset();
                    }
                });
    }

    /**
     * Pattern items go into pattern_container, apart from nav_container, so they replace each
     * other without touching the tracked navigation fragment.
     */
    private void showPatternFragment() {
        titleView.setText(com.veldetro.andriod.card.R.string.en_rev_reviewing_title);

        Fragment fragment;
        if (ReviewStrategy.getInstance().getCurrentPattern() == ReviewStrategy.PATTERN_EN_TO_CN)
            fragment = EnToCnFragment.newInstance(currentAsset);
        else
            fragment = CnToEnFragment.newInstance(currentAsset);

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.alpha_fade_in, R.anim.alpha_fade_out)
                .replace(com.veldetro.andriod.card.R.id.pattern_container, fragment)
                .commit();
    }

    /**
     * Replaces whatever is in nav_container and becomes the tracked fragment.
     */
    private void showSummaryFragment() {
        titleView.setText(com.veldetro.andriod.card.R.string.en_rev_summary_title);

        Fragment fragment = SummaryFragment.newInstance(reviewedAssets);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.business_push_up_in, R.anim.business_push_down_out)
                .replace(com.veldetro.andriod.card.R.id.nav_container, fragment)
                .commit();
        currentFragment = fragment;
    }

    /**
     * Added on top of nav_container rather than replacing its content, and tracked as current.
     */
    private void showCompleteFragment() {
        titleView.setText(com.veldetro.andriod.card.R.string.en_rev_complete_title);

        Fragment fragment = new CompleteFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.business_push_up_in, R.anim.business_no_fade)
                .add(com.veldetro.andriod.card.R.id.nav_container, fragment)
                .commit();
        currentFragment = fragment;
    }

    private void removeCurrentFragment() {
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.business_push_up_in, R.anim.business_push_down_out)
                    .remove(currentFragment)
                    .commit();
            currentFragment = null;
        }
    }

    /**
     * Removes the tracked navigation fragment and loads the next group.
     */
    @Override
    public void onReviewFinished() {
        removeCurrentFragment();

        loadNextGroup2();
    }

    /**
     * A topic id equal to the current item's ends that item. The right-answer sound plays, then
     * the word's own audio; when that completes, answerType 0 moves straight on and any other
     * value opens the wiki page first. Any other id plays the error sound and re-enables the
     * options once it ends, leaving the strategy untouched.
     */
    @Override
    public void onAnswered(final int topicId,  final int answerType,
                           final AnswerCallback callback) {
        if (topicId == currentAsset.getTopicId()) {
            audioPlayer.play(com.veldetro.andriod.card.R.raw.answer_right);
            audioPlayer.setStateListener(new AudioPlayer.StateListener() {
                @Override
                public void onStateChanged(AudioPlayer.State state) {
                    if (AudioPlayer.State.Completed == state) {
                        final TopicRecord lsTopicRecord = currentAsset.getPrimaryRecord();
                        ZPackUtils.loadAudioCompat(audioPlayer, lsTopicRecord, lsTopicRecord.wordAudio);

                        audioPlayer.setStateListener(new AudioPlayer.StateListener() {
                            @Override
                            public void onStateChanged(AudioPlayer.State state) {
                                if (AudioPlayer.State.Completed == state) {
                                    if (answerType == 0) {  // 0: 答对
                                        showNextAsset();
                                    } else {
                                        EnhanceWikiActivity.start(EnhanceReviewActivity.this, lsTopicRecord);
                                    }
                                }
                            }
                        });
                    }
                }
            });

            // Scoring happens now, before the sounds finish, so the progress update below already
            // reflects this answer. next is not called until the audio chain ends, so
            // mCurrentIndex - 1 still points at this item.
            if (answerType == 0)
                ReviewStrategy.getInstance().doneCorrect();
            else
                ReviewStrategy.getInstance().doneWrong();
        } else {
            audioPlayer.setStateListener(new AudioPlayer.StateListener() {
                @Override
                public void onStateChanged(AudioPlayer.State state) {
                    if (AudioPlayer.State.Completed == state) {
                        callback.setOptionsEnabled(true);

                        // The listener is cleared after one use, so later playback does not
                        // re-enable the options.
                        audioPlayer.setStateListener((AudioPlayer.StateListener) null);
                    }
                }
            });
            audioPlayer.play(com.veldetro.andriod.card.R.raw.answer_error);
        }

        ReviewStrategy strategy = ReviewStrategy.getInstance();
        progressView.setProgress(strategy.getUnreviewedCount(), strategy.getCorrectCount(), strategy.getWrongCount());
    }

    /**
     * At the end of a round, the complete screen shows if the queue is used up on the last
     * pattern; otherwise the next group loads.
     */
    @Override
    public void onRoundEnd() {
        if (ReviewStrategy.getInstance().isCompleted()) {
            showCompleteFragment();
        } else {
            removeCurrentFragment();

            loadNextGroup2();
        }
    }
}
