/*
 * Runs a four-picture choice question. A word is shown in a text view sized to fit, and four image
 * views load pictures named by the record's answer list. A tap on a picture reaches handler1 as
 * message 341 carrying the picture's tag, and is checked against one or two right answers. A right
 * pick marks the picture and, once every right answer is found, posts mRunnable1, which sends 200
 * to the shared mHandler; a wrong pick sends 201. The play, tips and zhan controls send 205, 202
 * and 203 with the record to mHandler.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.util.HashMap;

public class ExamplePattern102View extends ExamplePatternView {
    /**
     * Animation last taken from the play button's background by playAnmi; stopPlayAnim acts only
     * while this is non-null.
     */
    private AnimationDrawable animationDrawable;
    public Button btnGetTipsTip;
    public Button btnZhan;
    public TextView examplePattern102TextView;
    public Button examplePattern102TextViewSentenceButtonPlay;
    /**
     * Created anew on each setLayoutView call and handed to all four picture views; it reacts only
     * to what 341.
     */
    private Handler handler1;
    public MyExampleImageView imageView1;
    public MyExampleImageView imageView2;
    public MyExampleImageView imageView3;
    public MyExampleImageView imageView4;
    public LinearLayout linearGetTips;
    /**
     * Built on the first setLayoutView call only, and posted by picIsSelectRight to send message
     * 200 to mHandler.
     */
    private Runnable mRunnable1;
    /**
     * Tag of the most recent pick, taken from message 341 (the views are tagged 0 to 3), and read
     * by doerror to choose which picture to mark.
     */
    public int iSelect = 0;
    /**
     * Starts at 4 and is set to 0 once setLayoutView has put the record's word into the text view.
     */
    public int iTextViewStatus = 4;
    /**
     * Right answers picked so far, keyed and valued by tag. Picking the same right picture twice
     * leaves the size unchanged, so it cannot count twice toward the two needed when iAnswer2 > 0.
     */
    public HashMap<Integer, Integer> haveSelectAnswerMap = new HashMap<>();
    /**
     * Set by the one- and two-argument constructors; the three-argument constructor leaves it
     * null.
     */
    public Context contextView = null;

    public ExamplePattern102View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExamplePattern102View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.contextView = context;
    }

    public ExamplePattern102View(Context context) {
        super(context);
        this.contextView = context;
    }

    /**
     * Binds the children of the given layout, creates handler1, wires each control's listener and
     * sizes the word text. It then calls refreshFourSelectDisplayState and refreshExampleImage.
     * Setup for a child missing from the layout is skipped wherever its lookup is null-checked.
     */
    @Override
    @SuppressLint({"HandlerLeak"})
    public void setLayoutView(View view) {
        this.handler1 = new Handler() {
            @Override // android.os.Handler
            @SuppressLint({"HandlerLeak", "HandlerLeak"})
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what 341 is handled; every other message falls to the default and is
                // ignored.
                switch (msg.what) {
                    case 341:
                        // Picks are ignored while the wiki-preview flag is set; the same check
                        // guards the word, play and zhan clicks.
                        if (VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
                            return;
                        }
                        // obj is cast to Integer. A null obj skips the pick, and an obj of another
                        // type would throw ClassCastException here.
                        Integer intImageTag = (Integer) msg.obj;
                        if (intImageTag != null) {
                            ExamplePattern102View.this.iSelect = intImageTag.intValue();
                            // iSelect is stored before this check, so it changes even when no
                            // record is loaded.
                            if (ExamplePattern102View.this.problemRecord == null) {
                                return;
                            }
                            // A pick is right if it matches either iAnswer or iAnswer2.
                            if (ExamplePattern102View.this.problemRecord.iAnswer == ExamplePattern102View.this.iSelect || ExamplePattern102View.this.problemRecord.iAnswer2 == ExamplePattern102View.this.iSelect) {
                                ExamplePattern102View.this.haveSelectAnswerMap.put(Integer.valueOf(ExamplePattern102View.this.iSelect), Integer.valueOf(ExamplePattern102View.this.iSelect));
                                // With iAnswer2 > 0 both right pictures must be found. The first
                                // right pick only marks its picture, and the pick that brings the
                                // map to two entries marks it and completes. Example: with iAnswer
                                // 1 and iAnswer2 3, tapping 3 twice keeps the size at 1, and
                                // tapping 1 next makes it 2 and calls picIsSelectRight.
                                if (ExamplePattern102View.this.problemRecord.iAnswer2 > 0) {
                                    if (ExamplePattern102View.this.haveSelectAnswerMap.size() == 2) {
                                        ExamplePattern102View.this.selectFirstRight(ExamplePattern102View.this.iSelect);
                                        ExamplePattern102View.this.picIsSelectRight();
                                        return;
                                    }
                                    ExamplePattern102View.this.selectFirstRight(ExamplePattern102View.this.iSelect);
                                    return;
                                }
                                // A single-answer question completes on the first right pick
                                // without selectFirstRight, so the picture is not marked here.
                                ExamplePattern102View.this.picIsSelectRight();
                                return;
                            } else {
                                // Wrong pick: 201 goes to mHandler with no obj, and no picture is
                                // marked here; doerror marks the iSelect picture when called.
                                Message messageLogin = new Message();
                                messageLogin.what = 201;
                                ExamplePattern102View.this.mHandler.sendMessage(messageLogin);
                                return;
                            }
                        }
                        return;
                    default:
                        return;
                }
            }
        };
        this.examplePattern102TextView = (TextView) view.findViewById(R.id.ExamplePattern102TextView);
        if (this.examplePattern102TextView != null) {
            this.examplePattern102TextView.setTextColor(ConstantsUtil.exampleSentenceTextColor());
            // Without a record the text view keeps its sentence colour and gets no text, size or
            // click listener.
            if (this.problemRecord != null) {
                String strWord = this.problemRecord.getExampleRecord().getStrWord();
                this.examplePattern102TextView.setText(strWord);
                this.iTextViewStatus = 0;
                // Shrinks the size in 2 sp steps from 30 until the word's width, measured at
                // scaledDensity pixels per sp, fits within 42% of iScreenWidth. Example:
                // scaledDensity 3 and width 1080 give a 453.6 px limit. A word 18 px wide per sp
                // measures 540 at 30, 504 at 28 and 468 at 26, and fits at 24 with 432.
                int iTextSize = 30;
                boolean bSetTextSize = true;
                Paint paint = new Paint();
                while (bSetTextSize && iTextSize > 0) {
                    paint.setTextSize(iTextSize*this.examplePattern102TextView.getResources().getDisplayMetrics().scaledDensity);
                    if (paint.measureText(strWord) > this.iScreenWidth * 0.42d) {
                        iTextSize -= 2;
                    } else {
                        bSetTextSize = false;
                    }
                }
                // If the word never fits, the loop ends at 0 and the size is raised to 10, so a
                // very long word can exceed the 42% width.
                if (iTextSize < 10) {
                    iTextSize = 10;
                }
                // TextView.setTextSize(float) takes sp, the same unit the loop measured in.
                this.examplePattern102TextView.setTextSize(iTextSize);
                // Overrides the sentence colour set above, so the word colour applies only when a
                // record is present.
                this.examplePattern102TextView.setTextColor(ConstantsUtil.exampleWordTextColor());
                this.examplePattern102TextView.setGravity(17);
                // Tapping the word sends 205 with the record, the same message as the play button.
                this.examplePattern102TextView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        if (VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
                            return;
                        }
                        Message messageLogin = new Message();
                        messageLogin.what = 205;
                        messageLogin.obj = ExamplePattern102View.this.problemRecord;
                        ExamplePattern102View.this.mHandler.sendMessage(messageLogin);
                    }
                });
            }
        }
        // The tags 0 to 3 given here must match the indexes that selectFirstRight, doright and
        // doerror switch on, and the list positions refreshExampleImage loads. Changing one
        // without the others changes which picture counts as right.
        this.imageView1 = (MyExampleImageView) view.findViewById(R.id.ExamplePattern102ImageView1);
        if (this.imageView1 != null) {
            this.imageView1.setBackgroundResource(R.drawable.example_mini_image_background);
            // Alpha runs 0 to 255 here; 255 undoes the 60 or 64 dimming the marking methods apply.
            this.imageView1.setAlpha(255);
            this.imageView1.setiImageTag(0);
            this.imageView1.init();
            this.imageView1.setHandler(this.handler1);
            this.imageView1.setHandler2(this.mHandler);
        }
        this.imageView2 = (MyExampleImageView) view.findViewById(R.id.ExamplePattern102ImageView2);
        if (this.imageView2 != null) {
            this.imageView2.setBackgroundResource(R.drawable.example_mini_image_background);
            this.imageView2.setAlpha(255);
            this.imageView2.setiImageTag(1);
            this.imageView2.init();
            this.imageView2.setHandler(this.handler1);
            this.imageView2.setHandler2(this.mHandler);
        }
        this.imageView3 = (MyExampleImageView) view.findViewById(R.id.ExamplePattern102ImageView3);
        if (this.imageView3 != null) {
            this.imageView3.setBackgroundResource(R.drawable.example_mini_image_background);
            this.imageView3.setAlpha(255);
            this.imageView3.setiImageTag(2);
            this.imageView3.init();
            this.imageView3.setHandler(this.handler1);
            this.imageView3.setHandler2(this.mHandler);
        }
        this.imageView4 = (MyExampleImageView) view.findViewById(R.id.ExamplePattern102ImageView4);
        if (this.imageView4 != null) {
            this.imageView4.setBackgroundResource(R.drawable.example_mini_image_background);
            this.imageView4.setAlpha(255);
            this.imageView4.setiImageTag(3);
            this.imageView4.init();
            this.imageView4.setHandler(this.handler1);
            this.imageView4.setHandler2(this.mHandler);
        }
        // Starts hidden but still gets a listener. Its click first tries refreshStudyTips, which
        // returns false in this class, so 202 with the record follows.
        this.btnGetTipsTip = (Button) view.findViewById(R.id.ExampleGetTipsFunctionButtonTips);
        if (this.btnGetTipsTip != null) {
            this.btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor());
            this.btnGetTipsTip.setVisibility(View.GONE);
            this.btnGetTipsTip.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (!ExamplePattern102View.this.refreshStudyTips(true, true)) {
                        Message messageLogin = new Message();
                        messageLogin.what = 202;
                        messageLogin.obj = ExamplePattern102View.this.problemRecord;
                        ExamplePattern102View.this.mHandler.sendMessage(messageLogin);
                    }
                }
            });
        }
        this.examplePattern102TextViewSentenceButtonPlay = (Button) view.findViewById(R.id.ExamplePattern102TextViewSentenceButtonPlay);
        if (this.examplePattern102TextViewSentenceButtonPlay != null) {
            this.examplePattern102TextViewSentenceButtonPlay.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
                        Message messageLogin = new Message();
                        messageLogin.what = 205;
                        messageLogin.obj = ExamplePattern102View.this.problemRecord;
                        ExamplePattern102View.this.mHandler.sendMessage(messageLogin);
                    }
                }
            });
        }
        // The click swaps the button's background at once; restoreZhanButtonStatus puts the
        // selector back.
        this.btnZhan = (Button) view.findViewById(R.id.ExampleZhanFunctionButton);
        if (this.btnZhan != null) {
            this.btnZhan.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (!VeldetroApplication.getInstance().isbPreExampleIsWiki()) {
                        v.setBackgroundResource(R.drawable.example_zhan_aimi_function_image);
                        Message messageLogin = new Message();
                        messageLogin.what = 203;
                        messageLogin.obj = ExamplePattern102View.this.problemRecord;
                        ExamplePattern102View.this.mHandler.sendMessage(messageLogin);
                    }
                }
            });
        }
        // Same action as the hidden tips button: refreshStudyTips first, and 202 to mHandler when
        // it returns false.
        this.linearGetTips = (LinearLayout) view.findViewById(R.id.ExampleGetTipsFunctionButton);
        if (this.linearGetTips != null) {
            this.linearGetTips.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (!ExamplePattern102View.this.refreshStudyTips(true, true)) {
                        Message messageLogin = new Message();
                        messageLogin.what = 202;
                        messageLogin.obj = ExamplePattern102View.this.problemRecord;
                        ExamplePattern102View.this.mHandler.sendMessage(messageLogin);
                    }
                }
            });
        }
        // Only when this flag is set do bDisplayUserTips and bHiddenZhanButton decide visibility
        // (GONE or VISIBLE). Otherwise the layout's own visibility stands.
        if (VeldetroApplication.getInstance().bNeedDisplayTips) {
            if (bDisplayUserTips) {
                this.linearGetTips.setVisibility(View.GONE);
            } else {
                this.linearGetTips.setVisibility(View.VISIBLE);
            }
            if (bHiddenZhanButton) {
                this.btnZhan.setVisibility(View.GONE);
            } else {
                this.btnZhan.setVisibility(View.VISIBLE);
            }
        }
        RelativeLayout exampleGetTipsButtonRelativeLayout = (RelativeLayout) findViewById(R.id.ExampleGetTipsButtonRelativeLayout);
        // Looked up on this view rather than on the passed-in layout. DOWN shows the pressed
        // image, and UP restores it and runs the tips action. Returning true consumes every
        // event, so the layout gets no click of its own.
        exampleGetTipsButtonRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (ExamplePattern102View.this.linearGetTips != null) {
                        ExamplePattern102View.this.linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image2);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP && ExamplePattern102View.this.linearGetTips != null) {
                    // The action runs on release only, after the normal image is restored.
                    ExamplePattern102View.this.linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
                    if (!ExamplePattern102View.this.refreshStudyTips(true, true)) {
                        Message messageLogin = new Message();
                        messageLogin.what = 202;
                        messageLogin.obj = ExamplePattern102View.this.problemRecord;
                        ExamplePattern102View.this.mHandler.sendMessage(messageLogin);
                    }
                }
                return true;
            }
        });
        // Created only once, so a repeated setLayoutView keeps the same runnable while handler1 is
        // replaced.
        if (this.mRunnable1 == null) {
            this.mRunnable1 = new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    Message messageLogin = new Message();
                    messageLogin.what = 200;
                    ExamplePattern102View.this.mHandler.sendMessage(messageLogin);
                }
            };
        }
        // Both run after every view field is bound, because they read those fields.
        refreshFourSelectDisplayState();
        refreshExampleImage();
    }

    /**
     * Loads answer-list entry i, resolved by replaceFileFix under the SD path plus a fixed
     * subfolder, into the view tagged i, working from the fourth view down to the first. A shorter
     * list leaves the later views untouched. For example, three entries fill imageView3,
     * imageView2 and imageView1 from entries 2, 1 and 0, and imageView4 keeps what it showed
     * before.
     */
    public void refreshExampleImage() {
        String strAbsoultePath = String.valueOf(ConstantsUtil.getSDAbsolutePath()) + "cyvofen/";
        if (this.problemRecord != null) {
            if (this.imageView4 != null && this.problemRecord != null && this.problemRecord.getStrSelectAnswerList().size() > 3) {
                String strImagePath = String.valueOf(strAbsoultePath) + ConstantsUtil.replaceFileFix(this.problemRecord.getStrSelectAnswerList().get(3));
                ConstantsUtil.setImageViewBigImage(this.imageView4, strImagePath, this.iScreenWidth, this.iScreenHeight);
            }
            if (this.imageView3 != null && this.problemRecord != null && this.problemRecord.getStrSelectAnswerList().size() > 2) {
                String strImagePath2 = String.valueOf(strAbsoultePath) + ConstantsUtil.replaceFileFix(this.problemRecord.getStrSelectAnswerList().get(2));
                ConstantsUtil.setImageViewBigImage(this.imageView3, strImagePath2, this.iScreenWidth, this.iScreenHeight);
            }
            if (this.imageView2 != null && this.problemRecord != null && this.problemRecord.getStrSelectAnswerList().size() > 1) {
                String strImagePath3 = String.valueOf(strAbsoultePath) + ConstantsUtil.replaceFileFix(this.problemRecord.getStrSelectAnswerList().get(1));
                ConstantsUtil.setImageViewBigImage(this.imageView2, strImagePath3, this.iScreenWidth, this.iScreenHeight);
            }
            if (this.imageView1 != null && this.problemRecord != null && this.problemRecord.getStrSelectAnswerList().size() > 0) {
                String strImagePath4 = String.valueOf(strAbsoultePath) + ConstantsUtil.replaceFileFix(this.problemRecord.getStrSelectAnswerList().get(0));
                ConstantsUtil.setImageViewBigImage(this.imageView1, strImagePath4, this.iScreenWidth, this.iScreenHeight);
            }
        }
    }

    /**
     * Posts with zero delay, so message 200 is sent on a later pass of mHandler's queue rather
     * than inside this call.
     */
    public void picIsSelectRight() {
        this.mHandler.postDelayed(this.mRunnable1, 0L);
    }

    /**
     * Gives the picked picture the right background at alpha 60, but only when iSelect matches
     * either answer; a tag outside 0 to 3 matches no case. The other pictures keep their alpha, so
     * the first answer found stays marked while the second is sought.
     */
    public void selectFirstRight(int iSelect) {
        if (this.problemRecord != null && (this.problemRecord.iAnswer == iSelect || this.problemRecord.iAnswer2 == iSelect)) {
            try {
                switch (iSelect) {
                    case 0:
                        this.imageView1.setBackgroundResource(R.drawable.example_mini_image_background_right);
                        this.imageView1.setAlpha(60);
                        break;
                    case 1:
                        this.imageView2.setBackgroundResource(R.drawable.example_mini_image_background_right);
                        this.imageView2.setAlpha(60);
                        break;
                    case 2:
                        this.imageView3.setBackgroundResource(R.drawable.example_mini_image_background_right);
                        this.imageView3.setAlpha(60);
                        break;
                    case 3:
                        this.imageView4.setBackgroundResource(R.drawable.example_mini_image_background_right);
                        this.imageView4.setAlpha(60);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Shows the answer by switching on iAnswer and then on iAnswer2. Each match gives that picture
     * the right background at alpha 64 and sets the other three to 255. A value outside 0 to 3
     * matches no case and changes nothing; a null record throws inside each try and is only
     * printed.
     */
    @Override
    public void doright() {
        try {
            switch (this.problemRecord.iAnswer) {
                case 0:
                    this.imageView1.setBackgroundResource(R.drawable.example_mini_image_background_right);
                    this.imageView1.setAlpha(64);
                    this.imageView2.setAlpha(255);
                    this.imageView3.setAlpha(255);
                    this.imageView4.setAlpha(255);
                    break;
                case 1:
                    this.imageView2.setBackgroundResource(R.drawable.example_mini_image_background_right);
                    this.imageView2.setAlpha(64);
                    this.imageView1.setAlpha(255);
                    this.imageView3.setAlpha(255);
                    this.imageView4.setAlpha(255);
                    break;
                case 2:
                    this.imageView3.setBackgroundResource(R.drawable.example_mini_image_background_right);
                    this.imageView3.setAlpha(64);
                    this.imageView2.setAlpha(255);
                    this.imageView1.setAlpha(255);
                    this.imageView4.setAlpha(255);
                    break;
                case 3:
                    this.imageView4.setBackgroundResource(R.drawable.example_mini_image_background_right);
                    this.imageView4.setAlpha(64);
                    this.imageView2.setAlpha(255);
                    this.imageView3.setAlpha(255);
                    this.imageView1.setAlpha(255);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
        // The second switch has its own try, so it runs even if the first one threw.
        try {
            switch (this.problemRecord.iAnswer2) {
                case 0:
                    this.imageView1.setBackgroundResource(R.drawable.example_mini_image_background_right);
                    this.imageView1.setAlpha(64);
                    this.imageView2.setAlpha(255);
                    this.imageView3.setAlpha(255);
                    this.imageView4.setAlpha(255);
                    break;
                case 1:
                    this.imageView2.setBackgroundResource(R.drawable.example_mini_image_background_right);
                    this.imageView2.setAlpha(64);
                    this.imageView1.setAlpha(255);
                    this.imageView3.setAlpha(255);
                    this.imageView4.setAlpha(255);
                    break;
                case 2:
                    this.imageView3.setBackgroundResource(R.drawable.example_mini_image_background_right);
                    this.imageView3.setAlpha(64);
                    this.imageView2.setAlpha(255);
                    this.imageView1.setAlpha(255);
                    this.imageView4.setAlpha(255);
                    break;
                case 3:
                    this.imageView4.setBackgroundResource(R.drawable.example_mini_image_background_right);
                    this.imageView4.setAlpha(64);
                    this.imageView2.setAlpha(255);
                    this.imageView3.setAlpha(255);
                    this.imageView1.setAlpha(255);
                    break;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        } catch (OutOfMemoryError e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Marks the last picked picture, iSelect, with the error background at alpha 64 and sets the
     * other three to 255; it does not show the right answers.
     */
    @Override
    public void doerror() {
        try {
            switch (this.iSelect) {
                case 0:
                    this.imageView1.setBackgroundResource(R.drawable.example_mini_image_background_error);
                    this.imageView1.setAlpha(64);
                    this.imageView2.setAlpha(255);
                    this.imageView3.setAlpha(255);
                    this.imageView4.setAlpha(255);
                    break;
                case 1:
                    this.imageView2.setBackgroundResource(R.drawable.example_mini_image_background_error);
                    this.imageView2.setAlpha(64);
                    this.imageView1.setAlpha(255);
                    this.imageView3.setAlpha(255);
                    this.imageView4.setAlpha(255);
                    break;
                case 2:
                    this.imageView3.setBackgroundResource(R.drawable.example_mini_image_background_error);
                    this.imageView3.setAlpha(64);
                    this.imageView2.setAlpha(255);
                    this.imageView1.setAlpha(255);
                    this.imageView4.setAlpha(255);
                    break;
                case 3:
                    this.imageView4.setBackgroundResource(R.drawable.example_mini_image_background_error);
                    this.imageView4.setAlpha(64);
                    this.imageView2.setAlpha(255);
                    this.imageView3.setAlpha(255);
                    this.imageView1.setAlpha(255);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns false, so each tips control in this view falls through to sending 202 to mHandler.
     */
    @Override
    public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
        return false;
    }

    /**
     * Sets the play button's background to the animation resource and stops any animation kept
     * from an earlier call. It then takes the new background as an AnimationDrawable and starts
     * it. A failed cast is caught as an Exception and printed; an OutOfMemoryError is printed and
     * followed by System.gc().
     */
    @Override
    public void playAnmi() {
        try {
            if (this.examplePattern102TextViewSentenceButtonPlay != null) {
                this.examplePattern102TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim);
                if (this.animationDrawable != null) {
                    this.animationDrawable.stop();
                    this.animationDrawable = null;
                }
                this.animationDrawable = (AnimationDrawable) this.examplePattern102TextViewSentenceButtonPlay.getBackground();
                if (this.animationDrawable != null) {
                    // AnimationDrawable.start does nothing while already running, so stopping
                    // first makes it restart.
                    this.animationDrawable.stop();
                    this.animationDrawable.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
            System.gc();
        }
    }

    /**
     * Stops the kept animation and restores the static speaker image. The field is not cleared, so
     * playAnmi stops it again on its next call.
     */
    @Override
    public void stopPlayAnim() {
        try {
            if (this.animationDrawable != null) {
                this.animationDrawable.stop();
                this.examplePattern102TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
            System.gc();
        }
    }

    /**
     * Restores the selector that the zhan click replaced.
     */
    @Override
    public void restoreZhanButtonStatus() {
        try {
            if (this.btnZhan != null) {
                this.btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
            System.gc();
        }
    }

    /**
     * Does nothing in this class.
     */
    @Override
    public void refreshFourSelectDisplayState() {
    }
}
