package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.ExamplePatternView;
import com.veldetro.andriod.card.data.ExamplePostResultJsonRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.manage.VideoPlayManager;
import com.veldetro.andriod.card.media.PlayerEngine;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.voice.RecognitionListener;
import com.veldetro.andriod.card.voice.RecognizerTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressLint({ "HandlerLeak", "DefaultLocale", "NewApi" })
@NBSInstrumented
public class ExampleActivity extends Activity implements RecognitionListener,
        GestureDetector.OnGestureListener {

    // Static, so every instance shares the handler last assigned. sendMessage on it throws while
    // it is still null.
    private static Handler mHandler;

    private GestureDetector detector;
    public RecognizerTask rec;

    public boolean listening = false;

    private Animation anmiBottomIn;
    public boolean mbDiaplyPreExample = false;
    public boolean mbPreExampleAdd = true;
    public boolean mbDisplayCurExampleWiki = false;
    public boolean mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;

    public LinearLayout examplePatternLayout;
    private Runnable mHiddenNewUserTipsRunnable;

    private TextView wordMeanTextView = null;
    private int iScreenWidth = 800;
    private Button buttonNotTips;
    private boolean bZhanTips = false;
    private boolean bDisplayAutoPlayBackTips = false;
    private boolean bAutoPlayTeachFinish = false;
    private boolean bDisplayProgressDialog = true;
    private boolean bZhanNotTips = true;
    private boolean bPreExampleIsWiki = false;
    private boolean bShowTipsView = false;
    private boolean bShowArrowTipsView = false;

    /**
     * Switch to next sentence
     *
     * @param bNext
     *            true switch to next page,false switch to previous page
     */
    public void displayNextExample(boolean bNext) {
        if (VeldetroApplication.getInstance().isbAutoPlayMode()
                || VeldetroApplication.getInstance().isbAutoPlayInNoSensorMode()) {// Auto play
            // In auto play, swipes are ignored while the play server is working or the back tips
            // are shown. They are also ignored until the teaching pass has finished.
            if (!VeldetroApplication.getInstance().isbPlayServerWorking()
                    && !bDisplayAutoPlayBackTips) {
                if (bAutoPlayTeachFinish) {
                    // On a wiki page the next page is produced without touching the example index.
                    if (bPreExampleIsWiki) {// wiki
                        produceNextExamplePage(false, false, false, false);
                    } else {// exam
                        int index = ExamPatternManager.getInstance()
                                .getiCurExampleIndex();
                        if (bNext) {
                            boolean bCanMove = true;
                            // A forward move is only accepted while the index is below the size of
                            // the loaded group. Otherwise the loading toast is shown and the index
                            // stays where it is.
                            if (index < ExamPatternManager.getInstance()
                                    .getOneGroupProblemInfoRecordArrayList()
                                    .size()) {

                                // When isbCanAutoPlayStates() is true, the swipe is dropped
                                // without any feedback.
                                if (!VeldetroApplication.getInstance()
                                        .isbCanAutoPlayStates()) {
                                    if (VeldetroApplication.getInstance()
                                            .isbNoInternetUse()) {
                                        // Offline, the manager scroll has to succeed before the
                                        // index moves. When it refuses, nothing changes and the
                                        // end-of-list toast is shown instead.
                                        if (ExamPatternManager.getInstance()
                                                .doNoInternetAutoPlayScroll(
                                                        bNext)) {
                                            index++;
                                            ExamPatternManager.getInstance()
                                                    .setiCurExampleIndex(index);
                                            VeldetroApplication.getInstance()
                                                    .setbMoveByGestor(true);
                                            VeldetroApplication.getInstance()
                                                    .setiGestorOrient(2);
                                            OneProblemInfoRecord problemRecord = ExamPatternManager
                                                    .getInstance()
                                                    .getCurProblemRecord();
                                            // A record that already carries an example record is
                                            // shown at once. Only a missing example triggers the
                                            // group fetch below.
                                            if (problemRecord != null
                                                    && problemRecord
                                                            .getExampleRecord() != null)
                                                produceNextExamplePage(false,
                                                        false, false, false);
                                            else {
                                                // The group fetch can fail. If the current record
                                                // still has no example record, the index is put back
                                                // and the manager is scrolled with !bNext, so its
                                                // offline position matches the index again. For
                                                // example, index 4 becomes 5, the fetch fails, the
                                                // index returns to 4, and the scroll is undone.
                                                bCanMove = getOneGroupExampleRecord(
                                                        false, false);
                                                if (!bCanMove) {
                                                    problemRecord = ExamPatternManager
                                                            .getInstance()
                                                            .getCurProblemRecord();
                                                    if (problemRecord == null
                                                            || problemRecord
                                                                    .getExampleRecord() == null) {
                                                        index--;
                                                        ExamPatternManager
                                                                .getInstance()
                                                                .setiCurExampleIndex(
                                                                        index);
                                                        ExamPatternManager
                                                                .getInstance()
                                                                .doNoInternetAutoPlayScroll(
                                                                        !bNext);
                                                        ConstantsUtil
                                                                .popupToastByText(
                                                                        ExampleActivity.this,
                                                                        "到头啦！");
                                                    }
                                                }
                                            }
                                        } else
                                            ConstantsUtil
                                                    .popupToastByText(
                                                            ExampleActivity.this,
                                                            "到头啦！");

                                    } else {
                                        // This runs while the index still points at the page being
                                        // left, before the increment below.
                                        postPreWikiAutoPlayInfo(index);
                                        index++;
                                        ExamPatternManager.getInstance()
                                                .setiCurExampleIndex(index);
                                        VeldetroApplication.getInstance()
                                                .setbMoveByGestor(true);
                                        VeldetroApplication.getInstance()
                                                .setiGestorOrient(1);
                                        produceNextExamplePage(false, false,
                                                false, false);
                                    }
                                }
                            } else
                                ConstantsUtil.popupToastByText(
                                        ExampleActivity.this, "加载中，请等待。。。");
                        } else {
                            // A backward move needs index > 0, so this branch never drives the
                            // index below 0.
                            if (index > 0) {
                                if (!VeldetroApplication.getInstance()
                                        .isbCanAutoPlayStates()) {
                                    if (VeldetroApplication.getInstance()
                                            .isbNoInternetUse()) {
                                        if (ExamPatternManager.getInstance()
                                                .doNoInternetAutoPlayScroll(
                                                        bNext)) {
                                            index--;
                                            ExamPatternManager.getInstance()
                                                    .setiCurExampleIndex(index);
                                            VeldetroApplication.getInstance()
                                                    .setbMoveByGestor(true);
                                            VeldetroApplication.getInstance()
                                                    .setiGestorOrient(2);
                                            produceNextExamplePage(false,
                                                    false, false, false);
                                        } else
                                            ConstantsUtil
                                                    .popupToastByText(
                                                            ExampleActivity.this,
                                                            "到头啦！");

                                    } else {
                                        // As in the forward case, this runs before the index
                                        // changes.
                                        postPreWikiAutoPlayInfo(index);
                                        index--;
                                        ExamPatternManager.getInstance()
                                                .setiCurExampleIndex(index);
                                        VeldetroApplication.getInstance()
                                                .setbMoveByGestor(true);
                                        VeldetroApplication.getInstance()
                                                .setiGestorOrient(2);
                                        produceNextExamplePage(false, false,
                                                false, false);
                                    }
                                }
                            } else
                                ConstantsUtil.popupToastByText(
                                        ExampleActivity.this, "到头啦！");
                        }

                    }
                }

            }

        } else {
            // In manual mode every swipe is ignored while the progress dialog is shown.
            if (!bDisplayProgressDialog) {
                if (!bNext) {
                    // This records the direction of the last move. restoreZhanButtonStatus only
                    // acts when this flag is false.
                    mbPreExampleAdd = true;
                    // The first backward swipe enters pre-example mode at index 0. Remembering
                    // whether the page left was a wiki page lets a later forward swipe return to
                    // it.
                    if (!mbDiaplyPreExample) {
                        mbDisplyPreExampleUseExamplePatternWikiLayout2 = false;
                        if (bPreExampleIsWiki) {
                            mbDisplayCurExampleWiki = true;
                        } else
                            mbDisplayCurExampleWiki = false;
                        ExamPatternManager.getInstance()
                                .setiPreExampleIndex(0);
                        VeldetroApplication.getInstance().setbMoveByGestor(true);
                        VeldetroApplication.getInstance().setiGestorOrient(2);
                        // The gesture tip is cleared in memory first and then stored as 1 under
                        // "gesture_tips1". It is therefore persisted and hidden at most once while
                        // the flag stays false. commit() writes synchronously on the UI thread.
                        if ((bShowTipsView || bShowArrowTipsView)
                                && VeldetroApplication.getInstance().bNotDisplayGestureTips1) {
                            VeldetroApplication.getInstance().bNotDisplayGestureTips1 = false;
                            SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
                            SharedPreferences.Editor edit = settings.edit();
                            edit.putInt("gesture_tips1",
                                    1);
                            edit.commit();
                            runOnUiThread(mHiddenNewUserTipsRunnable);
                        }
                        displayPreExampleWiki();
                    } else {
                        int iPreIndex = ExamPatternManager.getInstance()
                                .getiPreExampleIndex();
                        // The index only advances when isLastPreExampleIndex accepts the candidate
                        // iPreIndex + 1. Otherwise message 393 is sent and the index is kept.
                        boolean bCanAdd = ExamPatternManager.getInstance()
                                .isLastPreExampleIndex(iPreIndex + 1);
                        if (bCanAdd) {
                            ExamPatternManager.getInstance().setiPreExampleIndex(
                                    iPreIndex + 1);
                            VeldetroApplication.getInstance().setbMoveByGestor(true);
                            VeldetroApplication.getInstance().setiGestorOrient(2);

                            displayPreExampleWiki();
                        } else {
                            Message messageLogin = new Message();
                            messageLogin.what = 393;
                            mHandler.sendMessage(messageLogin);

                        }
                    }
                } else {
                    mbPreExampleAdd = false;
                    // A forward swipe outside pre-example mode on a non-wiki page sends 210 when
                    // the study type is 1 and 392 otherwise.
                    if (!mbDiaplyPreExample && !bPreExampleIsWiki) {
                        if (VeldetroApplication.getInstance().getiStudyType() == 1) {
                            Message messageLogin = new Message();
                            messageLogin.what = 210;
                            mHandler.sendMessage(messageLogin);

                        } else {
                            Message messageLogin = new Message();
                            messageLogin.what = 392;
                            mHandler.sendMessage(messageLogin);
                        }
                    } else {
                        int iPreIndex =
                                ExamPatternManager.getInstance().getiPreExampleIndex();

                        // Moving forward inside pre-example mode steps the index down toward 0. An
                        // open compare view is closed instead of stepping. For example, at index 2
                        // with the view open the index stays 2; the next swipe goes to 1.
                        if (iPreIndex > 0) {
                            VeldetroApplication.getInstance().setbMoveByGestor(true);
                            VeldetroApplication.getInstance().setiGestorOrient(1);
                            if (VeldetroApplication.getInstance()
                                    .isbIsDisplayWordVsCompareView()) {
                                VeldetroApplication.getInstance()
                                        .setbIsDisplayWordVsCompareView(false);
                            } else
                                ExamPatternManager.getInstance().setiPreExampleIndex(
                                        iPreIndex - 1);
                            displayPreExampleWiki();
                        } else {

                            // At index 0 an open compare view is closed first. In pre-example mode
                            // the same page is redrawn and the method returns, so the page below
                            // is not left yet.
                            if (VeldetroApplication.getInstance()
                                    .isbIsDisplayWordVsCompareView()) {
                                VeldetroApplication.getInstance()
                                        .setbIsDisplayWordVsCompareView(false);
                                if (mbDiaplyPreExample) {
                                    VeldetroApplication.getInstance()
                                            .setbMoveByGestor(true);
                                    VeldetroApplication.getInstance()
                                            .setiGestorOrient(1);
                                    displayPreExampleWiki();
                                    return;
                                }
                            }

                            // This flag is set when pre-example mode was entered from a wiki page.
                            // Clearing it here makes the return to that wiki page happen once.
                            if (mbDisplayCurExampleWiki) {
                                VeldetroApplication.getInstance().setbMoveByGestor(true);
                                VeldetroApplication.getInstance().setiGestorOrient(1);
                                mbDisplayCurExampleWiki = false;
                                // A null record is passed with type 4 when returning to the wiki
                                // page.
                                playMusic(null, 4);
                                DisplayWiKiPage();
                            } else {
                                VeldetroApplication.getInstance().setbMoveByGestor(true);
                                VeldetroApplication.getInstance().setiGestorOrient(1);
                                Message message = new Message();
                                message.what = 204;
                                mHandler.sendMessage(message);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * display current auto play word wiki
     *
     * @param bDisplay
     *            gesture direction of the request
     */
    public void displayCurAutoPlayExampleWiki(boolean bDisplay) {
        // These are the same guards as the auto-play branch of displayNextExample. Swipes before
        // the teaching pass ends, or while the server works, do nothing.
        if (!VeldetroApplication.getInstance().isbPlayServerWorking()
                && bAutoPlayTeachFinish && !bDisplayAutoPlayBackTips) {
            VeldetroApplication.getInstance().setbMoveByGestor(true);
            // Orientation 3 or 4 follows the gesture direction, unlike the 1 and 2 used for page
            // moves.
            if (bDisplay)
                VeldetroApplication.getInstance().setiGestorOrient(3);
            else
                VeldetroApplication.getInstance().setiGestorOrient(4);
            if (!bPreExampleIsWiki) {
                OneProblemInfoRecord problemRecord = ExamPatternManager
                        .getInstance().getCurProblemRecord();
                if (problemRecord != null) {
                    if (VeldetroApplication.getInstance().getiStudyType() == 0) {
                        if (examplePattern1ViewCur != null) {
                            // If the current view refuses the tip refresh (returns false), the
                            // request falls back to message 202 with the record attached.
                            if (!examplePattern1ViewCur.refreshStudyTips(bDisplay
                                    ? false : true, false)) {
                                Message messageLogin = new Message();
                                messageLogin.what = 202;
                                messageLogin.obj = problemRecord;
                                mHandler.sendMessage(messageLogin);
                            }
                        }
                    } else {
                        Message messageLogin = new Message();
                        messageLogin.what = 202;
                        messageLogin.obj = problemRecord;
                        mHandler.sendMessage(messageLogin);
                    }
                }
            } else {
                // A wiki page only sends 204 when the example orientation is not 1.
                if (VeldetroApplication.getInstance().getExampleOrient() != 1) {
                    Message message = new Message();
                    message.what = 204;
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    // This resets per-page state on the record being left. A null current record makes the whole
    // call a no-op.
    private void postPreWikiAutoPlayInfo(int index) {
        OneProblemInfoRecord problemRecordGetTips = ExamPatternManager
                .getInstance().getCurProblemRecord();
        if (problemRecordGetTips != null) {
            problemRecordGetTips.setbReview(true);
            problemRecordGetTips.setbDoZhan(false);
            problemRecordGetTips.setiDoExampleTimer(0);
            // bGetTips is sticky: once true on the record it is never reset here. The manager flag
            // is cleared afterwards so it cannot carry over to the next record.
            if (!problemRecordGetTips.isbGetTips()) {
                problemRecordGetTips.setbGetTips(ExamPatternManager
                        .getInstance().isbGetTips());
            }
            ExamPatternManager.getInstance().setbGetTips(false);
            ExamPatternManager.getInstance().doAutoPlayGetTips(problemRecordGetTips,
                    mHandler);
        }
    }

    private PlayerEngine getPlayerEngine() {
        return VeldetroApplication.getInstance().getPlayerEngineInterface();
    }

    private PopupWindow m_popupZhanSelectWindow;
    private Runnable mShowNextExampleRunnable;
    private OneProblemInfoRecord problemRecordZhanBackUp;

    private void popupZhanWindows() {
        try {
            // The window and its listeners are built once and reused. The listeners read the
            // fields, such as problemRecordZhanBackUp and bZhanNotTips, at click time, not at
            // build time.
            if (m_popupZhanSelectWindow == null) {
                LayoutInflater inflaterword = getLayoutInflater();
                View viewword = inflaterword.inflate(
                        R.layout.zhantipspage, null);
                if (VeldetroApplication.getInstance().getExampleOrient() == 1) {
                    // Sizes use integer division. A width of 720 gives 720 × 450; a width of 1080
                    // gives 1080 × 675.
                    if (iScreenWidth >= 640) {
                        m_popupZhanSelectWindow = new PopupWindow(viewword, iScreenWidth,
                                iScreenWidth * 400 / 640);
                    } else {
                        // Widths below 480 get height 280, and 480 to 639 get 340. Note the
                        // boundary here is < 480, while the other orientation uses <= 480.
                        if (iScreenWidth < 480)
                            m_popupZhanSelectWindow = new PopupWindow(viewword,
                                    iScreenWidth, 280);
                        else
                            m_popupZhanSelectWindow = new PopupWindow(viewword,
                                    iScreenWidth, 340);
                    }
                } else {
                    if (iScreenWidth >= 960) {
                        // For example, a width of 1080 gives 675 × 337, since 1080 * 300 / 960 =
                        // 337.5 is truncated.
                        m_popupZhanSelectWindow = new PopupWindow(viewword,
                                iScreenWidth * 600 / 960,
                                iScreenWidth * 300 / 960);
                    } else {
                        if (iScreenWidth <= 480) {
                            m_popupZhanSelectWindow = new PopupWindow(viewword,
                                    360, 200);
                        } else {
                            m_popupZhanSelectWindow = new PopupWindow(viewword,
                                    470, 250);
                        }
                    }
                }

                Button buttonZhan = (Button) viewword
                        .findViewById(R.id.buttonZhan);
                buttonZhan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (m_popupZhanSelectWindow != null) {
                                if (m_popupZhanSelectWindow.isShowing()) {
                                    m_popupZhanSelectWindow.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // "is_zhan_tips" is only stored when the not-tips toggle is still on.
                        // buttonNotTips flips that toggle.
                        if (bZhanNotTips) {
                            SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
                            SharedPreferences.Editor edit = settings.edit();
                            edit.putInt("is_zhan_tips",
                                    1);
                            edit.commit();
                            bZhanTips = false;
                        }
                        playZhanMusic(null, 6);
                        ExamplePostResultJsonRecord ExamplePostResultJsonRecord2 = ExamPatternManager
                                .getInstance().doZhan(problemRecordZhanBackUp);
                        // A null result from doZhan ends the click here: recognition keeps running
                        // and the next example is not shown.
                        if (ExamplePostResultJsonRecord2 != null) {
                            try {
                                // Recognition is only stopped for hint type 10 while listening. A
                                // failure to stop is logged and does not block moving on.
                                if (problemRecordZhanBackUp != null
                                        && problemRecordZhanBackUp.getType_hint() == 10
                                        && listening && rec != null)
                                    rec.stop();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mHandler.postDelayed(mShowNextExampleRunnable, 50);
                        }
                    }
                });

                Button buttonClose = (Button) viewword
                        .findViewById(R.id.buttonClose);
                buttonClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 关闭
                        try {
                            if (m_popupZhanSelectWindow != null) {
                                if (m_popupZhanSelectWindow.isShowing()) {
                                    m_popupZhanSelectWindow.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                Button buttonBotZhan = (Button) viewword
                        .findViewById(R.id.buttonNotZhan);
                buttonBotZhan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消
                        try {
                            if (m_popupZhanSelectWindow != null) {
                                if (m_popupZhanSelectWindow.isShowing()) {
                                    m_popupZhanSelectWindow.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bZhanNotTips) {
                            SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
                            SharedPreferences.Editor edit = settings.edit();
                            edit.putInt("is_zhan_tips",
                                    1);
                            edit.commit();
                            bZhanTips = false;
                        }
                        // Cancelling restarts the example timing from 0.
                        VeldetroApplication.getInstance().setiTimerCount(0);
                        VeldetroApplication.getInstance().setbBeginDoExampleRecordTime(
                                true);
                    }
                });

                buttonNotTips = (Button) viewword
                        .findViewById(R.id.buttonNotTips);
                buttonNotTips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bZhanNotTips) {
                            bZhanNotTips = false;
                            buttonNotTips
                                    .setBackgroundResource(R.drawable.iph_topic_zhan_tips_btn4);
                        } else {
                            bZhanNotTips = true;
                            buttonNotTips
                                    .setBackgroundResource(R.drawable.iph_topic_zhan_tips_btn3);
                        }
                    }
                });
            }
            // Each show resets the toggle to on with the matching background, so its state never
            // survives between two shows of the popup.
            if (m_popupZhanSelectWindow != null) {
                bZhanNotTips = true;
                buttonNotTips.setBackgroundResource(R.drawable.iph_topic_zhan_tips_btn3);
                m_popupZhanSelectWindow.setOutsideTouchable(false);
                m_popupZhanSelectWindow.setBackgroundDrawable(new BitmapDrawable());
                if (VeldetroApplication.getInstance().getExampleOrient() == 1) {
                    try {
                        m_popupZhanSelectWindow.showAtLocation(examplePatternLayout,
                                Gravity.BOTTOM | Gravity.RIGHT, 0, 50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (VeldetroApplication.getInstance().getiStudyType() == 0)
                            m_popupZhanSelectWindow.showAtLocation(examplePatternLayout,
                                    Gravity.BOTTOM | Gravity.RIGHT, 0, 50);
                        else
                            m_popupZhanSelectWindow.showAtLocation(examplePatternLayout,
                                    Gravity.BOTTOM | Gravity.LEFT, 100, 50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Focusability is changed after the window is showing, so update() is needed for
                // the change to take effect on it.
                m_popupZhanSelectWindow.setFocusable(true);
                m_popupZhanSelectWindow.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * restore zhan buttons status(visible)
     */
    private void restoreZhanButtonStatus() {
        try {
            // Study type 0 always uses the current view. Other types only restore after a forward
            // move, on whichever wiki view is on screen.
            if (VeldetroApplication.getInstance().getiStudyType() == 0) {
                if (examplePattern1ViewCur != null)
                    examplePattern1ViewCur.restoreZhanButtonStatus();
            } else {

                if (!mbPreExampleAdd) {
                    if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
                        if (examplePattern1WikiViewCurPre != null)
                            examplePattern1WikiViewCurPre
                                    .restoreZhanButtonStatus();
                    } else {
                        if (examplePattern1WikiViewCur != null)
                            examplePattern1WikiViewCur.restoreZhanButtonStatus();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * popup user tips translate windows
     *
     * @param iExampleType
     *            patterns
     */
    private void popupUserTipsTranslateWindows(int iExampleType) {
        displayNewUserTipsElaborate(iExampleType);

    }

    public RelativeLayout examplePatternWordMeanLayout;

    /**
     * popup displayed Word the Meaning
     *
     * @param strWordMean
     *            the meaning of word
     * @param iWordLength
     *            the length of word
     */
    private void popupWordMeanWindow(String strWord, String strWordMean, int iWordLength) {
        // Nothing is shown while the progress dialog is up or before the text view and layout
        // exist.
        if (!bDisplayProgressDialog
                && wordMeanTextView != null
                && examplePatternWordMeanLayout != null) {
            String strDiaplay = strWordMean;
            SpannableString msp = new SpannableString(strDiaplay);
            // The spans cover the first iWordLength characters, so the meaning text must start
            // with the word. iWordLength must not exceed its length, or setSpan throws. For
            // example, "apple n. ..." with 5 enlarges and colours "apple".
            msp.setSpan(new RelativeSizeSpan(1.2f), 0, iWordLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置文本的大小
            msp.setSpan(new ForegroundColorSpan(
                            ConstantsUtil.wordMeanWordTextViewColor()),
                    0, iWordLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置文本的颜色
            wordMeanTextView.setText(msp);
            // The slide-in animation only runs when the layout was GONE. Repeated calls just
            // replace the text.
            if (examplePatternWordMeanLayout.getVisibility() == View.GONE) {
                examplePatternWordMeanLayout.setVisibility(View.VISIBLE);
                examplePatternWordMeanLayout.startAnimation(anmiBottomIn);
            }
            examplePatternWordMeanLayout.bringToFront();
            VeldetroApplication.getInstance().setiTimerCount(0);
            VeldetroApplication.getInstance()
                    .setbShowWordMeanPopupWindow(true);
            VeldetroApplication.getInstance().setbShowWordMeanFinish(false);
            VeldetroApplication.getInstance()
                    .setbBeginDoExampleRecordTime(true);
            // The underline goes to the same view that is on screen, using the same choice order
            // as the page-display flags.
            if (mbDiaplyPreExample) {
                if (mbDisplyPreExampleUseExamplePatternWikiLayout2) {
                    if (examplePattern1WikiViewCurPre != null)
                        examplePattern1WikiViewCurPre.modifyWordUnderStates(
                                strWord, true);
                } else {

                    if (examplePattern1WikiViewCur != null)
                        examplePattern1WikiViewCur.modifyWordUnderStates(
                                strWord, true);
                }
            } else {
                if (!bPreExampleIsWiki) {
                    if (examplePattern1ViewCur != null)
                        examplePattern1ViewCur.modifyWordUnderStates(strWord,
                                true);
                } else {

                    if (examplePattern1WikiViewCur != null)
                        examplePattern1WikiViewCur.modifyWordUnderStates(
                                strWord, true);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture detector, so detector must be set before the first touch
        // reaches the activity.
        return detector.onTouchEvent(event);
    }

    public ExamplePatternView examplePattern1ViewCur;
    public ExamplePatternView examplePattern1WikiViewCur;
    public ExamplePatternView examplePattern1WikiViewCurPre;

    private void playMusic(OneProblemInfoRecord problemRecordSentence, int iVideoType) {
        // The handler is registered and the timer reset before playback starts, so playback
        // callbacks reach this activity's handler.
        VideoPlayManager.getInstance().setmHandler(mHandler);
        VeldetroApplication.getInstance().setbBeginPlayWordInSentence(false);
        VideoPlayManager.getInstance().initTimer();
        VideoPlayManager.getInstance().playsentence(problemRecordSentence, iVideoType);
    }

}
