/*
 * Binds OneProblemInfoRecord items to list rows, one row per record, inflated from
 * activity_example_word_radio_word. getView inflates or recycles a row, caches its child views in
 * a holder, reapplies colors for the page-selection state, then calls loadImageToPage. That method
 * chooses between a full word row (word, part of speech and meaning, sentence with clickable
 * words) and a sparse row (tips text, a plain sentence or an add-more button). The selection flag,
 * tips text and screen width are fields set from outside and read on every bind. All clicks reach
 * the app only as Messages to the Handler passed to the constructor.
 */
package com.veldetro.andriod.card.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.WordRadioClickSpan;

import java.util.ArrayList;

public class WordRadioWordViewAdapter extends BaseAdapter {

	/**
	 * Used only for inflating rows; kept alongside the inflater built from it.
	 */
	private Context context;
	/**
	 * Receives every Message this adapter sends: row clicks, add-more clicks, feedback clicks and
	 * the clicks forwarded by WordRadioClickSpan.
	 */
	private Handler mHandler;
	private LayoutInflater mInflater;
	/**
	 * One entry per row; getCount reports its size and loadImageToPage reads the entry at the row
	 * position.
	 */
	private ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList = new ArrayList<OneProblemInfoRecord>();
	/**
	 * Caches the row's child views so a recycled row skips findViewById; it is stored as the row
	 * view's tag and read back in getView.
	 */
	static class ViewHolderWordRadio2
	{
		public TextView wikiWordTextView1 = null;				
		public TextView wikiWordTypeView1 = null;
		public TextView wikiWordSenteceView1 = null;
		public LinearLayout examplePatternWordRadioWordViewLinearLayout = null;
		public RelativeLayout examplePatternWordRadioWordViewLinearLayout2 = null;
		public Button WikiWordAddMoreWordRadio = null;
		public Button WikiWordRadioFeedback = null;
		public RelativeLayout examplePatternWordRadioWordView1;
		
	}
	
	/**
	 * Returns the live list the adapter renders, not a copy.
	 */
	public ArrayList<OneProblemInfoRecord> getOneGroupProblemInfoRecordArrayList() {
		return oneGroupProblemInfoRecordArrayList;
	}
	/**
	 * Stores the caller's list itself, so later changes to that list show up in rows; this setter
	 * does not notify the list view of the change.
	 */
	public void setOneGroupProblemInfoRecordArrayList(
			ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList) {
		this.oneGroupProblemInfoRecordArrayList = oneGroupProblemInfoRecordArrayList;
	}
	
	/**
	 * Read in the tips layout: a width above 800 gets wider padding around the tips text.
	 */
	public int getiScreenWidth() {
		return iScreenWidth;
	}
	
	public void setiScreenWidth(int iScreenWidth) {
		this.iScreenWidth = iScreenWidth;
	}
	/**
	 * The tips text shown in sparse rows; an empty string hides it and lets the sentence or blank
	 * branch run instead.
	 */
	public String getStrTips() {
		return strTips;
	}
	
	public void setStrTips(String strTips) {
		this.strTips = strTips;
	}
	/**
	 * Chooses the text color pair on every bind and gates the feedback button and the clickable
	 * word spans, which appear only when true.
	 */
	public boolean bIsCurSelPage = false;
	public String strTips =  "";
	/**
	 * Defaults to 960, so the wide tips padding applies unless a smaller width is set.
	 */
	public  int iScreenWidth = 960;
	
	
	public boolean isbIsCurSelPage() {
		return bIsCurSelPage;
	}
	/**
	 * Also sets bRedoPage, so a change of selection marks the page for a redraw.
	 */
	public void setbIsCurSelPage(boolean bIsCurSelPage) {
		this.bIsCurSelPage = bIsCurSelPage;
		this.bRedoPage = true;
	}
	/**
	 * Copies the items of the given list into the adapter's own list with addAll, so later changes
	 * to the caller's list do not reach the adapter; a null or empty list leaves the adapter
	 * empty.
	 */
	public WordRadioWordViewAdapter(Context c, Handler h,
			ArrayList<OneProblemInfoRecord> oneGroupProblemInfoRecordArrayList2) {
				this.context = c;
				this.mHandler = h;
				mInflater = LayoutInflater.from(c);
				
				if(oneGroupProblemInfoRecordArrayList2 != null && oneGroupProblemInfoRecordArrayList2.size() > 0)
				{
					this.oneGroupProblemInfoRecordArrayList.addAll(oneGroupProblemInfoRecordArrayList2);
				}
	}

	@Override
	public int getCount() {
		int iPageCount = 0;
		if(this.oneGroupProblemInfoRecordArrayList != null)
		{
			iPageCount = this.oneGroupProblemInfoRecordArrayList.size();
		}
		return iPageCount;
	}

	/**
	 * Returns the position itself, not the record; callers wanting the record must use
	 * getOneGroupProblemInfoRecordArrayList.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Wraps everything in a catch-all, so a failure while binding is only logged and the row view
	 * is still returned.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		try
		{
			ViewHolderWordRadio2   holder = null; 	
			// A new row is inflated and set up once here; a recycled row takes the else branch and
			// only has its state-dependent parts reset.
			if (convertView == null) {			
				
					convertView = mInflater.inflate(R.layout.activity_example_word_radio_word, null);
				
					holder = new ViewHolderWordRadio2();
					
					holder.examplePatternWordRadioWordViewLinearLayout = (LinearLayout) convertView.findViewById(R.id.ExamplePatternWordRadioWordViewLinearLayout);
					
					holder.examplePatternWordRadioWordViewLinearLayout2 = (RelativeLayout) convertView.findViewById(R.id.ExamplePatternWordRadioWordViewLinearLayout2);
					holder.wikiWordTextView1 = (TextView)convertView.findViewById(R.id.WikiWordTextView1);
					if (holder.wikiWordTextView1 != null) {						
						// Fixed sizes: 28 for the word, 12 for part of speech and meaning, 14 for
						// the sentence; loadImageToPage may later change the sentence size to 12
						// or 18 depending on the row kind.
						holder.wikiWordTextView1.setTextSize(28);
						holder.wikiWordTextView1.setSingleLine(true);
						// wordRadioTextViewColor is used for the selected page and
						// wordRadioTextViewColor2 otherwise; the same choice repeats for each text
						// view.
						if(this.isbIsCurSelPage())
						{
							holder.wikiWordTextView1.setTextColor(ConstantsUtil.wordRadioTextViewColor());
						}
						else
						{
							holder.wikiWordTextView1.setTextColor(ConstantsUtil.wordRadioTextViewColor2());
						}
											
					}
					
					holder.wikiWordTypeView1 = (TextView)convertView.findViewById(R.id.WikiWordTypeView1);
					if (holder.wikiWordTypeView1 != null) {
						 						 						
						holder.wikiWordTypeView1.setTextSize(12);
						holder.wikiWordTypeView1.setSingleLine(false);
						if(this.isbIsCurSelPage())
						{
							holder.wikiWordTypeView1.setTextColor(ConstantsUtil.wordRadioTextViewColor());
						}
						else
						{
							holder.wikiWordTypeView1.setTextColor(ConstantsUtil.wordRadioTextViewColor2());
						}
						
					}					
					
					holder.wikiWordSenteceView1 = (TextView)convertView.findViewById(R.id.WikiWordSenteceView1);
					if (holder.wikiWordSenteceView1 != null) {						
						holder.wikiWordSenteceView1.setTextSize(14);
						holder.wikiWordSenteceView1.setSingleLine(false);
						if(this.isbIsCurSelPage())
						{
							holder.wikiWordSenteceView1.setTextColor(ConstantsUtil.wordRadioTextViewColor());
						}
						else
						{
							holder.wikiWordSenteceView1.setTextColor(ConstantsUtil.wordRadioTextViewColor2());
						}
					}					
					
					
					// Both buttons start hidden; loadImageToPage decides later whether either is
					// shown for this record.
					holder.WikiWordAddMoreWordRadio = (Button)convertView.findViewById(R.id.WikiWordAddMoreWordRadio);
					if (holder.WikiWordAddMoreWordRadio != null) {					
						holder.WikiWordAddMoreWordRadio.setVisibility(View.GONE);
					}											
					
					holder.WikiWordRadioFeedback = (Button)convertView.findViewById(R.id.WikiWordRadioFeedback);
					if (holder.WikiWordRadioFeedback != null) {	
						// 设置反馈按钮的背景图片
						 try
						{
							// The feedback button's image depends on the night-mode flag, read
							// from the application instance on every bind rather than cached.
							if(VeldetroApplication.getInstance().isbUseNightMode() == false)
							{
								holder.WikiWordRadioFeedback.setBackgroundResource(R.drawable.word_radio_word_feedback_error);
							}
							else
							{
								holder.WikiWordRadioFeedback.setBackgroundResource(R.drawable.word_radio_word_feedback_error_night);
							}
						  }catch(Exception e){ e.printStackTrace();};
						
						holder.WikiWordRadioFeedback.setVisibility(View.GONE);
					}	
					
					holder.examplePatternWordRadioWordView1 = (RelativeLayout) convertView.findViewById(R.id.ExamplePatternWordRadioWordView1);
					
					// Stores the holder so the recycled path can fetch it with getTag.
					convertView.setTag(holder);
			}
			else
			{
				// A recycled row may have been bound when the selection state differed, so all
				// three text colors are reapplied here before binding.
				holder = (ViewHolderWordRadio2) convertView.getTag();
				if(holder != null)
				{
					if(this.isbIsCurSelPage())
					{
						holder.wikiWordTextView1.setTextColor(ConstantsUtil.wordRadioTextViewColor());
					}
					else
					{
						holder.wikiWordTextView1.setTextColor(ConstantsUtil.wordRadioTextViewColor2());
					}										
					
					if(this.isbIsCurSelPage())
					{
						holder.wikiWordTypeView1.setTextColor(ConstantsUtil.wordRadioTextViewColor());
					}
					else
					{
						holder.wikiWordTypeView1.setTextColor(ConstantsUtil.wordRadioTextViewColor2());
					}			
					
					if(this.isbIsCurSelPage())
					{
						holder.wikiWordSenteceView1.setTextColor(ConstantsUtil.wordRadioTextViewColor());
					}
					else
					{
						holder.wikiWordSenteceView1.setTextColor(ConstantsUtil.wordRadioTextViewColor2());
					}
					
					// Hidden again on reuse because a previous record may have left it visible;
					// loadImageToPage shows it only for full word rows on the selected page.
					holder.WikiWordRadioFeedback.setVisibility(View.GONE);
					
					if (holder.WikiWordAddMoreWordRadio != null) {					
						holder.WikiWordAddMoreWordRadio.setVisibility(View.GONE);
					}
					
					// 设置反馈按钮的背景图片
					if (holder.WikiWordRadioFeedback != null) {	
						 try
						{
							if(VeldetroApplication.getInstance().isbUseNightMode() == false)
							{
								holder.WikiWordRadioFeedback.setBackgroundResource(R.drawable.word_radio_word_feedback_error);
							}
							else
							{
								holder.WikiWordRadioFeedback.setBackgroundResource(R.drawable.word_radio_word_feedback_error_night);
							}
						  }catch(Exception e){ e.printStackTrace();};	
					}
					
				}
				
			}
			
			// Runs for both new and recycled rows and fills all record-dependent content.
			loadImageToPage(position, holder);	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	  return convertView;
 	}
		
		/**
		 * Set true by setbIsCurSelPage; it is not read anywhere in this adapter.
		 */
		public boolean bRedoPage = true;
		/**
		 * Binds record iPage into the holder's views; a position beyond the list or a null record
		 * leaves the row as getView prepared it.
		 */
		private void loadImageToPage(int iPage, ViewHolderWordRadio2 holder)
		{
			if(this.oneGroupProblemInfoRecordArrayList != null)
			{
				
				if(this.oneGroupProblemInfoRecordArrayList.size() > iPage)
				{
					try
					{
						double dDelta = System.currentTimeMillis();
						
						 OneProblemInfoRecord oneProblemInfoRecord = this.oneGroupProblemInfoRecordArrayList.get(iPage);
						 
						 if(oneProblemInfoRecord != null)
						 {
							 // Two modes come from the example record: with no example record the
							 // row counts as the opening item and stays in half-time mode;
							 // otherwise half-time comes from isbWordRadioHalfTimeAudio.
							 boolean bWordRadioKaichangFm = false;
							 boolean bWordRadioHalfTimeFm = true;
							 if(oneProblemInfoRecord.getExampleRecord() != null)
							 {
								 bWordRadioHalfTimeFm = oneProblemInfoRecord.getExampleRecord().isbWordRadioHalfTimeAudio();
							 }
							 else
							 {
								 bWordRadioKaichangFm = true;
							 }
							 
							 // When true the row only offers the add-more button, regardless of
							 // the half-time flag.
							 boolean bOnlyDisplayJialiangTingButton = oneProblemInfoRecord.isbPianweiToAddJialiangtingButton();
							 
							 // Full word rows need half-time false, which can only come from a
							 // non-null example record, so getExampleRecord is not null inside
							 // this branch.
							 if(bWordRadioHalfTimeFm == false && bOnlyDisplayJialiangTingButton == false)
							 {
								// 统一显示正常的单词元素
								
								// 隐藏加量听按钮
								if(holder.WikiWordAddMoreWordRadio != null)
								{
									holder.WikiWordAddMoreWordRadio.setVisibility(View.GONE);
								}								
								
								if(holder.WikiWordRadioFeedback != null)
								{
									// The feedback button shows only on the selected page and only
									// when isbNoInternetUse is false; in every other case it stays
									// hidden.
									if(this.isbIsCurSelPage())
									{
										if(VeldetroApplication.getInstance().isbNoInternetUse())
										{
											holder.WikiWordRadioFeedback.setVisibility(View.GONE);
										}
										else
										{
											holder.WikiWordRadioFeedback.setVisibility(View.VISIBLE);
										}
										
									}
									else
									{
										holder.WikiWordRadioFeedback.setVisibility(View.GONE);
									}
								}
								
								
								
								
								// 显示单词
								if(holder.wikiWordTextView1 != null)
								{
									// The part-of-speech text goes through replaceChineseToEnglish
									// and is joined to the meaning with two spaces.
									holder.wikiWordTextView1.setText(oneProblemInfoRecord.getExampleRecord().getStrWord());
									holder.wikiWordTextView1.setVisibility(View.VISIBLE);
								}
								
								
								// 显示词性
								if(holder.wikiWordTypeView1 != null)
								{
									String strNewWordType = ConstantsUtil.replaceChineseToEnglish(oneProblemInfoRecord.getExampleRecord().getStrWordType());
									
									holder.wikiWordTypeView1.setText(strNewWordType + "  " + oneProblemInfoRecord.getExampleRecord().getStrWordMean());
									holder.wikiWordTypeView1.setVisibility(View.VISIBLE);
								}
								
								// 显示句子
								if(holder.wikiWordSenteceView1 != null)
								{										
									
									// The sentence color is set again here because the sparse
									// layout may have changed it to gray on this recycled view.
									if(this.isbIsCurSelPage())
									{
										holder.wikiWordSenteceView1.setTextColor(ConstantsUtil.wordRadioTextViewColor());
									}
									else
									{
										holder.wikiWordSenteceView1.setTextColor(ConstantsUtil.wordRadioTextViewColor2());
									}			
									
									// Clears padding that the tips layout may have left on this
									// recycled view.
									holder.wikiWordSenteceView1.setPadding(0, 0, 0, 0);
									
									// Only the selected page gets clickable words; other pages
									// show the plain sentence.
									if(this.isbIsCurSelPage())
									{
										// 检查其中的单词
										String strSentence = oneProblemInfoRecord.getExampleRecord().getStrSentence();
										
										
										
										String strDisplay = strSentence;
										
										SpannableString msp = new SpannableString(strDisplay);
										
										// 匹配所有可能存在的单词下标位置
										try
										{											
											if(oneProblemInfoRecord.getEnglishWordMeanRecordList() != null)
											{
												// The search start stays 0 for every word, so each
												// word is matched at its first case-insensitive
												// occurrence in the sentence.
												int iBeginPrePos = 0;
												
												for(WordMeanRecord eachWordMean : oneProblemInfoRecord.getEnglishWordMeanRecordList())
												{
													String strWordInSentence = eachWordMean.getStrWordInSentence();
													
													// Words that are empty or not found in the sentence
													// are skipped. Example: sentence "The Cat sat", word
													// "cat" matches at index 4, giving a span over 4 to
													// 7.
													if(TextUtils.isEmpty(strWordInSentence) == false && strSentence.toLowerCase().contains(strWordInSentence.toLowerCase()))
													{
														int BeginPos = strSentence.toLowerCase().indexOf(strWordInSentence.toLowerCase(), iBeginPrePos);
														
														if(BeginPos >=0 && BeginPos < strSentence.length())											
														{																														
							
															// Each span gets the adapter's Handler so a tap on
															// the word is reported there, and underlining is
															// turned off so the sentence keeps its normal look.
															WordRadioClickSpan clickSpan = new WordRadioClickSpan(strWordInSentence);	
															
															clickSpan.setmHandler(this.mHandler);
															
															clickSpan.setbDisplayUnderLine(false);
														 
									        		 		iBeginPrePos = 0;
									        		 		
									        		 		// Span ends come from the word's own length, so case
									        		 		// differences between the word and the sentence do
									        		 		// not shift them.
									        		 		msp.setSpan(clickSpan, BeginPos, BeginPos + strWordInSentence.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
									        		 		
														}
													}
												}
											}
										}
										catch(Exception e){e.printStackTrace();}
										
										// 必须设置，否则无法点击其中的单词
										holder.wikiWordSenteceView1.setMovementMethod(LinkMovementMethod.getInstance());	
										holder.wikiWordSenteceView1.setText(msp);
									}
									else
									{
										// Non-selected pages get plain text, so any spans from an
										// earlier bind are replaced.
										holder.wikiWordSenteceView1.setPadding(0, 0, 0, 0);
										holder.wikiWordSenteceView1.setText(oneProblemInfoRecord.getExampleRecord().getStrSentence());
									}
									
									
									
									
									
																	
									holder.wikiWordSenteceView1.setTextSize(14);
									holder.wikiWordSenteceView1.setVisibility(View.VISIBLE);
								}	
								
								// Full word rows are left-aligned; the add-more layout centers the
								// content instead.
								if(holder.examplePatternWordRadioWordViewLinearLayout != null)
								{
									holder.examplePatternWordRadioWordViewLinearLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);					
								}
								
								
								
								 // The card background follows night mode; out-of-memory while
								 // loading it is caught, logged and followed by a garbage
								 // collection request, so binding carries on.
								 try
								{
									if(VeldetroApplication.getInstance().isbUseNightMode() == false)
									{								
										if(holder.examplePatternWordRadioWordViewLinearLayout2 != null)
										{
											holder.examplePatternWordRadioWordViewLinearLayout2.setBackgroundResource(R.drawable.iph_wordstation_item_bg);
										}
									}
									else
									{
										if(holder.examplePatternWordRadioWordViewLinearLayout2 != null)
										{
											holder.examplePatternWordRadioWordViewLinearLayout2.setBackgroundResource(R.drawable.iph_wordstation_item_bg_night);
										}											
									}
								}
								catch(Exception e){e.printStackTrace();}
								catch(OutOfMemoryError e)	
								{										
									e.printStackTrace();
									System.gc();	
								};						
								
								
								
																													
							 }
							 else
							 {
								 // 检查是否只需要显示加量听按钮
								 // 统一显示定位播放时的空白单词元素
								 if(holder.WikiWordRadioFeedback != null)
									{
										// Sparse rows never show feedback, and the word and
										// part-of-speech views are emptied and removed from
										// layout.
										holder.WikiWordRadioFeedback.setVisibility(View.GONE);
									}
								
								 // 隐藏单词
								if(holder.wikiWordTextView1 != null)
								{
									holder.wikiWordTextView1.setText("");
									holder.wikiWordTextView1.setVisibility(View.GONE);
								}
								
								// 隐藏词性
								if(holder.wikiWordTypeView1 != null)
								{
									holder.wikiWordTypeView1.setText("");
									holder.wikiWordTypeView1.setVisibility(View.GONE);									
								}
								
								// 显示加量听的发音文字
								if(holder.wikiWordSenteceView1 != null)
								{
									// Non-empty tips text takes priority over the sentence in
									// sparse rows.
									if(TextUtils.isEmpty(this.strTips) == false)
									{
										 holder.wikiWordSenteceView1.setText(this.strTips);
										 
										 
										 
										 String strDisplay = this.strTips;
											
											SpannableString msp = new SpannableString(strDisplay);
											
											String strToFind = "到";
											
											// Colors the text after the first 到 up to the first 个.
											// Example: 到 at index 3 and 个 at index 6 gives a span
											// from 4 to 6 covering two characters. A missing 到
											// gives 0 and fails the check.
											int iBeginPos = strDisplay.indexOf(strToFind) + 1;
											
											// A start of 1 would mean 到 is the first character;
											// that case is skipped as well as a missing 到.
											if(iBeginPos > 1 && iBeginPos < strDisplay.length())
											{
												strToFind = "个";
												int iEndPos = strDisplay.indexOf(strToFind);
												if(iEndPos > iBeginPos && iEndPos < strDisplay.length())
												{
													// 设置前景色
													msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsIndexPageTextColor2()),
													                iBeginPos,
													                (iEndPos),
													                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													
													
												}
												
											}										
											
											// Same rule for the text between the first 要 and the
											// first 分; both spans may apply to the same tips text.
											strToFind = "要";
											
											iBeginPos = strDisplay.indexOf(strToFind);
											
											iBeginPos  = iBeginPos + 1;
											
											// If 要 is missing, indexOf gives -1, so the start
											// becomes 0 and no span is set.
											if(iBeginPos > 1 && iBeginPos < strDisplay.length())
											{
												strToFind = "分";
												int iEndPos = strDisplay.indexOf(strToFind);
												if(iEndPos > iBeginPos && iEndPos < strDisplay.length())
												{
													// 设置前景色
													msp.setSpan(new ForegroundColorSpan(ConstantsUtil.tipsIndexPageTextColor2()),
													                iBeginPos,
													                (iEndPos),
													                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
													
													
												}											
												
											}										
																			    
											
											 // Replaces the plain tips text set just above with
											 // the colored version.
											 holder.wikiWordSenteceView1.setText(msp);
										
										
										
										
										// Tips are drawn gray at size 12, overriding the page
										// color pair.
										holder.wikiWordSenteceView1.setTextColor(Color.GRAY);
										holder.wikiWordSenteceView1.setTextSize(12);	
										
										// Wide screens get side padding plus top 100 and bottom
										// 200; narrow screens get only bottom 100.
										if(this.iScreenWidth > 800)
										{
										    holder.wikiWordSenteceView1.setPadding(20, 100, 20, 200);		
										}
										else
										{
											holder.wikiWordSenteceView1.setPadding(0, 0, 0, 100);	
										}
										
										holder.wikiWordSenteceView1.setVisibility(View.VISIBLE);
										
										
									}
									else if(bWordRadioHalfTimeFm == true)
									{
										// Half-time rows with an example record show the sentence;
										// without one, including the opening item, the sentence
										// view is hidden.
										if(oneProblemInfoRecord.getExampleRecord() != null)
										{
											// Same clickable-word matching as in the full row,
											// again only for the selected page.
											if(this.isbIsCurSelPage())
											{												
												holder.wikiWordSenteceView1.setTextColor(ConstantsUtil.wordRadioTextViewColor());
												
												// 检查其中的单词
												String strSentence = oneProblemInfoRecord.getExampleRecord().getStrSentence();
												
												
												
												String strDisplay = strSentence;
												
												SpannableString msp = new SpannableString(strDisplay);
												
												// 匹配所有可能存在的单词下标位置
												try
												{											
													if(oneProblemInfoRecord.getEnglishWordMeanRecordList() != null)
													{
														int iBeginPrePos = 0;
														
														for(WordMeanRecord eachWordMean : oneProblemInfoRecord.getEnglishWordMeanRecordList())
														{
															String strWordInSentence = eachWordMean.getStrWordInSentence();
															
															if(TextUtils.isEmpty(strWordInSentence) == false && strSentence.toLowerCase().contains(strWordInSentence.toLowerCase()))
															{
																int BeginPos = strSentence.toLowerCase().indexOf(strWordInSentence.toLowerCase(), iBeginPrePos);
																
																if(BeginPos >=0 && BeginPos < strSentence.length())											
																{																														
									
																	WordRadioClickSpan clickSpan = new WordRadioClickSpan(strWordInSentence);	
																	
																	clickSpan.setmHandler(this.mHandler);
																	
																	clickSpan.setbDisplayUnderLine(false);
																 
											        		 		iBeginPrePos = 0;
											        		 		
											        		 		msp.setSpan(clickSpan, BeginPos, BeginPos + strWordInSentence.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
											        		 		
																}
															}
														}
													}
												}
												catch(Exception e){e.printStackTrace();}
												
												// 必须设置，否则无法点击其中的单词
												holder.wikiWordSenteceView1.setMovementMethod(LinkMovementMethod.getInstance());	
												holder.wikiWordSenteceView1.setText(msp);
											}								           
											else
											{												
												holder.wikiWordSenteceView1.setTextColor(ConstantsUtil.wordRadioTextViewColor2());
												holder.wikiWordSenteceView1.setText(oneProblemInfoRecord.getExampleRecord().getStrSentence());
											}
											
											// Half-time sentences use size 18 with no padding,
											// larger than the 14 used in full rows.
											holder.wikiWordSenteceView1.setTextSize(18);	
											
											holder.wikiWordSenteceView1.setPadding(0,0,0,0);	
											holder.wikiWordSenteceView1.setVisibility(View.VISIBLE);	
										}
										else
										{
											holder.wikiWordSenteceView1.setText("");
											holder.wikiWordSenteceView1.setVisibility(View.GONE);	
										}
										
									}
									else
									{
										 // Reached when the add-more flag is set but the record is
										 // not in half-time mode and there are no tips: the row
										 // shows no text.
										 holder.wikiWordSenteceView1.setText("");
										 holder.wikiWordSenteceView1.setVisibility(View.GONE);
									}
								}
								
								// Add-more rows are centered, show the add-more button and use the
								// middle background.
								if(bOnlyDisplayJialiangTingButton == true)
								{
									if(holder.examplePatternWordRadioWordViewLinearLayout != null)
									{
										holder.examplePatternWordRadioWordViewLinearLayout.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);	
									}
									
									// 显示加量听按钮
									if(holder.WikiWordAddMoreWordRadio != null)
									{
										holder.WikiWordAddMoreWordRadio.setVisibility(View.VISIBLE);
									}									
									
									
									
									// 修改背景
									try
									{
										
										// Night mode picks the night variant of each background;
										// out-of-memory here is handled the same way as in the
										// full row.
										if(VeldetroApplication.getInstance().isbUseNightMode() == false)
										{								
											if(holder.examplePatternWordRadioWordViewLinearLayout2 != null)
											{
												holder.examplePatternWordRadioWordViewLinearLayout2.setBackgroundResource(R.drawable.iph_wordstation_item_bg_middle);
											}
										}
										else
										{
											if(holder.examplePatternWordRadioWordViewLinearLayout2 != null)
											{
												holder.examplePatternWordRadioWordViewLinearLayout2.setBackgroundResource(R.drawable.iph_wordstation_item_bg_middle_night);
											}											
										}
									}
									catch(Exception e){e.printStackTrace();}
									catch(OutOfMemoryError e)	
									{										
										e.printStackTrace();
										System.gc();	
									};						
									
								}
								else
								{
									if(holder.examplePatternWordRadioWordViewLinearLayout != null)
									{
										holder.examplePatternWordRadioWordViewLinearLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);	
									}
									
									if(holder.WikiWordAddMoreWordRadio != null)
									{
										holder.WikiWordAddMoreWordRadio.setVisibility(View.GONE);
									}
								
									// Opening items (no example record) get the middle_pre
									// background; other sparse rows get middle_middle.
									if(bWordRadioKaichangFm == true)
									{
										 // 设置开场的背景
										 try
										{										 
											if(VeldetroApplication.getInstance().isbUseNightMode() == false)
											{								
												if(holder.examplePatternWordRadioWordViewLinearLayout2 != null)
												{
													holder.examplePatternWordRadioWordViewLinearLayout2.setBackgroundResource(R.drawable.iph_wordstation_item_bg_middle_pre);
												}
											}
											else
											{
												if(holder.examplePatternWordRadioWordViewLinearLayout2 != null)
												{
													holder.examplePatternWordRadioWordViewLinearLayout2.setBackgroundResource(R.drawable.iph_wordstation_item_bg_middle_pre_night);
												}											
											}
										}
										catch(Exception e){e.printStackTrace();}
										catch(OutOfMemoryError e)	
										{										
											e.printStackTrace();
											System.gc();	
										};
																				
									}
									else
									{
										 try
											{
											
											if(VeldetroApplication.getInstance().isbUseNightMode() == false)
											{								
												if(holder.examplePatternWordRadioWordViewLinearLayout2 != null)
												{
													holder.examplePatternWordRadioWordViewLinearLayout2.setBackgroundResource(R.drawable.iph_wordstation_item_bg_middle_middle);
												}
											}
											else
											{
												if(holder.examplePatternWordRadioWordViewLinearLayout2 != null)
												{
													holder.examplePatternWordRadioWordViewLinearLayout2.setBackgroundResource(R.drawable.iph_wordstation_item_bg_middle_middle_night);
												}											
											}
										}
										catch(Exception e){e.printStackTrace();}
										catch(OutOfMemoryError e)	
										{										
											e.printStackTrace();
											System.gc();	
										};		
									}
																	
								}
																																
							}
							 
							// Listeners are attached on every bind, replacing those from an
							// earlier record on this view; a tap on the row sends a Message with
							// what 434.
							holder.examplePatternWordRadioWordView1.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
										Message msg = new Message();								
										msg.what = 434;								
										mHandler.sendMessage(msg);
														
									}
								});	
							
							// The add-more button sends what 431; it is visible only when
							// bOnlyDisplayJialiangTingButton is true.
							holder.WikiWordAddMoreWordRadio.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									Message msg = new Message();								
									msg.what = 431;								
									mHandler.sendMessage(msg);
									
								}
							});								
							
							if(holder.WikiWordRadioFeedback != null)
							{
								// The page index is stored on the button at each bind, so a
								// recycled row reports the position it now shows.
								holder.WikiWordRadioFeedback.setTag(iPage);
								
								holder.WikiWordRadioFeedback.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
										// Sends what 448 with the page index as msg.obj; a missing
										// tag sends nothing.
										Integer IntPage = (Integer) v.getTag();
										
										// 发送反馈到页面
										if(IntPage != null)
										{											
											Message msg = new Message();								
											msg.what = 448;	
											msg.obj = IntPage;
											mHandler.sendMessage(msg);
											
										}										
										
									}
								});
							}							
							
						 }		
					}catch(Exception e){e.printStackTrace();};
				}
			}
			
		}
}
