package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.View.TipsPatternView;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.ExampleViewManager;
import com.veldetro.andriod.card.manage.TipsViewManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
@NBSInstrumented
public class ExampleWordFriendGroupActivity extends  Activity implements GestureDetector.OnGestureListener{

	// Static, so every instance of this activity hands the same handler to its pattern and tip
	// views.
	private static Handler mHandler;

	private GestureDetector detector;

	private View layoutExampleWiki = null;
	private View layoutExampleWikiPre = null;
	private View layoutExampleLoading = null;
	private View layoutExampleAutoPlayWiki = null;
	private View layoutExampleCombo = null;
	private View layoutExampleAd = null;

	public boolean mbDiaplyPreExample = false; 					//是否显示前一个例句
	public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false; //前一个例句是否使用单独的 wiki 布局

	private Animation anmiEnter;

	// Used as the screen width for combo views until it is changed elsewhere.
	private int iScreenWidth = 800;

	public ExamplePatternView examplePattern1ComboViewCur; 		//当前的combo页面
	public RelativeLayout examplePatternComboLayout; 			//combo总布局

	private boolean bPreExampleIsWiki = false;

	public RelativeLayout examplePatternNewUserTipsLayout;  	//新用户提示总布局(只用于箭头阶段)
	public RelativeLayout examplePatternNewUserTipsElaborateLayout; //新用户提示详细描述总布局(只用于详细阶段)

	// 已显示详细提示标记
	private boolean bShowTipsElaborateView = false;

	// 已显示箭头提示标记
	private boolean bShowArrowTipsView = false;

	/**
	 * 显示连续做对(combo)页面
	 */
	public void displayContinueCombo() {

		// 如果当前处于离线使用状态，那么return
		if(VeldetroApplication.getInstance().isbNoInternetUse())
			return;

		// 不显示combo,也返回
		if(VeldetroApplication.getInstance().isbDisplayCombo() != true)
			return;

		// 不是单词模式,也返回
		if(VeldetroApplication.getInstance().getiStudyType() != 0)
			return;

		// 没有问题,返回
		OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
		if (problemRecord == null)
			return;

		// Only one combo view may sit in examplePatternComboLayout at a time; the old one is
		// detached before the cached combo layout is handed out again.
		if (examplePattern1ComboViewCur != null) {
			examplePatternComboLayout.removeView(examplePattern1ComboViewCur);
			examplePattern1ComboViewCur = null;
		}

		// 显示该页面
		int iExamplePattern = 51;
		// Uses the cached type 51 layout, so repeated calls reuse one inflated view rather than
		// building a new one.
		View layout = getInflateView2(iExamplePattern);
		if (layout == null)
			return;

		ExamplePatternView examplePatternView = ExampleViewManager.getExamplePatternViewFromLayout(layout,
				iExamplePattern);
		if (examplePatternView == null)
			return;

		examplePatternView.setiScreenWidth(iScreenWidth);
		examplePatternView.setProblemRecord(problemRecord);
		examplePatternView.setmHandler(mHandler);
		examplePatternView.setLayoutView(layout);
		examplePatternView.setGestureDetector(detector);

		examplePattern1ComboViewCur = examplePatternView;
		examplePatternComboLayout.addView(examplePattern1ComboViewCur);
	}

	/**
	 *  初始显示提示(显示箭头提示)
	 * @param iTipsPattern
	 */
	public void displayNewUserTips(int iTipsPattern) {

		if (examplePatternNewUserTipsLayout == null)
			return;

		// Old tips are cleared first; if any step below returns early the layout stays empty and
		// its visibility is left unchanged.
		examplePatternNewUserTipsLayout.removeAllViews();
		{

			View layout = TipsViewManager.getInflateView2(this, iTipsPattern);
			if (layout == null)
				return;

			TipsPatternView tipsPatternView = TipsViewManager.getTipsPatternViewFromLayout(layout,
					iTipsPattern);
			if (tipsPatternView == null)
				return;

			tipsPatternView.setmHandler(mHandler);
			tipsPatternView.setLayoutView(layout);

			// Shows the previous problem's example ID only when the previous example was a wiki
			// and it is being displayed; otherwise the current one. If the record or its example
			// is null, strText1 keeps whatever value the view already had.
			if (bPreExampleIsWiki && mbDiaplyPreExample) {
				OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getPreProblemRecord();
				if (problemRecord != null && problemRecord.getExampleRecord() != null)
					tipsPatternView.strText1 = ""
							+ problemRecord.getExampleRecord().getExampleID();
			} else {
				OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
				if (problemRecord != null && problemRecord.getExampleRecord() != null)
					tipsPatternView.strText1 = ""
							+ problemRecord.getExampleRecord().getExampleID();
			}

			examplePatternNewUserTipsLayout.addView(tipsPatternView);

			// Raised above its siblings before it becomes visible so the tip is drawn over the
			// example page during the enter animation.
			examplePatternNewUserTipsLayout.bringToFront();

			examplePatternNewUserTipsLayout.setVisibility(View.VISIBLE);

			examplePatternNewUserTipsLayout.startAnimation(anmiEnter);

			// 设置已经显示标记
			bShowArrowTipsView = true;
		}


	}

	/**
	 *  初始显示提示(详细提示)
	 * @param iTipsPattern
	 */
	public void displayNewUserTipsElaborate(int iTipsPattern) {

		// Detailed tips are shown at most once per activity instance; the arrow tips have no such
		// guard and can be shown repeatedly.
		if (bShowTipsElaborateView == true)
			return;

		if (examplePatternNewUserTipsElaborateLayout == null)
			return;

		examplePatternNewUserTipsElaborateLayout.removeAllViews();
		{

			View layout = TipsViewManager.getInflateView(this, iTipsPattern);
			if (layout == null)
				return;

			TipsPatternView tipsPatternView = TipsViewManager.getTipsPatternElaboateViewFromLayout(layout,
					iTipsPattern);
			if (tipsPatternView == null)
				return;

			tipsPatternView.setmHandler(mHandler);

			// Only types 805, 807 and 808 fill in text; any other type shows the view with its
			// text fields untouched.
			if (iTipsPattern == 805) {
				tipsPatternView.strText1 = String.format("%s，好身手！", VeldetroApplication.getInstance().getStrSexName());
				tipsPatternView.strText2 = String.format("您手起刀落已经斩了三个单词了");
				tipsPatternView.strText3 = String.format("斩掉的单词系统就不会再安排复习了哟");
				tipsPatternView.strText4 = String.format("请%s三思而后行～", VeldetroApplication.getInstance().getStrSexName());
			} else  if (iTipsPattern == 807) {
				// The count is today's maximum combo, e.g. 5 gives "连续做对5道题了".
				tipsPatternView.strText1 = String.format("yooooo~ 连续做对%d道题了, good job",
						VeldetroApplication.getInstance().getiTodayMaxComboCount());
				tipsPatternView.strText2 = String.format("连续做对COMBO有助于您集中精神");
				tipsPatternView.strText3 = String.format("记忆效果也更好呢~");
			} else if(iTipsPattern == 808) {
				tipsPatternView.strText1 = String.format("您选了不同的词汇书,重复的单词");
				tipsPatternView.strText2 = String.format("我们当您已经掌握");
				tipsPatternView.strText3 = String.format("不会重复再安排学习了~");

				tipsPatternView.strText4 = String.format("这也是您看到了一点点进度的原因");
				tipsPatternView.strText5 = String.format("是不是很贴心?请不要太爱我和想我~");
			}

			tipsPatternView.setLayoutView(layout);

			examplePatternNewUserTipsElaborateLayout.addView(tipsPatternView);

			examplePatternNewUserTipsElaborateLayout.bringToFront();

			examplePatternNewUserTipsElaborateLayout.setVisibility(View.VISIBLE);

			examplePatternNewUserTipsElaborateLayout.startAnimation(anmiEnter);

			// 设置已经显示标记
			bShowTipsElaborateView = true;
		}
	}

	/**
	 * 加载布局Wiki页面用LayoutInflater(主要用于动态改变VIEW时使用) 例句
	 * 
	 * @param iExampleType
	 * @return
	 */
	public View getInflateView(int iExampleType) {

		double dwNowTime1 = System.currentTimeMillis();

		// Unlike getInflateView2 this never caches: each call inflates a fresh view, and any
		// unlisted type falls back to activity_example_pattern2.
		View layout = null;
		LayoutInflater inflater;
		// Any inflation failure is printed and null is returned; every caller in this class checks
		// for null and returns.
		try {
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

			if (iExampleType == 0
					|| iExampleType == 56)
				layout = inflater.inflate(R.layout.activity_example_patternyesorno,
						null);
			else if (iExampleType == 1)
				layout = inflater.inflate(R.layout.activity_example_pattern4,
						null);
			else if (iExampleType == 7)
				layout = inflater.inflate(R.layout.activity_example_pattern7,
						null);
			else if (iExampleType == 10)
				layout = inflater.inflate(R.layout.activity_example_pattern3,
						null);
			else if (iExampleType == 50)
				layout = inflater.inflate(R.layout.activity_example_wiki_tip,
						null);
			else if (iExampleType == 52)
				layout = inflater.inflate(R.layout.activity_example_loading,
						null);
			else if (iExampleType == 53)
				layout = inflater.inflate(R.layout.activity_example_ad,
						null);
			else if (iExampleType == 54)
				layout = inflater.inflate(R.layout.activity_example_auto_play_wiki_tip,
						null);
			else if (iExampleType == 55)
				layout = inflater.inflate(R.layout.activity_example_autoplay_teach,
						null);
			else if (iExampleType == 51)
				layout = inflater.inflate(R.layout.activity_example_combo,
						null);
			else
				layout = inflater.inflate(R.layout.activity_example_pattern2,
						null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		double dwNowTime2 = System.currentTimeMillis(); 

		double elapsedTime = dwNowTime2 - dwNowTime1;
		
		return layout;
	}

	/**
	 * 加载布局Wiki页面用LayoutInflater(主要用于动态改变VIEW时使用) 例句
	 *
	 * @param iExampleType
	 * @return
	 */
	public View getInflateView2(int iExampleType) {

		double dwNowTime1 = System.currentTimeMillis();

		View layout = null;
		LayoutInflater inflater;
		try {
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

			if (iExampleType == 0
					|| iExampleType == 56)
				layout = inflater.inflate(R.layout.activity_example_patternyesorno,
						null);
				/*****************词友部分**************************/

			else if (iExampleType == 80)
				layout = inflater.inflate(R.layout.activity_example_pattern80,
						null);

			else if (iExampleType == 81)
				layout = inflater.inflate(R.layout.activity_example_wiki_tip_in_word_friend,
						null);
				/*****************词友部分**************************/

			else if (iExampleType == 1)
				layout = inflater.inflate(R.layout.activity_example_pattern4,
						null);
			else if (iExampleType == 7)
				layout = inflater.inflate(R.layout.activity_example_pattern7,
						null);
			else if (iExampleType == 10)
				layout = inflater.inflate(R.layout.activity_example_pattern3,
						null);
			else if (iExampleType == 11)
				layout = inflater.inflate(R.layout.activity_example_pattern5,
						null);
			else if (iExampleType == 12)
				layout = inflater.inflate(R.layout.activity_example_pattern8,
						null);
			else if (iExampleType == 59)
				layout = inflater.inflate(R.layout.activity_example_pattern603,
						null);
			else if (iExampleType == 60)
				layout = inflater.inflate(R.layout.activity_example_pattern604,
						null);
			else if (iExampleType == 61)
				layout = inflater.inflate(R.layout.activity_example_pattern605,
						null);
			else if (iExampleType == 68)
				layout = inflater.inflate(R.layout.activity_example_pattern610,
						null);
			else if (iExampleType == 67)
				layout = inflater.inflate(R.layout.activity_example_pattern611,
						null);
			else if (iExampleType == 66)
				layout = inflater.inflate(R.layout.activity_example_pattern612,
						null);
			else if (iExampleType == 71)
				layout = inflater.inflate(R.layout.activity_example_pattern_word_group_hurdle,
						null);
			else if (iExampleType == 62)
				layout = inflater.inflate(R.layout.activity_example_pattern606,
						null);
			else if (iExampleType == 65)
				layout = inflater.inflate(R.layout.activity_example_pattern608,
						null);
			else if (iExampleType == 64)
				layout = inflater.inflate(R.layout.activity_example_pattern609,
						null);
			else if (iExampleType == 50) {

				// Types 50 and 70 share these two cache fields, so whichever inflates first is
				// handed back for either type later. With both pre-example flags set the view goes
				// to layoutExampleWikiPre, otherwise to layoutExampleWiki.
				if (mbDiaplyPreExample && mbDisplyPreExampleUseExamplePatternWikiLayout2) {
					if (layoutExampleWikiPre == null) {
						layout = inflater.inflate(R.layout.activity_example_wiki_tip,
								null);

						layoutExampleWikiPre = layout;
					} else
						layout = layoutExampleWikiPre;
				} else {
					if (layoutExampleWiki == null) {
						layout = inflater.inflate(R.layout.activity_example_wiki_tip,
								null);

						layoutExampleWiki = layout;
					} else
						layout = layoutExampleWiki;
				}

			} else if (iExampleType == 70) {

				if (mbDiaplyPreExample && mbDisplyPreExampleUseExamplePatternWikiLayout2) {
					if (layoutExampleWikiPre == null) {
						layout = inflater.inflate(R.layout.activity_example_pattern_word_group_wiki,
								null);

						layoutExampleWikiPre = layout;
					} else
						layout = layoutExampleWikiPre;
				} else {
					if (layoutExampleWiki == null) {
						layout = inflater.inflate(R.layout.activity_example_pattern_word_group_wiki,
								null);

						layoutExampleWiki = layout;
					} else
						layout = layoutExampleWiki;
				}

			} else if (iExampleType == 52) {
				// Types 52, 53, 54 and 51 are inflated once and the same View is returned on every
				// later call, so callers must detach it from any parent before adding it again.
				if (layoutExampleLoading == null) {
					layout = inflater.inflate(R.layout.activity_example_loading,
							null);

					layoutExampleLoading = layout;
				} else
					layout = layoutExampleLoading;
			} else if (iExampleType == 53) {
				if (layoutExampleAd == null) {
					layout = inflater.inflate(R.layout.activity_example_ad,
							null);

					layoutExampleAd = layout;
				} else
					layout = layoutExampleAd;
			} else if (iExampleType == 54) {
				if (layoutExampleAutoPlayWiki == null) {
					layout = inflater.inflate(R.layout.activity_example_auto_play_wiki_tip,
							null);

					layoutExampleAutoPlayWiki = layout;
				} else
					layout = layoutExampleAutoPlayWiki;

			} else if (iExampleType == 55)
				layout = inflater.inflate(R.layout.activity_example_autoplay_teach,
						null);
			else if (iExampleType == 51) {
				if (layoutExampleCombo == null) {
					layout = inflater.inflate(R.layout.activity_example_combo,
							null);

					layoutExampleCombo = layout;
				} else
					layout = layoutExampleCombo;
			} else
				layout = inflater.inflate(R.layout.activity_example_pattern2,
						null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return layout;
	}

	/**
	 * 提前生成默认的layout(wiki、自动播放wiki与combo)
	 */
	public void produceDefaultLayout() {

		// The type 50 call fills layoutExampleWiki only while mbDiaplyPreExample or
		// mbDisplyPreExampleUseExamplePatternWikiLayout2 is false; with both true it fills
		// layoutExampleWikiPre and layoutExampleWiki stays null.
		if (layoutExampleWiki == null) {
			getInflateView2(50);
		}
		if (layoutExampleAutoPlayWiki == null) {
			getInflateView2(54);
		}

		if (layoutExampleCombo == null) {
			getInflateView2(51);
		}

	}

	/**
	 * 显示wiki页面
	 */
	public void DisplayWiKiPage() {
		this.produceNextExamplePage(true, false, false, false);
	}
}
