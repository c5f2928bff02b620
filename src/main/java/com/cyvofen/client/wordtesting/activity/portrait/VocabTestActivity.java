/*
 * Runs a timed, one-word-at-a-time vocabulary test and shows the resulting score. onCreate wires
 * the views, then startTest loads questions through the ResourceLoader singleton and binds the
 * first one. Each option tap goes through optionTouchListener to submitAnswer, which reports the
 * answer to the loader. When the test is not finished, submitAnswer binds the next question with
 * bindQuestion; when it is, submitAnswer shows the score, uploads it over a Thrift RPC and sends a
 * stats event. currentIndex, startTime and the Pair tags set on the option views carry state
 * between binding and answering. finish sends a broadcast if a result was uploaded and releases
 * the loader.
 */
package com.cyvofen.client.wordtesting.activity.portrait;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.client.business.dataset.helpers.PrefReader;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.stats.params.StatsParams;
import com.cyvofen.client.business.thrift.client.ThriftClients;
import com.cyvofen.client.business.util.LogWrapper;
import com.cyvofen.client.business.widget.DialogFragmentActivity;
import com.cyvofen.client.business.widget.share.PortraitShareProxyActivity;
import com.cyvofen.client.wordtesting.R;
import com.cyvofen.client.wordtesting.bean.Result;
import com.cyvofen.client.wordtesting.bean.Testing;
import com.cyvofen.client.wordtesting.bean.Word;
import com.cyvofen.client.wordtesting.activity.BaoguoDialog;
import com.cyvofen.client.wordtesting.loader.ResourceLoader;
import com.cyvofen.client.wordtesting.record.TestRecord;
import com.cyvofen.client.wordtesting.record.TestRecordStore;
import com.cyvofen.client.wordtesting.view.CountDownView;
import com.cyvofen.online.bs_studys.BSStudys;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VocabTestActivity extends FragmentActivity implements View.OnClickListener {

    public static final String TAG = "VocabTestActivity";

    /**
     * The progress bar runs from 0 to 100, so a loader percentage of 0.42 is shown as 42.
     */
    private static final int PROGRESS_MAX = 100;
    /**
     * Number of option views: four normal meanings, one "不认识" and one "都不对".
     */
    private static final int OPTION_COUNT = 6;

    private View testView;
    private View scoreView;
    private ProgressBar progressBar;
    private CountDownView countDownView;
    private View expiredTipView;
    private TextView wordView;
    private TextView wordInfoView;
    /**
     * Set when a question is bound; submitAnswer subtracts it from the current time to get the
     * answer time in milliseconds.
     */
    private long startTime;
    /**
     * 1-based number of the question on screen; it becomes the count sent by saveResult.
     */
    private int currentIndex;
    /**
     * Set by saveResult so that finish knows to send the success broadcast.
     */
    private boolean saved;

    /**
     * 普通选项的视图的索引.
     */
    private int[] normalOptionIndices = {0, 1, 3, 4};

    /**
     * “不认识”选项的视图的索引.
     */
    private int unknownOptionIndex = 2;

    /**
     * “都不对”选项的视图的索引.
     */
    private int nocorrectOptionIndex = 5;

    /**
     * Maps a final score to the text shown under it; getRecord may return null, which showScore
     * turns into empty text.
     */
    TestRecordStore wordTestHelper = new TestRecordStore(0);

    /**
     * Filled by initViews in the order btnOpt1, btnOpt2, unknownOpt, btnOpt3, btnOpt4,
     * nocorrectOpt, which is why the normal indices are 0, 1, 3, 4 and the other two are 2 and 5.
     */
    private List<TextView> optionViews = new ArrayList<>(OPTION_COUNT);

    public static void start(Context context) {
        Intent intent = new Intent(context, VocabTestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogWrapper.setMode(3);
        setContentView(R.layout.activity_vocab_test_portrait);
        initViews();
        // resetView must run before startTest so that the countdown listener is set before
        // countDownView.start is called.
        resetView();
        startTest();

        // Paired with onActivityStop in onDestroy.
        StatsManager.getInstance().onActivityStart(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StatsManager.getInstance().onActivityStop(this);
    }

    private void initViews() {
        testView = findViewById(R.id.test_view);
        progressBar = (ProgressBar) testView.findViewById(R.id.progress_bar);
        progressBar.setMax(PROGRESS_MAX);
        countDownView = (CountDownView) testView.findViewById(R.id.count_down_view);
        expiredTipView = testView.findViewById(R.id.expired_tip);
        wordView = (TextView) testView.findViewById(R.id.word);
        wordInfoView = (TextView) testView.findViewById(R.id.word_info);


        optionViews.add((TextView) findViewById(R.id.btnOpt1));
        optionViews.add((TextView) findViewById(R.id.btnOpt2));
        optionViews.add((TextView) findViewById(R.id.unknownOpt));
        optionViews.add((TextView) findViewById(R.id.btnOpt3));
        optionViews.add((TextView) findViewById(R.id.btnOpt4));
        optionViews.add((TextView) findViewById(R.id.nocorrectOpt));
        for (TextView view : optionViews) {
            // Answers are taken from touch events rather than click events, so the background can
            // show right or wrong while the finger is still down.
            view.setOnTouchListener(optionTouchListener);
        }

        scoreView = findViewById(R.id.score_view);
        scoreView.findViewById(R.id.wordtesting_again).setOnClickListener(this);
        scoreView.findViewById(R.id.wordtesting_go_personalization).setOnClickListener(this);
        scoreView.findViewById(R.id.wordtesting_yangguo).setOnClickListener(this);
        scoreView.findViewById(R.id.wordtesting_bo_head).setOnClickListener(this);
        scoreView.findViewById(R.id.back).setOnClickListener(this);
    }

    private void resetView() {
        testView.setVisibility(View.VISIBLE);
        scoreView.setVisibility(View.GONE);
        countDownView.reset();
        countDownView.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void onStart() {
                expiredTipView.setVisibility(View.GONE);
                // Drops a tip still queued from an earlier expiry so it cannot appear over the new
                // question.
                expiredTipView.removeCallbacks(showExpiredTipTask);
                countDownView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onExpired() {
                // The expired tip is shown 300 ms after the countdown ends, through
                // showExpiredTipTask.
                expiredTipView.postDelayed(showExpiredTipTask, 300);
                countDownView.setVisibility(View.GONE);
                countDownView.invalidate();
            }
        });
    }

    @Override
    public void finish() {
        // saved is set as soon as the upload is subscribed, so the broadcast does not depend on
        // the RPC reply.
        if (saved) {
            // 测试结果已提交，发送广播
            Intent intent = new Intent("com.veldetro.andriod.card.ACTION_READ_VOCAB_TEST_SUCCESS");
            sendBroadcast(intent);
        }
        super.finish();

        // Released after super.finish; startTest loads the resources again for a new run.
        ResourceLoader.getInstance().release();
    }

    private void setOptionsEnabled(boolean enabled) {
        for (View view : optionViews) {
            view.setEnabled(enabled);
        }
    }

    private void startTest() {
        // 加载资源，失败则结束
        if (!ResourceLoader.getInstance().load()) {
            finish();
            return;
        }
        // 载入第一题
        if (!bindQuestion(null)) {
            finish();
            return;
        }
        // 启动计时
        countDownView.start();
        progressBar.setProgress(0);
    }

    /**
     * 载入题目
     *
     * @param result 上一次提交返回的结果，第一次提交时设为null
     * @return 是否成功载入题目
     */
    private boolean bindQuestion(Result result) {
        boolean succeeded = true;
        Testing test = ResourceLoader.getInstance().nextTesting();
        // A test with no correct word is handled like a missing test: nothing is bound and false
        // is returned.
        if (test != null && test.getCorrect() != null) {
            wordView.setText(test.getCorrect().getW());

            // A null result marks the first question and restarts the count at 1; every later bind
            // adds one.
            if (result == null) {   // 第一题
                currentIndex = 1;
            } else {
                currentIndex++;
            }
            wordInfoView.setText(String.format(Locale.CHINA, "当前第 %d 个单词", currentIndex));

            // 设置“不认识”
            TextView unknownOpt = optionViews.get(unknownOptionIndex);
            unknownOpt.setText("不认识");
            unknownOpt.setBackgroundResource(R.drawable.wordtesting_opt_unknown_button);
            // The "不认识" view has a null tag, which is how optionTouchListener tells it apart from
            // the tagged options.
            unknownOpt.setTag(null);

            // 设置“都不对”
            List<Word> options = test.getOptions();
            // Removes the last word from the list getOptions returns and shows it in the "都不对"
            // slot; the first four remaining words fill the normal slots, so the list needs at
            // least five entries.
            Word noCorrectWord = options.remove(options.size() - 1);
            TextView nocorrectOpt = optionViews.get(nocorrectOptionIndex);
            nocorrectOpt.setText(noCorrectWord.getM());
            nocorrectOpt.setBackgroundResource(R.drawable.wordtesting_opt_unknown_button);
            // The tag pairs the view's index with whether this word's getR value equals that of
            // the correct word; the touch listener uses the Boolean to colour the press and to
            // decide the answer.
            nocorrectOpt.setTag(new Pair<>(nocorrectOptionIndex, noCorrectWord.getR() == test.getCorrect().getR()));   // 标识正确答案

            // 普通选项
            for (int i = 0; i < normalOptionIndices.length; i++) {
                Word word = options.get(i);
                TextView opt = optionViews.get(normalOptionIndices[i]);
                // Line breaks in a meaning are folded into single spaces, and anything longer than
                // 30 characters is cut; a 45-character meaning becomes its first 30 characters
                // plus "...", 33 in all.
                String text = word.getM().replaceAll("[\r\n]+", " ");
                if (text.length() > 30) {
                    text = text.substring(0, 30) + "...";
                }
                opt.setText(text);
                opt.setBackgroundResource(R.drawable.wordtesting_opt_normal_button);
                opt.setTag(new Pair<>(normalOptionIndices[i], word.getR() == test.getCorrect().getR()));    // 标识正确答案
            }

            setOptionsEnabled(true);
            startTime = System.currentTimeMillis();
        } else {
            if (test == null) {
                LogWrapper.d(TAG, "test null");
            } else {
                LogWrapper.d(TAG, "test " + test.getCorrect());
            }
            succeeded = false;
        }
        return succeeded;
    }

    /**
     * 提交选项结果.
     *
     * @param selectedOpt 所选项目在选项列表中的位置
     * @param result      是否选对
     */
    private void submitAnswer(int selectedOpt, boolean result) {
        // Options are disabled before the answer is submitted, so a second tap cannot submit the
        // same question twice.
        countDownView.stop();
        setOptionsEnabled(false);   // 点击后禁用所有选项

        int useTime = (int) (System.currentTimeMillis() - startTime);
        // A clock set backwards would give a negative time, which is clamped to 0.
        useTime = useTime < 0 ? 0 : useTime;
        Result r = ResourceLoader.getInstance().submit(result, selectedOpt, useTime);
        if (r == null) {
            // A null result from the loader ends the test with a toast.
            Toast.makeText(this, "提交结果失败", Toast.LENGTH_SHORT).show();
            finish();
        } else if (r.isFinished()) {
            // 已完成，显示分数
            showScore(r.getSize());
            // A finished test fills the bar completely, whatever the last percentage was.
            progressBar.setProgress(PROGRESS_MAX);
            // 上传
            saveResult(r);
            // 统计
            reportReadLoop();
        } else {
            // 未完成，显示下一题
            if (!bindQuestion(r)) {
                finish();
            } else {
                // The percentage is truncated, not rounded: 0.999 gives 99.
                int progress = (int) (r.getPercent() * 100.0);
                LogWrapper.d(TAG, "progress " + r.getPercent() + ", " + progress);
                progressBar.setProgress(progress);
                countDownView.start();

                // 重置选项背景
                for(int opt : normalOptionIndices) {
                    // Backgrounds are reset because the press on ACTION_DOWN left the tapped
                    // option coloured right or wrong.
                    optionViews.get(opt).setBackgroundResource(R.drawable.wordtesting_opt_normal_button);
                }
                optionViews.get(nocorrectOptionIndex).setBackgroundResource(R.drawable.wordtesting_opt_unknown_button);

                setOptionsEnabled(true);    // 重新启用选项
            }
        }
    }

    private void reportReadLoop() {
        StatsManager.getInstance()
                .newBuilder(1, "tc_vocab_read_loop_count", "test_center", "count")
                .putValue("count_id", "c_vocab_read_loop")
                .putValue("count", 1)
                .putAll(StatsParams.getCommonParams())
                .send(this, true);
    }

    private void showScore(final int score) {
        scoreView.setVisibility(View.VISIBLE);
        testView.setVisibility(View.GONE);

        // 设置分数
        TextView scoreNumView = (TextView) findViewById(R.id.wordtesting_score_num);
        // The score shown is the size field from the final Result, the same value uploaded by
        // saveResult.
        scoreNumView.setText(String.format(Locale.CHINA, "%d", score));

        // 设置分数对应的文案
        final TestRecord chedan = wordTestHelper.getRecord(score);
        TextView chedanText = (TextView) findViewById(R.id.wordtesting_chedan_text);
        chedanText.setText(chedan != null ? chedan.getText() : "");

        // 分享按钮
        scoreView.findViewById(R.id.wordtesting_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new ShareResultFragment.Builder().setScoreNum(score)
                        .setGossip(chedan != null ? chedan.getText() : null)
                        .setGossipTitle("您的阅读词汇量大约是")
                        .setTitlePrefix("我的阅读词汇量在 ")
                        .setFrom("read")
                        .getArgs();

                Bundle args = new DialogFragmentActivity.DialogArgsBuilder()
                        .setArgs(data)
                        .setDialogClass(ShareResultFragment.class)
                        .setTag("message_share")
                        .setCancelable(true)
                        .build();

                PortraitShareProxyActivity.start(VocabTestActivity.this, PortraitShareProxyActivity.class, args);
            }
        });
    }

    private void saveResult(Result result) {
        // Copied into a final local because the RPC runs later on an IO thread.
        final int count = currentIndex;
        ThriftClients.<BSStudys.Client>observe("/rpc/studys")
                .subscribeOn(Schedulers.io())
                .map(new Func1<BSStudys.Client, Integer>() {
                    @Override
                    public Integer call(BSStudys.Client client) {
                        try {
                            Context context = getApplicationContext();
                            int save = PrefReader.getInt(context, "user.read_vocabulary");
                            int size = result.getSize();
                            // The size is stored locally only while the stored value is 0, so a
                            // later test does not overwrite the first stored result.
                            if (save == 0 && size > 0) {
                                // 本地尚未保存读词量时保存，仅第一次
                                PrefReader.putInt(context, "user.read_vocabulary", size);
                            }
                            // count is the number of the last question shown when the test
                            // finished.
                            return client.save_vocab_info_v2(result.getSize(),
                                    count, result.getExtraWords(), result.getExtraRange(), result.isAnomaly());
                        } catch (Throwable e) {
                            // Any failure, including in the RPC call, is wrapped so that it
                            // reaches onError, which only logs it.
                            throw new RuntimeException(e);
                        }
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogWrapper.e(TAG, Log.getStackTraceString(e));
                    }

                    @Override
                    public void onNext(Integer integer) {
                        onSaved(integer);
                    }

                    public void onSaved(Integer stat) {
                    }
                });

        saved = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.wordtesting_again) {
            // Records the click, then rebuilds the test screen and starts a new run with a fresh
            // load.
            StatsManager.getInstance().recordButtonClick(this, 1, "tc_vocab_again", "test_center", "btn_click", "b_vocab_again");
            resetView();
            startTest();
        } else if (id == R.id.wordtesting_go_personalization) {
            // The test is finished before the settings screen is opened, with extra type 2.
            finish();
            Intent intent = new Intent();
            intent.setClassName(this, "com.cyvofen.main.settings.base.SettingsActivity");
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (id == R.id.wordtesting_bo_head || id == R.id.wordtesting_yangguo) {
            FragmentManager fm = getSupportFragmentManager();
            // Looks up the tag first so that repeated taps do not stack several dialogs.
            if (fm.findFragmentByTag("baoguo") == null) {
                BaoguoDialog.newInstance().show(fm, "baoguo");
            }
        }
    }

    /**
     * 选项的触摸监听器 按下时改变背景，抬起时提交
     */
    private View.OnTouchListener optionTouchListener = new View.OnTouchListener() {

        // The one option currently held down; it stays null between gestures, and only this view
        // may submit.
        private View pressedView;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            boolean r = false;
            @SuppressWarnings("unchecked")
            Pair<Integer, Boolean> selectedOpt = (Pair<Integer, Boolean>) v.getTag();
            TextView clickedView = (TextView) v;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A second pointer landing on another option while one is held is not consumed
                    // and does nothing.
                    if (pressedView == null) {
                        pressedView = v;
                        if (selectedOpt == null) {  // 不认识按钮
                            clickedView.setBackgroundResource(R.drawable.wordtesting_shape_btn_opt_unknown_hover);
                            clickedView.setTextColor(getResources().getColor(R.color.wordtesting_btn_unknown_hover_stroke));
                        } else {
                            // The press itself shows whether the option is right, using the
                            // Boolean from the tag.
                            clickedView.setBackgroundResource(selectedOpt.second ? R.drawable.wordtesting_opt_correct_button : R.drawable.wordtesting_opt_wrong_button);
                        }
                        r = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (pressedView == v) {
                        if (selectedOpt == null) {  // 不认识按钮没有tag，单独提交
                            // The "不认识" view is always submitted as wrong, using its fixed index.
                            submitAnswer(unknownOptionIndex, false);
                            clickedView.setBackgroundResource(R.drawable.wordtesting_shape_btn_opt_unknown);
                            clickedView.setTextColor(getResources().getColor(R.color.wordtesting_btn_unknown_stroke));
                        } else {
                            // After the countdown has expired, even the correct option is
                            // submitted as wrong.
                            submitAnswer(selectedOpt.first, countDownView.isExpired() ? false : selectedOpt.second);
                        }
                        pressedView = null;
                        r = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (pressedView == v) {
                        pressedView = null;
                        if (selectedOpt == null) {
                            clickedView.setBackgroundResource(R.drawable.wordtesting_opt_unknown_button);
                            clickedView.setTextColor(getResources().getColor(R.color.wordtesting_btn_unknown_stroke));
                        } else {
                            // Restores the resting background, which differs for the "都不对" slot
                            // and the normal slots.
                            clickedView.setBackgroundResource(selectedOpt.first == nocorrectOptionIndex ? R.drawable.wordtesting_opt_unknown_button : R.drawable.wordtesting_opt_normal_button);
                        }
                    }
                    // Cancel events are consumed whether or not this view was the one pressed.
                    r = true;
                    break;
                default:
                    if (pressedView == v) {
                        // Move and other events are consumed only for the view being held, so the
                        // gesture keeps coming to it.
                        r = true;
                    }
                    break;
            }
            return r;
        }
    };

    /**
     * Posted from onExpired and removed in onStart, so the tip appears only while the countdown is
     * expired.
     */
    private Runnable showExpiredTipTask = new Runnable() {
        @Override
        public void run() {
            expiredTipView.setVisibility(View.VISIBLE);
        }
    };
}
