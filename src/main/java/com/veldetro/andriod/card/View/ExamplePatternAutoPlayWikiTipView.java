/*
 * Renders one example problem as a study card: the head word, its phonetic and meaning, the
 * example sentence with tappable words, an optional translation, a play button for the sentence
 * video, and rows for the deformation image, the word root and the English meaning. setLayoutView
 * binds widgets from the inflated layout and picks text sizes and artwork from problemRecord and
 * the night-mode setting. It then calls produceView, unless bWikiAccelearte leaves the disk-heavy
 * work for a later call. Taps that leave the card (word, picture, play, continue, Zhan and
 * pull-to-refresh) post numbered Messages to mHandler rather than acting here. The play button is
 * driven back through playAnmi, stopPlayAnim and canPlayNotify, and the Zhan button through
 * setZhanButtonDisplay and restoreZhanButtonStatus; each does nothing until setLayoutView has
 * bound its widget.
 */
package com.veldetro.andriod.card.View;

import java.util.List;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.WordMeanRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.EngNoLineClickSpan;
import com.veldetro.andriod.card.util.FileUtil;
import com.veldetro.andriod.card.util.NoLineClickSpan;

/**
 * Acts as its own pull-to-refresh listener, and both callbacks only forward a message code, so
 * what a pull does is decided by mHandler.
 */
public class ExamplePatternAutoPlayWikiTipView  extends ExamplePatternView implements PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener{
	/**
	 * Each constructor hands its arguments to the parent view and keeps the context in
	 * contextView, which produceView later uses to create the row views and to convert padding.
	 */
	public ExamplePatternAutoPlayWikiTipView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		contextView = context;
	}

	public ExamplePatternAutoPlayWikiTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		contextView = context;
	}

	public ExamplePatternAutoPlayWikiTipView(Context context) {
		super(context);
		
		contextView = context;
	}

	/**
	 * Set by every constructor and read by produceView whenever it creates a row, tag or content
	 * view.
	 */
	public Context contextView = null;
	
	//词根词源LinearLayout
	private LinearLayout attrOptinsLayout = null;
	
	//首图
	public ImageView imageView1 = null;
	
	//例句
	public TextView WwkiSentenceTextView1;
	
	//例句翻译
	public TextView wikiSentenceMeanTextView1;
	
	//例句播放
	public Button btnSentenceButtonPlay = null;
	
	//翻译开关
	private Button btnTranslatorOnOff = null;;
	
	//学习此词按钮
	public Button btnZhan = null;
	
	//继续做题按钮
	public Button btnContinue = null;
	
	//词义字段
	public TextView wikiWordMeanTextView1;
	
	/**
	 * Frame animation read back from the play button's background in playAnmi. stopPlayAnim and
	 * canPlayNotify stop it, and playAnmi stops and drops the old one before taking the new
	 * background.
	 */
	private AnimationDrawable animationDrawable = null;
	
	//scrollView
	public ScrollView wikiScrollView = null;
	
	//原词字段
	public TextView textViewDeformationDesc = null;
	private ImageView imageViewDeformation = null;
	/**
	 * True shows the deformation image reduced and keeps textViewDeformationDesc hidden. Each tap
	 * on the image flips it, and setLayoutView resets it to true.
	 */
	private boolean bReduceDeformationImage = true;//原词图
	
	/**
	 * Selects the play-button artwork family: portrait variants when true, circle variants when
	 * false. It ends up true only when a translation exists and the default-display setting is
	 * off.
	 */
	private boolean bDisplayTranslatorOnOffButton = false;//显示翻译开关按钮
	
	/**
	 * Starts true on every setLayoutView, so the translation starts hidden. The translator button
	 * flips it and shows or hides wikiSentenceMeanTextView1 to match.
	 */
	private boolean bCloseTranslator = true;//关闭翻译
	
	/**
	 * Chosen once in setLayoutView and read again in produceView for the root and English rows.
	 * True gives 18 and 16 sp for sentence and translation and 16 for the rows; false gives 16, 14
	 * and 14.
	 */
	private boolean bSentenceWordSizeLarge = true;//句子字号大小
	
	//下拉刷新类
	public PullToRefreshView mPullToRefreshView;
	
	/**
	 * Called by PullToRefreshView on a footer pull, after setLayoutView registered this view. Code
	 * 316 is posted with no obj attached.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		Message messageLogin = new Message();
		messageLogin.what = 316;
		mHandler.sendMessage(messageLogin);
		
	}

	/**
	 * Header counterpart of onFooterRefresh, posting code 315 with no obj.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		Message messageLogin = new Message();
		messageLogin.what = 315;
		mHandler.sendMessage(messageLogin);
	}
	
	//设置layoutView布局
	@Override
	public void setLayoutView(View view){
		// problemRecord and its example record must be non-null before this call, because several
		// sections below read them directly. The background is set inside a catch that also takes
		// OutOfMemoryError, so a failed decode keeps the old background and binding carries on.
		try{
			//设置背景
			if (VeldetroApplication.getInstance().isbUseNightMode())
			{
				view.setBackgroundResource(R.color.night_background);
			}
			else
			{
				view.setBackgroundResource(R.drawable.example_background);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		catch(OutOfMemoryError e){
			e.printStackTrace();
		}
		
		// The flags are reset here because the same view can be bound again for another problem;
		// values from the last card would otherwise carry into text sizes, play-button artwork and
		// the translator state.
		bReduceDeformationImage = true;
		bDisplayTranslatorOnOffButton = false;//显示翻译开关按钮
		bSentenceWordSizeLarge = true;//大字号
		bCloseTranslator = true;//默认关闭句子翻译
		//小屏幕上内容较多时使用小字号
		if (iScreenWidth <= 960)
		{
			// Only widths of 960 or less reach this test. With no deformation image, or hint type
			// 7, the small size is chosen only when an English meaning exists and the root text is
			// longer than 80 characters. With an image, either an English meaning or any root text
			// is enough. Example: width 720, no image, English meaning present and a 100-character
			// root gives false; width 1080 keeps true.
			String strText = problemRecord.getExampleRecord().getStrDeformationImg();
			int iExampleType = problemRecord.getType_hint();
			if (TextUtils.isEmpty(strText) || iExampleType == 7)  //没有原词题图
			{

				if (!TextUtils.isEmpty(problemRecord.getExampleRecord().getStrMeanEn()))
				{
					String strText1 = problemRecord.getExampleRecord().getStrWordEtymaInWiki(); 
					
					if (! TextUtils.isEmpty(strText1))
					{
						if (strText1.length() > 80)
						{
							bSentenceWordSizeLarge = false;
						}
					}
				}
			}
			else//有原词题图
			{
				if (!TextUtils.isEmpty(problemRecord.getExampleRecord().getStrMeanEn()))
				{
					bSentenceWordSizeLarge = false;
				}
				else if(!TextUtils.isEmpty(problemRecord.getExampleRecord().getStrWordEtymaInWiki()))
				{
					bSentenceWordSizeLarge = false;
				}
			}
		}

		
		//首图
		imageView1 = (ImageView)view.findViewById(R.id.WikiImageView1);
		// The picture is cleared here and loaded only in produceView, so while bWikiAccelearte
		// defers produceView the card shows no picture.
		if (imageView1 != null)
		{
			imageView1.setImageBitmap(null);
			// The picture, the head word and the phonetic all post code 205 with problemRecord, so
			// the handler sees the three as one target.
			imageView1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message messageLogin = new Message();
					messageLogin.what = 205;
					messageLogin.obj = problemRecord;
					mHandler.sendMessage(messageLogin);
				}
			});
		}
		
		//原词
		TextView wikiWordTextView1 = (TextView)view.findViewById(R.id.WikiWordTextView1);
		// The head word uses a fixed 22 sp size that bSentenceWordSizeLarge does not affect.
		if (wikiWordTextView1 != null && problemRecord != null) 
		{
			String strText = problemRecord.getExampleRecord().getStrWord();
			wikiWordTextView1.setText(strText);

			wikiWordTextView1.setTextSize(22F);
			
			if (! VeldetroApplication.getInstance().isbUseNightMode())
			{
				wikiWordTextView1.setTextColor(ConstantsUtil.exampleWordTextColor());
			}
			else
			{
				wikiWordTextView1.setTextColor(ConstantsUtil.nightWikiWordTextColor());
			}

			wikiWordTextView1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message messageLogin = new Message();
					messageLogin.what = 205;
					messageLogin.obj = problemRecord;
					mHandler.sendMessage(messageLogin);
				}
			});
		}
		
		//音标
		TextView wikiWordPhoneticTextView1 = (TextView)view.findViewById(R.id.WikiWordPhoneticTextView1);
		if (wikiWordPhoneticTextView1 != null && problemRecord != null) 
		{
			String strText = problemRecord.getExampleRecord().getStrPhonetic();
			wikiWordPhoneticTextView1.setText(strText);
			// The phonetic typeface is applied only when the application has one loaded; otherwise
			// the view keeps its default font.
			if (VeldetroApplication.getInstance().getTfPhonic() != null)
			wikiWordPhoneticTextView1.setTypeface(VeldetroApplication.getInstance().getTfPhonic());
			
			wikiWordPhoneticTextView1.setTextSize(16F);
			
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				wikiWordPhoneticTextView1.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
			}
			else
			{
				wikiWordPhoneticTextView1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
			}

			wikiWordPhoneticTextView1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message messageLogin = new Message();
					messageLogin.what = 205;
					messageLogin.obj = problemRecord;
					mHandler.sendMessage(messageLogin);
				}
			});
		}
		
		//词义
		wikiWordMeanTextView1 = (TextView)view.findViewById(R.id.WikiWordMeanTextView1);
		// The text is cleared first so a previous card's meaning cannot remain when the lookup
		// below throws.
		if (wikiWordMeanTextView1 != null && problemRecord != null) 
		{
			//词义
			wikiWordMeanTextView1.setText("");
			try
			{
				// Line breaks are stripped from the meaning. If the meaning is null, the exception
				// is swallowed and the view is left empty.
				String strText = problemRecord.getExampleRecord().getStrWordMean().replaceAll("\n", "");
				wikiWordMeanTextView1.setText(strText);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			wikiWordMeanTextView1.setTextSize(16F);
			
			if (!VeldetroApplication.getInstance().isbUseNightMode())
			{
				wikiWordMeanTextView1.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
			}
			else
			{
				wikiWordMeanTextView1.setTextColor(ConstantsUtil.nightDefaultTextColor());
			}
		}
		
		//词义标
		TextView wikiWordMeanTextViewTag1 = (TextView)view.findViewById(R.id.WikiWordMeanTextViewTag1);
		if (wikiWordMeanTextViewTag1 != null) 
		{
			// The one-character tags here and in produceView are literal labels on the tag
			// background; each row pairs one tag with its content.
			wikiWordMeanTextViewTag1.setText("中");
			
			wikiWordMeanTextViewTag1.setTextSize(14F);
			// Gravity value 1 is Gravity.CENTER_HORIZONTAL, so the tag text is centred across but
			// not vertically.
			wikiWordMeanTextViewTag1.setGravity(1);//居中
			
			if (!VeldetroApplication.getInstance().isbUseNightMode())
			{
				wikiWordMeanTextViewTag1.setTextColor(ConstantsUtil.examplePreWordTextColor());
				wikiWordMeanTextViewTag1.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
			}
			else
			{
				wikiWordMeanTextViewTag1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				wikiWordMeanTextViewTag1.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
			}

		}
		

		
		//句子
		WwkiSentenceTextView1 = (TextView)view.findViewById(R.id.WikiSentenceTextView1);
		// The plain sentence set here is replaced by produceView, through
		// refreshSentenceWordMeans, with a spanned copy that carries the tappable words.
		if (WwkiSentenceTextView1 != null) 
		{
			String strSentence = problemRecord.getExampleRecord().getStrSentence();
			if (bSentenceWordSizeLarge)
			{
				WwkiSentenceTextView1.setTextSize(18F);
			}
			else
			{
				WwkiSentenceTextView1.setTextSize(16F);
			}

			if (!VeldetroApplication.getInstance().isbUseNightMode())
			{
				WwkiSentenceTextView1.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
			}
			else
			{
				WwkiSentenceTextView1.setTextColor(ConstantsUtil.nightDefaultTextColor());
			}

			WwkiSentenceTextView1.setText(strSentence);
		}
		
		//句子翻译
		wikiSentenceMeanTextView1 = (TextView)view.findViewById(R.id.WikiSentenceMeanTextView1);
		if (wikiSentenceMeanTextView1 != null) 
		{
			String strSentence = problemRecord.getExampleRecord().getStrSentenceTrans();
			// With an empty translation the view gets empty text and its visibility is not
			// touched. Otherwise it is filled but hidden, since bCloseTranslator was just reset to
			// true.
			wikiSentenceMeanTextView1.setText("");
			if (!TextUtils.isEmpty(strSentence))
			{	
				if (bSentenceWordSizeLarge)
				{
					wikiSentenceMeanTextView1.setTextSize(16F);
				}
				else
				{
					wikiSentenceMeanTextView1.setTextSize(14F);
				}
			
				if (!VeldetroApplication.getInstance().isbUseNightMode())
				{
					wikiSentenceMeanTextView1.setTextColor(ConstantsUtil.exampleYesOrNoBigWordTextColor());
				}
				else
				{
					wikiSentenceMeanTextView1.setTextColor(ConstantsUtil.nightDefaultTextColor());
				}
				wikiSentenceMeanTextView1.setText(strSentence);
				if (bCloseTranslator)
				{
					wikiSentenceMeanTextView1.setVisibility(View.GONE);
				}
				else
				{
					wikiSentenceMeanTextView1.setVisibility(View.VISIBLE);
				}
			}

		}
		
		//句子标志
		TextView wikiSentenceTextViewTag1 = (TextView)view.findViewById(R.id.WikiSentenceTextViewTag1);
		if (wikiSentenceTextViewTag1 != null) 
		{
			wikiSentenceTextViewTag1.setText("句");
			
			wikiSentenceTextViewTag1.setTextSize(14F);
			wikiSentenceTextViewTag1.setGravity(1);//居中
			
			if (!VeldetroApplication.getInstance().isbUseNightMode())
			{
				wikiSentenceTextViewTag1.setTextColor(ConstantsUtil.examplePreWordTextColor());
				wikiSentenceTextViewTag1.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
			}
			else
			{
				wikiSentenceTextViewTag1.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				wikiSentenceTextViewTag1.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
			}

		}
		
		//句子翻译开关
		btnTranslatorOnOff = (Button)view.findViewById(R.id.WikiSentenceButtonTranslator);
		if (btnTranslatorOnOff != null)
		{
			// The button shows only for a non-empty translation. The default-display setting
			// overrides that: the translation is forced visible and the button hidden, and
			// bCloseTranslator stays true but can no longer be toggled.
			// bDisplayTranslatorOnOffButton keeps the final button state for the play-button
			// artwork below.
			if (!TextUtils.isEmpty(problemRecord.getExampleRecord().getStrSentenceTrans()))
			{
				btnTranslatorOnOff.setVisibility(View.VISIBLE);
				bDisplayTranslatorOnOffButton = true;
				
				if (VeldetroApplication.getInstance().isbIsDefaultDisplaySentenceTranslate())
				{
					btnTranslatorOnOff.setVisibility(View.GONE);
					wikiSentenceMeanTextView1.setVisibility(View.VISIBLE);
					bDisplayTranslatorOnOffButton = false;
				}
			}
			else
			{
				btnTranslatorOnOff.setVisibility(View.GONE);
				bDisplayTranslatorOnOffButton = false;
			}
			
			if (!VeldetroApplication.getInstance().isbUseNightMode())
			{
				btnTranslatorOnOff.setBackgroundResource(R.drawable.selector_sentence_translator_button_portrait);
			}
			else
			{
				btnTranslatorOnOff.setBackgroundResource(R.drawable.selector_sentence_translator_button_portrait_night);//夜间模式
			}

			
			// Each tap flips bCloseTranslator and applies it at once; the next setLayoutView puts
			// it back to closed.
			btnTranslatorOnOff.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bCloseTranslator = ! bCloseTranslator;
					if (bCloseTranslator)
					{
						wikiSentenceMeanTextView1.setVisibility(View.GONE);
					}
					else
					{
						wikiSentenceMeanTextView1.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		
		//句子视频
		btnSentenceButtonPlay = (Button)view.findViewById(R.id.WikiSentenceButtonPlay);
		if (btnSentenceButtonPlay != null)
		{
			//判断句子视频文件是否存在
			boolean bSentenceVideoFileExist = false;
			FileUtil fileUtils;
			fileUtils = new FileUtil();
			// The video is looked up first at cyvofen/<name>, then under the sub-path
			// getStrPathFromFileName derives from the name. speak1 artwork marks an existing file
			// and speak4 a missing one; either way the portrait or circle variant follows the
			// translator toggle.
			String strSDPath = "cyvofen/";
			
			//文件存在，默认显示喇叭
			String strFileName = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrSentenceVideo());
			
			// An empty file name skips both lookups and leaves the flag false, which selects the
			// missing-file artwork.
			if (!TextUtils.isEmpty(strFileName))
			{
				if (fileUtils.isExist(strSDPath + strFileName))
				{
					bSentenceVideoFileExist = true;
				}
				else if (problemRecord != null && problemRecord.getExampleRecord() != null)
				{
					String strPathFromFileName = ConstantsUtil.getStrPathFromFileName(strFileName);
					bSentenceVideoFileExist = fileUtils.isExist(strSDPath + strPathFromFileName + strFileName);
				}
			}

			// Whatever this check chooses, stopPlayAnim later returns the button to the speak1 set
			// and canPlayNotify to the speak4 set.
			if (bSentenceVideoFileExist)
			{
				if (bDisplayTranslatorOnOffButton)
				{
					if (!VeldetroApplication.getInstance().isbUseNightMode())
					{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait);
					}
					else
					{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_night);//夜间模式
					}
				}					
				else
				{
					if (!VeldetroApplication.getInstance().isbUseNightMode())
					{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle);
					}
					else
					{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle_night);//夜间模式
					}
				}
			}
			else
			{
				//视频不存在
				if (bDisplayTranslatorOnOffButton)
				{
					if (!VeldetroApplication.getInstance().isbUseNightMode())
					{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait);
					}
					else
					{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_night);//夜间模式
					}
				}					
				else
				{
					if(!VeldetroApplication.getInstance().isbUseNightMode())
					{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle);
					}
					else
					{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle_night);//夜间模式
					}
				}
			}
			
			
			
			// Code 206 with problemRecord is posted even when no file was found. The button
			// artwork changes afterwards only through playAnmi, stopPlayAnim or canPlayNotify.
			btnSentenceButtonPlay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Message messageLogin = new Message();
							messageLogin.what = 206;
							messageLogin.obj = problemRecord;
							mHandler.sendMessage(messageLogin);
						}
					});
		}

		//继续做题
		btnContinue = (Button)view.findViewById(R.id.WikiContinueDoExample);
		if (btnContinue != null) 
		{
			// Artwork loads sit in try blocks that also catch OutOfMemoryError, so a failed decode
			// keeps the old background instead of ending the binding.
			try
			{
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example);
				}
				else
				{
					btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example_night);//夜间模式
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			catch(OutOfMemoryError e){
				e.printStackTrace();
			}
			// Posts 204 with no obj; the touch listener on the surrounding layout below posts the
			// same code.
			btnContinue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message message = new Message();
					message.what = 204;
					mHandler.sendMessage(message);
				}
			});
		}
		
		// Looked up on this view rather than on the passed-in one, and the listener is set on it
		// directly, so the layout must contain this id for binding to finish.
		RelativeLayout  wikiContinueDoExampleRelativeLayout = (RelativeLayout) this
				.findViewById(R.id.WikiContinueDoExampleRelativeLayout);
		
		// Mirrors a press anywhere on the row onto btnContinue. ACTION_DOWN swaps in the example2
		// artwork; ACTION_UP restores the normal artwork, re-enables scroll moves in the
		// application and posts 204. Returning true for every event keeps the whole gesture with
		// this listener, so the layout's own onTouchEvent is skipped.
		wikiContinueDoExampleRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (event.getAction()==MotionEvent.ACTION_DOWN){
					{
						if (btnContinue != null) 
						{
							try
							{
								if(!VeldetroApplication.getInstance().isbUseNightMode())
								{
									btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example2);
								}else
								{
									btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example2_night);
								}
								
							}catch(Exception e){
								e.printStackTrace();
							}
							catch(OutOfMemoryError e){
								e.printStackTrace();
							}
						}
						
						
					}
				}
				else if (event.getAction()==MotionEvent.ACTION_UP && btnContinue != null){
					try
					{
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example);
						}else
						{
							btnContinue.setBackgroundResource(R.drawable.selector_wiki_continue_do_example_night);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					catch(OutOfMemoryError e){
						e.printStackTrace();
					}
					
					VeldetroApplication.getInstance().setbScrollEventMove(true);//支持scrollview滑动
					//调用touc事件，调用继续做题按钮功能
					Message message = new Message();
					message.what = 204;
					mHandler.sendMessage(message);
				}
				return true;
			}
		});
		
		//extra new word 额外新词
		Button exampleNewWordButton = (Button)view.findViewById(R.id.ExampleNewWordButton);
		// The extra-word button is shown for any positive getIs_new_word_topic value and hidden
		// for zero or negative values.
		if (exampleNewWordButton != null && problemRecord != null) 
		{
			//额外新词标志：
			if( problemRecord.getIs_new_word_topic() > 0)
			{
				exampleNewWordButton.setVisibility(View.VISIBLE);
			}
			else
			{
				exampleNewWordButton.setVisibility(View.GONE);
			}
		}
		
		//占按钮
		btnZhan = (Button) view.findViewById(R.id.ExampleZhanFunctionButton);
		// Visibility follows isbDoZhan at bind time: the cancel artwork and visible when set, the
		// Zhan artwork and hidden when not. setZhanButtonDisplay can later show or hide it
		// regardless of the flag.
		if (btnZhan != null && problemRecord != null) 
		{
			if (problemRecord.isbDoZhan())
			{
				//加载【取消】占图
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				btnZhan.setBackgroundResource(R.drawable.selector_example_cancel_zhan_function_image);
				else
				{
					btnZhan.setBackgroundResource(R.drawable.selector_example_cancel_zhan_function_image_night);
				}
				btnZhan.setVisibility(View.VISIBLE);
			}
			else
			{
				//加载【占】图
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				{
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
				}else
				{
					btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
				}
				
				btnZhan.setVisibility(View.GONE);
				
			}
			
			//占和取消占事件
			btnZhan.setOnClickListener(new View.OnClickListener() {
				// The flag is read at tap time. When set, this listener restores the Zhan artwork,
				// clears the flag and posts 338. When clear it only posts 203; it neither sets the
				// flag nor switches to the cancel artwork.
				@Override
				public void onClick(View v) {
					//占 事件 
					boolean bPrExampleZhan = problemRecord.isbDoZhan();
					if (bPrExampleZhan)
					{
						//加载【占】图
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
						}else
						{
							btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
						}
						
						//标志为不做占
						problemRecord.setbDoZhan(false);
						
						//发送取消学习此词 事件  
						Message messageLogin = new Message();
						messageLogin.what = 338;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
					else
					{
						//发送学习此词 事件  
						Message messageLogin = new Message();
						messageLogin.what = 203;
						messageLogin.obj = problemRecord;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
		}
		
		//scrollView
		if (wikiScrollView == null)
		{
			// Found once and kept, since later calls skip this lookup.
			wikiScrollView = (ScrollView) this.findViewById(R.id.WikiScrollView);
		}
		
		//下拉刷新
		if (mPullToRefreshView == null)
		{
			// The pull view and its two listeners are bound only on the first call, and later
			// calls keep the same instance, so the listeners are not registered twice.
			// setGestureDetector does nothing until this has run.
			mPullToRefreshView = (PullToRefreshView) this.findViewById(R.id.main_pull_refresh_view);
			mPullToRefreshView.setOnHeaderRefreshListener(this);
			mPullToRefreshView.setOnFooterRefreshListener(this);
		}
		
		
		// Rows are cleared here and again in produceView, so a deferred produceView never leaves
		// the previous card's rows on screen meanwhile.
		attrOptinsLayout = (LinearLayout) view.findViewById(R.id.attrOptinsLayout);
		if (attrOptinsLayout != null)
		{
			attrOptinsLayout.removeAllViews();
		}
		
		// bProduceFinish is forced false and then tested, so the outcome rests on bWikiAccelearte
		// alone. When it is false produceView runs now; when true the picture, sentence spans and
		// rows wait for a later produceView call.
		bProduceFinish = false;
		
		if (!bWikiAccelearte && !bProduceFinish)
		{
			bProduceFinish = true;
			this.produceView();
		}

	}

	//生成view，可重复调用
	@Override
	public void produceView() {
		
		// Fills the parts that need disk access or spans: the head picture, the tappable sentence
		// and the option rows. It can run repeatedly because each pass clears attrOptinsLayout
		// before rebuilding it. It relies on setLayoutView having bound imageView1,
		// WwkiSentenceTextView1 and attrOptinsLayout, and skips any that is null. The start time
		// feeds the log line at the end.
		double dwNowTime1 = System.currentTimeMillis();
		bProduceFinish = true;
		
		//首图
		if (imageView1 != null && problemRecord != null) 
		{
			// Files live under cyvofen/: the existence test takes the relative path, while the
			// image loader gets the absolute path built here.
			String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";

			String strBigimagePath = ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
			FileUtil fileUtils = new FileUtil();
			String strSDPath = "cyvofen/";
			if (problemRecord != null && problemRecord.getExampleRecord() != null)
			{
				// Image paths use the same two-step lookup as the video. The sub-path is prepended
				// only when cyvofen/<name> does not exist.
				if (!fileUtils.isExist(strSDPath + strBigimagePath))
				{
					String strPathFromFileName = ConstantsUtil.getStrPathFromFileName(strBigimagePath);
					strBigimagePath = strPathFromFileName + strBigimagePath;
				}
			}
			
			//根据真实分辨率缩放图片
			ConstantsUtil.setImageViewBigImageInWiki2(imageView1, strAbsoultePath + strBigimagePath, iScreenWidth, iScreenHeight, false);
		}
		
		//句子词义
		if (WwkiSentenceTextView1 != null ) 
		{
			refreshSentenceWordMeans();
		}
		
		//构建词根词源
		if (attrOptinsLayout != null)
		{
			attrOptinsLayout.removeAllViews();
			
			// Padding comes from converting 10 through pixelsToDip. Rows use it on the left and
			// right and a quarter of it at top and bottom, so a result of 22 gives 22 sideways and
			// 5 vertically by integer division.
			int iPadding = ConstantsUtil.pixelsToDip(contextView, 10);
			
			// centerquan wraps content and is used for tags, contents and the nested column;
			// centerquan2 stretches each row to the parent's width.
			LinearLayout.LayoutParams centerquan = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			LinearLayout.LayoutParams centerquan2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			
			//原词
			String strText = problemRecord.getExampleRecord().getStrDeformationImg();
			// Deformation row: a tag, then a vertical column holding the image and, when a
			// description exists, the description under it. Without an image name the whole row is
			// skipped.
			if (!TextUtils.isEmpty(strText))
			{
				//默认横向显示
				LinearLayout node = new LinearLayout(contextView);
				node.setPadding(iPadding, iPadding/4, iPadding, iPadding/4);
				
				node.setGravity(Gravity.LEFT);
				node.setOrientation(LinearLayout.HORIZONTAL);
				
				//标志
				TextView textViewTag = new TextView(contextView);
				
				if(!VeldetroApplication.getInstance().isbUseNightMode())
					textViewTag.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
				else
				{
					textViewTag.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
				}
				
				textViewTag.setGravity(1);//居中
				textViewTag.setText("象");
				
				if(!VeldetroApplication.getInstance().isbUseNightMode())
				textViewTag.setTextColor(ConstantsUtil.examplePreWordTextColor());
				else
				{
					textViewTag.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				}
				
				textViewTag.setTextSize(14F);
				node.addView(textViewTag, centerquan);
				
				//内容
				LinearLayout node2 = new LinearLayout(contextView);
				node2.setGravity(Gravity.LEFT);
				node2.setOrientation(LinearLayout.VERTICAL);
				
				
				// The field is replaced on each build, and the click listener reaches the newest
				// image through it.
				imageViewDeformation = new ImageView(contextView);
				String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
				//默认缩小
				
				String strBigimagePath = ConstantsUtil.replaceFileFix(strText);
				FileUtil fileUtils = new FileUtil();
				String strSDPath = "cyvofen/";
				if (problemRecord != null && problemRecord.getExampleRecord() != null)
				{
					if (!fileUtils.isExist(strSDPath + strBigimagePath))
					{
						String strPathFromFileName = ConstantsUtil.getStrPathFromFileName(strBigimagePath);
						strBigimagePath = strPathFromFileName + strBigimagePath;
					}
				}
				
				
				ConstantsUtil.setImageViewDeformationImageInWiki2(imageViewDeformation, strAbsoultePath + strBigimagePath, iScreenWidth, iScreenHeight, bReduceDeformationImage);
				
				// Each tap flips between reduced and full size, repeats the same path lookup as
				// above and reloads the image; the description shows only at full size. Because
				// bReduceDeformationImage is a field, the chosen size also holds if produceView
				// rebuilds the row before the next setLayoutView.
				imageViewDeformation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						//切换缩小/放大
						bReduceDeformationImage = ! bReduceDeformationImage;
						String strText = problemRecord.getExampleRecord().getStrDeformationImg();
						String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
						String strBigimagePath = ConstantsUtil.replaceFileFix(strText);
						FileUtil fileUtils = new FileUtil();
						String strSDPath = "cyvofen/";
						if (problemRecord != null && problemRecord.getExampleRecord() != null)
						{
							if (!fileUtils.isExist(strSDPath + strBigimagePath))
							{
								String strPathFromFileName = ConstantsUtil.getStrPathFromFileName(strBigimagePath);
								strBigimagePath = strPathFromFileName + strBigimagePath;
							}
						}
						
						
						ConstantsUtil.setImageViewDeformationImageInWiki2(imageViewDeformation, strAbsoultePath + strBigimagePath, iScreenWidth, iScreenHeight, bReduceDeformationImage);
						
						//刷新字段（ 显示、隐藏）
						if (textViewDeformationDesc != null)
						{
							if (bReduceDeformationImage == false)
							{
								textViewDeformationDesc.setVisibility(View.VISIBLE);
							}
							else
							{
								textViewDeformationDesc.setVisibility(View.GONE);
							}
						}
					}
				});
						
				node2.addView(imageViewDeformation, centerquan);
				
				strText = problemRecord.getExampleRecord().getDeformation_desc();
				if (!TextUtils.isEmpty(strText))
				{
					// Created only when a description exists; the image's click listener shows and
					// hides it through this field.
					textViewDeformationDesc = new TextView(contextView);
					textViewDeformationDesc.setText(strText);
					
					textViewDeformationDesc.setTextSize(15f);
					
					if(!VeldetroApplication.getInstance().isbUseNightMode())
					textViewDeformationDesc.setTextColor(ConstantsUtil.exampleWikiWordTextColor());
					else
					{
						textViewDeformationDesc.setTextColor(ConstantsUtil.nightDefaultTextColor());
					}
					
					textViewDeformationDesc.setSingleLine(false);				
					//初始化原词释义描述 默认不显示			
					textViewDeformationDesc.setVisibility(View.GONE);
								
					node2.addView(textViewDeformationDesc, centerquan);
				}

				//构建原词
				node.addView(node2, centerquan);
				
				attrOptinsLayout.addView(node, centerquan2);
			}

			//词根词源
			if (problemRecord != null)
			{
				strText = problemRecord.getExampleRecord().getStrWordEtymaInWiki();
				if (!TextUtils.isEmpty(strText))
				{
					//默认横向显示
					LinearLayout node = new LinearLayout(contextView);
					if (node != null)
					{
						node.setPadding(iPadding, iPadding/4, iPadding, iPadding/4);
						
						node.setOrientation(LinearLayout.HORIZONTAL);
						
						//标志
						TextView textViewTag = new TextView(contextView);
						if(!VeldetroApplication.getInstance().isbUseNightMode())
							textViewTag.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
						else
						{
							textViewTag.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
						}
						
						
						textViewTag.setGravity(1);//居中
						textViewTag.setText("根");
						textViewTag.setTextSize(14F);
						
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						textViewTag.setTextColor(ConstantsUtil.examplePreWordTextColor());
						else
						{
							textViewTag.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
						}
						
						node.addView(textViewTag, centerquan);
						
						//内容
						TextView textViewValue = new TextView(contextView);

						textViewValue.setText(strText);
						
						if (bSentenceWordSizeLarge)
						{
							textViewValue.setTextSize(16F);
						}
						else
						{
							textViewValue.setTextSize(14F);
						}
						
						if (!VeldetroApplication.getInstance().isbUseNightMode())
						{
							textViewValue.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
						}
						else
						{
							textViewValue.setTextColor(ConstantsUtil.nightDefaultTextColor());
						}
						
						textViewValue.setSingleLine(false);				
												
						node.addView(textViewValue, centerquan);
						
						attrOptinsLayout.addView(node, centerquan2);
					}
				}
			}

			//词义英文描述
			strText = problemRecord.getExampleRecord().getStrMeanEn();
			// English-meaning row, built last. Its content reads word, then " = ", then the
			// meaning, so the head word can be enlarged and coloured and words inside the meaning
			// linked.
			if (!TextUtils.isEmpty(strText))
			{
				//默认横向显示
				LinearLayout node = new LinearLayout(contextView);
				if (node != null)
				{
					node.setPadding(iPadding, iPadding/4, iPadding, iPadding/4);
					node.setOrientation(LinearLayout.HORIZONTAL);
					
					//标志
					TextView textViewTag = new TextView(contextView);
					if(!VeldetroApplication.getInstance().isbUseNightMode())
						textViewTag.setBackgroundResource(R.drawable.iph_review_item_tag_bg);
					else
					{
						textViewTag.setBackgroundResource(R.drawable.iph_review_item_tag_bg_night);
					}
					textViewTag.setGravity(1);//居中
					textViewTag.setText("英");
					
					if(!VeldetroApplication.getInstance().isbUseNightMode())
					textViewTag.setTextColor(ConstantsUtil.examplePreWordTextColor());
					else
					{
						textViewTag.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
					}
					
					textViewTag.setTextSize(14F);
					node.addView(textViewTag, centerquan);
					
					//内容
					TextView textViewValue = new TextView(contextView);
					
					
					//查找原词
					String strWord = problemRecord.getExampleRecord().getStrWord();
					String strDisplay = "";
					// Example: word "cat" and meaning "a small animal" give "cat = a small
					// animal". Because the text begins with the word, the head word is found at
					// index 0, and the 1.3x size and highlight colour spans cover 0 to 3.
					strDisplay = strWord + " = " + strText;
					SpannableString msp = new SpannableString(strDisplay);
					boolean bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());//不区分大小写
					if (bParseSuccess)
					{
						int iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase());
						if (iBeginPos >=0 && iBeginPos < strText.length())
						{
							RelativeSizeSpan span = new RelativeSizeSpan(1.3f);
							msp.setSpan(span, iBeginPos, strWord.length()+iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							if(!VeldetroApplication.getInstance().isbUseNightMode())
							{
								//设置颜色
								ForegroundColorSpan span2 = new ForegroundColorSpan(ConstantsUtil.sentenceHighlightTextColor());
								msp.setSpan(span2, iBeginPos, strWord.length()+iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							else
							{
								//设置颜色
								ForegroundColorSpan span2 = new ForegroundColorSpan(ConstantsUtil.downloadProgressRingColorNight());
								msp.setSpan(span2, iBeginPos, strWord.length()+iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}

					    if (textViewValue != null && problemRecord != null && problemRecord.getExampleRecord() != null)
					    {
							//加载英文原词义翻译结果的spanble
							List<WordMeanRecord> listRearchRecord = null;
							
							try
							{
								if (problemRecord.getEnglishWordMeanRecordList() != null)
								{
									listRearchRecord = problemRecord.getEnglishWordMeanRecordList();
									
									//只在原词之后查找
									int iBeginPrePos = strWord.length()+1;//prevent loop recognize
									
									// Searching starts at word length plus one, past the head word
									// and its space: for "cat" that is index 4, the "=". An entry
									// "small" is then found at 8 and gets a click span over 8 to
									// 13. Each entry links only its first occurrence after that
									// point, empty entries are skipped, and strWord is reused for
									// the entry, so the head word at the start is never linked.
									for(WordMeanRecord rearchRecord : listRearchRecord)
									{
										strWord = rearchRecord.getStrWordInSentence();//当前要查询的词义（这个词义最后显示出来）

										if (TextUtils.isEmpty(strWord)) continue;
										bParseSuccess = strDisplay.toLowerCase().contains(strWord.toLowerCase());//不区分大小写
										
										if (bParseSuccess)
										{
											iBeginPos = strDisplay.toLowerCase().indexOf(strWord.toLowerCase(), iBeginPrePos);
											if (iBeginPos >= iBeginPrePos && iBeginPos < strDisplay.length())
											{
												EngNoLineClickSpan clickSpan = new EngNoLineClickSpan(strWord);
												clickSpan.setmHandler(mHandler);
												clickSpan.setbDisplayUnderLine(false);
												msp.setSpan(clickSpan, iBeginPos, strWord.length()+iBeginPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);	
											}
										}
									}
								}
							}catch(Exception e)
							{
								e.printStackTrace();
							}

							// LinkMovementMethod lets the click spans answer taps; without it the
							// spans would only be drawn.
							textViewValue.setMovementMethod(LinkMovementMethod.getInstance());

					    }
					}
					
					textViewValue.setText(msp);
					
					if (bSentenceWordSizeLarge)
					{
						textViewValue.setTextSize(16F);
					}
					else
					{
						textViewValue.setTextSize(14F);
					}
					
					if (!VeldetroApplication.getInstance().isbUseNightMode())
					{
						textViewValue.setTextColor(ConstantsUtil.examplePatternSentenceTextColor());
					}
					else
					{
						textViewValue.setTextColor(ConstantsUtil.nightDefaultTextColor());
					}
					
					textViewValue.setSingleLine(false);				
											
					node.addView(textViewValue, centerquan);
					
					attrOptinsLayout.addView(node, centerquan2);
				}
			}
			
		}
		
		// The scroll position returns to the top after each build, so a new card does not open at
		// the old offset.
		if (mPullToRefreshView != null)
		{
			mPullToRefreshView.scrollTo(0, 0);//重置滚动位置
		}
		

		// Elapsed milliseconds of the whole build, logged under the DBDemo_DBHelper tag.
		double dwTime1 = System.currentTimeMillis() - dwNowTime1;
		Log.i("DBDemo_DBHelper", "ExamplePatternAutoPlayWikiTipView:produceView() ......"+" use:"+dwTime1);
	}

	//刷新句子词义
	@Override
	public void refreshSentenceWordMeans() {
		
		// Rebuilds the sentence from the record on each call, so earlier spans are dropped rather
		// than stacked. Each entry of getWordMeanRecordList is matched case-insensitively from the
		// start of the sentence, so only its first occurrence becomes tappable: in "The Cat saw a
		// cat" the entry "cat" links 4 to 7.
		if (WwkiSentenceTextView1 != null && problemRecord != null && problemRecord.getExampleRecord() != null) 
		{
			String strSentence = problemRecord.getExampleRecord().getStrSentence();
			String strDisplay = strSentence;
			SpannableString msp = new SpannableString(strDisplay);
			
			try
			{
				if (problemRecord.getWordMeanRecordList() != null)
				{
					List<WordMeanRecord> listRearchRecord = problemRecord.getWordMeanRecordList();
					
					int iBeginPrePos = 0;
					for(WordMeanRecord rearchRecord : listRearchRecord)
					{
						String strWord = rearchRecord.getStrWordInSentence();//当前要查询的词义（这个词义最后显示出来）
						// A null word throws here; the catch ends the loop, spans set so far are
						// kept, and the sentence is still shown below.
						boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());//不区分大小写
						if (bParseSuccess)
						{
							int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase(), iBeginPrePos);
							if (iBeginPos >= 0 && iBeginPos < strSentence.length())
							{
								//加载样式
								NoLineClickSpan clickSpan = new NoLineClickSpan(strWord);
								clickSpan.setmHandler(mHandler);
								clickSpan.setbDisplayUnderLine(false);
								// iBeginPrePos stays 0 throughout, so entries need not appear in
								// sentence order.
								iBeginPrePos = 0;
								msp.setSpan(clickSpan, iBeginPos, strWord.length()+iBeginPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
							}
						}
					}
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			WwkiSentenceTextView1.setMovementMethod(LinkMovementMethod.getInstance());
			WwkiSentenceTextView1.setText(msp);	
		}
	}

	//wiki 占按钮 是否显示通知
	@Override
	public void setZhanButtonDisplay(boolean bDisplay) {
		
		// Only visibility changes; the artwork and isbDoZhan are left as they are.
		if (btnZhan != null)
		{	
			if (!bDisplay)
			{
				btnZhan.setVisibility(View.GONE);
			}
			else
			{
				btnZhan.setVisibility(View.VISIBLE);
			}
		}
		
	}

	/**
	 * Posts 329 for every touch event reaching this view, moves included, before the normal
	 * handling; nothing is sent while mHandler is null.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 触摸事件,记录不是第一次touch
		if (mHandler != null)
		{
			Message message = new Message();
			message.what = 329;
			mHandler.sendMessage(message);
		}

		return super.onTouchEvent(event);
	}

	//刷新句子词义下划线状态
	@Override
	public void modifyWordUnderStates(String strText, boolean bDisplayUnderLine) {
		
		// Rebuilds the same sentence spans as refreshSentenceWordMeans, but only the entry whose
		// word equals strText exactly, case included, follows bDisplayUnderLine; every other entry
		// gets no underline. Spans here are exclusive at both ends, while refreshSentenceWordMeans
		// uses inclusive ones.
		if (WwkiSentenceTextView1 != null && problemRecord != null && problemRecord.getExampleRecord() != null) 
		{
			String strSentence = problemRecord.getExampleRecord().getStrSentence();
			String strDisplay = strSentence;
			SpannableString msp = new SpannableString(strDisplay);
			
			try
			{
				if (problemRecord.getWordMeanRecordList() != null)
				{
					List<WordMeanRecord> listRearchRecord = problemRecord.getWordMeanRecordList();
					
					int iBeginPrePos = 0;
					for(WordMeanRecord rearchRecord : listRearchRecord)
					{
						String strWord = rearchRecord.getStrWordInSentence();//当前要查询的词义（这个词义最后显示出来）
						boolean bParseSuccess = strSentence.toLowerCase().contains(strWord.toLowerCase());//不区分大小写
						if (bParseSuccess)
						{
							int iBeginPos = strSentence.toLowerCase().indexOf(strWord.toLowerCase(), iBeginPrePos);
							if (iBeginPos >= 0 && iBeginPos < strSentence.length())
							{
								//加载样式
								NoLineClickSpan clickSpan = new NoLineClickSpan(strWord);
								clickSpan.setmHandler(mHandler);
								if (strWord.equals(strText))
								{
									clickSpan.setbDisplayUnderLine(bDisplayUnderLine);
								}
								else
								{
									clickSpan.setbDisplayUnderLine(false);
								}
								iBeginPrePos = 0;
								msp.setSpan(clickSpan, iBeginPos, strWord.length()+iBeginPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
					}
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			WwkiSentenceTextView1.setMovementMethod(LinkMovementMethod.getInstance());
			WwkiSentenceTextView1.setText(msp);	
		}
	}
	
	/**
	 * Forwards to the pull view; calls made before setLayoutView has bound it are dropped.
	 */
	@Override
	public void setGestureDetector(GestureDetector gestureDetector) {
		if (mPullToRefreshView != null)
		{
			mPullToRefreshView.setGestureDetector(gestureDetector);
		}
	}

	/**
	 * Acts only after playAnmi has stored an animation: it stops it and puts back the speak1
	 * artwork for the current layout and mode. The stopped drawable stays in the field, so a later
	 * call repeats the reset. An OutOfMemoryError while loading is caught and followed by a gc
	 * request.
	 */
	@Override
	public void stopPlayAnim() {
		
		try{ 
				//播放完毕，异常结束播放动画 play anim
				if (animationDrawable != null)
				{
					animationDrawable.stop();
					if (btnSentenceButtonPlay != null)
					{
						if (bDisplayTranslatorOnOffButton)
						{
							if (!VeldetroApplication.getInstance().isbUseNightMode())
							{
								btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait);
							}
							else
							{
								btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_night);
							}
						}					
						else
						{
							if(!VeldetroApplication.getInstance().isbUseNightMode())
							{
								btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle);
							}
							else
							{
								btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak1_portrait_circle_night);
							}
						}
					}
				}
			
			}catch(Exception e){
				e.printStackTrace();
			}
			catch(OutOfMemoryError e){
				e.printStackTrace();
				System.gc();
			}
	}

	/**
	 * Unlike stopPlayAnim, this sets the speak4 artwork even when no animation was ever started.
	 */
	@Override
	public void canPlayNotify() {
		
		try{  
			//能单击播放视频:stop播放动画 play anim, 显示按钮
			if (animationDrawable != null)
			{
				animationDrawable.stop();
			}
			
			if (btnSentenceButtonPlay != null)
			{
				if (bDisplayTranslatorOnOffButton)
				{

					if (!VeldetroApplication.getInstance().isbUseNightMode())
					{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait);
					}
					else
					{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_night);
					}
				}					
				else
				{
					if (!VeldetroApplication.getInstance().isbUseNightMode())
					{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle);
					}
					else
					{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.iph_review_item_speak4_portrait_circle_night);
					}
						
				}
			}
		
		}catch(Exception e){
			e.printStackTrace();
		}
		catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * The animation resource must be set as the background first, because the AnimationDrawable is
	 * then read back from the button. The previous animation is stopped and released before the
	 * new one is taken. A background that is not an AnimationDrawable fails the cast and ends in
	 * the catch.
	 */
	@Override
	public void playAnmi() {
		
		try{  
			if (btnSentenceButtonPlay != null)
			{
				//播放动画
				if (bDisplayTranslatorOnOffButton)
				{
					if (!VeldetroApplication.getInstance().isbUseNightMode())
					{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_portrait);
					}
					else
					{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_portrait_night);
					}
				}
				else
				{
					if (!VeldetroApplication.getInstance().isbUseNightMode())
					{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_portrait_circle);
					}
					else
					{
						btnSentenceButtonPlay.setBackgroundResource(R.drawable.play_anim_portrait_circle_night);
					}
				}
				
				// 动画
				if (animationDrawable != null)
				{
					animationDrawable.stop();
					animationDrawable = null;
				}
				animationDrawable = (AnimationDrawable) btnSentenceButtonPlay.getBackground();
				// start() has no effect on an animation that is already running, so stopping first
				// makes it begin again from the first frame.
				animationDrawable.stop();//先停止，再播放
				animationDrawable.start();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		catch(OutOfMemoryError e){
			e.printStackTrace();
			System.gc();
		}
	}

	/**
	 * Resets only the Zhan artwork; visibility and isbDoZhan are left unchanged.
	 */
	@Override
	public void restoreZhanButtonStatus() {
		if (btnZhan != null)
		{
			//加载【占】图
			if(!VeldetroApplication.getInstance().isbUseNightMode())
			{
				btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image);
			}else
			{
				btnZhan.setBackgroundResource(R.drawable.selector_example_zhan_function_image_night);
			}
			
		}
	}
}
