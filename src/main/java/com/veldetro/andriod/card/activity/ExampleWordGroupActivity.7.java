package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

/**
 * Activity for word-group example pages. It receives gestures itself, and the same detector is
 * passed into each combo view.
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale" })
@NBSInstrumented
public class ExampleWordGroupActivity extends Activity implements GestureDetector.OnGestureListener
{
    // Static, so all instances of this activity share one handler; it is handed to every combo and
    // tip view built here.
    private static Handler mHandler;// 负责向UI线程的消息队列投递消息
    private GestureDetector detector;// 用于检测用户触屏事件

    // Layout caches filled by getInflateView2. Each holds one View that is handed out again on
    // every later request. A View can have only one parent at a time, so it has to be detached
    // before it is added somewhere else.
    private View layoutExampleWiki = null;
    private View layoutExampleWikiPre = null;
    private View layoutExampleLoading = null;
    private View layoutExampleAutoPlayWiki = null;
    private View layoutExampleCombo = null;
    private View layoutExampleAd = null;

    // Both flags must be true for types 50 and 70 to use the pre slot in getInflateView2.
    public boolean mbDiaplyPreExample = false;
    public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;

    public RelativeLayout examplePatternComboLayout;
    public ExamplePatternView examplePattern1ComboViewCur;// Combo窗口

    public RelativeLayout examplePatternNewUserTipsLayout;
    public RelativeLayout examplePatternNewUserTipsElaborateLayout;
    private Runnable mHiddenNewUserElaborateTipsRunnable;
    private Animation anmiEnter;// 进入动画1
    private Animation anmiEnter2;// 进入动画2

    // Width handed to each new combo view; 800 unless it is set to another value.
    private int iScreenWidth = 800;

    private boolean bDisplayProgressDialog = true;
    private boolean bPreExampleIsWiki = false;

    // 702 sets bShowTipsView; the other listed new-user tip patterns set bShowArrowTipsView.
    private boolean bShowTipsView = false;
    private boolean bShowTipsElaborateView = false;
    private boolean bShowZhanTooManyTipsView = false;
    private boolean bShowArrowTipsView = false;

    public void displayContinueCombo()
    {
        // 如果是断网状态或是关闭了combo状态
        if (VeldetroApplication.getInstance().isbNoInternetUse() || !VeldetroApplication.getInstance().isbDisplayCombo() || VeldetroApplication.getInstance().getiStudyType() != 0)
        {
            return;
        }

        OneProblemInfoRecord problemRecord = ExamPatternManager.getInstance().getCurProblemRecord();
        if (problemRecord != null)
        {

            // The previous combo view is removed before a new one is built, so the container never
            // holds two. examplePatternComboLayout must already be set, because it is not
            // null-checked here.
            if (examplePattern1ComboViewCur != null)
            {
                examplePatternComboLayout.removeView(examplePattern1ComboViewCur);
                examplePattern1ComboViewCur = null;
            }

            // 51 selects the combo layout, which getInflateView2 caches, so repeated calls reuse
            // the same inflated layout.
            int iExamplePattern = 51;

            View layout = getInflateView2(iExamplePattern);
            if (layout != null)
            {
                ExamplePatternView examplePatternView = ExampleViewManager.getExamplePatternViewFromLayout(layout, iExamplePattern);
                if (examplePatternView != null)
                {
                    examplePatternView.setiScreenWidth(iScreenWidth);
                    examplePatternView.setProblemRecord(problemRecord);
                    examplePatternView.setmHandler(mHandler);
                    examplePatternView.setLayoutView(layout);
                    examplePatternView.setGestureDetector(detector);

                    this.examplePattern1ComboViewCur = examplePatternView;

                    examplePatternComboLayout.addView(examplePattern1ComboViewCur);
                }
            }
        }
    }

    public void displayNewUserTips(int iTipsPattern)
    {
        if (this.examplePatternNewUserTipsLayout != null)
        {

            // Clearing first keeps at most one new-user tip in the container per call.
            this.examplePatternNewUserTipsLayout.removeAllViews();

            View layout = TipsViewManager.getInflateView2(this, iTipsPattern);
            if (layout != null)
            {
                TipsPatternView tipsPatternView = TipsViewManager.getTipsPatternViewFromLayout(layout, iTipsPattern);
                if (tipsPatternView != null)
                {
                    tipsPatternView.setmHandler(mHandler);
                    tipsPatternView.setLayoutView(layout);

                    this.examplePatternNewUserTipsLayout.addView(tipsPatternView);

                    // 将tips窗口放在顶层
                    this.examplePatternNewUserTipsLayout.bringToFront();
                    this.examplePatternNewUserTipsLayout.setVisibility(View.VISIBLE);
                    // 代入动画效果
                    if (iTipsPattern == 711)
                    {
                        // Pattern 711 enters with the second animation; every other pattern uses
                        // the first.
                        this.examplePatternNewUserTipsLayout.startAnimation(anmiEnter2);
                    }
                    else
                    {
                        this.examplePatternNewUserTipsLayout.startAnimation(anmiEnter);
                    }

                    // Patterns not listed here, such as 708, keep the gravity set by the previous
                    // call and set no flag.
                    if (iTipsPattern == 702)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
                        bShowTipsView = true;

                        // Pattern 702 also clears this application-wide flag before storing its
                        // own marker.
                        VeldetroApplication.getInstance().bNotDisplayFourOptionCloseLamp = false;

                        // Mode 0 is Context.MODE_PRIVATE. The value 1 under this key persists
                        // across restarts, and commit() writes synchronously with its result
                        // ignored.
                        SharedPreferences settings = this.getSharedPreferences("MyPrefsFile", 0);
                        SharedPreferences.Editor edit = settings.edit();
                        edit.putInt("four_options_close_lamp_tips", 1);
                        edit.commit();
                    }
                    else if (iTipsPattern == 703)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
                        bShowArrowTipsView = true;
                    }
                    else if (iTipsPattern == 704)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
                        bShowArrowTipsView = true;
                    }
                    else if (iTipsPattern == 711)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
                        bShowArrowTipsView = true;

                        SharedPreferences settings = this.getSharedPreferences("MyPrefsFile", 0);
                        SharedPreferences.Editor edit = settings.edit();
                        edit.putInt("cancenl_zhan_tips1", 1);
                        edit.commit();
                    }
                    else if (iTipsPattern == 705)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                        bShowArrowTipsView = true;
                    }
                    else if (iTipsPattern == 706)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
                        bShowArrowTipsView = true;
                    }
                    else if (iTipsPattern == 707)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
                        bShowArrowTipsView = true;
                    }
                    else if (iTipsPattern == 709)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
                        bShowArrowTipsView = true;
                    }
                    else if (iTipsPattern == 710)
                    {
                        examplePatternNewUserTipsLayout.setGravity(Gravity.LEFT);
                        bShowArrowTipsView = true;
                    }
                }
            }
        }
    }

    public void displayNewUserTipsElaborate(int iTipsPattern)
    {
        // The flag stops a second elaborate tip from stacking on one already shown. It is set only
        // after a tip view was actually added, so a failed inflate leaves later calls free to try
        // again.
        if (bShowTipsElaborateView == false && this.examplePatternNewUserTipsElaborateLayout != null)
        {

            this.examplePatternNewUserTipsElaborateLayout.removeAllViews();

            View layout = TipsViewManager.getInflateView(this, iTipsPattern);
            if (layout != null)
            {
                TipsPatternView tipsPatternView = TipsViewManager.getTipsPatternElaboateViewFromLayout(layout, iTipsPattern);
                if (tipsPatternView != null)
                {
                    tipsPatternView.setmHandler(mHandler);

                    // 设置tipsElaborate窗口的显示文字
                    if (iTipsPattern == 805)
                    {
                        tipsPatternView.strText1 = String.format("%s，好身手！", VeldetroApplication.getInstance().getStrSexName());
                        tipsPatternView.strText2 = String.format("您手起刀落已经斩了三个单词了");
                        tipsPatternView.strText3 = String.format("斩掉的单词系统就不会再安排复习了哟");
                        tipsPatternView.strText4 = String.format("请%s三思而后行～", VeldetroApplication.getInstance().getStrSexName());
                    }
                    else if (iTipsPattern == 807)
                    {
                        // %d needs an integral argument or String.format throws. A count of 5
                        // gives "yooooo~ 连续做对5道题了, good job".
                        tipsPatternView.strText1 = String.format("yooooo~ 连续做对%d道题了, good job", VeldetroApplication.getInstance().getiTodayMaxComboCount());
                        tipsPatternView.strText2 = String.format("连续做对COMBO有助于您集中精神");
                        tipsPatternView.strText3 = String.format("记忆效果也更好呢~");
                    }
                    else if (iTipsPattern == 808)
                    {
                        tipsPatternView.strText1 = String.format("您选了不同的词汇书,重复的单词");
                        tipsPatternView.strText2 = String.format("我们当您已经掌握");
                        tipsPatternView.strText3 = String.format("不会重复再安排学习了~");
                        tipsPatternView.strText4 = String.format("这也是您看到了一点点进度的原因");
                        tipsPatternView.strText5 = String.format("是不是很贴心?请不要太爱我和想我~");
                    }

                    tipsPatternView.setLayoutView(layout);

                    this.examplePatternNewUserTipsElaborateLayout.addView(tipsPatternView);

                    // 将tips窗口放在顶层
                    this.examplePatternNewUserTipsElaborateLayout.bringToFront();
                    this.examplePatternNewUserTipsElaborateLayout.setVisibility(View.VISIBLE);
                    // 代入动画效果
                    this.examplePatternNewUserTipsElaborateLayout.startAnimation(anmiEnter);

                    bShowTipsElaborateView = true;
                }
            }
        }
    }

    // 按题目类型加载布局，不做缓存
    public View getInflateView(int iExampleType)
    {
        double dwNowTime1 = System.currentTimeMillis();

        View layout = null;
        try
        {
            // Each call inflates a fresh view. With a null root, the layout_* attributes on the
            // XML root are not applied until the view is added to a parent. An exception is
            // printed and null is returned, so callers must check for null.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Types 0 and 56 share the yes/no layout. Any type not listed falls back to pattern2,
            // so an unknown type still gets a view.
            if (iExampleType == 0 || iExampleType == 56)
            {
                layout = inflater.inflate(R.layout.activity_example_patternyesorno, null);
            }
            else if (iExampleType == 1)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern4, null);
            }
            else if (iExampleType == 7)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern7, null);
            }
            else if (iExampleType == 10)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern3, null);
            }
            else if (iExampleType == 50)
            {
                layout = inflater.inflate(R.layout.activity_example_wiki_tip, null);// 提示模式
            }
            else if (iExampleType == 52)
            {
                layout = inflater.inflate(R.layout.activity_example_loading, null);
            }
            else if (iExampleType == 53)
            {
                layout = inflater.inflate(R.layout.activity_example_ad, null);
            }
            // 全程版
            else if (iExampleType == 54)
            {

                layout = inflater.inflate(R.layout.activity_example_auto_play_wiki_tip, null);// 全程版提示模式
            }
            else if (iExampleType == 55)
            {

                layout = inflater.inflate(R.layout.activity_example_autoplay_teach, null);

            }
            // combo版本
            else if (iExampleType == 51)
            {

                layout = inflater.inflate(R.layout.activity_example_combo, null);

            }
            else
            {
                layout = inflater.inflate(R.layout.activity_example_pattern2, null);// 默认模式
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        double dwNowTime2 = System.currentTimeMillis();
        double iWasteTime = dwNowTime2 - dwNowTime1;

        return layout;
    }

    // 按题目类型加载布局，wiki、loading、广告、combo等布局会被缓存复用
    public View getInflateView2(int iExampleType)
    {
        double dwNowTime1 = System.currentTimeMillis();

        View layout = null;
        try
        {
            // Types not matched below also fall back to pattern2, and an exception again yields
            // null.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            if (iExampleType == 0 || iExampleType == 56)
            {
                layout = inflater.inflate(R.layout.activity_example_patternyesorno, null);
            }
            else if (iExampleType == 1)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern4, null);
            }
            else if (iExampleType == 7)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern7, null);
            }
            else if (iExampleType == 10)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern3, null);
            }
            else if (iExampleType == 11)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern5, null);
            }
            else if (iExampleType == 12)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern8, null);
            }
            else if (iExampleType == 59)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern603, null);
            }
            else if (iExampleType == 60)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern604, null);
            }
            else if (iExampleType == 61)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern605, null);
            }
            else if (iExampleType == 68)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern610, null);
            }
            else if (iExampleType == 67)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern611, null);
            }
            else if (iExampleType == 66)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern612, null);
            }
            else if (iExampleType == 71)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern_word_group_hurdle, null);
            }
            else if (iExampleType == 62)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern606, null);
            }
            else if (iExampleType == 65)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern608, null);
            }
            else if (iExampleType == 64)
            {
                layout = inflater.inflate(R.layout.activity_example_pattern609, null);
            }
            else if (iExampleType == 50)
            {
                // The pre slot is used only when both pre-example flags are true; otherwise the
                // plain wiki slot is filled or reused.
                if (mbDiaplyPreExample && mbDisplyPreExampleUseExamplePatternWikiLayout2)
                {
                    if (layoutExampleWikiPre == null)
                    {
                        layout = inflater.inflate(R.layout.activity_example_wiki_tip, null);// 提示模式
                        layoutExampleWikiPre = layout;
                    }
                    else
                    {
                        layout = layoutExampleWikiPre;
                    }
                }
                else
                {
                    if (layoutExampleWiki == null)
                    {
                        layout = inflater.inflate(R.layout.activity_example_wiki_tip, null);// 提示模式
                        layoutExampleWiki = layout;
                    }
                    else
                    {
                        layout = layoutExampleWiki;
                    }
                }
            }
            else if (iExampleType == 70)
            {
                // Type 70 uses the same two cache slots as type 50, so whichever of the two types
                // fills a slot first decides which layout both types get from that slot
                // afterwards.
                if (mbDiaplyPreExample && mbDisplyPreExampleUseExamplePatternWikiLayout2)
                {
                    if (layoutExampleWikiPre == null)
                    {
                        layout = inflater.inflate(R.layout.activity_example_pattern_word_group_wiki, null);// 提示模式
                        layoutExampleWikiPre = layout;
                    }
                    else
                    {
                        layout = layoutExampleWikiPre;
                    }
                }
                else
                {
                    if (layoutExampleWiki == null)
                    {
                        layout = inflater.inflate(R.layout.activity_example_pattern_word_group_wiki, null);// 提示模式
                        layoutExampleWiki = layout;
                    }
                    else
                    {
                        layout = layoutExampleWiki;
                    }
                }
            }
            else if (iExampleType == 52)
            {
                if (layoutExampleLoading == null)
                {
                    layout = inflater.inflate(R.layout.activity_example_loading, null);
                    layoutExampleLoading = layout;
                }
                else
                {
                    layout = layoutExampleLoading;
                }
            }
            else if (iExampleType == 53)
            {
                if (layoutExampleAd == null)
                {
                    layout = inflater.inflate(R.layout.activity_example_ad, null);
                    layoutExampleAd = layout;
                }
                else
                {
                    layout = layoutExampleAd;
                }
            }
            else if (iExampleType == 54)
            {
                if (layoutExampleAutoPlayWiki == null)
                {
                    layout = inflater.inflate(R.layout.activity_example_auto_play_wiki_tip, null);// 全程版提示模式
                    layoutExampleAutoPlayWiki = layout;
                }
                else
                {
                    layout = layoutExampleAutoPlayWiki;
                }
            }
            else if (iExampleType == 55)
            {
                // Type 55 is inflated fresh on every call; unlike 50, 51, 52, 53, 54 and 70 it has
                // no cache slot.
                layout = inflater.inflate(R.layout.activity_example_autoplay_teach, null);// 无缓存
            }
            else if (iExampleType == 51)
            {
                if (layoutExampleCombo == null)
                {
                    layout = inflater.inflate(R.layout.activity_example_combo, null);
                    layoutExampleCombo = layout;
                }
                else
                {
                    layout = layoutExampleCombo;
                }
            }
            else
            {
                layout = inflater.inflate(R.layout.activity_example_pattern2, null);// 默认模式
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Null only when inflation threw; cached types come back as the same object each time.
        return layout;
    }

    // 预先加载并缓存常用布局
    public void produceDefaultLayout()
    {
        if (this.layoutExampleWiki == null)
        {
            // If both pre-example flags are true at this moment, this call fills
            // layoutExampleWikiPre and layoutExampleWiki stays null.
            getInflateView2(50);
        }

        if (this.layoutExampleAutoPlayWiki == null)
        {
            getInflateView2(54);
        }

        if (this.layoutExampleCombo == null)
        {
            getInflateView2(51);
        }

    }

    public void DisplayWiKiPage()
    {
        produceNextExamplePage(true, false, false, false);
    }

    private void keyBack()
    {
        // While an elaborate tip is shown, back closes the tip instead of leaving. For the
        // too-many-zhan tip, 215 goes to the handler; otherwise the hide runnable runs on the UI
        // thread.
        if (bShowTipsElaborateView)
        {
            if (bShowZhanTooManyTipsView)
            {
                if (mHandler != null)
                {
                    Message messageLogin = new Message();
                    messageLogin.what = 215;
                    mHandler.sendMessage(messageLogin);
                }
            }
            else
            {
                runOnUiThread(mHiddenNewUserElaborateTipsRunnable);
            }
        }
        else
        {
            playMusic(null, 4);// 按钮点击音效

            // Auto-play modes stop the player and then fall through to the normal exit steps
            // below.
            if (VeldetroApplication.getInstance().isbAutoPlayMode() || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode())
            {
                getPlayerEngine().stop();
            }
            else if (bPreExampleIsWiki && bDisplayProgressDialog == false)
            {
                // 只单纯地退出
                Message message = new Message();
                message.what = 204;
                mHandler.sendMessage(message);

                return;
            }

            if (mHandler != null)
            {
                Message message = new Message();
                message.what = 329;
                mHandler.sendMessage(message);
            }

            // Combo data is posted only for study type 0, the only type for which
            // displayContinueCombo shows a combo.
            if (VeldetroApplication.getInstance().getiStudyType() == 0)
            {
                VeldetroApplication.getInstance().postUpdateComboData();
            }

            if (VeldetroApplication.getInstance().isbDownloading())
            {// 停止下载
                VeldetroApplication.getInstance().getDownloadManager().stop();
            }
            // These are application-wide, so they outlive this activity unless cleared here.
            VeldetroApplication.getInstance().setmPlaylist(null);
            VeldetroApplication.getInstance().setmAutoPlayerDwonloadNotifyHandler(null);

            // 提交当前组的作答；学习模式2下只在剩最后一题未学时提交
            boolean bIsJudgeLastOneToPost = false;
            if (VeldetroApplication.getInstance().getiStudyType() == 0)
            {
                if (VeldetroApplication.getInstance().getiStudyMode() == 0
                        || VeldetroApplication.getInstance().getiStudyMode() == 1)
                {
                    // 不做判断，直接提交
                }
                else if (VeldetroApplication.getInstance().getiStudyMode() == 2)
                {
                    bIsJudgeLastOneToPost = true;
                }
            }

            // Answers are always posted outside study type 0, and in modes 0 and 1. In mode 2 they
            // are posted only when exactly one problem of the group is still unstudied.
            if (bIsJudgeLastOneToPost == false)
            {
                ExamPatternManager.getInstance().postOneGroupExampleAnswer(true, true);
            }
            else
            {
                if (ExamPatternManager.getInstance().getiOneGroupProblemNotStudyCount() == 1)
                {
                    ExamPatternManager.getInstance().postOneGroupExampleAnswer(true, true);
                }
            }

            VeldetroApplication.getInstance().setiStudyType(VeldetroApplication.getInstance().getiStudyType());
            VeldetroApplication.getInstance().logbackup();

            // 按返回键后不再处于预例句阶段，将bPreExampleIsWiki置为false
            VeldetroApplication.getInstance().setbPreExampleIsWiki(false);
            // 指明当前不是在学习与复习作答状态
            VeldetroApplication.getInstance().setbStudyOrReviewing(false);

            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Both branches apply the same auto-play check, which swallows back presses while auto
            // play can run.
            if (event == null)
            {
                // 全程模式可自动播放时不响应返回键
                if ((VeldetroApplication.getInstance().isbAutoPlayMode() && VeldetroApplication.getInstance().isbCanAutoPlayStates()))
                {
                }
                else
                {
                    keyBack();
                }
            }
            else if (event.getRepeatCount() == 0)
            {
                // 全程模式可自动播放时不响应返回键
                if ((VeldetroApplication.getInstance().isbAutoPlayMode() && VeldetroApplication.getInstance().isbCanAutoPlayStates()))
                {
                }
                else
                {
                    keyBack();
                }
            }

            // super.onKeyDown is never called, and false is returned for every key, so the base
            // class's own key handling does not run from this method.
            return false;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean onDown(MotionEvent event)
    {
        // The result feeds what detector.onTouchEvent reports for a down event. A view that passes
        // that result on may then not receive the rest of the gesture.
        return false;
    }

}
