/*
 * Runs a timed vocabulary quiz: each question shows a word with answer buttons, records the pick
 * and its response time through TestManager, and the quiz ends on a score page. onCreate loads the
 * record store, binds the views, then calls restartTest and startTest. The touch listener on the
 * option buttons calls submitAnswer, which either loads the next question with loadQuestion or, on
 * the final answer, shows the score and sends it with saveResult. Correctness travels in each
 * button's tag as a Pair of a position and a correct flag, set by loadQuestion and read by the
 * touch listener. finish broadcasts success once saveResult has run, and it always clears
 * TestManager.
 */
package com.cyvofen.client.wordtesting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.base.BaseFragmentActivity;
import com.cyvofen.client.business.dataset.prefs.PrefReader;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.thrift.ThriftClientFactory;
import com.cyvofen.client.business.widget.DialogFragmentActivity;
import com.cyvofen.client.business.widget.share.HorizontalShareProxyActivity;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.wordtesting.R;
import com.cyvofen.client.wordtesting.record.TestRecord;
import com.cyvofen.client.wordtesting.record.TestRecordStore;
import com.cyvofen.client.wordtesting.bean.Result;
import com.cyvofen.client.wordtesting.bean.Testing;
import com.cyvofen.client.wordtesting.bean.Word;
import com.cyvofen.client.wordtesting.manager.TestManager;
import com.cyvofen.client.wordtesting.view.CountDownView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.g_2;

public class VocabTestActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = "VocabTestActivity";

    /**
     * Six buttons: positions 0, 1, 3 and 4 hold ordinary options, 2 holds the unknown button and 5
     * the last option, matching the index fields at the end of the class.
     */
    private static final int OPTION_COUNT = 6;
    /**
     * Progress runs from 0 to 100; submitAnswer scales getPercent by 100, so a percent of 0.37
     * becomes 37.
     */
    private static final int PROGRESS_MAX = 100;

    public static void start(Context context) {
        Intent intent = new Intent(context, VocabTestActivity.class);
        context.startActivity(intent);
    }

    private void bindViews() {
        testView = findViewById(R.id.test_view);

        progressBar = (ProgressBar) testView.findViewById(R.id.progress_bar);
        progressBar.setMax(PROGRESS_MAX);

        countDownView = (CountDownView) testView.findViewById(R.id.count_down_view);
        expiredTip = testView.findViewById(R.id.expired_tip);

        wordView = (TextView) testView.findViewById(R.id.word);
        wordInfoView = (TextView) testView.findViewById(R.id.word_info);

        // Buttons are collected row by row in child order, so their positions in optionViews
        // follow the layout; each child must be a TextView or the cast throws.
        int[] btnLineIds = {R.id.option_line1, R.id.option_line2};
        for (int id: btnLineIds) {
            ViewGroup btnLine = (ViewGroup) findViewById(id);
            for (int i = 0; i < btnLine.getChildCount(); ++i) {
                View v = btnLine.getChildAt(i);
                TextView btn = (TextView) v;
                optionViews.add(btn);
                btn.setOnTouchListener(optionTouchListener);
            }
        }

        scoreView = findViewById(R.id.score_view);
        scoreView.findViewById(R.id.wordtesting_again).setOnClickListener(this);
        scoreView.findViewById(R.id.wordtesting_go_personalization).setOnClickListener(this);
        scoreView.findViewById(R.id.wordtesting_yangguo).setOnClickListener(this);
        scoreView.findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Switches from the question view to the score page. The text under the score comes from the
     * record that getRecord picks for this score and is empty when none matches. The share click
     * passes the same score and record text to ResultShareDialog, opened through the share proxy
     * activity.
     */
    private void showScore(final int score) {
        scoreView.setVisibility(View.VISIBLE);
        testView.setVisibility(View.GONE);

        TextView scoreNumTextView = (TextView) findViewById(R.id.wordtesting_score_num);
        scoreNumTextView.setText(String.format(Locale.CHINA, "%d", score));

        final TestRecord record = testStore.getRecord(score);

        TextView gossip = (TextView) findViewById(R.id.wordtesting_chedan_text);
        gossip.setText(record != null ? record.getText() : "");

        View shareButton = scoreView.findViewById(R.id.wordtesting_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new ResultShareDialog.ArgsBuilder().setScoreNum(score).
                        setGossip(record != null ? record.getText() : null).
                        setGossipTitle("您的阅读词汇量大约是").
                        setTitlePrefix("我的阅读词汇量在 ").
                        setFrom("read").build();
                Bundle dialogArgs = new DialogFragmentActivity.DialogArgsBuilder().setArgs(args).setDialogClass(ResultShareDialog.class).
                        setTag("message_share").setCancelable(true).build();

                HorizontalShareProxyActivity.start(VocabTestActivity.this, HorizontalShareProxyActivity.class, dialogArgs);
            }
        });

    }

    /**
     * Disables the buttons first so a second tap cannot submit the same question twice. The
     * response time is the milliseconds since loadQuestion set startTime, clamped to 0 if the
     * clock went back; an answer given 4,250 ms after the question appeared sends 4250.
     */
    private void submitAnswer(int optPosition, boolean correct) {
        countDownView.stop();
        setOptionsEnabled(false);

        int diff = (int) (System.currentTimeMillis() - startTime);
        if (diff < 0) {
            diff = 0;
        }

        TestManager manager = TestManager.getInstance();

        Result testResult = manager.submit(correct, optPosition, diff);
        // A null result shows a toast and ends the activity, and finish then also clears
        // TestManager.
        if (testResult == null) {
            Toast.makeText(this, "提交结果失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // On the final answer the score is the result's getSize, the bar is filled to
        // PROGRESS_MAX, and saveResult sends the result.
        if (testResult.isFinished()) {
            showScore(testResult.getSize());
            progressBar.setProgress(PROGRESS_MAX);
            saveResult(testResult);

        } else {

            // show next word
            if (!loadQuestion(testResult)) {
                finish();
                return;
            }

            // getPercent is treated as a fraction: 0.5 gives 50, and the cast truncates, so 0.999
            // gives 99.
            int progress = (int) (testResult.getPercent() * 100);
            Logger2.debug(TAG, "progress " + testResult.getPercent() + ", " + progress);
            progressBar.setProgress(progress);
            countDownView.start();

            for (int i: normalOptionIndices) {
                optionViews.get(i).setBackgroundResource(R.drawable.wordtesting_opt_normal_button);
            }

            optionViews.get(lastOptionIndex).setBackgroundResource(R.drawable.wordtesting_opt_unknown_button);

            setOptionsEnabled(true);
        }

    }

    private void setOptionsEnabled(boolean enabled) {
        for (View view: optionViews) {
            view.setEnabled(enabled);
        }
    }

    /**
     * Fills the buttons from TestManager's current Testing and returns false when there is no
     * testing or no correct word; every caller then calls finish. Passing null starts numbering at
     * 1, and any other result advances questionIndex by one. The response clock restarts at the
     * end.
     */
    private boolean loadQuestion(Result result) {
        TestManager manager = TestManager.getInstance();
        Testing testing = manager.getCurrentTesting();
        if (testing == null || testing.getCorrect() == null) {
            if (testing == null) {
                Logger2.debug(TAG, "test null");
            } else {
                Logger2.debug(TAG, "test " + testing.getCorrect());
            }

            return false;
        }

        // Question
        wordView.setText(testing.getCorrect().getW());

        if (result == null) {
            questionIndex = 1;
        } else {
            questionIndex++;
        }

        wordInfoView.setText(String.format(Locale.CHINA, "当前第 %d 个单词", questionIndex));

        // Unknown
        TextView unknownBtn = optionViews.get(unknownIndex);
        unknownBtn.setText("不认识");
        unknownBtn.setBackgroundResource(R.drawable.wordtesting_opt_unknown_button);
        // A null tag marks this button as the unknown choice for the touch listener.
        unknownBtn.setTag(null);

        // Options
        java.util.List<Word> options = testing.getOptions();
        // Removes the final entry from the list that getOptions returned and puts it on button 5.
        // Entries 0 to 3 of what remains go to buttons 0, 1, 3 and 4, so the list needs at least
        // five words or get throws.
        Word lastOption = options.remove(options.size() - 1);
        TextView lastBtn = optionViews.get(lastOptionIndex);
        lastBtn.setText(lastOption.getM());
        lastBtn.setBackgroundResource(R.drawable.wordtesting_opt_unknown_button);
        // Each tag pairs a position with whether the option's getR() equals (==) the correct
        // word's. The last button's position is lastOptionIndex, which the cancel branch uses to
        // restore that button's own style.
        lastBtn.setTag(new Pair<>(lastOptionIndex, lastOption.getR() == testing.getCorrect().getR()));

        for (int i = 0; i < normalOptionIndices.length; ++i) {
            Word option = options.get(i);
            TextView opt = optionViews.get(normalOptionIndices[i]);
            // Line breaks collapse to one space, and text over 30 characters is cut: a
            // 42-character meaning shows its first 30 characters followed by "...".
            String m = option.getM().replaceAll("[\r\n]+", " ");
            if (m.length() > 30) {
                m = m.substring(0, 30) + "...";
            }
            opt.setText(m);
            opt.setBackgroundResource(R.drawable.wordtesting_opt_normal_button);
            // Here the tag's position is the list index i (0 to 3), not the button's position in
            // optionViews.
            opt.setTag(new Pair<>(i, option.getR() == testing.getCorrect().getR()));
        }

        setOptionsEnabled(true);

        startTime = System.currentTimeMillis();
        return true;
    }



    /**
     * Shows the question view and resets the countdown with a fresh listener; it must run before
     * startTest, which starts the countdown. On start, the pending expired tip is cancelled and
     * hidden. On expiry, the countdown hides and the tip appears 300 ms later through
     * expiredTipTask.
     */
    private void restartTest() {
        testView.setVisibility(View.VISIBLE);
        scoreView.setVisibility(View.GONE);

        countDownView.reset();
        countDownView.setListener(new CountDownView.CountDownListener() {
            @Override
            public void onStart() {
                expiredTip.setVisibility(View.GONE);

                expiredTip.removeCallbacks(expiredTipTask);
                countDownView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onExpired() {
                expiredTip.postDelayed(expiredTipTask, 300);

                countDownView.setVisibility(View.GONE);
                countDownView.invalidate();
            }
        });
    }

    /**
     * count fixes the question total at the moment saveResult is called. The lambda first stores
     * the result size under user.read_vocabulary only when the stored value is 0 and the size is
     * positive: a stored 0 with size 5200 writes 5200, while a stored 3000 stays 3000. It then
     * calls save_vocab_info_v2. Any exception is wrapped in a RuntimeException and reaches
     * onError, which only logs it.
     */
    private void saveResult(Result result) {
        final int count = questionIndex;
        ThriftClientFactory.observeClient("/rpc/studys").d(rx.g.e.d())
                .p(client -> {
                    try {
                        Context context = getApplicationContext();
                        int vocabNum = PrefReader.readInt(context, "user.read_vocabulary");
                        int lastTestVocabNum = result.getSize();
                        if (vocabNum == 0 && lastTestVocabNum > 0) {
                            PrefReader.writeInt(context, "user.read_vocabulary", lastTestVocabNum);
                        }
                        return client.save_vocab_info_v2(result.getSize(), count, result.getExtraWords(),
                                result.getExtraRange(), result.isAnomaly());
                    } catch (Throwable e) {
                        throw new RuntimeException(e);
                    }
                })
                .b(new g_2<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger2.error(TAG, Log.getStackTraceString(throwable));
                    }

                    @Override
                    public void onNext(Integer integer) {

                    }
                });

        // Set as soon as the request is issued, not when it succeeds, so finish broadcasts even if
        // the save fails.
        resultSaved = true;
    }

    /**
     * TestManager.prepare must succeed and the first question must load, or the activity finishes;
     * only after both succeed do the countdown and an empty progress bar start.
     */
    private void startTest() {
        TestManager manager = TestManager.getInstance();
        if (!manager.prepare()) {
            finish();
            return;
        }

        if (!loadQuestion(null)) {
            finish();
            return;
        }

        countDownView.start();

        progressBar.setProgress(0);
    }

    /**
     * The success broadcast goes out only when saveResult has run in this activity. TestManager is
     * cleared on every finish, including the early exits from startTest and submitAnswer.
     */
    @Override
    public void finish() {
        if (resultSaved) {
            sendBroadcast(new Intent("com.veldetro.andriod.card.ACTION_READ_VOCAB_TEST_SUCCESS"));
        }

        super.finish();
        TestManager.getInstance().clear();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.wordtesting_again) {
            StatsManager.getInstance().recordButtonClick(this, 1, "tc_vocab_again",
                    "test_center", "btn_click", "b_vocab_again");
            restartTest();
            startTest();
        } else if (id == R.id.wordtesting_go_personalization) {
            // Start personalized study
            finish();
            // finish runs first, so TestManager is cleared before the personalized study screen
            // opens by class name.
            Intent intent = new Intent();
            intent.setClassName(this, "com.cyvofen.main.activity.PersonalizedStudyActivity");
            startActivity(intent);
        } else if (id == R.id.wordtesting_bo_head || id == R.id.wordtesting_yangguo) {
            // Show dialog
            FragmentManager fm = getSupportFragmentManager();
            // The tag lookup keeps repeated taps from stacking a second dialog while one is
            // attached.
            if (fm.findFragmentByTag("baoguo") == null) {
                BaoguoDialog.newInstance().show(fm, "baoguo");
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records load before any score can be shown. bindViews must come before restartTest and
        // startTest, which use the bound views.
        testStore.load();

        setContentView(R.layout.activity_vocab_test);
        bindViews();

        restartTest();
        startTest();
        // Paired with onActivityStop in onDestroy.
        StatsManager.getInstance().onActivityStart(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StatsManager.getInstance().onActivityStop(this);
    }

    /**
     * Posted on expiredTip by onExpired and removed by onStart, so a new countdown cancels a tip
     * that has not appeared yet.
     */
    private Runnable expiredTipTask = new Runnable() {
        @Override
        public void run() {
            expiredTip.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Handles presses on all six buttons and allows only one pressed button at a time through
     * pressedView. A press on an answer shows the correct or wrong style from its tag's flag at
     * once, and the unknown button shows a hover style. Release submits, and cancel restores the
     * idle style.
     */
    private View.OnTouchListener optionTouchListener = new View.OnTouchListener() {

        private View pressedView;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean eaten = false;

            Pair<Integer, Boolean> data = (Pair<Integer, Boolean>) view.getTag();
            TextView textView = (TextView) view;

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // DOWN is taken only while no other button is pressed; returning false then
                    // means this view gets no further events from that gesture.
                    if (pressedView == null) {
                        pressedView = view;

                        if (data == null) {
                            textView.setBackgroundResource(R.drawable.wordtesting_shape_btn_opt_unknown_hover);
                            textView.setTextColor(getResources().getColor(R.color.wordtesting_btn_unknown_hover_stroke));
                        } else {
                            textView.setBackgroundResource(data.second ?
                                    R.drawable.wordtesting_opt_correct_button : R.drawable.wordtesting_opt_wrong_button);
                        }

                        eaten = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (pressedView == view) {
                        if (data == null) {
                            textView.setBackgroundResource(R.drawable.wordtesting_opt_unknown_button);
                            textView.setTextColor(getResources().getColor(R.color.wordtesting_btn_unknown_stroke));
                        } else {
                            // Only the last option's tag holds lastOptionIndex, so that button
                            // returns to the unknown style and the others return to the normal
                            // one.
                            textView.setBackgroundResource(data.first == lastOptionIndex ?
                                    R.drawable.wordtesting_opt_unknown_button : R.drawable.wordtesting_opt_normal_button);
                        }
                        pressedView = null;
                    }
                    eaten = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // Release submits without checking that the finger is still over the button.
                    if (pressedView == view) {
                        if (data == null) {
                            submitAnswer(unknownIndex, false);

                            textView.setBackgroundResource(R.drawable.wordtesting_shape_btn_opt_unknown);
                            textView.setTextColor(getResources().getColor(R.color.wordtesting_btn_unknown_stroke));
                        } else {
                            // Once the countdown has expired, any answer counts as wrong; picking
                            // the correct meaning after expiry submits false.
                            boolean correct = countDownView.isExpired() ? false : data.second;
                            submitAnswer(data.first, correct);
                        }

                        pressedView = null;
                        eaten = true;
                    }
                    break;
                default:
                    // Moves and other events are eaten for the pressed view, so the gesture keeps
                    // reaching this listener until UP or CANCEL.
                    if (pressedView == view) {
                        eaten = true;
                    }
                    break;
            }

            return eaten;
        }
    };


    private View testView;
    private View scoreView;

    private ProgressBar progressBar;
    private CountDownView countDownView;
    private View expiredTip;

    private TextView wordView;
    private TextView wordInfoView;
    private List<TextView> optionViews = new ArrayList<>(OPTION_COUNT);

    /**
     * 1-based number of the current question; saveResult also sends it as the question count.
     */
    private int questionIndex;
    /**
     * Set when a question loads; submitAnswer measures the response time from it.
     */
    private long startTime;
    private int[] normalOptionIndices = {0, 1, 3, 4};
    private int unknownIndex = 2;
    private int lastOptionIndex = 5;

    private boolean resultSaved;

    TestRecordStore testStore = new TestRecordStore(0);

}
