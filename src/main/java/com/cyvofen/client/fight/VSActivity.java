/*
 * Runs a timed one-on-one quiz: problems, user and rival come from VSManager, and each question
 * gets a ten-second countdown driven by the shared Handler. Control goes from initViews to
 * startFight and then to nextQuestion. An answer or a timeout runs onAnswer, and the answer view's
 * onNext callback calls nextQuestion again until index passes the last problem. finishFight then
 * submits the collected Answer. For an online rival the submit reply leads to requestResult;
 * otherwise the locally judged result is shown after a delay matching how much longer the rival
 * took. onResult updates win and lose counts, records missed topics and opens ResultActivity.
 */
package com.cyvofen.client.fight;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.base.BaseActivity;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.util.JsonSerializer;
import com.cyvofen.client.business.util.PicassoUtil;
import com.cyvofen.client.fight.customview.MultiColorsProgress;
import com.cyvofen.client.fight.customview.RoundProgress;
import com.cyvofen.client.fight.customview.VSAnswerView;
import com.cyvofen.client.fight.localbean.Answer;
import com.cyvofen.client.fight.localbean.AnswerDetail;
import com.cyvofen.client.fight.localbean.CandidateInfo;
import com.cyvofen.client.fight.localbean.Problem;
import com.cyvofen.client.fight.localbean.Result;
import com.cyvofen.client.fight.localbean.SubmitReply;
import com.cyvofen.client.fight.localbean.UserInfo;
import com.cyvofen.client.fight.localbean.UserScore;
import com.cyvofen.client.fight.util.FightNetwork;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.framework.file.DisplayUtil;
import com.cyvofen.online.structs.BELogicException;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 1V1对战答题界面
 */
public class VSActivity extends BaseActivity {
    public static final String TAG = "VSActivity";

    /**
     * ARGB colours for progress segments; setBarColor picks one of these two per answered
     * question.
     */
    private static final int COLOR_WRONG = 0xFFB02B28;
    private static final int COLOR_CORRECT = 0xFF01B1A7;

	View contentView;
	RoundProgress countDown;
	VSAnswerView answerView;
	ImageView myAvatar, partAvatar;
	TextView myNick, partNick;
	TextView tipView;
		
	// 答题进度条
	MultiColorsProgress progressBar;
	
	private List<Problem> problems;
	private ArrayList<Integer> topicIds;//< 做错的或者未做的
	/**
	 * One entry per handled question, in order, pairing the question index with its result code;
	 * finishFight wraps it into the submitted Answer.
	 */
	private ArrayList<AnswerDetail> answerDetails;

	// 使用handler来进行定时
	private Handler handler = new Handler();

	// 答对个数
	private int correctCount = 0;
	// 总时间
	private int totalTime = 0;
	// 开始答题时间，用来计算时间差
	private long startTime = 0;
	// 答题花费的总时间
	private int usedTime = 0;
	// 当前题目序号
	private int index = 0;
	AudioPlayer audioPlayer;
	
	private static final int ONE_SECOND = 1000;
	private static final int COUNTDOWN_STEP = 1;
	//当前答题的秒数，满10时判为超时
	private int secondsElapsed = 0;
	/**
	 * MAX_SECONDS counts one-second ticks for the visible countdown, while MAX_ANSWER_TIME is the
	 * same limit in milliseconds, used for the progress ring, the per-question time cap and
	 * totalTime.
	 */
	private static final int MAX_SECONDS = 10;
	private static final int MAX_ANSWER_TIME = 10000;
	/**
	 * 提交答案后，等待结果时画面提示的延时
	 */
	private static final int WAIT_PROMPT_DELAY = 3000;

	/**
	 * Chooses the stats view name: 2 gives the "around" suffix and any other value gives "random".
	 * It defaults to 2 when the intent has no extra, and is saved and restored under the key
	 * "enrry".
	 */
	private int entry;

    private void finishDelayed() {
        // Posted on the shared handler, so removeCallbacksAndMessages in onDestroy drops it if the
        // activity is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, ONE_SECOND);
    }

	private void showTextRes(int getStringId) {
		showToast(getString(getStringId));
	}

	/**
	 * 设置进度条的颜色
	 *
	 * @param correct true表示设置答对的颜色,反之类同
	 */
	private void setBarColor(int i, boolean correct) {
		if(correct){
			progressBar.setProgressColor(i, COLOR_CORRECT);
		} else {
			progressBar.setProgressColor(i, COLOR_WRONG);
		}
	}
	
	private void onResult(Result result) {
		// A null result or one that fails validation against the problems is logged as JSON
		// together with the problems; the player then sees a tip and the screen closes one second
		// later.
		if (result == null || !Result.isResultValid(result, VSManager.getInstance().getProblems())) {
			Logger2.e(TAG, "onGetResult failed, result is illegal, result: "
					+ new JsonSerializer(new TypeToken<Result>() {}.getType()).writeToJson(result)
					+ "; problems: " + new JsonSerializer(new TypeToken<List<Problem>>() {}.getType())
					.writeToJson(VSManager.getInstance().getProblems()));
			showTextRes(R.string.fight_tip_result_null);
			finishDelayed();
		} else {
			UserScore score = VSManager.getInstance().getUserScore();
			if (score != null) {
				// res 1 adds a win and res -1 adds a loss; any other value, such as 0, leaves both
				// counts unchanged.
				switch (result.getRes()) {
				case 1:
					score.getScore().setWinCount(score.getScore().getWinCount() + 1);
					break;
				case -1:
					score.getScore().setLoseCount(score.getScore().getLoseCount() + 1);
					break;
				default:
					break;
				}
			}

			VSManager manager = VSManager.getInstance();
			// The result is stored before ResultActivity starts because that screen reads it from
			// the manager rather than from the intent.
			manager.setResult(result);
			manager.setState(VSManager.VSState.RESULT);
			manager.fighting = false;
			recordLearned(topicIds);
			Intent intent = new Intent(this, ResultActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	private void onSubmitReply(SubmitReply reply) {
		// The reply's prompt is shown only while the tip is hidden or empty. If waitPromptTask has
		// already shown the default wait text, that text stays; otherwise the pending task is
		// cancelled so it cannot overwrite the prompt later.
		if(tipView.getVisibility() == View.GONE || TextUtils.isEmpty(tipView.getText())){
			handler.removeCallbacks(waitPromptTask);
			tipView.setVisibility(View.VISIBLE);
			tipView.setText(reply.getPrompt());
		}
		
		// An online rival needs the server's verdict, whereas the other path already judged the
		// result locally in finishFight.
		if (VSManager.getInstance().getRivalType() == VSManager.RivalType.ONLINE) {
			VSManager.getInstance().setState(VSManager.VSState.JUDGE);
			requestResult();
		} else {
			final Result result = VSManager.getInstance().getResult();
			
			// 先把分享数据设置一下
			result.setShareInfo(reply.getShareInfo());
			result.getShareInfo().setDetailShareWeiboUrl(reply.getShareInfo().getDetailShareWeiboUrl());
			// ResultActivity.share reads the detail share URL, so this fills that URL from the
			// reply's plain share URL.
			result.getShareInfo().setDetalShareWeixinUrl(reply.getShareInfo().getShareWeixinUrl());

			// 根据双方的答题耗时差来计算延时，延时跳转结果界面
			long timeDiff = result.getRivalAnswer().getUseTimeMilliSecond() - result.getMyAnswer().getUseTimeMilliSecond(); 

			if (timeDiff > 0) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						onResult(result);
					}
				}, timeDiff);
			} else {
				onResult(result);
			}
		}
	}

    private void showToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

	/**
	 * 发生异常的时候，对玩家进行提示并关闭界面
	 *
	 * @param e 异常类
	 */
	private void onError(Exception e){
		// The network layer handles the error first; a server logic exception then shows the
		// server tip, and any other exception shows the timeout tip.
		FightNetwork.getInstance().handleError(TAG, e);
		if(e instanceof BELogicException){
			//根据服务器错误提示就提示
            showTextRes(R.string.fight_tip_on_err_server_part_exit);
		} else {
            showTextRes(R.string.fight_tip_err_timeout);
		}
		finishDelayed();
	}
	
	/** 记录下还没认识的单词 */
	private void recordLearned(List<Integer> topicIds) {
		for (int id : topicIds)
			LearnRecordManager.getInstance().addUnknownTopic(id);
	}

	private void findViews() {
		contentView = findViewById(R.id.vs_content);
		myAvatar = (ImageView) findViewById(R.id.vs_me);
		myNick = (TextView) findViewById(R.id.me_nick);
		partAvatar = (ImageView) findViewById(R.id.vs_part);
		partNick = (TextView) findViewById(R.id.part_nick);
		countDown = (RoundProgress) findViewById(R.id.count_down);
		answerView = (VSAnswerView) findViewById(R.id.vs_answer);
		progressBar = (MultiColorsProgress) findViewById(R.id.progress_bar);
		tipView = (TextView) findViewById(R.id.vs_tip);
	}

	private void initViews() {
		setContentView(R.layout.fight_activity_vs);

		findViews();

		//初始化用户信息和状态
		VSManager manager = VSManager.getInstance();
		UserInfo myInfo = manager.getUserInfo();
		CandidateInfo rivalInfo = manager.getCandidateInfo();

		problems = VSManager.getInstance().getProblems();
		// Leaves before any view is filled or the audio player is created, so a fight with no
		// problems never starts.
		if (myInfo == null || rivalInfo == null || problems == null || problems.size() == 0) {
			finish();
			return;
		}

		// 自己的资料
		myNick.setText(myInfo.getBasicInfo().getDisplayName());
		PicassoUtil.loadAccountUserImage(this, myInfo.getBasicInfo().getImage(), myAvatar, R.drawable.defaultavatarsmall_normal_default);
		
		// 陪练的资料
		partNick.setText(rivalInfo.getBasicInfo().getDisplayName());
		PicassoUtil.loadUserImage(this, partAvatar, rivalInfo.getBasicInfo().getImage());
		
		answerDetails = new ArrayList<AnswerDetail>(problems.size());
		topicIds = new ArrayList<Integer>(problems.size());
		audioPlayer = new AudioPlayer(this);

		startFight();
	}

	private void startFight() {
		VSManager.getInstance().setState(VSManager.VSState.FIGHT);

		Point point = DisplayUtil.getScreenSize(this);
		contentView.measure(View.MeasureSpec.makeMeasureSpec(point.x, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(point.y,
						View.MeasureSpec.EXACTLY));

		audioPlayer.play("audio/vs_bg.ogg", true);

		usedTime = 0;
		index = 0;
		correctCount = 0;
		// Worst-case duration, e.g. 5 problems give 50000 ms; requestResult subtracts usedTime
		// from it to get the result timeout.
		totalTime = problems.size() * MAX_ANSWER_TIME;

		// 设置第一个进度的颜色（已达成）
		setBarColor(0, true);
		nextQuestion();
	}

	private void onAnswer(int result) {

		// Cancelling the pending tick first stops a timeout from calling onAnswer a second time
		// for the same question.
		stopCountdown();

		AnswerDetail answerDetail = new AnswerDetail(index, result);
		answerDetails.add(answerDetail);

		// Integer division: answering question index 2 of 5 gives (3*100)/5 = 60, and index 0 of 3
		// gives 33.
		int percent = (index + 1) * 100 / problems.size();
		// Only 0 counts as correct; any other code, including -1 for a timeout, adds the
		// question's topic to topicIds.
		if (result == 0) {
			correctCount++;
			setBarColor(percent, true);
		} else {
			topicIds.add(problems.get(index).getTopicId());
			setBarColor(percent, false);
		}

		// Time per question is capped at 10000 ms, so a reply that lands after 10400 ms adds only
		// 10000 ms.
		usedTime += Math.min(System.currentTimeMillis() - startTime, MAX_ANSWER_TIME);

		// Advanced last, so nextQuestion sees the next question, or finishes once index equals the
		// problem count.
		index++;
	}

	private void nextQuestion() {
		if (index >= problems.size()) {
			finishFight();
		} else {
			secondsElapsed = 0;
			startTime = System.currentTimeMillis();
			answerView.showProblem(problems.get(index), answerListener);
			startCountdown();
		}
	}
	private VSAnswerView.AnswerListener answerListener = new VSAnswerView.AnswerListener() {

		@Override
		public void onAnswered(int result) {
			onAnswer(result);

			// Only answers reported by the view show this toast; a timeout calls onAnswer directly
			// from tickCountdown.
			if (result == -1) {
				Toast.makeText(VSActivity.this, R.string.fight_tip_answer_error, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onNext() {
			nextQuestion();
		}
	};

	private void startCountdown() {
		countDown.startProgress(MAX_ANSWER_TIME);
		tickCountdown();
	}

	private void stopCountdown() {
		handler.removeCallbacks(timeoutTask);
		countDown.stopProgress();
	}

	private void tickCountdown() {
		// Stops the tick chain once the activity is closing, so no timeout is handled after
		// finish.
		if(isFinishing()){
			return;
		}
		countDown.setProgText(String.valueOf(MAX_SECONDS - secondsElapsed));
		// Trace: the first call shows 10 and sets secondsElapsed to 1, the tenth shows 1 and sets
		// it to 10, and the eleventh, about ten seconds after start, shows 0 and times the
		// question out.
		if (secondsElapsed >= MAX_SECONDS) {//答题超时
			onAnswer(-1);
			answerView.showAnswerResult(-1);
		} else {
			secondsElapsed++;
			handler.postDelayed(timeoutTask, ONE_SECOND);
		}
	}

	private Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			tickCountdown();
		}
	};

	/**
	 * Posted three seconds after submitting, this shows a centred default wait text unless
	 * onSubmitReply cancels it first.
	 */
	private Runnable waitPromptTask = new Runnable() {
		
		@Override
		public void run() {
			tipView.setVisibility(View.VISIBLE);
			tipView.setGravity(Gravity.CENTER);
			tipView.setText(R.string.fight_default_wait_result_prompt);
		}
	};

	private void finishFight() {

		countDown.setVisibility(View.GONE);
		audioPlayer.stop();
		countDown.setVisibility(View.INVISIBLE);
		answerView.setVisibility(View.INVISIBLE);

		Answer answer = new Answer(correctCount, usedTime, answerDetails);

		// The local path attaches the player's answer and judges before submitting, so the res
		// passed below is the local outcome.
		if (VSManager.getInstance().getRivalType() != VSManager.RivalType.ONLINE) {
			VSManager.getInstance().getResult().setMyAnswer(answer);
			VSManager.getInstance().getResult().localJudge();
		}

		FightNetwork.Callback<SubmitReply> callback = new FightNetwork.Callback<SubmitReply>() {
			@Override
			protected void onSuccess(SubmitReply data) {
				onSubmitReply(data);
			}

			@Override
			protected void onFailure(Exception e) {
				onError(e);
			}
		};
		FightNetwork.getInstance().submitAnswer(TAG, callback, answer, VSManager.getInstance()
				.getFightId(), VSManager.getInstance().getResult() == null ? -100
				: VSManager.getInstance().getResult().getRes());

		handler.postDelayed(waitPromptTask, WAIT_PROMPT_DELAY);
	}

	private void requestResult() {
		// The result timeout is the unused time, e.g. 50000 ms total minus 32000 ms used gives
		// 18000 ms.
		FightNetwork.getInstance().setResultTimeout((totalTime - usedTime));

		FightNetwork.Callback<Result> callback = new FightNetwork.Callback<Result>() {
			@Override
			protected void onSuccess(Result data) {
				onResult(data);
			}

			@Override
			protected void onFailure(Exception e) {
				onError(e);
			}
		};
		FightNetwork.getInstance().getResult(TAG, callback, VSManager.getInstance().getUserInfo());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (ActivityGuard.getInstance().intercept(this)) {
			return;
		}
		
		// A restored activity keeps its entry from the saved state rather than from the intent.
		if (savedInstanceState != null) {
			entry = savedInstanceState.getInt("enrry");
		} else {
			entry = getIntent().getIntExtra("enrry", 2);
		}
		StatsManager.getInstance().startViewTimer(getClass().getName() + "." + (entry == 2 ? "around" : "random"));

	    initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		StatsManager.getInstance().recordEvent(this, getClass().getName() + "." + (entry == 2 ? "around" : "random"));
		
		// Requests were tagged with TAG, so this cancels both the submit and the result request.
		// Clearing the handler drops pending ticks, the wait prompt, a delayed finish and a
		// delayed onResult.
		FightNetwork.getInstance().cancelRequest("VSActivity");
		handler.removeCallbacksAndMessages(null);
		// countDown is still null when the guard intercepted onCreate, so stopCountdown is skipped
		// in that case.
		if (countDown != null) {
			stopCountdown();
		}
		if (audioPlayer != null) {
			audioPlayer.release();
		}
		System.gc();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (audioPlayer != null) {
			// Background music pauses with the activity and resumes in onResume.
			audioPlayer.pause();
		}
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		audioPlayer.resume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key that onCreate reads, so the stats name survives recreation.
		outState.putInt("enrry", entry);
	}
}
