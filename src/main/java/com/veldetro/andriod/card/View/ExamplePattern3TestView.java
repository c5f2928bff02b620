/*
 * Drives one quiz screen in which the user matches a word to its example, either by tapping one of
 * four option buttons or by saying the word to voice recognition. setLayoutView must run first: it
 * binds every widget from the inflated layout, applies day or night resources, resets the
 * per-question state, builds the delayed runnables and picks voice or tap mode. Later callbacks
 * (voiceTTSText, changeVoiceTTSVolumeStatus, cancelVoiceTTS, playAnmi and the rest) work only on
 * the fields it filled. Results go out as Message codes sent to mHandler, so this view never
 * judges the answer itself. problemRecord supplies the options, the answer index and the tip count
 * that all of these methods share.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.FileUtil;

public class ExamplePattern3TestView extends ExamplePatternView
{
		public TextView examplePattern3TextViewTipsLabel = null;
		public TextView examplePattern3TextViewTipsText = null;
		public TextView examplePattern3TextViewTipsText4 = null;
		public TextView examplePattern3TextViewTipsWordMeanText4 = null;
		public Button examplePattern3TextViewSentenceButtonPlay = null;
		public LinearLayout examplePattern3TextViewTipsLinearLayout = null;
		public LinearLayout examplePattern3TextViewTipsLinearLayout4 = null;
		public TextView btn1 = null;
		public TextView btn2 = null;
		public TextView btn3 = null;
		public TextView btn4 = null;
		public Button btnZhan = null;
		public Button btnGetTipsTip = null;
		public LinearLayout linearGetTips = null;
		/**
		 * Frame animation taken from the play button's background in playAnmi, so that
		 * stopPlayAnim and canPlayNotify can stop the same instance. It stays null until playAnmi
		 * has run once, and stopPlayAnim does nothing while it is null.
		 */
		private AnimationDrawable animationDrawable = null;
		public MyExampleImageView examplePattern3ImageView4 = null;
		private ProgressBar downlaodingPageprogressbar = null;
		/**
		 * The six runnables are built in setLayoutView only while null, so every later layout
		 * reuses the same objects. They read fields rather than captured locals, so each run sees
		 * the problemRecord and widgets current at that moment, not those present when the
		 * runnable was built.
		 */
		private Runnable mRunnable1 = null;
		private Runnable mRunnable2 = null;
		private Runnable mRunnable3 = null;
		private Runnable mRunnable4 = null;
		private Runnable mRunnable5 = null;
		private Runnable mRunnable6 = null;
		public Button examplePattern3TextViewVoiceTTSMicroWave = null;
		public Button examplePattern3TextViewVoiceTTSLoading = null;
		public TextView examplePattern3TextViewVoiceTTSProgress = null;
		public RelativeLayout examplePattern3TextViewTipsLinearLayoutVoiceTTS4 = null;
		public Button exampleVoiceTTSTipFunctionButtonTips = null;
	
		/**
		 * True when the example record has a non-empty English meaning. Once the tip count reaches
		 * its maximum, true leads refreshTipsStatus to the English-meaning tip (status 2) and
		 * false leads it to the word-and-image tip (status 3).
		 */
		public boolean bHaveEE = false;
		/**
		 * True when the example record has a keyword string. produceDisplaySentnce uses it to
		 * choose whether the keyword text or the full sentence is blanked first.
		 */
		public boolean bHaveKeywrod = false;
		/**
		 * Last recognized text handled while voice control was on. voiceTTSText returns at once
		 * when it receives the same text again, so a repeated result is not counted as a second
		 * miss. Cleared in setLayoutView.
		 */
		private String strVoiceTTSText = "";
		/**
		 * Number of recognized texts that did not contain the word since the last layout.
		 * voiceTTSText shows the pick-an-option hint whenever this count reaches 8, 17, 26 and so
		 * on.
		 */
		private int iErrorCount = 0;
		/**
		 * Which tip is on screen. refreshTipsStatus sets it to 2 or 3 before calling displayTips.
		 * The play button sends message 206 when it equals 5 and 205 otherwise.
		 */
		public int iTextViewStatus = 3;
		/**
		 * Index 0 to 3 of the option button tapped last. doerror marks the button at this index,
		 * whereas doright uses the record's answer index.
		 */
		public int iSelect = 0;
		/**
		 * Set once recognized text has contained the word. Until setLayoutView resets it,
		 * mRunnable2 and later misses leave the progress bar and the loading icon alone.
		 */
		private boolean bFinishVoiceTTS = false;


		/**
		 * All three constructors only delegate to ExamplePatternView. Widgets are not bound here,
		 * so no widget field may be used before setLayoutView has run.
		 */
		public ExamplePattern3TestView(Context context)
		{
			super(context);
		}
		public ExamplePattern3TestView(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}
		public ExamplePattern3TestView(Context context, AttributeSet attrs, int defStyle)
		{
			super(context, attrs, defStyle);
		}
		
			/**
			 * Builds the whole screen from the inflated view. Order matters: per-question state is
			 * reset first, the option buttons are filled and wired, the remaining widgets are
			 * bound, and the runnables are created. Only then is voice or tap mode chosen, the
			 * tips are redrawn at the record's current count, and message 205 is sent with the
			 * record. problemRecord and its example record must be non-null, because the keyword,
			 * English-meaning and tip steps call into them without checks.
			 */
			@Override
			public void setLayoutView(View view)
			{
					// Both Exception and OutOfMemoryError are caught, so a background that cannot
					// be loaded is only logged and the rest of the layout still runs.
					try
					{
						if(VeldetroApplication.getInstance().isbUseNightMode())
						{
							view.setBackgroundResource(R.color.night_background);
						}
						else
						{
							view.setBackgroundResource(R.drawable.example_background);	//设置图片资源 
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					catch(OutOfMemoryError e)
					{
						e.printStackTrace();
					}
									
					// The same view object can be laid out again for another record, so the voice
					// text, the miss count and the match flag start fresh on each call.
					strVoiceTTSText = "";
					iErrorCount = 0;
									
					bFinishVoiceTTS = false;
					
					// The option text is filled only when the answer list has at least one entry.
					// A button without an entry keeps its layout text and style. For example, with
					// three options btn1 to btn3 are filled and btn4 keeps what the layout gave
					// it.
					btn1 = (TextView)view.findViewById(R.id.ExamplePattern3Button1);	
					if(btn1 != null)
					{
							btn1.setEnabled(true);
							
							if(problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 0)
							{
									if(!VeldetroApplication.getInstance().isbUseNightMode())
									{
										btn1.setBackgroundResource(R.drawable.example_btn_background);
										btn1.setTextColor(ConstantsUtil.examplePatternWordTextColor());
									}
									else
									{
										btn1.setBackgroundResource(R.drawable.example_btn_background_night);
										btn1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
									}
									
									String strSelectitem = problemRecord.getStrSelectAnswerList().get(0);
									btn1.setText(strSelectitem);
							}

							// Taps are ignored while the wiki flag is set. Otherwise the tapped
							// text is highlighted, iSelect becomes 0, and the index is compared
							// with problemRecord.iAnswer. A match hides the progress bar, shows
							// the word on the loading button and sends 243 with the record; a miss
							// sends 201 with no object. btn2 to btn4 repeat this with indices 1 to
							// 3.
							btn1.setOnClickListener(new OnClickListener()
							{
									public void onClick(View v)
									{
										if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
										{
												if(!VeldetroApplication.getInstance().isbUseNightMode())
												{
														btn1.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
												}
												else
												{
														btn1.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
												}
												
												iSelect = 0;
												
												// With iAnswer 0 this branch is taken, which mirrors
												// what mRunnable5 sends after a spoken match.
												if(problemRecord != null && problemRecord.iAnswer == iSelect)
												{
														if(downlaodingPageprogressbar != null)
														{
															downlaodingPageprogressbar.setVisibility(View.GONE);
														}
														
														if(examplePattern3TextViewVoiceTTSLoading != null)
														{
															examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading);
															examplePattern3TextViewVoiceTTSLoading.setText(problemRecord.getExampleRecord().getStrWord());
														}
														
														Message messageLogin = new Message();
														messageLogin.what = 243;
														messageLogin.obj =  problemRecord;
														mHandler.sendMessage(messageLogin);
														
												}
												else
												{
													Message messageLogin = new Message();
													messageLogin.what = 201;
													mHandler.sendMessage(messageLogin);
												}
										}
									}
							});
					}
					
					// Second option: it is filled only when the list holds at least two entries,
					// and a tap records index 1.
					btn2 = (TextView)view.findViewById(R.id.ExamplePattern3Button2);
					if(btn2 != null)
					{
							btn2.setEnabled(true);
							
							if(problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 1)
							{
									if(!VeldetroApplication.getInstance().isbUseNightMode())
									{
										btn2.setBackgroundResource(R.drawable.example_btn_background);
										btn2.setTextColor(ConstantsUtil.examplePatternWordTextColor());
									}
									else
									{
										btn2.setBackgroundResource(R.drawable.example_btn_background_night);
										btn2.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
									}
									
									String strSelectitem = problemRecord.getStrSelectAnswerList().get(1);
									btn2.setText(strSelectitem);
							}

							// Any tap on a shown option is answered at once with either 243 or
							// 201. Because the button is not disabled afterwards, a later tap
							// sends another message.
							btn2.setOnClickListener(new OnClickListener()
							{
									public void onClick(View v)
									{
										if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
										{
												if(!VeldetroApplication.getInstance().isbUseNightMode())
												{
														btn2.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
												}
												else
												{
														btn2.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
												}
												
												iSelect = 1;
												
												if(problemRecord != null && problemRecord.iAnswer == iSelect)
												{
														if(downlaodingPageprogressbar != null)
														{
															downlaodingPageprogressbar.setVisibility(View.GONE);
														}
														
														if(examplePattern3TextViewVoiceTTSLoading != null)
														{
															examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading);
															examplePattern3TextViewVoiceTTSLoading.setText(problemRecord.getExampleRecord().getStrWord());
														}
														
														Message messageLogin = new Message();
														messageLogin.what = 243;
														messageLogin.obj =  problemRecord;
														mHandler.sendMessage(messageLogin);
														
												}
												else
												{
													Message messageLogin = new Message();
													messageLogin.what = 201;
													mHandler.sendMessage(messageLogin);
												}
										}
									}
							});
					}
					
					// Third option: it is filled only when the list holds at least three entries,
					// and a tap records index 2 for doerror.
					btn3 = (TextView)view.findViewById(R.id.ExamplePattern3Button3);
					if(btn3 != null)
					{
							btn3.setEnabled(true);

							if(problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 2)
							{
									if(!VeldetroApplication.getInstance().isbUseNightMode())
									{
										btn3.setBackgroundResource(R.drawable.example_btn_background);
										btn3.setTextColor(ConstantsUtil.examplePatternWordTextColor());
									}
									else
									{
										btn3.setBackgroundResource(R.drawable.example_btn_background_night);
										btn3.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
									}
									
									String strSelectitem = problemRecord.getStrSelectAnswerList().get(2);
									btn3.setText(strSelectitem);
							}

							btn3.setOnClickListener(new OnClickListener()
							{
									public void onClick(View v)
									{
										if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
										{
												if(!VeldetroApplication.getInstance().isbUseNightMode())
												{
														btn3.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
												}
												else
												{
														btn3.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
												}
												
												iSelect = 2;
												
												if(problemRecord != null && problemRecord.iAnswer == iSelect)
												{
														if(downlaodingPageprogressbar != null)
														{
															downlaodingPageprogressbar.setVisibility(View.GONE);
														}
														
														if(examplePattern3TextViewVoiceTTSLoading != null)
														{
															examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading);
															examplePattern3TextViewVoiceTTSLoading.setText(problemRecord.getExampleRecord().getStrWord());
														}
														
														Message messageLogin = new Message();
														messageLogin.what = 243;
														messageLogin.obj =  problemRecord;
														mHandler.sendMessage(messageLogin);
														
												}
												else
												{
													Message messageLogin = new Message();
													messageLogin.what = 201;
													mHandler.sendMessage(messageLogin);
												}
										}
									}
							});
					}
					
					// Fourth option: it is filled only when the list holds all four entries, and a
					// tap records index 3.
					btn4 = (TextView)view.findViewById(R.id.ExamplePattern3Button4);
					if(btn4 != null)
					{
							btn4.setEnabled(true);

							if(problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 3)
							{
									if(!VeldetroApplication.getInstance().isbUseNightMode())
									{
										btn4.setBackgroundResource(R.drawable.example_btn_background);
										btn4.setTextColor(ConstantsUtil.examplePatternWordTextColor());
									}
									else
									{
										btn4.setBackgroundResource(R.drawable.example_btn_background_night);
										btn4.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
									}
									
									String strSelectitem = problemRecord.getStrSelectAnswerList().get(3);
									btn4.setText(strSelectitem);
							}
							
							
							btn4.setOnClickListener(new OnClickListener()
							{
									public void onClick(View v)
									{
										if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
										{
												if(!VeldetroApplication.getInstance().isbUseNightMode())
												{
														btn4.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
												}
												else
												{
														btn4.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
												}
												
												iSelect = 3;
												
												if(problemRecord != null && problemRecord.iAnswer == iSelect)
												{
														if(downlaodingPageprogressbar != null)
														{
															downlaodingPageprogressbar.setVisibility(View.GONE);
														}
														
														if(examplePattern3TextViewVoiceTTSLoading != null)
														{
															examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading);
															examplePattern3TextViewVoiceTTSLoading.setText(problemRecord.getExampleRecord().getStrWord());
														}
														
														Message messageLogin = new Message();
														messageLogin.what = 243;
														messageLogin.obj =  problemRecord;
														mHandler.sendMessage(messageLogin);
														
												}
												else
												{
													Message messageLogin = new Message();
													messageLogin.what = 201;
													mHandler.sendMessage(messageLogin);
												}
										}
									}
							});
					}
					
					// The progress bar is bound after the option listeners have been attached.
					// This is fine because the listeners read the field when clicked, not when
					// created. It starts hidden, and the voice-mode branch below shows it again.
					downlaodingPageprogressbar = (ProgressBar)view.findViewById(R.id.DownlaodingPageprogressbar);
					if(downlaodingPageprogressbar != null)
					{
						downlaodingPageprogressbar.setVisibility(View.GONE);
					}
					
					// In day mode a tap swaps the button to a fixed image, which
					// restoreZhanButtonStatus later swaps back to the selector. Night mode keeps
					// its selector. Both modes send 203 with the record unless the wiki flag is
					// set.
					btnZhan = (Button)view.findViewById(R.id.ExampleZhanFunctionButton);
					if(btnZhan != null)
					{
						try
						{
							if(!VeldetroApplication.getInstance().isbUseNightMode())
							{
								btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
							}
							else
							{
								btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
							}
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						catch(OutOfMemoryError e)
						{
							e.printStackTrace();
						}
						
						
						btnZhan.setOnClickListener(new OnClickListener()
						{
								public void onClick(View v)
								{
									
										if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
										{
												if(!VeldetroApplication.getInstance().isbUseNightMode())
												{
													v.setBackgroundResource(R.drawable.example_zhan_aimi_function_image);
												}
												
												Message messageLogin = new Message();
												messageLogin.what = 203;
												messageLogin.obj =  problemRecord;
												mHandler.sendMessage(messageLogin);
										}
								}
						});
					}
					
					
					// A tap advances one tip through refreshStudyTips(true, true), which also
					// sends 221. refreshTipsStatus later shows the number of remaining tips as
					// this button's text and hides the button at the maximum.
					btnGetTipsTip = (Button)view.findViewById(R.id.ExampleGetTipsFunctionButtonTips);
					if(btnGetTipsTip != null)
					{
						try
						{
							if(!VeldetroApplication.getInstance().isbUseNightMode())
							{
								btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips);
							}
							else
							{
								btnGetTipsTip.setBackgroundResource(R.drawable.example_button_tips_night);
							}
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						catch(OutOfMemoryError e)
						{
							e.printStackTrace();
						}
						
						btnGetTipsTip.setTextColor(ConstantsUtil.exampleTipsWordColor());
						
						btnGetTipsTip.setOnClickListener(new OnClickListener()
						{
								public void onClick(View v)
								{
										refreshStudyTips(true, true);
								}
						});
					}
					
					
					// This container is hidden right after setup but is given the same
					// tip-advancing click, so only btnGetTipsTip can be reached in this view.
					linearGetTips = (LinearLayout)view.findViewById(R.id.ExampleGetTipsFunctionButton);
					if(linearGetTips != null)
					{
						try
						{
							if(!VeldetroApplication.getInstance().isbUseNightMode())
							{
								linearGetTips.setBackgroundResource(R.drawable.selector_example_gettips_function_image);
							}
							else
							{
								linearGetTips.setBackgroundResource(R.drawable.example_gettips_function_image_night);
							}
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						catch(OutOfMemoryError e)
						{
							e.printStackTrace();
						}
						
						linearGetTips.setVisibility(View.GONE);
						
						linearGetTips.setOnClickListener(new OnClickListener()
						{
								public void onClick(View v)
								{
										refreshStudyTips(true, true);
								}
						});
					}
					
					// A play tap sends 206 when iTextViewStatus is 5 and 205 otherwise, each with
					// the record. The last of these is the same 205 that setLayoutView sends at
					// its end.
					examplePattern3TextViewSentenceButtonPlay = (Button)view.findViewById(R.id.ExamplePattern3TextViewSentenceButtonPlay);
					if(examplePattern3TextViewSentenceButtonPlay != null)
					{
						try
						{
							if(!VeldetroApplication.getInstance().isbUseNightMode())
							{
								examplePattern3TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
							}
							else
							{
								examplePattern3TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
							}
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						catch(OutOfMemoryError e)
						{
							e.printStackTrace();
						}
					
						examplePattern3TextViewSentenceButtonPlay.setOnClickListener(new OnClickListener()
						{
								public void onClick(View v)
								{
										if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
										{
												 if(iTextViewStatus == 5)
												 {
														Message messageLogin = new Message();
														messageLogin.what = 206;
														messageLogin.obj =  problemRecord;
														mHandler.sendMessage(messageLogin);
												 }
												 else
												 {
														Message messageLogin = new Message();
														messageLogin.what = 205;
														messageLogin.obj =  problemRecord;
														mHandler.sendMessage(messageLogin);
												 }
										}
								}
						});
				}
				
					// The label, the tip text and the image-tip text are styled without null
					// checks, so the layout must contain these three ids.
					examplePattern3TextViewTipsLinearLayout = (LinearLayout)view.findViewById(R.id.ExamplePattern3TextViewTipsLinearLayout);
					examplePattern3TextViewTipsLinearLayout4 = (LinearLayout)view.findViewById(R.id.ExamplePattern3TextViewTipsLinearLayout4);
					examplePattern3TextViewTipsLabel = (TextView)view.findViewById(R.id.ExamplePattern3TextViewTipsLabel);
					examplePattern3TextViewTipsLabel.setTextSize(14.0F);
					examplePattern3TextViewTipsLabel.setGravity(Gravity.CENTER_HORIZONTAL);
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							examplePattern3TextViewTipsLabel.setTextColor(ConstantsUtil.examplePreWordTextColor());
							examplePattern3TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
						}
						else
						{
							examplePattern3TextViewTipsLabel.setTextColor(ConstantsUtil.nightDefaultTextColor());
							examplePattern3TextViewTipsLabel.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
						}
					
					examplePattern3TextViewTipsText = (TextView)view.findViewById(R.id.ExamplePattern3TextViewTipsText);
					examplePattern3TextViewTipsText.setTextSize(16.0F);
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							examplePattern3TextViewTipsText.setTextColor(ConstantsUtil.exampleWordTextColor());
						}
						else
						{
							examplePattern3TextViewTipsText.setTextColor(ConstantsUtil.nightDefaultTextColor());
						}
					examplePattern3TextViewTipsText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
					
					// The size 22 set here only holds until displayTips status 3 sets size 16 and
					// fills in the word and its meaning.
					examplePattern3TextViewTipsText4 = (TextView)view.findViewById(R.id.ExamplePattern3TextViewTipsText4);
					examplePattern3TextViewTipsText4.setGravity(Gravity.CENTER_HORIZONTAL);
					examplePattern3TextViewTipsText4.setTextSize(22.0F);	
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							examplePattern3TextViewTipsText4.setTextColor(ConstantsUtil.exampleWordTextColor());
						}
						else
						{
							examplePattern3TextViewTipsText4.setTextColor(ConstantsUtil.nightDefaultTextColor());
						}
					
					examplePattern3ImageView4 = (MyExampleImageView)view.findViewById(R.id.ExamplePattern3ImageView4);
					
					examplePattern3TextViewTipsWordMeanText4 = (TextView)view.findViewById(R.id.ExamplePattern3TextViewTipsWordMeanText4);
					if(examplePattern3TextViewTipsWordMeanText4 != null)
					{
						examplePattern3TextViewTipsWordMeanText4.setTextSize(12.0F);	
							if(!VeldetroApplication.getInstance().isbUseNightMode())
							{
								examplePattern3TextViewTipsWordMeanText4.setTextColor(ConstantsUtil.exampleWordTextColor());
							}
							else
							{
								examplePattern3TextViewTipsWordMeanText4.setTextColor(ConstantsUtil.nightDefaultTextColor());
							}
						
						// Only spaces are shown until mRunnable3 puts in the word meaning, after
						// 4000 ms or at once depending on the mode chosen below.
						if(problemRecord != null && problemRecord.getExampleRecord() != null)
						{
							examplePattern3TextViewTipsWordMeanText4.setText("       ");
						}
					}
					
					
					// changeVoiceTTSVolumeStatus swaps this view's background to one of seven
					// level images.
					examplePattern3TextViewVoiceTTSProgress = (TextView)view.findViewById(R.id.ExamplePattern3TextViewVoiceTTSProgress);
					
					// Cleared here, and later shows either the recognized text or the word itself.
					// It is used without a null check, so the layout must contain it.
					examplePattern3TextViewVoiceTTSLoading = (Button)view.findViewById(R.id.ExamplePattern3TextViewVoiceTTSLoading);
					examplePattern3TextViewVoiceTTSLoading.setText("");
					examplePattern3TextViewVoiceTTSLoading.setTextSize(20.0F);	
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							examplePattern3TextViewVoiceTTSLoading.setTextColor(ConstantsUtil.voiceFinishWordColor());
						}
						else
						{
							examplePattern3TextViewVoiceTTSLoading.setTextColor(ConstantsUtil.nightDefaultTextColor());
						}
					
					// The microphone icon reflects the app-wide voice control flag read now. A tap
					// flips that flag.
					examplePattern3TextViewVoiceTTSMicroWave = (Button)view.findViewById(R.id.ExamplePattern3TextViewVoiceTTSMicroWave);
					if(examplePattern3TextViewVoiceTTSMicroWave != null)
					{						
						boolean bUseVoiceTTSControl = VeldetroApplication.getInstance().isbUseVoiceTTSControl();
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							if(bUseVoiceTTSControl)
							{
								examplePattern3TextViewVoiceTTSMicroWave.setBackgroundResource(R.drawable.vioce_tts_microwave_open);
							}
							else
							{
								examplePattern3TextViewVoiceTTSMicroWave.setBackgroundResource(R.drawable.vioce_tts_microwave_clise);
							}
						}
						else
						{
							if(bUseVoiceTTSControl)
							{
								examplePattern3TextViewVoiceTTSMicroWave.setBackgroundResource(R.drawable.vioce_tts_microwave_open_night);
							}
							else
							{
								examplePattern3TextViewVoiceTTSMicroWave.setBackgroundResource(R.drawable.vioce_tts_microwave_clise_night);
							}
						}
						
					
						// toggles voice recognition on or off
						examplePattern3TextViewVoiceTTSMicroWave.setOnClickListener(new OnClickListener()
						{
								public void onClick(View v)
								{
									try
									{
											// The app-wide flag is inverted and stored back with
											// its setter. Turning it on shows the open icon and
											// the progress bar and sends 405; turning it off shows
											// the closed icon, hides the progress bar and sends
											// 406. Both branches reset the loading icon.
											boolean bUseVoiceTTSControl = VeldetroApplication.getInstance().isbUseVoiceTTSControl();
											if(bUseVoiceTTSControl)
											{
												bUseVoiceTTSControl = false;
											}
											else
											{
												bUseVoiceTTSControl = true;
											}
											
											VeldetroApplication.getInstance().setbUseVoiceTTSControl(bUseVoiceTTSControl);
											
											if(bUseVoiceTTSControl)
											{
												if(!VeldetroApplication.getInstance().isbUseNightMode())
												{
													examplePattern3TextViewVoiceTTSMicroWave.setBackgroundResource(R.drawable.vioce_tts_microwave_open);
												}
												else
												{
													examplePattern3TextViewVoiceTTSMicroWave.setBackgroundResource(R.drawable.vioce_tts_microwave_open_night);
												}
												
												if(downlaodingPageprogressbar != null)
												{
													downlaodingPageprogressbar.setVisibility(View.VISIBLE);
												}
												
												if(examplePattern3TextViewVoiceTTSLoading != null)
												{
													examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading);
												}
												
												Message messageLogin = new Message();
												messageLogin.what = 405;
												mHandler.sendMessage(messageLogin);
											}
											else
											{
												if(!VeldetroApplication.getInstance().isbUseNightMode())
												{
													examplePattern3TextViewVoiceTTSMicroWave.setBackgroundResource(R.drawable.vioce_tts_microwave_clise);
												}
												else
												{
													examplePattern3TextViewVoiceTTSMicroWave.setBackgroundResource(R.drawable.vioce_tts_microwave_clise_night);
												}
												
												if(downlaodingPageprogressbar != null)
												{
													downlaodingPageprogressbar.setVisibility(View.GONE);
												}
												
												if(examplePattern3TextViewVoiceTTSLoading != null)
												{
													examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading);
												}
												
												Message messageLogin = new Message();
												messageLogin.what = 406;
												mHandler.sendMessage(messageLogin);
											}
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
								}
						});
					}
					
					// The voice panel starts visible. It is hidden later by stopVoiceTTS or
					// cancelVoiceTTS, or further down when the record already had voice closed.
					examplePattern3TextViewTipsLinearLayoutVoiceTTS4 = (RelativeLayout)view.findViewById(R.id.ExamplePattern3TextViewTipsLinearLayoutVoiceTTS4);
					if(examplePattern3TextViewTipsLinearLayoutVoiceTTS4 != null)
					{
						examplePattern3TextViewTipsLinearLayoutVoiceTTS4.setVisibility(View.VISIBLE);
						
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							examplePattern3TextViewTipsLinearLayoutVoiceTTS4.setBackgroundResource(R.drawable.vioce_tts_background);
						}
						else
						{
							examplePattern3TextViewTipsLinearLayoutVoiceTTS4.setBackgroundResource(R.drawable.vioce_tts_background_night);
						}
					}
					
					
					// The hint keeps its fixed text and starts hidden. voiceTTSText shows it after
					// repeated misses, cancelVoiceTTS shows it when voice is on, and mRunnable6
					// hides it again.
					exampleVoiceTTSTipFunctionButtonTips = (Button)view.findViewById(R.id.ExampleVoiceTTSTipFunctionButtonTips);
					if(exampleVoiceTTSTipFunctionButtonTips != null)
					{
						exampleVoiceTTSTipFunctionButtonTips.setTextSize(15.0F);	
						exampleVoiceTTSTipFunctionButtonTips.setTextColor(ConstantsUtil.exampleWordTextColor());
						
						String strText = "服务器包大人太笨，木有听清楚！【环境太吵？】选选项罢";
						exampleVoiceTTSTipFunctionButtonTips.setText(strText);
						exampleVoiceTTSTipFunctionButtonTips.setVisibility(View.GONE);
					}
					
					// Both flags are taken from problemRecord without a null check, which is why a
					// record must be set before this method runs.
					if(TextUtils.isEmpty(problemRecord.getExampleRecord().getStrMeanEn()))
					{
							bHaveEE = false;
					}
					else
					{
							bHaveEE = true;
					}
					
					if(TextUtils.isEmpty(problemRecord.getExampleRecord().getStrExampleKeyword()))
					{
							bHaveKeywrod = false;
					}
					else
					{
							bHaveKeywrod = true;
					}
					
					if(mRunnable5 == null)
					{
								// Sends 243 with the record. voiceTTSText posts this 200 ms after
								// a spoken match, once doright has already marked the right
								// button.
								mRunnable5 = new Runnable()
								{
									   public void run()
									   {
										   try
										   {
												Message messageLogin = new Message();
												messageLogin.what = 243;
												messageLogin.obj =  problemRecord;
												mHandler.sendMessage(messageLogin);
										   }
										   catch(Exception e)
										   {
											  e.printStackTrace();
										   }
									   }
								};
					}
										
					if(mRunnable6 == null)
					{
								// Hides the pick-an-option hint. voiceTTSText posts this 2000 ms
								// after showing the hint.
								mRunnable6 = new Runnable()
								{
								       public void run()
								       {
								    	   try
								    	   {
								    		   if(exampleVoiceTTSTipFunctionButtonTips != null)
								    		   {
								    			   exampleVoiceTTSTipFunctionButtonTips.setVisibility(View.GONE);
								    		   }
								    	   }
								    	   catch(Exception e)
								    	   {
								    		     e.printStackTrace();
								    	   }
								       }
								};
					}
					
					if(mRunnable1 == null)
					{
						// Clears the app-wide hide flag and then shows the four options again. In
						// voice mode with hiding on, it is posted 6000 ms after layout, so the
						// options appear even if nothing has been said.
						mRunnable1 = new Runnable()
						{
							   public void run()
							   {
								   try
								   {
									   VeldetroApplication.getInstance().setbNeedHiddleSelect(false);
									   refreshFourSelectDisplayState();
								   }
								   catch(Exception e)
								   {
									   e.printStackTrace();
								   }
							   }
						};
					}
					
					if(mRunnable2 == null)
					{
						// Posted 500 ms after each miss. It puts the progress bar and the loading
						// icon back over the error icon, but only while no match has happened.
						mRunnable2 = new Runnable()
						{
							   public void run()
							   {
								   try
								   {
									   if(!bFinishVoiceTTS)
									   {
										   if(downlaodingPageprogressbar != null)
										   {
											   downlaodingPageprogressbar.setVisibility(View.VISIBLE);
										   }
										   
										   if(examplePattern3TextViewVoiceTTSLoading != null)
										   {
											   examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading);
										   }
									   }
								   }
								   catch(Exception e)
								   {
									   e.printStackTrace();
								   }
							   }
						};
					}
					
					if(mRunnable3 == null)
					{
						// Replaces each newline in the word meaning with three spaces so that it
						// fits on one line, then plays anmiEnter. For example, "n. cat\nv. hunt"
						// becomes "n. cat   v. hunt".
						mRunnable3 = new Runnable()
						{
							   public void run()
							   {
								       try
									   {
											if(examplePattern3TextViewTipsWordMeanText4 != null && problemRecord != null && problemRecord.getExampleRecord() != null)
											{
													String strWordMean = problemRecord.getExampleRecord().getStrWordMean();												
													strWordMean = strWordMean.replaceAll("\n", "   ");
													examplePattern3TextViewTipsWordMeanText4.setText(strWordMean);
													
													if(anmiEnter != null)
													{
														examplePattern3TextViewTipsWordMeanText4.startAnimation(anmiEnter);
													}
											}
									   }
									   catch(Exception e)
									   {
										   e.printStackTrace();
									   }
							   }
						};
					}
					
					// shows each answer with its phonetic in a smaller, colored font
					if(mRunnable4 == null)
					{
						mRunnable4 = new Runnable()
						{
							   public void run()
							   {
								       try
									   {
											// Phonetics are loaded into the record through the
											// application only when the record says they are not
											// yet shown, before the option texts are looked up in
											// strSelectAnswerWordAndPhoneticMap.
											if(problemRecord != null && !problemRecord.bDisplayWordYinbiao)
											{
												VeldetroApplication.getInstance().refreshVoiceProblemRecordWordPhonetic(problemRecord);
											}
											
											// The phonetic for an option is looked up by the
											// option's own text. If one exists, it is appended
											// after four spaces, and the part after the first
											// four-space run is drawn at 0.7 size in the tips
											// color. For example, "apple" plus "ˈæpl" gives "apple
											// ˈæpl"; the run starts at 5, so 9 to 13 is styled.
											if(btn1 != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 0)
											{
												  String strText = problemRecord.getStrSelectAnswerList().get(0);
												  String strAsscent = problemRecord.strSelectAnswerWordAndPhoneticMap.get(strText);
												  if(!TextUtils.isEmpty(strAsscent))
												  {
													  strText = strText + "    " + strAsscent;
												  }
												  
												  final SpannableString msp = new SpannableString(strText);
												  boolean bParseSuccess = strText.toLowerCase().contains("    ");
												  if(bParseSuccess)
												  {
														int iBeginPos = strText.toLowerCase().indexOf("    ");	
														// The check that iBeginPos + 4 is below the length
														// keeps the span from being empty when nothing
														// follows the spaces. An option with no phonetic has
														// no run and stays plain, unless its own text
														// contains four spaces.
														if(iBeginPos >= 0 && iBeginPos + 4 < strText.length())
														{
															msp.setSpan(new RelativeSizeSpan(0.7F), iBeginPos + 4, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
															msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsElaborateTextColor1()), iBeginPos + 4, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
												  }
												  btn1.setText(msp);
											}
											
											if(btn2 != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 1)
											{
												  String strText = problemRecord.getStrSelectAnswerList().get(1);
												  String strAsscent = problemRecord.strSelectAnswerWordAndPhoneticMap.get(strText);
												  if(!TextUtils.isEmpty(strAsscent))
												  {
													  strText = strText + "    " + strAsscent;
												  }
												  
												  final SpannableString msp = new SpannableString(strText);
												  boolean bParseSuccess = strText.toLowerCase().contains("    ");
												  if(bParseSuccess)
												  {
														int iBeginPos = strText.toLowerCase().indexOf("    ");	
														if(iBeginPos >= 0 && iBeginPos + 4 < strText.length())
														{
															msp.setSpan(new RelativeSizeSpan(0.7F), iBeginPos + 4, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
															msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsElaborateTextColor1()), iBeginPos + 4, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
												  }
												  btn2.setText(msp);
											}
											
											if(btn3 != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 2)
											{
												  String strText = problemRecord.getStrSelectAnswerList().get(2);
												  String strAsscent = problemRecord.strSelectAnswerWordAndPhoneticMap.get(strText);
												  if(!TextUtils.isEmpty(strAsscent))
												  {
													  strText = strText + "    " +strAsscent;
												  }
												  
												  final SpannableString msp = new SpannableString(strText);
												  boolean bParseSuccess = strText.toLowerCase().contains("    ");
												  if(bParseSuccess)
												  {
														int iBeginPos = strText.toLowerCase().indexOf("    ");	
														if(iBeginPos >= 0 && iBeginPos + 4 < strText.length())
														{
															msp.setSpan(new RelativeSizeSpan(0.7F), iBeginPos + 4, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
															msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsElaborateTextColor1()), iBeginPos + 4, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
												  }
												  btn3.setText(msp);
											}
											
											if(btn4 != null && problemRecord != null && problemRecord.getStrSelectAnswerList().size() > 3)
											{
												  String strText = problemRecord.getStrSelectAnswerList().get(3);
												  String strAsscent = problemRecord.strSelectAnswerWordAndPhoneticMap.get(strText);
												  if(!TextUtils.isEmpty(strAsscent))
												  {
													  strText = strText + "    " +strAsscent;
												  }
												  
												  final SpannableString msp = new SpannableString(strText);
												  boolean bParseSuccess = strText.toLowerCase().contains("    ");
												  if(bParseSuccess)
												  {
														int iBeginPos = strText.toLowerCase().indexOf("    ");	
														if(iBeginPos >= 0 && iBeginPos + 4 < strText.length())
														{
															msp.setSpan(new RelativeSizeSpan(0.7F), iBeginPos + 4, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
															msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsElaborateTextColor1()), iBeginPos + 4, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
														}
												  }
												  btn4.setText(msp);
											}
									   }
									   catch(Exception e)
									   {
										   e.printStackTrace();
									   }
							   }
						};
					}
					
					
					// In voice mode the options follow the app-wide hide flag. If hiding is on,
					// the meaning appears after 4 s, the options return after 6 s and the
					// phonetics after 10 s; otherwise the meaning and phonetics are posted at
					// once. In tap mode all four options are shown and only the meaning is posted,
					// so mRunnable4 does not run and no phonetics are added.
					boolean bUseVoiceTTSControl = VeldetroApplication.getInstance().isbUseVoiceTTSControl();
					if(bUseVoiceTTSControl)
					{
						refreshFourSelectDisplayState();
						
						boolean bNeedHiddleSelect = VeldetroApplication.getInstance().isbNeedHiddleSelect();
						if(bNeedHiddleSelect)
						{
							mHandler.postDelayed(mRunnable1, 6000);
							
							mHandler.postDelayed(mRunnable3, 4000);
							mHandler.postDelayed(mRunnable4, 10000);
						}
						else
						{
							mHandler.postDelayed(mRunnable3, 0);
							mHandler.postDelayed(mRunnable4, 0);
						}
						
						if(downlaodingPageprogressbar != null)
						{
							downlaodingPageprogressbar.setVisibility(View.VISIBLE);
						}
						
						if(examplePattern3TextViewVoiceTTSLoading != null)
						{
							examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading);
						}
						
						// cancelVoiceTTS sets this record flag. A record that was cancelled once
						// therefore opens with the voice panel hidden and the hint shown.
						if(problemRecord.bVoiceTTSControlClose)
						{
							if(examplePattern3TextViewTipsLinearLayoutVoiceTTS4 != null)
							{
								examplePattern3TextViewTipsLinearLayoutVoiceTTS4.setVisibility(View.GONE);
							}
							
							if(exampleVoiceTTSTipFunctionButtonTips != null)
							{
								exampleVoiceTTSTipFunctionButtonTips.setVisibility(View.VISIBLE);
							}
						}
					}
					else
					{
						if(btn1 != null)
						{
							btn1.setVisibility(View.VISIBLE);
						}
						if(btn2 != null)
						{
							btn2.setVisibility(View.VISIBLE);
						}
						if(btn3 != null)
						{
							btn3.setVisibility(View.VISIBLE);
						}
						if(btn4 != null)
						{
							btn4.setVisibility(View.VISIBLE);
						}
						
						mHandler.postDelayed(mRunnable3, 0);
						if(downlaodingPageprogressbar != null)
						{
							downlaodingPageprogressbar.setVisibility(View.GONE);
						}
						
						if(examplePattern3TextViewVoiceTTSLoading != null)
						{
							examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading);
						}
					}				
					
					// Redraws the tip state for the record's current count without animation and
					// without counting a tip as seen, so laying out again does not use up tips.
					refreshTipsStatus(false, true, problemRecord.getiTipsCount(), false);	
					
					
					Message messageLogin = new Message();
					messageLogin.what = 205;
					messageLogin.obj =  problemRecord;
					mHandler.sendMessage(messageLogin);
			}
			
			private String produceDisplaySentnce(OneProblemInfoRecord problemRecord)
			{
				String strDisplay = "";
				
				String strSentence = "";
				String strWord = "";
				
				if(!bHaveKeywrod)
				{
						strSentence = problemRecord.getExampleRecord().getStrSentence();
						strWord = problemRecord.getExampleRecord().getStrWord().trim();
						boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
						if(bParseSuccess)
						{
								int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());	
								if(iBeginPos >= 0 && iBeginPos < strSentence.length())
								{
										{
											strDisplay = strSentence.substring(0, iBeginPos) + " ___ " + strSentence.substring(iBeginPos + strWord.length());
										}
								}
						}
				}
				else
				{
						strSentence = problemRecord.getExampleRecord().getStrExampleKeyword();
						strWord = problemRecord.getExampleRecord().getStrWord().trim();
						boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
						if(bParseSuccess)
						{
								int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());	
								if(iBeginPos >= 0 && iBeginPos < strSentence.length())
								{
									{
										strDisplay = strSentence.substring(0, iBeginPos) + " ___ " + strSentence.substring(iBeginPos + strWord.length());
									}
								}
						}
						else
						{
							String s = problemRecord.getExampleRecord().getStrExampleKeywordWordVariants();
							String sArray[] = s.split(",");
							// The loop does not stop at a hit, so when several variants occur, the
							// last matching variant in the list decides the result.
							for(String temp : sArray)
							{
								strWord = temp.trim();
								if(strSentence.toLowerCase().contains(strWord.toLowerCase()))
								{
									int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());	
									if(iBeginPos >= 0 && iBeginPos < strSentence.length())
									{
										{
											strDisplay = strSentence.substring(0, iBeginPos) + " ___ " + strSentence.substring(iBeginPos + strWord.length());
										}
									}
								}
							}
						}
				}
				
				// If nothing was blanked, the other source is tried. strDisplay is first set to
				// that whole text, so when it has no match either, the text is returned unchanged
				// rather than empty.
				if(TextUtils.isEmpty(strDisplay))
				{
						if(bHaveKeywrod)
						{
								strSentence = problemRecord.getExampleRecord().getStrSentence();
								strWord = problemRecord.getExampleRecord().getStrWord().trim();
								strDisplay = strSentence;
								boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
								if(bParseSuccess)
								{
										int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());	
										if(iBeginPos >= 0 && iBeginPos < strSentence.length())
										{
												{
													strDisplay = strSentence.substring(0, iBeginPos) + " ___ " + strSentence.substring(iBeginPos + strWord.length());
												}
										}
								}
						}
						else
						{
								strSentence = problemRecord.getExampleRecord().getStrExampleKeyword();
								strWord = problemRecord.getExampleRecord().getStrWord().trim();
								strDisplay = strSentence;
								boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());
								if(bParseSuccess)
								{
										int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());	
										if(iBeginPos >= 0 && iBeginPos < strSentence.length())
										{
												{
													strDisplay = strSentence.substring(0, iBeginPos) + " ___ " + strSentence.substring(iBeginPos + strWord.length());
												}
										}
								}
								else
								{
									String s = problemRecord.getExampleRecord().getStrExampleKeywordWordVariants();
									String sArray[] = s.split(",");
									for(String temp : sArray)
									{
										strWord = temp.trim();
										if(strSentence.toLowerCase().contains(strWord.toLowerCase()))
										{
											int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase());	
											if(iBeginPos >= 0 && iBeginPos < strSentence.length())
											{
												{
													strDisplay = strSentence.substring(0, iBeginPos) + " ___ " + strSentence.substring(iBeginPos + strWord.length());
												}
											}
										}
									}
								}
						}
				}
				
				return strDisplay;
			}
			
			/**
			 * Marks the button at problemRecord.iAnswer with the right background and highlight
			 * color and blanks the text of the other three, leaving them visible but empty. An
			 * index outside 0 to 3 changes nothing. voiceTTSText calls this on a spoken match
			 * before posting mRunnable5.
			 */
			@Override
			public void doright()
			{
					try
					{
							switch(problemRecord.iAnswer)
							{
								case 0:
								{
									if(!VeldetroApplication.getInstance().isbUseNightMode())
									{
										btn1.setBackgroundResource(R.drawable.example_btn_background_right);
										btn1.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
									}
									else
									{
										btn1.setBackgroundResource(R.drawable.example_btn_background_right_night);
										btn1.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
									}
									
									btn2.setText("");
									btn3.setText("");
									btn4.setText("");
								}
								break;
									
								case 1:
								{
									if(!VeldetroApplication.getInstance().isbUseNightMode())
									{
										btn2.setBackgroundResource(R.drawable.example_btn_background_right);
										btn2.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
									}
									else
									{
										btn2.setBackgroundResource(R.drawable.example_btn_background_right_night);
										btn2.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
									}
									
									btn1.setText("");
									btn3.setText("");
									btn4.setText("");
								}
								break;
									
								case 2:
								{
									if(!VeldetroApplication.getInstance().isbUseNightMode())
									{
										btn3.setBackgroundResource(R.drawable.example_btn_background_right);
										btn3.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
									}
									else
									{
										btn3.setBackgroundResource(R.drawable.example_btn_background_right_night);
										btn3.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
									}
									
									btn2.setText("");
									btn1.setText("");
									btn4.setText("");
								}
								break;
									
								case 3:
								{
									if(!VeldetroApplication.getInstance().isbUseNightMode())
									{
										btn4.setBackgroundResource(R.drawable.example_btn_background_right);
										btn4.setTextColor(ConstantsUtil.sentenceHighlightTextColor());
									}
									else
									{
										btn4.setBackgroundResource(R.drawable.example_btn_background_right_night);
										btn4.setTextColor(ConstantsUtil.nightWordMeanSelectTextColor());
									}
									
									btn2.setText("");
									btn3.setText("");
									btn1.setText("");
								}
								break;
							}	
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					catch(OutOfMemoryError e)
					{
						e.printStackTrace();
					}
			}
			
			/**
			 * Marks the button the user tapped (iSelect), not the answer, with the error
			 * background and blanks the other three texts. The tapped button keeps the highlight
			 * color its click already set.
			 */
			@Override
			public void doerror()
			{
				try
				{
						switch(iSelect)
						{
							case 0:
							{
								if(!VeldetroApplication.getInstance().isbUseNightMode())
								{
									btn1.setBackgroundResource(R.drawable.example_btn_background_error);
								}
								else
								{
									btn1.setBackgroundResource(R.drawable.example_btn_background_error_night);
								}
								btn2.setText("");
								btn3.setText("");
								btn4.setText("");
							}
							break;
								
							case 1:
							{
								if(!VeldetroApplication.getInstance().isbUseNightMode())
								{
									btn2.setBackgroundResource(R.drawable.example_btn_background_error);
								}
								else
								{
									btn2.setBackgroundResource(R.drawable.example_btn_background_error_night);
								}
								btn1.setText("");
								btn3.setText("");
								btn4.setText("");
							}
							break;
								
							case 2:
							{
								if(!VeldetroApplication.getInstance().isbUseNightMode())
								{
									btn3.setBackgroundResource(R.drawable.example_btn_background_error);
								}
								else
								{
									btn3.setBackgroundResource(R.drawable.example_btn_background_error_night);
								}
								btn2.setText("");
								btn1.setText("");
								btn4.setText("");
							}
							break;
								
							case 3:
							{
								if(!VeldetroApplication.getInstance().isbUseNightMode())
								{
									btn4.setBackgroundResource(R.drawable.example_btn_background_error);
								}
								else
								{
									btn4.setBackgroundResource(R.drawable.example_btn_background_error_night);
								}
								btn2.setText("");
								btn3.setText("");
								btn1.setText("");
							}
							break;
						}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				catch(OutOfMemoryError e)
				{
					e.printStackTrace();
				}
			}
			
			
			/**
			 * Applies the app-wide hide flag to all four options at once: GONE when it is set,
			 * VISIBLE otherwise. mRunnable1 clears the flag before calling this, so that path
			 * always shows them.
			 */
			@Override
			public void refreshFourSelectDisplayState()
			{
				try
				{
					boolean bNeedHiddleSelect = VeldetroApplication.getInstance().isbNeedHiddleSelect();
						if(bNeedHiddleSelect)
						{
								if(btn1 != null)
								{
									btn1.setVisibility(View.GONE);
								}
								if(btn2 != null)
								{
									btn2.setVisibility(View.GONE);
								}
								if(btn3 != null)
								{
									btn3.setVisibility(View.GONE);
								}
								if(btn4 != null)
								{
									btn4.setVisibility(View.GONE);
								}
						}
						else
						{
								if(btn1 != null)
								{
									btn1.setVisibility(View.VISIBLE);
								}
								if(btn2 != null)
								{
									btn2.setVisibility(View.VISIBLE);
								}
								if(btn3 != null)
								{
									btn3.setVisibility(View.VISIBLE);
								}
								if(btn4 != null)
								{
									btn4.setVisibility(View.VISIBLE);
								}
						}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			/**
			 * Redraws the tip area for iTipsCount. bSeeTips reports a viewed tip to
			 * ExamPatternManager, and bAnim with BottomIn choose the animations. At the maximum
			 * count the tips button is hidden and the English-meaning tip is shown when there is
			 * one, else the image tip. Below the maximum the button shows the remaining count, and
			 * count 0 shows the image tip.
			 */
			public void refreshTipsStatus(boolean bAnim, boolean BottomIn, int iTipsCount, boolean bSeeTips)
			{
				if(!VeldetroApplication.getInstance().isbPreExampleIsWiki())
				{
						int iMaxTipsCount = problemRecord.getiMaxTipsCount();
						if(bSeeTips)								
						{
								ExamPatternManager.getInstance().doExampleSeeTips();
						}
						
						if(iTipsCount == iMaxTipsCount)
						{
							if(btnGetTipsTip != null)
							{
								btnGetTipsTip.setVisibility(View.GONE);
							}
							
							if(bHaveEE)
							{
								// The image panel is animated out only when all three flags are
								// set, which happens on an advancing tap, just before the English
								// tip replaces it.
								if(bAnim && bSeeTips && BottomIn)
								{
									if(examplePattern3TextViewTipsLinearLayout4 != null)
									{
										examplePattern3TextViewTipsLinearLayout4.startAnimation(anmiTopOut);
										examplePattern3TextViewTipsLinearLayout4.setVisibility(View.GONE);
									}
								}
								
								iTextViewStatus = 2;
								
								String strText = problemRecord.getExampleRecord().getStrMeanEn();
								displayTips(iTextViewStatus, strText, bAnim, BottomIn);
							}
							else
							{
								String strText = problemRecord.getExampleRecord().getStrImagePath();
								iTextViewStatus = 3;
								
								displayTips(iTextViewStatus, strText, bAnim, BottomIn);
							}
						}
						else
						{
							// The remaining count is taken from the record, not from the
							// parameter. For example, a maximum of 2 and a record count of 0 shows
							// "2". The button is hidden anyway once the record reports that all
							// tips are finished.
							String strText = String.format("%d", iMaxTipsCount - problemRecord.getiTipsCount());
							if(btnGetTipsTip != null)
							{
									btnGetTipsTip.setText(strText);
									if(!problemRecord.isbUseAllTipSFinish())
									{
										btnGetTipsTip.setVisibility(View.VISIBLE);
									}
									else
									{
										btnGetTipsTip.setVisibility(View.GONE);
									}
							}
							
							// Only count 0 changes the tip content. Counts from 1 up to the
							// maximum minus 1 update just the button, and the previously shown tip
							// stays.
							switch(iTipsCount)
							{
								case 0:
								{
									if(bAnim && bSeeTips)
									{
										if(!BottomIn)
										{
											if(examplePattern3TextViewTipsLinearLayout != null)
											{
												examplePattern3TextViewTipsLinearLayout.startAnimation(anmiBottomOut);
												examplePattern3TextViewTipsLinearLayout.setVisibility(View.GONE);
											}
										}
										else
										{
											if(examplePattern3TextViewTipsLinearLayout != null)
											{
												examplePattern3TextViewTipsLinearLayout.startAnimation(anmiTopOut);
												examplePattern3TextViewTipsLinearLayout.setVisibility(View.GONE);
											}
										}
									}
									
									strText = problemRecord.getExampleRecord().getStrImagePath();
									iTextViewStatus = 3;
									
									displayTips(iTextViewStatus, strText, bAnim, BottomIn);
								}
								break;							
							}
						}			
				}
			}
			
			// iTipsStatus 2 shows the English meaning, 3 shows the word with its image
			public void displayTips(int iTipsStatus, String strText, boolean bAnim, boolean BottomIn)
			{
				// Nothing is drawn while the wiki flag is set or when the record or its example
				// record is missing. Status 2 puts the label and the passed English text into the
				// first tip panel; status 3 puts the word and its meaning in the second panel and
				// loads the image named by strText. Any other status draws nothing.
				if(!VeldetroApplication.getInstance().isbPreExampleIsWiki() && problemRecord != null && problemRecord.getExampleRecord() != null)
				{
						switch(iTipsStatus)
						{						
								case 2:
								{
									if(examplePattern3TextViewTipsLabel != null)
									{
										String strLabel = "英";
										examplePattern3TextViewTipsLabel.setText(strLabel);
									}
									
									if(examplePattern3TextViewTipsText != null)
									{
										examplePattern3TextViewTipsText.setText(strText);
										examplePattern3TextViewTipsText.setTextSize(18.0F);
										
										examplePattern3TextViewTipsText.setOnClickListener(new OnClickListener()
										{
												public void onClick(View v)
												{
														if(VeldetroApplication.getInstance().isbPreExampleIsWiki())
														{
														}
												}
										});
										
										if(bAnim && VeldetroApplication.getInstance().isbPreExampleIsWiki())
										{
											break;
										}
									}
									
									if(examplePattern3TextViewTipsLinearLayout != null)
									{
										// With bAnim, the panel comes in from the bottom when
										// BottomIn is set and from the top otherwise. It is made
										// visible whether or not it animates.
										if(bAnim)
										{
											if(BottomIn)
											{
												if(anmiBottomIn != null)
												{
													examplePattern3TextViewTipsLinearLayout.startAnimation(anmiBottomIn);
												}
											}
											else
											{
												if(anmiBottomIn != null)
												{
													examplePattern3TextViewTipsLinearLayout.startAnimation(anmiTopIn);
												}
											}
										}
										
										examplePattern3TextViewTipsLinearLayout.setVisibility(View.VISIBLE);
									}
								}
								break;
								
								case 3:
								{
									if(examplePattern3TextViewTipsText4 != null)
									{
										examplePattern3TextViewTipsText4.setVisibility(View.VISIBLE);
										
										// The word and its meaning are joined by CRLF onto two
										// lines, for example "apple\r\nn. a fruit", at size 16 in
										// place of the 22 set during layout.
										String strSentence = problemRecord.getExampleRecord().getStrWord()
												+ "\r\n"
												+ problemRecord.getExampleRecord().getStrWordMean();
										if(!VeldetroApplication.getInstance().isbUseNightMode())
										{
											examplePattern3TextViewTipsText4.setTextColor(ConstantsUtil.exampleSentenceTextColor());
										}
										else
										{
											examplePattern3TextViewTipsText4.setTextColor(ConstantsUtil.nightDefaultTextColor());
										}
										
										examplePattern3TextViewTipsText4.setText(strSentence);
										examplePattern3TextViewTipsText4.setTextSize(16.0F);							
										examplePattern3TextViewTipsText4.setOnClickListener(new OnClickListener()
										{
												public void onClick(View v)
												{
														if(VeldetroApplication.getInstance().isbPreExampleIsWiki())
														{
														}
												}
										});
										
										if(bAnim && VeldetroApplication.getInstance().isbPreExampleIsWiki())
										{
											break;
										}
									}
									
									
									try
									{
										if(examplePattern3ImageView4 != null)
										{
											examplePattern3ImageView4.setBackgroundResource(R.drawable.example_wiki_imageview_background);
											// The existence check and the final path share the
											// "cyvofen/" folder name, so both must change
											// together.
											String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
											// strText is the image path from the example record.
											// replaceFileFix is applied to it before the lookup
											// below.
											String strImagePath = ConstantsUtil.replaceFileFix(strText);
											
											// falls back to the multi-layer path when the file is not in the flat folder
											if(problemRecord != null && problemRecord.getExampleRecord() != null)
											{
												FileUtil fileUtils = new FileUtil();
												String strSDPath = "cyvofen/";
												String strPathMultiLayer = ConstantsUtil.getStrPathFromFileName(strImagePath);
												// The existence check uses the relative "cyvofen/"
												// name. When the file is not there, the prefix from
												// getStrPathFromFileName is put in front, and the
												// full path becomes the SD path plus "cyvofen/" plus
												// that prefixed name.
												if(!fileUtils.isExist(strSDPath + strImagePath))
												{
													strImagePath = strPathMultiLayer + strImagePath;
												}
											}
											
											// The image is loaded from the absolute path and sized
											// against iScreenWidth and iScreenHeight. The catch of
											// OutOfMemoryError keeps a large image from ending the
											// tip display.
											ConstantsUtil.setImageViewBigImageInLeft(examplePattern3ImageView4, strAbsoultePath + strImagePath, iScreenWidth, iScreenHeight);
										}
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
									catch(OutOfMemoryError e)
									{
										e.printStackTrace();
									}
									
									// Unlike the status 2 panel, this one is made visible before
									// its animation starts.
									if(examplePattern3TextViewTipsLinearLayout4 != null)
									{
										examplePattern3TextViewTipsLinearLayout4.setVisibility(View.VISIBLE);
										if(bAnim)
										{
												if(BottomIn)
												{
													if(anmiBottomIn != null)
													{
														examplePattern3TextViewTipsLinearLayout4.startAnimation(anmiBottomIn);
													}
												}
												else
												{
													if(anmiBottomIn != null)
													{
														examplePattern3TextViewTipsLinearLayout4.startAnimation(anmiTopIn);
													}
												}
										}
									}
								}
								break;
						}
				}
			}
			
			/**
			 * Moves the record's tip count and redraws the tips with animation, counting a tip as
			 * seen. Below the maximum, bBottomIn adds one and otherwise subtracts one, returning
			 * false without redrawing or messaging if that would go below 0. At the maximum, going
			 * back subtracts one and going forward wraps to 0. For example, with a maximum of 2,
			 * taps give 0, 1, 2, 0. bClick then sends 221.
			 */
			@Override
			public boolean refreshStudyTips(boolean bBottomIn, boolean bClick)
			{
				boolean bResult = true;
				
				// With the wiki flag set, the count is left alone and no 221 is sent.
				if(VeldetroApplication.getInstance().isbPreExampleIsWiki())
				{
						return true;
				}
				
				if(problemRecord != null)
				{
						// A count above the maximum matches neither branch, so nothing moves, but
						// 221 is still sent and true returned.
						if(problemRecord.getiTipsCount() < problemRecord.getiMaxTipsCount())
						{
								bResult = true;
								
								int iNextTipsCount = 0;
								if(bBottomIn)
								{
									iNextTipsCount = problemRecord.getiTipsCount() + 1;
									problemRecord.setiTipsCount(iNextTipsCount);
								}
								else
								{
									iNextTipsCount = problemRecord.getiTipsCount() - 1;
									if(iNextTipsCount < 0)
									{
										return false;
									}
									
									problemRecord.setiTipsCount(iNextTipsCount);
								}
								
								refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(), true);
						}
						else if(problemRecord.getiTipsCount() == problemRecord.getiMaxTipsCount())
						{
								bResult = true;
								if(!bBottomIn)
								{
									int iNextTipsCount = problemRecord.getiTipsCount() - 1;
									problemRecord.setiTipsCount(iNextTipsCount);
									
									refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(), true);
								}
								else
								{
									int iNextTipsCount = 0;
									problemRecord.setiTipsCount(iNextTipsCount);
									
									refreshTipsStatus(true, bBottomIn, problemRecord.getiTipsCount(), true);
								}
						}
				}
				
				if(bClick)
				{
					Message messageLogin = new Message();
					messageLogin.what = 221;
					mHandler.sendMessage(messageLogin);
				}
				
				return bResult;
			}
			
			/**
			 * Sets the animated play background for the current mode and stops any earlier
			 * animation. It then takes the new background as an AnimationDrawable and stops it
			 * before starting it, so playback begins from the first frame. Failures are logged,
			 * and on OutOfMemoryError a garbage collection is requested.
			 */
			@Override
			public void playAnmi()
			{
					try
					{
							if(examplePattern3TextViewSentenceButtonPlay != null)
							{
									try
									{
										if(!VeldetroApplication.getInstance().isbUseNightMode())
										{
											examplePattern3TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim);
										}
										else
										{
											examplePattern3TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_night);
										}
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
									catch(OutOfMemoryError e)
									{
										e.printStackTrace();
									}
	
									// The old reference is dropped first, so the field only ever
									// holds the drawable of the current background.
									if(animationDrawable != null)
									{
										animationDrawable.stop();
										animationDrawable = null;
									}
									
									animationDrawable = (AnimationDrawable)examplePattern3TextViewSentenceButtonPlay.getBackground();
									if(animationDrawable != null)
									{
											animationDrawable.stop();
											animationDrawable.start();
									}
							}
					}
					catch(Exception e)
					{
							e.printStackTrace();
					}
					catch(OutOfMemoryError e)
					{
							e.printStackTrace();
							System.gc();
					}
			}
			
			/**
			 * Acts only once playAnmi has stored an animation. It stops it and puts the plain
			 * speaker icon for the current mode back; the field is kept and may be stopped again.
			 */
			@Override
			public void stopPlayAnim()
			{
					try
					{
							if(animationDrawable != null)
							{
									animationDrawable.stop();
									try
									{
										if(!VeldetroApplication.getInstance().isbUseNightMode())
										{
											examplePattern3TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1);
										}
										else
										{
											examplePattern3TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_night);
										}
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
									catch(OutOfMemoryError e)
									{
										e.printStackTrace();
									}
							}
					}
					catch(Exception e)
					{
							e.printStackTrace();
					}
					catch(OutOfMemoryError e)
					{
							e.printStackTrace();
							System.gc();
					}
			}
			
			/**
			 * Stops any running play animation and shows a fixed speaker image that has no night
			 * variant. The play button is used without a check, so setLayoutView must have bound
			 * it.
			 */
			@Override
			public void canPlayNotify()
			{
					try
					{
							if(animationDrawable != null)
							{
									animationDrawable.stop();
							}
	
							examplePattern3TextViewSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					catch(OutOfMemoryError e)
					{
							e.printStackTrace();
							System.gc();
					}
			}
			
			/**
			 * Puts the mode's selector back on the button after its click swapped in a fixed
			 * image. Nothing happens if the button was never bound.
			 */
			@Override
			public void restoreZhanButtonStatus()
			{
				try
				{
						if(btnZhan != null)
						{
							if(!VeldetroApplication.getInstance().isbUseNightMode())
							{
								btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
							}
							else
							{
								btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
							}
						}
				}
				catch(Exception e)
				{
						e.printStackTrace();
				}
				catch(OutOfMemoryError e)
				{
						e.printStackTrace();
						System.gc();
				}
			}
			
			/**
			 * Handles a recognized text. Text identical to the last processed one is ignored, and
			 * non-empty text is always echoed on the loading button. With voice control on, a
			 * case-insensitive match of the word, such as "an Apple" for "apple", marks the answer
			 * and sends 243 after 200 ms. A miss shows the error icon, and 500 ms later mRunnable2
			 * restores the loading state.
			 */
			@Override
			public void voiceTTSText(String strTTSText)
			{
				try
				{
					if(problemRecord != null && problemRecord.getExampleRecord() != null)
					{
						if(strVoiceTTSText.equals(strTTSText))
						{
							return;
						}
						
						if(!TextUtils.isEmpty(strTTSText))
						{
							if(examplePattern3TextViewVoiceTTSLoading != null)
							{
								examplePattern3TextViewVoiceTTSLoading.setText(strTTSText);
							}
						}
						
						boolean bUseVoiceTTSControl = VeldetroApplication.getInstance().isbUseVoiceTTSControl();
						if(bUseVoiceTTSControl)
						{
							// Stored only while voice control is on, so the repeat check compares
							// against the last text seen in voice mode.
							strVoiceTTSText = strTTSText;
							
							String strAnswer = strTTSText;
							if(strAnswer.toLowerCase().contains(problemRecord.getExampleRecord().getStrWord().toLowerCase()))
							{
								if(downlaodingPageprogressbar != null)
								{
									downlaodingPageprogressbar.setVisibility(View.GONE);
								}
								
								if(examplePattern3TextViewVoiceTTSLoading != null)
								{
									examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_loading);
									examplePattern3TextViewVoiceTTSLoading.setText(problemRecord.getExampleRecord().getStrWord());
								}
								
								// Set before doright so that a later miss or a pending mRunnable2
								// cannot put the loading or error icon back over the result.
								bFinishVoiceTTS = true;
								
								doright();
								
								mHandler.postDelayed(mRunnable5, 200);
							}
							else
							{
								// The miss is counted before the hint check, so the first hint
								// comes on the eighth miss.
								++iErrorCount;
								if(downlaodingPageprogressbar != null)
								{
									downlaodingPageprogressbar.setVisibility(View.GONE);
								}
								
								if(!bFinishVoiceTTS)
								{
									if(examplePattern3TextViewVoiceTTSLoading != null)
									{
										examplePattern3TextViewVoiceTTSLoading.setBackgroundResource(R.drawable.vioce_tts_error);
									}
								}
								
								mHandler.postDelayed(mRunnable2, 500);
								
								// after repeated misses, briefly show the hint to pick an option instead
								if(iErrorCount % 9 == 8)
								{
									if(!bFinishVoiceTTS)
									{
										if(exampleVoiceTTSTipFunctionButtonTips != null)
										{
											exampleVoiceTTSTipFunctionButtonTips.setVisibility(View.VISIBLE);
											
											if(anmiEnter != null)
											{
												exampleVoiceTTSTipFunctionButtonTips.startAnimation(anmiEnter);
											}
										}
										
										mHandler.postDelayed(mRunnable6, 2000);
									}
								}
							}
							
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			/**
			 * Maps a volume value to one of seven meter images, and only while voice control is
			 * on. The level is dbVolume / 12 truncated toward zero: 30 gives 2 and the third
			 * image, 72 or more gives the seventh. Values from 0 to just under 12, and negative
			 * values above -12, give the first; -12 or below truncates to a negative level and
			 * falls to the seventh.
			 */
			@Override
			public void changeVoiceTTSVolumeStatus(double dbVolume)
			{
				boolean bUseVoiceTTSControl = VeldetroApplication.getInstance().isbUseVoiceTTSControl();
				if(bUseVoiceTTSControl)
				{
					int iProgress = (int)(dbVolume/12);
					try
					{
						switch(iProgress)
						{
							case 0:
							{
												if(examplePattern3TextViewVoiceTTSProgress != null)
												{
													examplePattern3TextViewVoiceTTSProgress.setBackgroundResource(R.drawable.vioce_tts_microwave_progress1);
												}
							}
							break;
							
							case 1:
							{
												if(examplePattern3TextViewVoiceTTSProgress != null)
												{
													examplePattern3TextViewVoiceTTSProgress.setBackgroundResource(R.drawable.vioce_tts_microwave_progress2);
												}
							}
							break;
							case 2:
							{
												if(examplePattern3TextViewVoiceTTSProgress != null)
												{
													examplePattern3TextViewVoiceTTSProgress.setBackgroundResource(R.drawable.vioce_tts_microwave_progress3);
												}
							}
							break;
							case 3:
							{
												if(examplePattern3TextViewVoiceTTSProgress != null)
												{
													examplePattern3TextViewVoiceTTSProgress.setBackgroundResource(R.drawable.vioce_tts_microwave_progress4);
												}
							}
							break;
							case 4:
							{
												if(examplePattern3TextViewVoiceTTSProgress != null)
												{
													examplePattern3TextViewVoiceTTSProgress.setBackgroundResource(R.drawable.vioce_tts_microwave_progress5);
												}
							}
							break;
							
							case 5:
							{
												if(examplePattern3TextViewVoiceTTSProgress != null)
												{
													examplePattern3TextViewVoiceTTSProgress.setBackgroundResource(R.drawable.vioce_tts_microwave_progress6);
												}
							}
							break;
							
							default:
							{
												if(examplePattern3TextViewVoiceTTSProgress != null)
												{
													examplePattern3TextViewVoiceTTSProgress.setBackgroundResource(R.drawable.vioce_tts_microwave_progress7);
												}
							}
							break;
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			
			/**
			 * Shows the progress bar when recognition starts, but only while voice control is on;
			 * tap mode leaves it hidden.
			 */
			@Override
			public void beginVoiceTTS()
			{
				try
				{
					boolean bUseVoiceTTSControl = VeldetroApplication.getInstance().isbUseVoiceTTSControl();
					if(bUseVoiceTTSControl)
					{
							if(downlaodingPageprogressbar != null)
							{
								downlaodingPageprogressbar.setVisibility(View.VISIBLE);
							}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			/**
			 * Hides the voice panel whatever the voice control flag says, and leaves the hint and
			 * the progress bar as they are.
			 */
			@Override
			public void stopVoiceTTS()
			{
				try
				{
					if(examplePattern3TextViewTipsLinearLayoutVoiceTTS4 != null)
					{
						examplePattern3TextViewTipsLinearLayoutVoiceTTS4.setVisibility(View.GONE);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			/**
			 * Hides the voice panel and, when voice control is on, animates the pick-an-option
			 * hint in. Marking the record as voice-closed makes the next setLayoutView for this
			 * record start with the panel hidden and the hint shown. The flag is only ever set
			 * here, never cleared.
			 */
			@Override
			public void cancelVoiceTTS()
			{
				try
				{
					boolean bUseVoiceTTSControl = VeldetroApplication.getInstance().isbUseVoiceTTSControl();
					if(examplePattern3TextViewTipsLinearLayoutVoiceTTS4 != null)
					{
						examplePattern3TextViewTipsLinearLayoutVoiceTTS4.setVisibility(View.GONE);
						
						if(anmiEnter != null)
						{
							examplePattern3TextViewTipsLinearLayoutVoiceTTS4.startAnimation(anmiEnter);
						}
					}
					
					if(bUseVoiceTTSControl)
					{
							if(exampleVoiceTTSTipFunctionButtonTips != null)
							{
								exampleVoiceTTSTipFunctionButtonTips.setVisibility(View.VISIBLE);
								
								if(anmiEnter != null)
								{
									exampleVoiceTTSTipFunctionButtonTips.startAnimation(anmiEnter);
								}
							}
					}
					
					
					if(!problemRecord.bVoiceTTSControlClose)
					{
						problemRecord.bVoiceTTSControlClose = true;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
}
