/*
 * Runs a portrait picture-choice exercise: the target word sits above four image slots, and each
 * slot shows a picture named by one of the first four entries of problemRecord's answer list.
 * setLayoutView binds every widget and applies the day or night resources. It sends image taps
 * through the local handler1, which compares the tapped slot index with problemRecord.iAnswer and
 * reports the outcome to the shared mHandler as numeric message codes. A hint cycle keyed on
 * problemRecord's tips count swaps the middle area between the word, an etyma breakdown, the
 * example sentence and the strMeanEn line; refreshStudyTips moves the count, refreshTipsStatus
 * picks the state and displayTips draws it. The overridden doright, doerror and playback methods
 * recolour the slots and the speaker button.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.EythmRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.InternetStatusControl;
import com.veldetro.andriod.card.util.NoLineClickSpan;
import com.veldetro.andriod.card.util.thread.RestoreDownloadThumbImageThread;

import java.util.ArrayList;

/**
 * HandlerLeak is suppressed because handler1 is an anonymous Handler subclass created inside this
 * view, so it keeps an implicit reference to the view for as long as messages are queued.
 */
@SuppressLint("HandlerLeak")
public class ExamplePattern4PortraitView extends ExamplePatternView {
    /**
     * Size for the etyma part labels in produceWordEythmAnmi. produceWordEythm overwrites it with
     * its fitted size, which is clamped to between 10 and 30, so the initial 22 applies only if
     * produceWordEythmAnmi runs before any produceWordEythm call.
     */
    private float ftTextSize = 22f;
    /**
     * The four answer slots. Slot n is filled from answer-list index n-1 and gets tag n-1 through
     * setiImageTag, and handler1 compares that tag with problemRecord.iAnswer. doright and doerror
     * address the slots by the same 0 to 3 index.
     */
    public MyExampleImageView imageView1;
    public MyExampleImageView imageView2;
    public MyExampleImageView imageView3;
    public MyExampleImageView imageView4;
    /**
     * Copied from problemRecord.bDisplayEtymaAnmi near the end of setLayoutView. When true, counts
     * 0 and 1 show the etyma state (status 7), and refreshStudyTips keeps the count at 1 or above
     * when it steps back or wraps around.
     */
    public boolean bDisplayEtymaAnmi = false;
    /**
     * Set in setLayoutView to whether getStrMeanEn is non-empty. At the maximum tips count it
     * chooses the strMeanEn line (status 2) over the sentence (status 4), and in counts 0 and 1 it
     * decides which container is slid out.
     */
    public boolean bHaveEE = false;
    private RelativeLayout exampleGetTipsButtonRelativeLayout;
    /**
     * Stays false until the word or etyma area has been shown. In displayTips status 7, false
     * builds the etyma at once and true goes through mRunnable1 or mRunnable3. The etyma-area
     * click sends code 205 only while it is false and then sets it. refreshStudyTips resets it on
     * some steps.
     */
    private boolean bFirstWordDisplayFinish = false;
    /**
     * Frame animation that playAnmi takes from the speaker button's background. stopPlayAnim and
     * canPlayNotify stop it, and playAnmi stops any earlier one before loading the resource again.
     */
    private AnimationDrawable animationDrawable;
    public Button btnZhan;
    public Button btnGetTipsTip;
    public LinearLayout linearGetTips;
    /**
     * Context saved by every constructor. It is used to create the etyma TextViews and
     * LinearLayouts at run time, to query network status before a thumbnail re-download and to
     * convert pixels to dip.
     */
    public Context contextView;
    private boolean bClickEvent = false;
    /**
     * Receives slot taps as code 341 from the four image views, which get it through setHandler.
     * The four views also get mHandler through setHandler2.
     */
    private Handler handler1;
    /**
     * Rebuilds the etyma without animation, switches on the separator look and then schedules
     * mRunnable3. displayTips posts it once for each arming of bNeedRunnable1.
     */
    private Runnable mRunnable1;
    /**
     * Sends code 353 or 205 depending on bEythmAnmi and then rebuilds layout3 with
     * produceWordEythmAnmi. It is posted 100 ms late by mRunnable1 or directly by displayTips.
     */
    private Runnable mRunnable3;
    /**
     * Shows the target word. Its size is fitted to the screen width in setLayoutView, and it is
     * hidden whenever a hint state other than 0 is drawn.
     */
    public TextView examplePattern4TextView;
    /**
     * Container for the sentence hint (status 4). Layout2 holds the strMeanEn line (status 2), and
     * layout3 holds the etyma breakdown (status 7), which is rebuilt from scratch on each display.
     */
    public LinearLayout examplePattern4TextViewTipsLinearLayout;
    public LinearLayout examplePattern4TextViewTipsLinearLayout2;
    public LinearLayout examplePattern4TextViewTipsLinearLayout3;
    /**
     * Speaker button. Both it and its surrounding RelativeLayout send code 206 in the sentence
     * state and code 205 in every other state, so that a tap beside the icon behaves like a tap on
     * it.
     */
    public Button examplePattern4TextViewSentenceButtonPlay;
    public RelativeLayout examplePattern4TextViewSentenceButtonPlayRelativeLayout;
    public TextView examplePattern4TextViewTipsLabel;
    public TextView examplePattern4TextViewTipsText;
    public TextView examplePattern4TextViewTipsLabel2;
    public TextView examplePattern4TextViewTipsText2;
    /**
     * Picks one of two etyma looks. When true, produceWordEythmAnmi shows and animates the '+'
     * separators, uses eythmMeanColor for the full etyma text, and mRunnable3 sends code 353. When
     * false the separators are GONE, eythmMeanColor2 is used and 205 is sent. The etyma-area click
     * toggles it.
     */
    private boolean bEythmAnmi = false;
    /**
     * One-shot flag read by displayTips status 7 once bFirstWordDisplayFinish is true. When set,
     * mRunnable1 is posted and the flag is cleared. When clear, only mRunnable3 is posted.
     * refreshStudyTips and setLayoutView arm it again.
     */
    private boolean bNeedRunnable1 = false;
    /**
     * Index of the slot tapped last, stored by handler1 before the answer check. doerror marks
     * this slot, so it must be set before doerror runs.
     */
    public int iSelect = 0;
    /**
     * Which hint the middle area shows, as assigned in refreshTipsStatus: 0 is the word, 2 the
     * strMeanEn line, 4 the sentence and 7 the etyma. The speaker taps compare it with 4 to choose
     * between codes 206 and 205.
     */
    public int iTextViewStatus = 0;

    /**
     * All three constructors only store the context. Widgets, handlers and runnables are created
     * in setLayoutView, so these fields stay null until it has run.
     */
    public ExamplePattern4PortraitView(Context context) {
        super(context);
        this.contextView = context;
    }

    public ExamplePattern4PortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.contextView = context;
    }

    public ExamplePattern4PortraitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.contextView = context;
    }

    /**
     * Binds the widgets in the inflated view, applies day or night resources, installs listeners
     * and runnables, and finally redraws the hint for the saved tips count without animation.
     * problemRecord must be set before the call: its last steps dereference it without a null
     * check, and so do the tips-visibility block and the hint label and text lookups.
     */
    @Override
    public void setLayoutView(View view) {
        // Backgrounds are decoded inside try blocks that also catch OutOfMemoryError, so a failed
        // decode leaves the view undecorated instead of ending the rest of the setup.
        try {
            if (VeldetroApplication.getInstance().isbUseNightMode()) {
                view.setBackgroundResource(R.color.night_background);
            } else {
                view.setBackgroundResource(R.drawable.example_background);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
        }

        // The no-argument Handler constructor binds to the looper of the thread calling
        // setLayoutView. The image views post slot taps to this handler, and it answers to
        // mHandler.
        handler1 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // msg.obj carries the slot tag (0 to 3) that was given to the tapped image
                    // view. The tap is ignored in wiki mode or when the tag is null, and iSelect
                    // is updated only in the non-wiki path.
                    case 341:
                        if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
                            Integer intImageTag = (Integer) msg.obj;
                            if (intImageTag != null) {
                                iSelect = intImageTag;
                                // A match with iAnswer posts code 200. Every other case, including
                                // a null problemRecord, takes the error branch and posts 201.
                                if (problemRecord != null && problemRecord.iAnswer == iSelect) {
                                    Message messageLogin = new Message();
                                    messageLogin.what = 200;
                                    mHandler.sendMessage(messageLogin);
                                } else {
                                    // 选择错了
                                    try {
                                        // Resets the error topic id to -1 and passes the chosen
                                        // answer entry to getErrorWordVsTopicId. Any exception
                                        // here, such as a null record or an index past the list,
                                        // is printed, and code 201 is still sent afterwards.
                                        problemRecord.setiSelectErrorTopicId(-1);
                                        String strSelectName = problemRecord.getStrSelectAnswerList().get(iSelect);
                                        problemRecord.getErrorWordVsTopicId(strSelectName);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Message messageLogin = new Message();
                                    messageLogin.what = 201;
                                    mHandler.sendMessage(messageLogin);
                                }
                            }
                        }
                        break;
                }
            }
        };

        examplePattern4TextView = (TextView) view.findViewById(R.id.ExamplePattern4TextView);
        if (examplePattern4TextView != null && problemRecord != null) {
            String strWord = problemRecord.getExampleRecord().getStrWord();
            examplePattern4TextView.setText(strWord);
            // Resets the hint state to the word. The refreshTipsStatus call at the end of this
            // method then sets the state that matches the saved count.
            iTextViewStatus = 0;
            // shrink the text size until the word fits the screen width
            int iTextSize = 30;
            // scaledDensity converts the sp size into pixels, so the width is measured at the size
            // that setTextSize(iTextSize) will draw. The limit is 85% of iScreenWidth. Example:
            // with iScreenWidth 1080 the limit is 918; if size 30 measures 1000 and 28 still
            // measures over 918, the loop tries 26, and it keeps 26 once that measures 918 or
            // less.
            Paint paint = new Paint();
            boolean bSetTextSize = true;
            while (bSetTextSize) {
                // Sizes go 30, 28, ..., 2, 0, and reaching 0 ends the search. The clamp below then
                // raises any result under 10 to 10, so a word too long for size 10 is drawn at 10
                // and can overflow.
                if (iTextSize <= 0) {
                    break;
                }
                paint.setTextSize(iTextSize*examplePattern4TextView.getResources().getDisplayMetrics().scaledDensity);
                float text_width = paint.measureText(strWord);
                if (text_width > iScreenWidth * 0.85) {
                    iTextSize = iTextSize - 2;
                } else {
                    bSetTextSize = false;
                }
            }
            if (iTextSize < 10) {
                iTextSize = 10;
            }
            examplePattern4TextView.setTextSize(iTextSize);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern4TextView.setTextColor(ConstantsUtil.exampleWordTextColor());
            } else {
                examplePattern4TextView.setTextColor(ConstantsUtil.nightDefaultTextColor());
            }
            examplePattern4TextView.setGravity(Gravity.CENTER);

            // A tap on the word posts code 205 with the record to mHandler, except in wiki mode.
            examplePattern4TextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
                        Message messageLogin = new Message();
                        messageLogin.what = 205;
                        messageLogin.obj = problemRecord;
                        mHandler.sendMessage(messageLogin);
                    }
                }
            });
        }

        // strAbsoultePath is the absolute folder the pictures are loaded from, and strSDPath is
        // the relative prefix passed to FileUtil.isExist. strPathMultiLayer is shared by the four
        // slot blocks, but each block reads it only after setting it itself.
        String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
        FileUtil fileUtils = new FileUtil();
        String strSDPath = "cyvofen/";
        String strPathMultiLayer = "";

        imageView1 = (MyExampleImageView) view.findViewById(R.id.ExamplePattern4ImageView1);
        if (imageView1 != null) {
            try {
                if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                    imageView1.setBackgroundResource(R.drawable.example_mini_image_background);
                } else {
                    imageView1.setBackgroundResource(R.drawable.example_mini_image_background_night);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                System.gc();
            }
            // Slot setup order: background, full alpha (255), tag, init, then both handlers. The
            // tag must match the list index used below so that handler1 compares the right entry
            // with iAnswer.
            imageView1.setAlpha(255);
            imageView1.setiImageTag(0);
            imageView1.init();
            imageView1.setHandler(handler1);
            imageView1.setHandler2(mHandler);
            // Slot 1 is filled only when the answer list has at least one entry. Otherwise it
            // keeps its background and no picture is loaded.
            if (problemRecord != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 0) {
                String strImagePath = problemRecord.getStrSelectAnswerList().get(0);
                strImagePath = ConstantsUtil.replaceFileFix(strImagePath);
                boolean bNeedAddMultiLayer = false;
                // When the fixed name is not found at the flat location and splits into fewer than
                // six '/' parts, the folder from getStrPathFromFileName is put in front of it.
                // Example: a name with one '/' splits into two parts and gets the folder, while a
                // name with six or more parts is used unchanged.
                if (!fileUtils.isExist(strSDPath + strImagePath)) {
                    String[] sArray = strImagePath.split("/");
                    if (sArray.length < 6) {
                        bNeedAddMultiLayer = true;
                        strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
                        strImagePath = strPathMultiLayer + strImagePath;
                    }
                }
                // A true return (bNotJpgFile) triggers a re-download. The unfixed answer entry,
                // with the same folder prefix if one was added, is fetched from getStrResServer on
                // a background thread, which is given mHandler.
                boolean bNotJpgFile = ConstantsUtil.setImageViewBigImageInPortrait(imageView1, strAbsoultePath
                        + strImagePath, iScreenWidth, iScreenHeight);
                if (bNotJpgFile) {
                    // The download starts only when InternetStatusControl.status returns 1. For
                    // any other status the slot stays as setImageViewBigImageInPortrait left it.
                    int status = InternetStatusControl.status(contextView);
                    if (status == 1) {
                        String strRestorePath = problemRecord.getStrSelectAnswerList().get(0);
                        if (bNeedAddMultiLayer) {
                            strRestorePath = strPathMultiLayer + strRestorePath;
                        }
                        RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(
                                strRestorePath,
                                VeldetroApplication.getInstance().getStrResServer(), mHandler);
                        // NORM_PRIORITY is 5, so each download thread runs at priority 3, below
                        // the default, and up to four of them can start during one setup.
                        dt.setPriority(Thread.NORM_PRIORITY - 2);
                        dt.start();
                    }
                }
            }
        }
        // Same setup as slot 1 for list index 1 and tag 1. It needs at least two answer entries to
        // load a picture.
        imageView2 = (MyExampleImageView) view.findViewById(R.id.ExamplePattern4ImageView2);
        if (imageView2 != null) {
            try {
                if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                    imageView2.setBackgroundResource(R.drawable.example_mini_image_background);
                } else {
                    imageView2.setBackgroundResource(R.drawable.example_mini_image_background_night);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                System.gc();
            }
            imageView2.setAlpha(255);
            imageView2.setiImageTag(1);
            imageView2.init();
            imageView2.setHandler(handler1);
            imageView2.setHandler2(mHandler);
            if (problemRecord != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 1) {
                String strImagePath = problemRecord.getStrSelectAnswerList().get(1);
                strImagePath = ConstantsUtil.replaceFileFix(strImagePath);
                boolean bNeedAddMultiLayer = false;
                if (!fileUtils.isExist(strSDPath + strImagePath)) {
                    String[] sArray = strImagePath.split("/");
                    if (sArray.length < 6) {
                        bNeedAddMultiLayer = true;
                        strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
                        strImagePath = strPathMultiLayer + strImagePath;
                    }
                }
                boolean bNotJpgFile = ConstantsUtil.setImageViewBigImageInPortrait(imageView2, strAbsoultePath
                        + strImagePath, iScreenWidth, iScreenHeight);
                if (bNotJpgFile) {
                    int status = InternetStatusControl.status(contextView);
                    if (status == 1) {
                        String strRestorePath = problemRecord.getStrSelectAnswerList().get(1);
                        if (bNeedAddMultiLayer) {
                            strRestorePath = strPathMultiLayer + strRestorePath;
                        }
                        RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(
                                strRestorePath,
                                VeldetroApplication.getInstance().getStrResServer(), mHandler);
                        dt.setPriority(Thread.NORM_PRIORITY - 2);
                        dt.start();
                    }
                }
            }
        }
        // Same setup for list index 2 and tag 2. It needs at least three entries, and the list
        // size is read before the repeated null test.
        imageView3 = (MyExampleImageView) view.findViewById(R.id.ExamplePattern4ImageView3);
        if (imageView3 != null) {
            try {
                if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                    imageView3.setBackgroundResource(R.drawable.example_mini_image_background);
                } else {
                    imageView3.setBackgroundResource(R.drawable.example_mini_image_background_night);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                System.gc();
            }
            imageView3.setAlpha(255);
            imageView3.setiImageTag(2);
            imageView3.init();
            imageView3.setHandler(handler1);
            imageView3.setHandler2(mHandler);
            if (problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 2
                    && problemRecord != null) {
                String strImagePath = problemRecord.getStrSelectAnswerList().get(2);
                strImagePath = ConstantsUtil.replaceFileFix(strImagePath);
                boolean bNeedAddMultiLayer = false;
                if (!fileUtils.isExist(strSDPath + strImagePath)) {
                    String[] sArray = strImagePath.split("/");
                    if (sArray.length < 6) {
                        bNeedAddMultiLayer = true;
                        strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
                        strImagePath = strPathMultiLayer + strImagePath;
                    }
                }
                boolean bNotJpgFile = ConstantsUtil.setImageViewBigImageInPortrait(imageView3, strAbsoultePath
                        + strImagePath, iScreenWidth, iScreenHeight);
                if (bNotJpgFile) {
                    int status = InternetStatusControl.status(contextView);
                    if (status == 1) {
                        String strRestorePath = problemRecord.getStrSelectAnswerList().get(2);
                        if (bNeedAddMultiLayer) {
                            strRestorePath = strPathMultiLayer + strRestorePath;
                        }
                        RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(
                                strRestorePath,
                                VeldetroApplication.getInstance().getStrResServer(), mHandler);
                        dt.setPriority(Thread.NORM_PRIORITY - 2);
                        dt.start();
                    }
                }
            }
        }
        // Same setup for list index 3 and tag 3, which needs at least four entries. Entries past
        // index 3 are never shown.
        imageView4 = (MyExampleImageView) view.findViewById(R.id.ExamplePattern4ImageView4);
        if (imageView4 != null) {
            try {
                if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                    imageView4.setBackgroundResource(R.drawable.example_mini_image_background);
                } else {
                    imageView4.setBackgroundResource(R.drawable.example_mini_image_background_night);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                System.gc();
            }
            imageView4.setAlpha(255);
            imageView4.setiImageTag(3);
            imageView4.init();
            imageView4.setHandler(handler1);
            imageView4.setHandler2(mHandler);
            if (problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 3
                    && problemRecord != null) {
                String strImagePath = problemRecord.getStrSelectAnswerList().get(3);
                strImagePath = ConstantsUtil.replaceFileFix(strImagePath);
                boolean bNeedAddMultiLayer = false;
                if (!fileUtils.isExist(strSDPath + strImagePath)) {
                    String[] sArray = strImagePath.split("/");
                    if (sArray.length < 6) {
                        bNeedAddMultiLayer = true;
                        strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
                        strImagePath = strPathMultiLayer + strImagePath;
                    }
                }
                boolean bNotJpgFile = ConstantsUtil.setImageViewBigImageInPortrait(imageView4, strAbsoultePath
                        + strImagePath, iScreenWidth, iScreenHeight);
                if (bNotJpgFile) {
                    int status = InternetStatusControl.status(contextView);
                    if (status == 1) {
                        String strRestorePath = problemRecord.getStrSelectAnswerList().get(3);
                        if (bNeedAddMultiLayer) {
                            strRestorePath = strPathMultiLayer + strRestorePath;
                        }
                        RestoreDownloadThumbImageThread dt = new RestoreDownloadThumbImageThread(
                                strRestorePath,
                                VeldetroApplication.getInstance().getStrResServer(), mHandler);
                        dt.setPriority(Thread.NORM_PRIORITY - 2);
                        dt.start();
                    }
                }
            }
        }
        // Counter button that shows how many hints remain, as set in refreshTipsStatus. A tap
        // steps the hint forward exactly like the bottom bar.
        btnGetTipsTip = (Button) view.findViewById(R.id.ExampleGetTipsFunctionButtonTips);
        if (btnGetTipsTip != null) {
            try {
                if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                    btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips);
                } else {
                    btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips_night);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
            }
            btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor());
            btnGetTipsTip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshStudyTips(true, true);
                }
            });
        }
        // These three containers are used without null checks in refreshTipsStatus, so the layout
        // must contain them whenever the hint cycle runs.
        examplePattern4TextViewTipsLinearLayout = (LinearLayout) view
                .findViewById(R.id.ExamplePattern4TextViewTipsLinearLayout);
        examplePattern4TextViewTipsLinearLayout2 = (LinearLayout) view
                .findViewById(R.id.ExamplePattern4TextViewTipsLinearLayout2);
        examplePattern4TextViewTipsLinearLayout3 = (LinearLayout) view
                .findViewById(R.id.ExamplePattern4TextViewTipsLinearLayout3);

        // A tap on the etyma area flips between its two looks. The first such tap also sends code
        // 205, until bFirstWordDisplayFinish is set, and code 225 follows every tap.
        if (examplePattern4TextViewTipsLinearLayout3 != null) {
            examplePattern4TextViewTipsLinearLayout3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
                        if (!bFirstWordDisplayFinish) {
                            bFirstWordDisplayFinish = true;

                            Message messageLogin = new Message();
                            messageLogin.what = 205;
                            messageLogin.obj = problemRecord;
                            mHandler.sendMessage(messageLogin);
                        }
                        // Passes a count of 0 instead of the record's count, so with etyma enabled
                        // the count-0 branch redraws status 7 in the new look. bSeeTips is true,
                        // so doExampleSeeTips is also called on each tap.
                        bEythmAnmi = !bEythmAnmi;
                        refreshTipsStatus(true, true, 0, true);

                        Message messageLogin = new Message();
                        messageLogin.what = 225;
                        mHandler.sendMessage(messageLogin);
                    }
                }
            });
        }
        // The speaker background is swapped later by playAnmi, stopPlayAnim and canPlayNotify. It
        // starts as the idle speak1 image for the current mode.
        examplePattern4TextViewSentenceButtonPlay = (Button) view
                .findViewById(R.id.ExamplePattern4TextViewSentenceButtonPlay);
        
        if (examplePattern4TextViewSentenceButtonPlay != null) {
            try {
                if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                    examplePattern4TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
                } else {
                    examplePattern4TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
            }
            // Sends code 206 in the sentence state (4) and code 205 in every other state, both
            // carrying the record. Wiki mode ignores the tap.
            examplePattern4TextViewSentenceButtonPlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
                        if (iTextViewStatus == 4) {
                            Message messageLogin = new Message();
                            messageLogin.what = 206;
                            messageLogin.obj = problemRecord;
                            mHandler.sendMessage(messageLogin);
                        } else {
                            Message messageLogin = new Message();
                            messageLogin.what = 205;
                            messageLogin.obj = problemRecord;
                            mHandler.sendMessage(messageLogin);
                        }
                    }
                }
            });
        }
        // Has the same listener as the button. refreshTipsStatus changes its gravity: RIGHT|TOP
        // for the sentence and strMeanEn states, CENTER_HORIZONTAL|TOP for the word and etyma.
        examplePattern4TextViewSentenceButtonPlayRelativeLayout = (RelativeLayout) view
                .findViewById(R.id.ExamplePattern4TextViewSentenceButtonPlayRelativeLayout);
        if (examplePattern4TextViewSentenceButtonPlayRelativeLayout != null) {
            examplePattern4TextViewSentenceButtonPlayRelativeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
                        if (iTextViewStatus == 4) {
                            Message messageLogin = new Message();
                            messageLogin.what = 206;
                            messageLogin.obj = problemRecord;
                            mHandler.sendMessage(messageLogin);
                        } else {
                            Message messageLogin = new Message();
                            messageLogin.what = 205;
                            messageLogin.obj = problemRecord;
                            mHandler.sendMessage(messageLogin);
                        }
                    }
                }
            });
        }
        // The sentence label and the strMeanEn label share styling: 14 sp, centred, with a tag
        // background. Their text is set later by displayTips. These four hint views are
        // dereferenced without null checks.
        examplePattern4TextViewTipsLabel = (TextView) view.findViewById(R.id.ExamplePattern4TextViewTipsLabel);
        examplePattern4TextViewTipsLabel.setTextSize(14);
        examplePattern4TextViewTipsLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        try {
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern4TextViewTipsLabel.setTextColor(ConstantsUtil.examplePreWordTextColor());
                examplePattern4TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
            } else {
                examplePattern4TextViewTipsLabel.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
                examplePattern4TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
            System.gc();
        }

        // Sentence text at 20 sp, left-aligned. displayTips status 4 fills it with spans and sets
        // the size to 20 again.
        examplePattern4TextViewTipsText = (TextView) view.findViewById(R.id.ExamplePattern4TextViewTipsText);
        examplePattern4TextViewTipsText.setTextSize(20);
        if (!VeldetroApplication.getInstance().isbUseNightMode()) {
            examplePattern4TextViewTipsText.setTextColor(ConstantsUtil.exampleWordTextColor());
        } else {
            examplePattern4TextViewTipsText.setTextColor(ConstantsUtil.nightDefaultTextColor());
        }
        examplePattern4TextViewTipsText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        examplePattern4TextViewTipsLabel2 = (TextView) view.findViewById(R.id.ExamplePattern4TextViewTipsLabel2);
        examplePattern4TextViewTipsLabel2.setTextSize(14);
        examplePattern4TextViewTipsLabel2.setGravity(Gravity.CENTER_HORIZONTAL);
        try {
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern4TextViewTipsLabel2.setTextColor(ConstantsUtil.examplePreWordTextColor());
                examplePattern4TextViewTipsLabel2.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
            } else {
                examplePattern4TextViewTipsLabel2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
                examplePattern4TextViewTipsLabel2.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
            System.gc();
        }

        // strMeanEn text at 16 sp. displayTips status 2 replaces it with the highlighted 'word =
        // meaning' string.
        examplePattern4TextViewTipsText2 = (TextView) view.findViewById(R.id.ExamplePattern4TextViewTipsText2);
        examplePattern4TextViewTipsText2.setTextSize(16);
        if (!VeldetroApplication.getInstance().isbUseNightMode()) {
            examplePattern4TextViewTipsText2.setTextColor(ConstantsUtil.exampleWordTextColor());
        } else {
            examplePattern4TextViewTipsText2.setTextColor(ConstantsUtil.nightDefaultTextColor());
        }
        examplePattern4TextViewTipsText2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // btnZhan shows a selector in day mode. A tap replaces the selector with the pressed
        // image, which stays until restoreZhanButtonStatus puts the selector back, and then sends
        // code 203 with the record.
        btnZhan = (Button) view.findViewById(R.id.ExampleZhanFunctionButton);
        if (btnZhan != null) {
            try {
                if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                    btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait);
                } else {
                    btnZhan.setBackgroundResource(R.drawable.example_zhan_function_image_portrait_night);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
            }
            btnZhan.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
                        if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                            v.setBackgroundResource(R.drawable.example_zhan_press_function_image_portrait);
                        }
                        Message messageLogin = new Message();
                        messageLogin.what = 203;
                        messageLogin.obj = problemRecord;
                        mHandler.sendMessage(messageLogin);
                    }
                }
            });
        }

        // The bottom get-tips bar. A tap steps the hint forward through refreshStudyTips with
        // bClick true, which also sends code 221.
        linearGetTips = (LinearLayout) view.findViewById(R.id.ExampleGetTipsFunctionButton);
        if (linearGetTips != null) {
            try {
                if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                    linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image_portrait);
                } else {
                    linearGetTips.setBackgroundResource(R.drawable.example_gettips_function_image_portrait_night);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
            }
            linearGetTips.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshStudyTips(true, true);
                }
            });
        }

        // When tips come from the user setting (both flags true), the record is reset to count 0
        // with etyma off and the get-tips bar is hidden; refreshStudyTips then refuses every step.
        // This runs before bDisplayEtymaAnmi is copied from the record below, so the copy picks up
        // the reset value.
        if (VeldetroApplication.getInstance().bNeedDisplayTips) {
            if (bDisplayUserTips) {
                problemRecord.bDisplayEtymaAnmi = false;
                problemRecord.iTipsCount = 0;

                linearGetTips.setVisibility(View.GONE);
            } else {
                linearGetTips.setVisibility(View.VISIBLE);
            }
            // bHiddenZhanButton controls btnZhan only inside this block. When bNeedDisplayTips is
            // false, both buttons keep the visibility set in the layout.
            if (bHiddenZhanButton) {
                btnZhan.setVisibility(View.GONE);
            } else {
                btnZhan.setVisibility(View.VISIBLE);
            }
        }

        // Looked up on this view itself rather than on the view passed in. Its touch listener
        // below also restyles linearGetTips.
        exampleGetTipsButtonRelativeLayout = (RelativeLayout) findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
        if (exampleGetTipsButtonRelativeLayout != null) {
            try {
                if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                    exampleGetTipsButtonRelativeLayout
                            .setBackgroundResource(R.drawable.selector_example_bottom_button_portrait);
                } else {
                    exampleGetTipsButtonRelativeLayout
                            .setBackgroundResource(R.drawable.selector_example_bottom_button_portrait_night);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
            }
            // In day mode, DOWN swaps both views to their pressed backgrounds. UP restores them
            // and steps the hint. Returning true consumes the whole gesture, so the press look and
            // the step are both handled here.
            exampleGetTipsButtonRelativeLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                            if (exampleGetTipsButtonRelativeLayout != null) {
                                exampleGetTipsButtonRelativeLayout
                                        .setBackgroundResource(R.drawable.example_bottom2_background_portrait);
                            }

                            if (linearGetTips != null) {
                                linearGetTips
                                        .setBackgroundResource(R.drawable.selector_example_gettips_function_image_portrait2);
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The background is restored only in day mode, but the hint step below
                        // runs in both modes, as long as linearGetTips exists.
                        if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                            if (exampleGetTipsButtonRelativeLayout != null) {
                                exampleGetTipsButtonRelativeLayout
                                        .setBackgroundResource(R.drawable.selector_example_bottom_button_portrait);
                            }
                        }

                        if (linearGetTips != null) {
                            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                                linearGetTips
                                        .setBackgroundResource(R.drawable.selector_example_gettips_function_image_portrait);
                            }
                            refreshStudyTips(true, true);
                        }
                    }
                    return true;
                }
            });

        }

        // Builds the etyma once without animation (produceWordEythm with false, false), which also
        // refreshes ftTextSize, then switches on the separator look and schedules mRunnable3 100
        // ms later.
        mRunnable1 = new Runnable() {
            public void run() {
                if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
                    try {
                        produceWordEythm(false, false);
                        bEythmAnmi = true;
                        mHandler.postDelayed(mRunnable3, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mRunnable3 = new Runnable() {
            public void run() {
                if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
                    try {
                        // bEythmAnmi chooses the code: 353 with no payload, or 205 with the
                        // record. The rebuild that follows uses the same flag, so the code sent
                        // and the look drawn always agree.
                        if (bEythmAnmi) {
                            Message messageLogin = new Message();
                            messageLogin.what = 353;
                            mHandler.sendMessage(messageLogin);
                        } else {
                            Message messageLogin = new Message();
                            messageLogin.what = 205;
                            messageLogin.obj = problemRecord;
                            mHandler.sendMessage(messageLogin);
                        }
                        // Replaces the contents of layout3 with the row of parts and the full
                        // etyma text, using ftTextSize from the last produceWordEythm call.
                        produceWordEythmAnmi();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Copied after the tips block above, so a user-tips reset to false is picked up. bHaveEE
        // is decided from getStrMeanEn here and is not recomputed later.
        bDisplayEtymaAnmi = problemRecord.bDisplayEtymaAnmi;
        if (TextUtils.isEmpty(problemRecord.getExampleRecord().getStrMeanEn())) {
            bHaveEE = false;
        } else {
            bHaveEE = true;
        }
        refreshFourSelectDisplayState();
        // Arms the one-shot flag, so the first status-7 display after bFirstWordDisplayFinish
        // becomes true rebuilds the etyma through mRunnable1.
        bNeedRunnable1 = true;
        // Redraws the hint for the saved count with bAnim and bSeeTips both false: no slide
        // animations, no doExampleSeeTips, and status 2 and 4 send no codes. Count 0 without etyma
        // still posts 205 here.
        refreshTipsStatus(false, true, problemRecord.getiTipsCount(), false);
    }

    /**
     * Marks slot iAnswer with the 'right' background and alpha 64 of 255 and sets the other three
     * to alpha 255; their backgrounds are not touched, so an earlier doerror mark keeps its
     * background. An iAnswer outside 0 to 3 changes nothing.
     */
    @Override
    public void doright() {
        // The slot views are used without null checks. If any is missing, the NullPointerException
        // is printed by the outer catch and the remaining alpha steps are skipped.
        try {
            switch (problemRecord.iAnswer) {
                case 0:
                    try {
                        if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                            imageView1.setBackgroundResource(R.drawable.example_mini_image_background_right);
                        } else {
                            imageView1.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                        System.gc();
                    }
                    imageView1.setAlpha(64);
                    imageView2.setAlpha(255);
                    imageView3.setAlpha(255);
                    imageView4.setAlpha(255);
                    break;
                case 1:
                    try {
                        if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                            imageView2.setBackgroundResource(R.drawable.example_mini_image_background_right);
                        } else {
                            imageView2.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                        System.gc();
                    }
                    imageView2.setAlpha(64);
                    imageView1.setAlpha(255);
                    imageView3.setAlpha(255);
                    imageView4.setAlpha(255);
                    break;
                case 2:
                    try {
                        if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                            imageView3.setBackgroundResource(R.drawable.example_mini_image_background_right);
                        } else {
                            imageView3.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                        System.gc();
                    }
                    imageView3.setAlpha(64);
                    imageView2.setAlpha(255);
                    imageView1.setAlpha(255);
                    imageView4.setAlpha(255);
                    break;
                case 3:
                    try {
                        if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                            imageView4.setBackgroundResource(R.drawable.example_mini_image_background_right);
                        } else {
                            imageView4.setBackgroundResource(R.drawable.example_mini_image_background_right_night);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                        System.gc();
                    }
                    imageView4.setAlpha(64);
                    imageView2.setAlpha(255);
                    imageView3.setAlpha(255);
                    imageView1.setAlpha(255);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as doright, but for the tapped slot iSelect with the 'error' background. It
     * relies on handler1 having stored iSelect before the error code reaches the caller.
     */
    @Override
    public void doerror() {
        try {
            switch (iSelect) {
                case 0:
                    try {
                        if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                            imageView1.setBackgroundResource(R.drawable.example_mini_image_background_error);
                        } else {
                            imageView1.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                        System.gc();
                    }

                    imageView1.setAlpha(64);
                    imageView2.setAlpha(255);
                    imageView3.setAlpha(255);
                    imageView4.setAlpha(255);
                    break;
                case 1:
                    try {
                        if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                            imageView2.setBackgroundResource(R.drawable.example_mini_image_background_error);
                        } else {
                            imageView2.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                        System.gc();
                    }
                    imageView2.setAlpha(64);
                    imageView1.setAlpha(255);
                    imageView3.setAlpha(255);
                    imageView4.setAlpha(255);
                    break;
                case 2:
                    try {
                        if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                            imageView3.setBackgroundResource(R.drawable.example_mini_image_background_error);
                        } else {
                            imageView3.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                        System.gc();
                    }
                    imageView3.setAlpha(64);
                    imageView2.setAlpha(255);
                    imageView1.setAlpha(255);
                    imageView4.setAlpha(255);
                    break;
                case 3:
                    try {
                        if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                            imageView4.setBackgroundResource(R.drawable.example_mini_image_background_error);
                        } else {
                            imageView4.setBackgroundResource(R.drawable.example_mini_image_background_error_night);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e2) {
                        e2.printStackTrace();
                        System.gc();
                    }
                    imageView4.setAlpha(64);
                    imageView2.setAlpha(255);
                    imageView3.setAlpha(255);
                    imageView1.setAlpha(255);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshFourSelectDisplayState() {
    }

    /**
     * Picks the hint for iTipsCount. At the maximum it shows the strMeanEn line if bHaveEE,
     * otherwise the sentence. Below the maximum, 0 shows the word or etyma, 1 the etyma or
     * sentence, 2 the sentence, and higher counts change nothing. With max 2, etyma off and a
     * meaning present: 0 word, 1 sentence, 2 meaning.
     */
    public void refreshTipsStatus(boolean bAnim, boolean BottomIn, int iTipsCount,
            boolean bSeeTips) {
        // Wiki mode skips the whole method, so neither the counter nor the hint views change.
        if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
            int iMaxTipsCount = problemRecord.getiMaxTipsCount();

            // Reports a viewed tip only when bSeeTips is true. The setup call passes false, and
            // the user-driven calls pass true.
            if (bSeeTips) {
                ExamPatternManager.getInstance().doExampleSeeTips();
            }

            // At the maximum the counter button is hidden and the etyma look is reset to its plain
            // form, whatever the record's count history.
            if (iTipsCount == iMaxTipsCount) {
                if (btnGetTipsTip != null) {
                    btnGetTipsTip.setVisibility(View.GONE);
                }
                bFirstWordDisplayFinish = true;
                bEythmAnmi = false;
                // Slide-outs run only when bAnim and bSeeTips are both true. BottomIn removes the
                // sentence container; otherwise layout3 or the word view is removed, depending on
                // bDisplayEtymaAnmi.
                if (bHaveEE) {
                    if (bAnim && bSeeTips) {
                        if (BottomIn) {
                            examplePattern4TextViewTipsLinearLayout.startAnimation(anmiTopOut);
                            examplePattern4TextViewTipsLinearLayout.setVisibility(View.GONE);
                        } else {
                            if (bDisplayEtymaAnmi) {
                                examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiBottomOut);
                                examplePattern4TextViewTipsLinearLayout3.setVisibility(View.GONE);
                            } else {
                                examplePattern4TextView.startAnimation(anmiBottomOut);
                                examplePattern4TextView.setVisibility(View.GONE);
                            }
                        }
                    }
                    // With a meaning present, the final state is status 2 and the speaker
                    // container moves to RIGHT|TOP.
                    iTextViewStatus = 2;
                    if (examplePattern4TextViewSentenceButtonPlayRelativeLayout != null) {
                        examplePattern4TextViewSentenceButtonPlayRelativeLayout.setGravity(Gravity.RIGHT
                                | Gravity.TOP);
                    }
                    String strText = problemRecord.getExampleRecord().getStrMeanEn();
                    displayTips(iTextViewStatus, strText, bAnim, BottomIn);
                } else {
                    // Without a meaning the final state is the sentence. If the sentence is empty,
                    // nothing is hidden or drawn and iTextViewStatus keeps its previous value.
                    String strText = problemRecord.getExampleRecord().getStrSentence();
                    if (!TextUtils.isEmpty(strText)) {
                        if (bAnim && bSeeTips) {
                            if (bDisplayEtymaAnmi) {
                                if (BottomIn) {
                                    examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiTopOut);
                                } else {
                                    examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiBottomOut);
                                }
                                examplePattern4TextViewTipsLinearLayout3.setVisibility(View.GONE);
                            } else {
                                if (BottomIn) {
                                    examplePattern4TextView.startAnimation(anmiTopOut);
                                } else {
                                    examplePattern4TextView.startAnimation(anmiBottomOut);
                                }
                                examplePattern4TextView.setVisibility(View.GONE);
                            }
                        }
                        iTextViewStatus = 4;
                        if (examplePattern4TextViewSentenceButtonPlayRelativeLayout != null) {
                            examplePattern4TextViewSentenceButtonPlayRelativeLayout
                                    .setGravity(Gravity.RIGHT | Gravity.TOP);
                        }
                        displayTips(iTextViewStatus, strText, bAnim, BottomIn);
                    }
                }
            } else {
                // The counter shows the hints left, computed from the record's count rather than
                // the parameter. Example: max 3 and count 1 display "2". The counter is hidden
                // once isbUseAllTipSFinish reports true.
                String strText = String.format("%d", iMaxTipsCount - problemRecord.getiTipsCount());
                if (btnGetTipsTip != null) {
                    btnGetTipsTip.setText(strText);
                    if (!problemRecord.isbUseAllTipSFinish()) {
                        btnGetTipsTip.setVisibility(View.VISIBLE);
                    } else {
                        btnGetTipsTip.setVisibility(View.GONE);
                    }
                }
                // Counts 0 to 2 are handled here. Counts of 3 or more that are still below the
                // maximum leave the display as it is.
                switch (iTipsCount) {
                    case 0:
                        // With etyma on, count 0 goes straight to status 7. Nothing is slid out
                        // first, because the previous view is removed inside displayTips.
                        if (bDisplayEtymaAnmi) {
                            iTextViewStatus = 7;
                            if (examplePattern4TextViewSentenceButtonPlayRelativeLayout != null) {
                                examplePattern4TextViewSentenceButtonPlayRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL
                                        | Gravity.TOP);
                            }
                            strText = problemRecord.getExampleRecord().getStrWordEtyma();
                            displayTips(iTextViewStatus, strText, bAnim, BottomIn);
                        } else {
                            // Without etyma, count 0 brings back the word. BottomIn removes
                            // layout2 when bHaveEE and the sentence container otherwise; going
                            // back removes the sentence container.
                            if (bAnim && bSeeTips) {
                                if (BottomIn) {
                                    if (bHaveEE) {
                                        examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiTopOut);
                                        examplePattern4TextViewTipsLinearLayout2.setVisibility(View.GONE);
                                    } else {
                                        examplePattern4TextViewTipsLinearLayout.startAnimation(anmiTopOut);
                                        examplePattern4TextViewTipsLinearLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    examplePattern4TextViewTipsLinearLayout.startAnimation(anmiBottomOut);
                                    examplePattern4TextViewTipsLinearLayout.setVisibility(View.GONE);
                                }
                            }
                            // Marks the word as shown and resets the etyma look, so a later
                            // status-7 display goes through the runnables.
                            bFirstWordDisplayFinish = true;
                            bEythmAnmi = false;
                            iTextViewStatus = 0;
                            if (examplePattern4TextViewSentenceButtonPlayRelativeLayout != null) {
                                examplePattern4TextViewSentenceButtonPlayRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL
                                        | Gravity.TOP);
                            }

                            // The word is made visible before its slide-in starts. With bAnim or
                            // bSeeTips false it simply reappears.
                            if (examplePattern4TextView != null) {
                                examplePattern4TextView.setVisibility(View.VISIBLE);
                            }
                            if (bAnim && bSeeTips) {
                                if (BottomIn) {
                                    examplePattern4TextView.startAnimation(anmiBottomIn);
                                } else {
                                    examplePattern4TextView.startAnimation(anmiTopIn);
                                }
                            }

                            // Code 205 with the record is posted whenever this branch runs,
                            // including during the non-animated setup call.
                            Message messageLogin = new Message();
                            messageLogin.what = 205;
                            messageLogin.obj = problemRecord;
                            mHandler.sendMessage(messageLogin);
                        }
                        break;
                    case 1:
                        // With etyma on, count 1 shows status 7 as well. BottomIn removes layout2
                        // or the sentence container first, depending on bHaveEE.
                        if (bDisplayEtymaAnmi) {
                            if (bAnim && bSeeTips) {
                                if (BottomIn) {
                                    if (bHaveEE) {
                                        examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiTopOut);
                                        examplePattern4TextViewTipsLinearLayout2.setVisibility(View.GONE);
                                    } else {
                                        examplePattern4TextViewTipsLinearLayout.startAnimation(anmiTopOut);
                                        examplePattern4TextViewTipsLinearLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    examplePattern4TextViewTipsLinearLayout.startAnimation(anmiBottomOut);
                                    examplePattern4TextViewTipsLinearLayout.setVisibility(View.GONE);
                                }
                            }
                            strText = problemRecord.getExampleRecord().getStrWordEtyma();
                            iTextViewStatus = 7;
                            if (examplePattern4TextViewSentenceButtonPlayRelativeLayout != null) {
                                examplePattern4TextViewSentenceButtonPlayRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL
                                        | Gravity.TOP);
                            }
                            displayTips(iTextViewStatus, strText, bAnim, BottomIn);
                        } else {
                            // Without etyma, count 1 shows the sentence. BottomIn slides out the
                            // word; otherwise layout2 when bHaveEE, else the word. An empty
                            // sentence leaves the display and the status unchanged.
                            strText = problemRecord.getExampleRecord().getStrSentence();
                            if (!TextUtils.isEmpty(strText)) {
                                if (bAnim && bSeeTips) {
                                    if (BottomIn) {
                                        examplePattern4TextView.startAnimation(anmiTopOut);
                                        examplePattern4TextView.setVisibility(View.GONE);
                                    } else {
                                        if (bHaveEE) {
                                            examplePattern4TextViewTipsLinearLayout2
                                                    .startAnimation(anmiBottomOut);
                                            examplePattern4TextViewTipsLinearLayout2.setVisibility(View.GONE);
                                        } else {
                                            examplePattern4TextView.startAnimation(anmiBottomOut);
                                            examplePattern4TextView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                iTextViewStatus = 4;
                                if (examplePattern4TextViewSentenceButtonPlayRelativeLayout != null) {
                                    examplePattern4TextViewSentenceButtonPlayRelativeLayout
                                            .setGravity(Gravity.RIGHT | Gravity.TOP);
                                }
                                displayTips(iTextViewStatus, strText, bAnim, BottomIn);
                            }
                        }
                        break;
                    // Count 2 is below the maximum here, which means the maximum is at least 3.
                    // The sentence is shown, and the container slid out depends on
                    // bDisplayEtymaAnmi and BottomIn.
                    case 2:
                        bFirstWordDisplayFinish = true;
                        bEythmAnmi = false;
                        // bFirstWordDisplayFinish and bEythmAnmi are reset before either branch,
                        // so the etyma state that follows later uses the runnable path.
                        if (bDisplayEtymaAnmi) {
                            if (bAnim && bSeeTips) {
                                if (BottomIn) {
                                    examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiTopOut);
                                    examplePattern4TextViewTipsLinearLayout3.setVisibility(View.GONE);
                                } else {
                                    examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiBottomOut);
                                    examplePattern4TextViewTipsLinearLayout2.setVisibility(View.GONE);
                                }
                            }
                            strText = problemRecord.getExampleRecord().getStrSentence();
                            if (!TextUtils.isEmpty(strText)) {
                                iTextViewStatus = 4;
                                if (examplePattern4TextViewSentenceButtonPlayRelativeLayout != null) {
                                    examplePattern4TextViewSentenceButtonPlayRelativeLayout
                                            .setGravity(Gravity.RIGHT | Gravity.TOP);
                                }
                                displayTips(iTextViewStatus, strText, bAnim, BottomIn);
                            }
                        } else {
                            if (bAnim && bSeeTips) {
                                if (BottomIn) {
                                    examplePattern4TextView.startAnimation(anmiTopOut);
                                    examplePattern4TextView.setVisibility(View.GONE);
                                } else {
                                    examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiBottomOut);
                                    examplePattern4TextViewTipsLinearLayout2.setVisibility(View.GONE);
                                }
                            }
                            // Both branches of count 2 end in the same sentence display and differ
                            // only in which view slides out.
                            strText = problemRecord.getExampleRecord().getStrSentence();
                            if (!TextUtils.isEmpty(strText)) {
                                iTextViewStatus = 4;
                                if (examplePattern4TextViewSentenceButtonPlayRelativeLayout != null) {
                                    examplePattern4TextViewSentenceButtonPlayRelativeLayout
                                            .setGravity(Gravity.RIGHT | Gravity.TOP);
                                }
                                displayTips(iTextViewStatus, strText, bAnim, BottomIn);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Draws one hint state. Status 2 builds 'word = strText' in layout2, status 4 builds the
     * sentence with click spans in the first container, and status 7 builds the etyma in layout3,
     * either at once or through the runnables. Status 4 reads the sentence from the record again
     * instead of using strText, and any other status is ignored.
     */
    public void displayTips(int iTipsStatus, String strText, boolean bAnim, boolean BottomIn) {
        if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
            switch (iTipsStatus) {
                // The word view is hidden first because layout2 takes its place in the middle
                // area.
                case 2:// 给出英文释义
                    if (examplePattern4TextView != null) {
                        examplePattern4TextView.setVisibility(View.GONE);
                    }
                    if (examplePattern4TextViewTipsLabel2 != null) {
                        examplePattern4TextViewTipsLabel2.setText("英");
                    }
                    if (examplePattern4TextViewTipsText2 != null) {
                        String strWord = problemRecord.getExampleRecord().getStrWord();
                        // strDisplay starts with strWord, so the case-insensitive search normally
                        // finds it at 0. The first strWord.length() characters are then enlarged
                        // 1.3x and coloured for the current mode. Example: "run" gives "run =
                        // <meaning>" with both spans on 0 to 3.
                        String strDisplay = strWord + " = " + strText;
                        SpannableString msp = new SpannableString(strDisplay);
                        boolean bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());
                        if (bParseSuccess) {
                            int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
                            if (iBeginPos >= 0 && iBeginPos < strDisplay.length()) {
                                msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, iBeginPos
                                        + strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                                    msp.setSpan(new ForegroundColorSpan(
                                            ConstantsUtil.sentenceHighlightTextColor()), iBeginPos,
                                            iBeginPos
                                                    + strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    msp.setSpan(new ForegroundColorSpan(
                                            ConstantsUtil.downloadProgressRingColorNight()), iBeginPos,
                                            iBeginPos
                                                    + strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }

                        examplePattern4TextViewTipsText2.setText(msp);
                        examplePattern4TextViewTipsText2.setTextSize(16);

                        // A tap on the meaning text sends code 205 again. The listener is set
                        // again on every status-2 display.
                        examplePattern4TextViewTipsText2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
                                    Message messageLogin = new Message();
                                    messageLogin.what = 205;
                                    messageLogin.obj = problemRecord;
                                    mHandler.sendMessage(messageLogin);
                                }
                            }
                        });

                        // With animation, code 205 is also posted. The wiki check's break leaves
                        // the whole switch, which would skip making layout2 visible below.
                        if (bAnim) {
                            if (VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
                                break;
                            }
                            Message messageLogin = new Message();
                            messageLogin.what = 205;
                            messageLogin.obj = problemRecord;
                            mHandler.sendMessage(messageLogin);
                        }
                    }
                    // layout2 is made visible before its slide-in. The anmiBottomIn null test
                    // guards both directions.
                    if (examplePattern4TextViewTipsLinearLayout2 != null) {
                        examplePattern4TextViewTipsLinearLayout2.setVisibility(View.VISIBLE);
                        if (bAnim) {
                            if (BottomIn) {
                                if (anmiBottomIn != null) {
                                    examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiBottomIn);
                                }
                            } else {
                                if (anmiBottomIn != null) {
                                    examplePattern4TextViewTipsLinearLayout2.startAnimation(anmiTopIn);
                                }
                            }
                        }
                    }
                    break;
                // The word view is hidden because the sentence container replaces it.
                case 4:// 给出句子
                    if (examplePattern4TextView != null) {
                        examplePattern4TextView.setVisibility(View.GONE);
                    }
                    if (examplePattern4TextViewTipsLabel != null) {
                        examplePattern4TextViewTipsLabel.setText("句");
                    }
                    if (examplePattern4TextViewTipsText != null) {
                        String strSentence = problemRecord.getExampleRecord().getStrSentence();
                        // The highlight target is getWord_variants, then getStrWord if that is
                        // empty, then an empty string, so the later toLowerCase calls never see
                        // null.
                        String strWord = problemRecord.getExampleRecord().getWord_variants();
                        if (TextUtils.isEmpty(strWord)) {
                            strWord = problemRecord.getExampleRecord().getStrWord();
                            if (TextUtils.isEmpty(strWord)) {
                                strWord = "";
                            }
                        }

                        String strDisplay = strSentence;
                        SpannableString msp = new SpannableString(strDisplay);
                        try {
                            // Each word-mean entry found in the sentence gets a NoLineClickSpan
                            // that reports to mHandler. Entries equal to or containing the target
                            // word are skipped because the target highlight covers them. Example:
                            // in "the cat and the dog" two "the" entries map to 0, then to 12,
                            // because the second search starts at 3; when no later match exists,
                            // the first one is reused.
                            if (problemRecord.getWordMeanRecordList() != null) {
                                int iBeginPrePos = 0;
                                for (WordMeanRecord record : problemRecord.getWordMeanRecordList()) {
                                    String strWordMean = record.getStrWordInSentence();
                                    if (!TextUtils.isEmpty(strWordMean)
                                            && !strWordMean.toLowerCase().equals(strWord.toLowerCase())
                                            && !strWordMean.toLowerCase().contains(strWord.toLowerCase())) {
                                        boolean bParseSuccess = strSentence.toLowerCase().contains(
                                                strWordMean.toLowerCase());
                                        if (bParseSuccess) {
                                            int iBeginPos = strSentence.toLowerCase().indexOf(
                                                    strWordMean.toLowerCase(), iBeginPrePos);
                                            if (iBeginPos < 0)
                                                iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase());
                                            if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
                                                final NoLineClickSpan clickSpan = new NoLineClickSpan(strWordMean);
                                                clickSpan.setmHandler(mHandler);
                                                clickSpan.setbDisplayUnderLine(false);
                                                iBeginPrePos = iBeginPos + strWordMean.length();
                                                msp.setSpan(clickSpan, iBeginPos, iBeginPos
                                                        + strWordMean.length(),
                                                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // The target highlight is applied after the click spans, at the first
                        // case-insensitive occurrence only. An exception while building the click
                        // spans is printed and does not stop this step.
                        boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
                        if (bParseSuccess) {
                            int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
                            if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
                                msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, iBeginPos
                                        + strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                                    msp.setSpan(new ForegroundColorSpan(
                                            ConstantsUtil.sentenceHighlightTextColor()), iBeginPos,
                                            iBeginPos
                                                    + strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    msp.setSpan(new ForegroundColorSpan(
                                            ConstantsUtil.downloadProgressRingColorNight()), iBeginPos,
                                            iBeginPos
                                                    + strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }

                        // LinkMovementMethod is what routes taps on the TextView to clickable
                        // spans inside its text.
                        examplePattern4TextViewTipsText.setMovementMethod(LinkMovementMethod.getInstance());
                        if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                            examplePattern4TextViewTipsText
                                    .setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
                        } else {
                            examplePattern4TextViewTipsText.setTextColor(ConstantsUtil.nightDefaultTextColor());
                        }
                        examplePattern4TextViewTipsText.setText(msp);
                        examplePattern4TextViewTipsText.setTextSize(20);

                        // An animated display also posts code 206 with the record. The
                        // non-animated setup call does not.
                        if (bAnim) {
                            if (VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
                                break;
                            }
                            Message messageLogin = new Message();
                            messageLogin.what = 206;
                            messageLogin.obj = problemRecord;
                            mHandler.sendMessage(messageLogin);
                        }
                    }

                    // The sentence container becomes visible and slides in from below when
                    // BottomIn is true and from the top otherwise.
                    if (examplePattern4TextViewTipsLinearLayout != null) {
                        examplePattern4TextViewTipsLinearLayout.setVisibility(View.VISIBLE);
                        if (bAnim) {
                            if (BottomIn) {
                                if (anmiBottomIn != null) {
                                    examplePattern4TextViewTipsLinearLayout.startAnimation(anmiBottomIn);
                                }
                            } else {
                                if (anmiBottomIn != null) {
                                    examplePattern4TextViewTipsLinearLayout.startAnimation(anmiTopIn);
                                }
                            }
                        }
                    }
                    break;
                // Status 7 hides the word and both other containers, so only layout3 remains.
                case 7:
                    if (examplePattern4TextView != null) {
                        examplePattern4TextView.setVisibility(View.GONE);
                    }
                    if (examplePattern4TextViewTipsLinearLayout != null) {
                        examplePattern4TextViewTipsLinearLayout.setVisibility(View.GONE);
                    }
                    if (examplePattern4TextViewTipsLinearLayout2 != null) {
                        examplePattern4TextViewTipsLinearLayout2.setVisibility(View.GONE);
                    }
                    // Before the word has been shown, the etyma is built directly with the
                    // caller's animation settings. After that, mRunnable1 runs once for each
                    // arming of bNeedRunnable1, and otherwise mRunnable3 runs after 100 ms.
                    if (!bFirstWordDisplayFinish) {
                        produceWordEythm(bAnim, BottomIn);
                    } else {
                        if (bNeedRunnable1) {
                            bNeedRunnable1 = false;
                            mHandler.postDelayed(mRunnable1, 0);
                        } else {
                            mHandler.postDelayed(mRunnable3, 100);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds layout3 as a horizontal row of the parts of getStrWordEtyma with '+' separators,
     * followed by the full etyma text. It does nothing when the record, its example or layout3 is
     * null, or when no parts are found.
     */
    public void produceWordEythmAnmi() {
        if (problemRecord != null && problemRecord.getExampleRecord() != null
                && examplePattern4TextViewTipsLinearLayout3 != null) {
            float ftTextSize2 = 14.0f;
            LinearLayout.LayoutParams centerquan = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The parts come from ConstantsUtil.getAllEythmInWord. Each part's getStrWord becomes
            // one bold label at ftTextSize.
            ArrayList<EythmRecord> EythmRecordArrayList = ConstantsUtil
                    .getAllEythmInWord(problemRecord.getExampleRecord().getStrWordEtyma());

            int i = 0;
            int iEythmRecordSize = EythmRecordArrayList.size();
            if (iEythmRecordSize > 0) {
                // Old children are removed only once at least one part exists, so an empty parse
                // leaves the previous content in place.
                examplePattern4TextViewTipsLinearLayout3.removeAllViews();

                LinearLayout attrOptinsLayout2 = new LinearLayout(contextView);
                // Orientation 0 is horizontal, so parts and separators sit on one line.
                attrOptinsLayout2.setOrientation(0);

                for (EythmRecord eythmRecord1 : EythmRecordArrayList) {
                    if (attrOptinsLayout2 != null) {
                        TextView textViewWord = new TextView(contextView);
                        textViewWord.setText(eythmRecord1.getStrWord());
                        textViewWord.setSingleLine(true);
                        textViewWord.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                        if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                            textViewWord.setTextColor(ConstantsUtil.eythmColor());
                        } else {
                            textViewWord.setTextColor(ConstantsUtil.downloadProgressRingColorNight());
                        }
                        textViewWord.setTextSize(ftTextSize);
                        attrOptinsLayout2.addView(textViewWord, centerquan);
                    }

                    // A separator is added after every part except the last. Example: 3 parts
                    // produce part, +, part, +, part, which is five views.
                    if (i < iEythmRecordSize - 1) {
                        final TextView textViewWordAdd = new TextView(contextView);
                        textViewWordAdd.setText("+");
                        textViewWordAdd.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                        textViewWordAdd.setTextSize(ftTextSize - 1.0f);
                        textViewWordAdd.setTextColor(ConstantsUtil.eythmMeanColor());
                        // Separators are one size smaller than the parts. They are visible and
                        // play anmiEnter only in the bEythmAnmi look and are GONE otherwise.
                        if (anmiEnter != null) {
                            if (bEythmAnmi) {
                                textViewWordAdd.startAnimation(anmiEnter);
                            }
                        }
                        if (bEythmAnmi) {
                            textViewWordAdd.setVisibility(View.VISIBLE);
                        } else {
                            textViewWordAdd.setVisibility(View.GONE);
                        }
                        attrOptinsLayout2.addView(textViewWordAdd, centerquan);
                    }
                    i++;
                }

                examplePattern4TextViewTipsLinearLayout3.addView(attrOptinsLayout2, centerquan);

                // The full etyma string goes below the row at 14 sp and may wrap. It plays
                // anmiEnter in both looks, and only its colour depends on bEythmAnmi.
                final TextView textViewWordMean = new TextView(contextView);
                textViewWordMean.setText(problemRecord.getExampleRecord().getStrWordEtyma());
                textViewWordMean.setSingleLine(false);
                if (bEythmAnmi) {
                    textViewWordMean.setTextColor(ConstantsUtil.eythmMeanColor());
                } else {
                    textViewWordMean.setTextColor(ConstantsUtil.eythmMeanColor2());
                }
                textViewWordMean.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                textViewWordMean.setTextSize(ftTextSize2);
                if (anmiEnter != null) {
                    textViewWordMean.startAnimation(anmiEnter);
                }
                textViewWordMean.setVisibility(View.VISIBLE);
                examplePattern4TextViewTipsLinearLayout3.addView(textViewWordMean, centerquan);
            }
        }
    }

    /**
     * Builds layout3 as a single bold label of the joined parts (without '+'), fits its size into
     * ftTextSize and returns true. It returns false without changing anything when the record, its
     * example or layout3 is missing, or when no parts are found.
     */
    public boolean produceWordEythm(boolean bAnim, boolean BottomIn) {
        if (problemRecord != null && problemRecord.getExampleRecord() != null
                && examplePattern4TextViewTipsLinearLayout3 != null) {
            ArrayList<EythmRecord> EythmRecordArrayList = ConstantsUtil
                    .getAllEythmInWord(problemRecord.getExampleRecord().getStrWordEtyma());

            int i = 0;
            int iEythmRecordSize = EythmRecordArrayList.size();
            if (iEythmRecordSize > 0) {
                // The measured string includes the '+' signs that produceWordEythmAnmi later draws
                // between the parts at this same ftTextSize.
                StringBuffer strWordBuffer = new StringBuffer();
                for (EythmRecord eythmRecord1 : EythmRecordArrayList) {
                    strWordBuffer.append(eythmRecord1.getStrWord());
                    i += 1;
                    if (i < iEythmRecordSize) {
                        strWordBuffer.append("+");
                    }
                }

                // shrink the text size until the joined parts fit the screen width
                int iTextSize = 30;
                Paint paint = new Paint();
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                boolean bSetTextSize = true;
                while (bSetTextSize) {
                    if (iTextSize <= 0) {
                        break;
                    }
                    // Unlike the loop in setLayoutView, the size is applied as raw pixels and the
                    // measured width is converted with pixelsToDip before it is compared with 80%
                    // of iScreenWidth. It uses the same 30-down-by-2 search and the same floor of
                    // 10.
                    paint.setTextSize(1.0f * iTextSize);
                    float text_width = paint.measureText(strWordBuffer.toString());
                    int iPadding1 = ConstantsUtil.pixelsToDip(contextView, (int) text_width);
                    if (iPadding1 > iScreenWidth * 0.8) {
                        iTextSize = iTextSize - 2;
                    } else {
                        bSetTextSize = false;
                    }
                }
                if (iTextSize < 10) {
                    iTextSize = 10;
                }
                // Stored in the field so that produceWordEythmAnmi, run later by mRunnable3, draws
                // the row at the fitted size.
                ftTextSize = 1.0f * iTextSize;

                // The text shown here drops the '+' signs. Only the measurement above includes
                // them.
                StringBuffer strWordBuffer1 = new StringBuffer();
                for (EythmRecord eythmRecord1 : EythmRecordArrayList) {
                    strWordBuffer1.append(eythmRecord1.getStrWord());
                }

                examplePattern4TextViewTipsLinearLayout3.removeAllViews();
                LinearLayout.LayoutParams centerquan = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout attrOptinsLayout1 = new LinearLayout(contextView);
                if (attrOptinsLayout1 != null) {
                    // Orientation 1 is vertical. The layout holds a single centred label.
                    attrOptinsLayout1.setOrientation(1);
                    TextView textViewWord = new TextView(contextView);
                    textViewWord.setText(strWordBuffer1.toString());
                    textViewWord.setTextSize(ftTextSize);
                    textViewWord.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                    if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                        textViewWord.setTextColor(ConstantsUtil.eythmColor());
                    } else {
                        textViewWord.setTextColor(ConstantsUtil.downloadProgressRingColorNight());
                    }
                    textViewWord.setGravity(Gravity.CENTER_HORIZONTAL);
                    attrOptinsLayout1.addView(textViewWord, centerquan);
                    examplePattern4TextViewTipsLinearLayout3.addView(attrOptinsLayout1, centerquan);
                }
                // The slide-in runs only when bAnim is true. mRunnable1 calls this with false,
                // false, so that rebuild does not animate.
                if (bAnim) {
                    if (BottomIn) {
                        examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiBottomIn);
                    } else {
                        examplePattern4TextViewTipsLinearLayout3.startAnimation(anmiTopIn);
                    }
                }
                if (examplePattern4TextViewTipsLinearLayout3 != null) {
                    examplePattern4TextViewTipsLinearLayout3.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Starts anmiReduce on each current child of layout3. It does nothing when anmiReduce is null
     * or layout3 is empty.
     */
    public void produceWordEythm1() {
        if (anmiReduce != null) {
            int iChildCount1 = examplePattern4TextViewTipsLinearLayout3.getChildCount();
            for (int i = 0; i < iChildCount1; i++) {
                examplePattern4TextViewTipsLinearLayout3.getChildAt(i).startAnimation(anmiReduce);
            }
        }
    }

    /**
     * Measures strWord in sans-serif at ftTextSize pixels and returns the width in dip. A
     * one-character word is measured doubled, so "a" is measured as "aa".
     */
    public int getTextViewMeasureWidth(float ftTextSize, String strWord) {
        Paint paint = new Paint();
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        paint.setTextSize(ftTextSize);
        float text_width = paint
                .measureText(strWord.length() == 1 ? strWord + strWord : strWord);
        int iTextViewWidth = ConstantsUtil.pixelsToDip(contextView, (int) text_width);
        return iTextViewWidth;
    }

    /**
     * Moves the tips count one step, forward when bBottomIn is true and back otherwise, and
     * redraws through refreshTipsStatus. It returns true in wiki mode without acting, false when
     * user tips are active or a backward step would go below the minimum, and true otherwise.
     */
    @Override
    public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
        if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
            // Steps are allowed unless both bNeedDisplayTips and bDisplayUserTips are true, which
            // is the state that setLayoutView resets to count 0.
            if (!VeldetroApplication.getInstance().bNeedDisplayTips || !bDisplayUserTips) {
                if (problemRecord != null) {
                    // Below the maximum, a forward step adds one and arms mRunnable1. A backward
                    // step subtracts one within the limits checked below.
                    if (problemRecord.getiTipsCount() < problemRecord.getiMaxTipsCount()) {
                        if (bBottomIn) {
                            int iNextTipsCount = problemRecord.getiTipsCount() + 1;
                            problemRecord.setiTipsCount(iNextTipsCount);
                            bNeedRunnable1 = true;
                            // Without etyma, the word counts as shown unless the new count is 0.
                            if (!bDisplayEtymaAnmi) {
                                if (iNextTipsCount == 0) {
                                    bFirstWordDisplayFinish = false;
                                } else {
                                    bFirstWordDisplayFinish = true;
                                }
                            }
                        } else {
                            // With etyma, the floor is 1: stepping back from 1 returns false
                            // without redrawing and without sending code 221. Stepping back to 1
                            // or higher re-arms mRunnable1 and clears bFirstWordDisplayFinish, so
                            // the etyma is built directly.
                            int iNextTipsCount = problemRecord.getiTipsCount() - 1;
                            if (bDisplayEtymaAnmi) {
                                if (iNextTipsCount < 1) {
                                    return false;
                                } else {
                                    bNeedRunnable1 = true;
                                    bFirstWordDisplayFinish = false;
                                }
                            } else {
                                // Without etyma, the floor is 0. Landing on 1 re-arms mRunnable1,
                                // and landing on 0 marks the word as not yet shown.
                                if (iNextTipsCount < 0) {
                                    return false;
                                } else {
                                    if (iNextTipsCount == 1) {
                                        bNeedRunnable1 = true;
                                    }
                                    if (iNextTipsCount == 0) {
                                        bFirstWordDisplayFinish = false;
                                    } else {
                                        bFirstWordDisplayFinish = true;
                                    }
                                }
                            }
                            problemRecord.setiTipsCount(iNextTipsCount);
                        }
                        refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(), true);
                    } else if (problemRecord.getiTipsCount() == problemRecord.getiMaxTipsCount()) {
                        if (!bBottomIn) {
                            int iNextTipsCount = problemRecord.getiTipsCount() - 1;

                            // With etyma, the step back from the maximum goes through the direct
                            // etyma build; without it, mRunnable1 is armed only when landing on 1.
                            // Example: max 2 without etyma steps back to 1 with bNeedRunnable1
                            // true.
                            if (bDisplayEtymaAnmi) {
                                if (iNextTipsCount < 1) {
                                    iNextTipsCount = 1;
                                }
                                bNeedRunnable1 = true;
                                bFirstWordDisplayFinish = false;
                            } else {
                                if (iNextTipsCount < 0) {
                                    iNextTipsCount = 0;
                                }
                                if (iNextTipsCount == 1) {
                                    bNeedRunnable1 = true;
                                } else {
                                    bNeedRunnable1 = false;
                                }
                                if (iNextTipsCount == 0) {
                                    bFirstWordDisplayFinish = false;
                                } else {
                                    bFirstWordDisplayFinish = true;
                                }
                            }
                            problemRecord.setiTipsCount(iNextTipsCount);
                            refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(), true);
                        } else {
                            // A forward step at the maximum wraps to the start: 1 with etyma, 0
                            // without. Example with max 2: without etyma the counts cycle 0, 1, 2,
                            // 0; with etyma, 1, 2, 1.
                            int iNextTipsCount = 0;
                            if (bDisplayEtymaAnmi) {
                                iNextTipsCount = 1;
                                bNeedRunnable1 = true;
                                bFirstWordDisplayFinish = false;
                            } else {
                                iNextTipsCount = 0;
                                bFirstWordDisplayFinish = false;
                            }
                            problemRecord.setiTipsCount(iNextTipsCount);
                            refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(), true);
                        }
                    }
                }
                // Code 221 is sent on every allowed call with bClick true, even when the count is
                // above the maximum and neither branch changed it.
                if (bClick) {
                    Message messageLogin = new Message();
                    messageLogin.what = 221;
                    mHandler.sendMessage(messageLogin);
                }

                // True means the request was handled. The returns false before this point leave
                // the display as it was.
                return true;
            } else {
                // User tips are active, so the caller gets false and nothing changes.
                return false;
            }
        } else {
            // Wiki mode reports success but does not touch the count or the views.
            return true;
        }
    }

    @Override
    public void playAnmi() {
        try {
            if (examplePattern4TextViewSentenceButtonPlay != null) {
                // Any running animation is stopped and released before the background is replaced,
                // so only one frame animation is held at a time.
                if (animationDrawable != null) {
                    animationDrawable.stop();
                    animationDrawable = null;
                }
                try {
                    if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                        examplePattern4TextViewSentenceButtonPlay
                                .setBackgroundResource(R.drawable.play_anim);
                    } else {
                        examplePattern4TextViewSentenceButtonPlay
                                .setBackgroundResource(R.drawable.play_anim_night);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                } catch (OutOfMemoryError e1) {
                    e1.printStackTrace();
                }

                // The play_anim resource has to be an animation list. Otherwise the cast throws,
                // and the outer catch prints the exception with the button left on that
                // background.
                animationDrawable = (AnimationDrawable) examplePattern4TextViewSentenceButtonPlay
                        .getBackground();
                if (animationDrawable != null) {
                    // Calling stop before start makes an AnimationDrawable that is already running
                    // begin again from its first frame.
                    animationDrawable.stop();
                    animationDrawable.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
    }

    /**
     * Resets the speaker to its idle image only if playAnmi has set animationDrawable. The field
     * keeps the stopped drawable, so later calls reset the background again.
     */
    @Override
    public void stopPlayAnim() {
        try {
            // The button is used without a null check here. If it is missing, the exception is
            // printed by the outer catch.
            if (animationDrawable != null) {
                animationDrawable.stop();
                try {
                    if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                        examplePattern4TextViewSentenceButtonPlay
                                .setBackgroundResource(R.drawable.iph_review_item_speak1);
                    } else {
                        examplePattern4TextViewSentenceButtonPlay
                                .setBackgroundResource(R.drawable.iph_review_item_speak1_night);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                } catch (OutOfMemoryError e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
    }

    /**
     * Stops any frame animation and shows the speak4 image. Unlike stopPlayAnim, the image is the
     * same in day and night mode.
     */
    @Override
    public void canPlayNotify() {
        try {
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            examplePattern4TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
    }

    /**
     * Puts back the selector (day) or the night image after the pressed image set by the btnZhan
     * click.
     */
    @Override
    public void restoreZhanButtonStatus() {
        if (btnZhan != null) {
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_portrait);
            } else {
                btnZhan.setBackgroundResource(R.drawable.example_zhan_function_image_portrait_night);
            }
        }
    }

    /**
     * Reloads the picture whose answer entry is contained in strBmpPath. The first match in slot
     * order wins.
     */
    @Override
    public void restoreBmpDisplay(String strBmpPath) {
        // A slot matches when strBmpPath contains its raw answer entry, so a path with a folder
        // prefix still matches. The whole strBmpPath, after replaceFileFix, is loaded under
        // strAbsoultePath. Paths that match no slot are ignored.
        try {
            if (problemRecord != null && problemRecord != null
                    && problemRecord.getStrSelectAnswerList().size() > 0) {
                String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";

                // Slot 1 is tested first, so a path containing several entries updates only the
                // earliest of them.
                if (strBmpPath.contains(problemRecord.getStrSelectAnswerList().get(0))) {
                    String strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
                    ConstantsUtil.setImageViewBigImageInPortrait(imageView1, strAbsoultePath
                            + strImagePath, iScreenWidth, iScreenHeight);
                } else if (problemRecord.getStrSelectAnswerList().size() > 1
                        && strBmpPath.contains(problemRecord.getStrSelectAnswerList().get(1))) {
                    String strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
                    ConstantsUtil.setImageViewBigImageInPortrait(imageView2, strAbsoultePath
                            + strImagePath, iScreenWidth, iScreenHeight);
                } else if (problemRecord.getStrSelectAnswerList().size() > 2
                        && strBmpPath.contains(problemRecord.getStrSelectAnswerList().get(2))) {
                    String strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
                    ConstantsUtil.setImageViewBigImageInPortrait(imageView3, strAbsoultePath
                            + strImagePath, iScreenWidth, iScreenHeight);
                } else if (problemRecord.getStrSelectAnswerList().size() > 3
                        && strBmpPath.contains(problemRecord.getStrSelectAnswerList().get(3))) {
                    String strImagePath = ConstantsUtil.replaceFileFix(strBmpPath);
                    ConstantsUtil.setImageViewBigImageInPortrait(imageView4, strAbsoultePath
                            + strImagePath, iScreenWidth, iScreenHeight);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
    }

    /**
     * Rebuilds the sentence text with the same click spans and target highlight as displayTips
     * status 4, replacing the current text while leaving its size and colour alone. Each click
     * span is created with setbDisplayUnderLine(false). Nothing happens when the text view, record
     * or example is missing.
     */
    @Override
    public void modifyWordUnderStates(String strText, boolean bDisplayUnderLine) {
        if (examplePattern4TextViewTipsText != null
                && problemRecord != null && problemRecord.getExampleRecord() != null) {
            String strSentence = problemRecord.getExampleRecord().getStrSentence();
            String strWord = problemRecord.getExampleRecord().getWord_variants();
            if (TextUtils.isEmpty(strWord)) {
                strWord = problemRecord.getExampleRecord().getStrWord();
                if (TextUtils.isEmpty(strWord)) {
                    strWord = "";
                }
            }
            String strDisplay = strSentence;
            SpannableString msp = new SpannableString(strDisplay);
            try {
                // Spans are rebuilt from scratch. iBeginPrePos again maps repeated entries to
                // successive occurrences, and it falls back to the first occurrence when nothing
                // follows.
                if (problemRecord.getWordMeanRecordList() != null) {
                    int iBeginPrePos = 0;
                    for (WordMeanRecord wordMean : problemRecord.getWordMeanRecordList()) {
                        String strWordMean = wordMean.getStrWordInSentence();
                        if (!TextUtils.isEmpty(strWordMean)
                                && !strWordMean.toLowerCase().equals(strWord.toLowerCase())
                                && !strWordMean.toLowerCase().contains(strWord.toLowerCase())) {
                            boolean bParseSuccess = strSentence.toLowerCase().contains(
                                    strWordMean.toLowerCase());
                            if (bParseSuccess) {
                                int iBeginPos = strSentence.toLowerCase().indexOf(
                                        strWordMean.toLowerCase(),
                                        iBeginPrePos);
                                if (iBeginPos < 0)
                                    iBeginPos = strSentence.toLowerCase().indexOf(strWordMean.toLowerCase());
                                if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
                                    final NoLineClickSpan clickSpan = new NoLineClickSpan(strWordMean);
                                    clickSpan.setmHandler(mHandler);
                                    clickSpan.setbDisplayUnderLine(false);
                                    iBeginPrePos = iBeginPos + strWordMean.length();
                                    msp.setSpan(clickSpan, iBeginPos, iBeginPos
                                            + strWordMean.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // The target word gets the 1.3x size and mode colour at its first case-insensitive
            // occurrence, the same as in displayTips.
            boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
            if (bParseSuccess) {
                int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());
                if (iBeginPos >= 0 && iBeginPos < strSentence.length()) {
                    msp.setSpan(new RelativeSizeSpan(1.3f), iBeginPos, iBeginPos
                            + strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                        msp.setSpan(new ForegroundColorSpan(
                                ConstantsUtil.sentenceHighlightTextColor()), iBeginPos,
                                iBeginPos
                                        + strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        msp.setSpan(new ForegroundColorSpan(
                                ConstantsUtil.downloadProgressRingColorNight()), iBeginPos,
                                iBeginPos
                                        + strWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // The movement method is set again so that the new click spans receive taps.
            examplePattern4TextViewTipsText
                    .setMovementMethod(LinkMovementMethod.getInstance());
            examplePattern4TextViewTipsText.setText(msp);
        }
    }

}
