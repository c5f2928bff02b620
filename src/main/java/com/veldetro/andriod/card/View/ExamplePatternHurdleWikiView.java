/*
 * Shows a grid of twenty example records from the current group of the ExamPatternManager
 * singleton, each as an image with a word label, and turns taps into messages for the inherited
 * mHandler. setLayoutView must run first with the inflated layout: it builds a private handler,
 * then finds and sets up twenty image views and twenty labels. It also pads five column layouts
 * from the inherited screen size and ends by calling refreshWikiView. refreshWikiView fills images
 * and words by list index. playCurrentWord and playCurrentSentence post the record at an index
 * with codes 205 and 206. Code 341 on the private handler, which every image view is given, leads
 * to playCurrentSentence, while label taps call playCurrentWord directly.
 */
package com.veldetro.andriod.card.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;

/**
 * Grid screen built on ExamplePatternView; mHandler, iScreenWidth and iScreenHeight used below
 * come from that superclass, and all record data is read fresh from
 * ExamPatternManager.getInstance() on each call rather than cached here.
 */
public class ExamplePatternHurdleWikiView extends ExamplePatternView {
	/**
	 * Private handler created in setLayoutView and passed to every image view through setHandler;
	 * its only handled code is 341, which routes to playCurrentSentence.
	 */
	private Handler handler1;
	/**
	 * Created at most once across setLayoutView calls, because of the null check there; when run
	 * it asks the manager to see tips and then sends code 240 to mHandler.
	 */
	private Runnable mRunnable1 = null;
	/**
	 * Twenty image cells; imageViewN is given tag N-1, and refreshWikiView loads record N-1 into
	 * it, so the tag and the list index agree (imageView1 is tag 0 and record 0, imageView20 is
	 * tag 19 and record 19).
	 */
	public  MyExampleImageView	imageView1;
	public  MyExampleImageView	imageView2;
	public  MyExampleImageView	imageView3;
	public  MyExampleImageView	imageView4;
	public  MyExampleImageView	imageView5;
	public  MyExampleImageView	imageView6;
	public  MyExampleImageView	imageView7;
	public  MyExampleImageView	imageView8;
	public  MyExampleImageView	imageView9;
	public  MyExampleImageView	imageView10;
	public  MyExampleImageView	imageView11;
	public  MyExampleImageView	imageView12;
	public  MyExampleImageView	imageView13;
	public  MyExampleImageView	imageView14;
	public  MyExampleImageView	imageView15;
	public  MyExampleImageView	imageView16;
	public  MyExampleImageView	imageView17;
	public  MyExampleImageView	imageView18;
	public  MyExampleImageView	imageView19;
	public  MyExampleImageView	imageView20;
	/**
	 * Word labels for fifteen of the twenty records; their numbers skip 4, 5, 12 and 13, and the
	 * word of every fourth record (indices 3, 7, 11, 15, 19) goes to the
	 * examplePatternHurdleWikiTextViewRelative labels instead.
	 */
	public TextView textView1;
	public TextView textView2;
	public TextView textView3;
	public TextView textView6;
	public TextView textView7;
	public TextView textView8;
	public TextView textView9;
	public TextView textView10;
	public TextView textView11;
	public TextView textView14;
	public TextView textView15;
	public TextView textView16;
	public TextView textView17;
	public TextView textView18;
	public TextView textView19;
	/**
	 * Labels for records 3, 7, 11, 15 and 19, in that order: Relative1 shows and plays record 3,
	 * Relative5 shows and plays record 19.
	 */
	public TextView examplePatternHurdleWikiTextViewRelative1;
	public TextView examplePatternHurdleWikiTextViewRelative2;
	public TextView examplePatternHurdleWikiTextViewRelative3;
	public TextView examplePatternHurdleWikiTextViewRelative4;
	public TextView examplePatternHurdleWikiTextViewRelative5;
	/**
	 * Five column containers whose left and right padding in setLayoutView leaves each of them one
	 * column width of room at a staggered horizontal position.
	 */
	public RelativeLayout examplePatternHurdleWikiRelativeLayout1;
	public RelativeLayout examplePatternHurdleWikiRelativeLayout2;
	public RelativeLayout examplePatternHurdleWikiRelativeLayout3;
	public RelativeLayout examplePatternHurdleWikiRelativeLayout4;
	public RelativeLayout examplePatternHurdleWikiRelativeLayout5;
	/**
	 * Five layouts looked up by id in setLayoutView; this class sets nothing on them after the
	 * lookup.
	 */
	public LinearLayout   examplePatternHurdleWikiListStar1;
	public LinearLayout   examplePatternHurdleWikiListStar2;
	public LinearLayout   examplePatternHurdleWikiListStar3;
	public LinearLayout   examplePatternHurdleWikiListStar4;
	public LinearLayout   examplePatternHurdleWikiListStar5;
	public TextView examplePatternHurdleWikiListNameTextView;
	/**
	 * Stored by the one- and two-argument constructors; the three-argument constructor leaves it
	 * null.
	 */
	public Context contextView;

	/**
	 * Only passes its arguments to the superclass and, unlike the other two constructors, does not
	 * store the context in contextView.
	 */
	public ExamplePatternHurdleWikiView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Layout-inflation constructor; keeps the context in contextView after the superclass has run.
	 */
	public ExamplePatternHurdleWikiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}

	/**
	 * Code-only constructor; keeps the context in contextView after the superclass has run.
	 */
	public ExamplePatternHurdleWikiView(Context context) {
		super(context);
		contextView = context;
	}

	/**
	 * Wires up the given inflated layout in a fixed order. handler1 is built first so that the
	 * image views can receive it. Then the image views, labels and buttons are found and given
	 * listeners, the columns are padded, and refreshWikiView fills the cells last, once every
	 * field it writes to has been looked up. Each findViewById result except the RelativeLayouts
	 * is null-checked, so a layout lacking one of those ids just leaves that cell or button unset.
	 */
	@SuppressLint("HandlerLeak") @Override
	public void setLayoutView(View webview) {
		// A new handler is made on each call, so image views from an earlier call keep the old
		// instance while the new views get this one.
		handler1 = new Handler() {
			@Override
			@SuppressLint("HandlerLeak")
			public void handleMessage(Message msg) {
				// Codes other than 341 fall to default and are ignored here; they are not
				// forwarded to mHandler.
				super.handleMessage(msg);
				switch (msg.what) {
				case 341:
					// The cast needs msg.obj to be an Integer; the null check below avoids a
					// NullPointerException when it is auto-unboxed into playCurrentSentence(int).
					Integer  intImageTag=(Integer)msg.obj; 
					if(intImageTag != null) {
						// The integer is taken as a list index, so a value of 0 to 19 plays the
						// sentence of the matching record, and a value at or past the list size is
						// dropped by the guard in playCurrentSentence.
						playCurrentSentence(intImageTag);
					}	
					break;
				default:
					break;
				}
			}
		};

		// The null check keeps a single runnable across repeated setLayoutView calls, while
		// handler1 above is replaced each time.
		if(mRunnable1 == null)
			mRunnable1 = new Runnable() {
			public void run() {
				//查看小贴士
				ExamPatternManager.getInstance().doExampleSeeTips();
				Message messageLogin = new Message();
				messageLogin.what = 240;
				mHandler.sendMessage(messageLogin);
			}
		};

		// Each of the twenty blocks below runs the same steps on its view: full alpha, a tag equal
		// to its zero-based list index, init, then both handlers. Adding a cell means repeating
		// that block with the next tag and adding a matching block to refreshWikiView.
		imageView1 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView1));
		if(imageView1 != null) {
			// 255 is the top of the 0 to 255 integer alpha scale, so the image starts fully
			// opaque.
			imageView1.setAlpha(255);
			// This tag must stay equal to the list index that refreshWikiView loads into this
			// view, here 0 for imageView1, so that image, label and sound refer to one record.
			imageView1.setiImageTag(0);
			imageView1.init();
			// handler1 brings code 341 back into this class; mHandler, given next, is the
			// inherited handler that the word and sentence messages also go to.
			imageView1.setHandler(handler1);
			imageView1.setHandler2(mHandler);
		}

		imageView2 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView2));
		if(imageView2 != null) {
			imageView2.setAlpha(255);
			imageView2.setiImageTag(1);
			imageView2.init();
			imageView2.setHandler(handler1);
			imageView2.setHandler2(mHandler);
		}

		imageView3 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView3));
		if(imageView3 != null) {
			imageView3.setAlpha(255);
			imageView3.setiImageTag(2);
			imageView3.init();
			imageView3.setHandler(handler1);
			imageView3.setHandler2(mHandler);
		}

		imageView4 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView4));
		if(imageView4 != null) {
			imageView4.setAlpha(255);
			imageView4.setiImageTag(3);
			imageView4.init();
			imageView4.setHandler(handler1);
			imageView4.setHandler2(mHandler);
		}

		imageView5 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView5));
		if(imageView5 != null) {
			imageView5.setAlpha(255);
			imageView5.setiImageTag(4);
			imageView5.init();
			imageView5.setHandler(handler1);
			imageView5.setHandler2(mHandler);
		}

		imageView6 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView6));
		if(imageView6 != null) {
			imageView6.setAlpha(255);
			imageView6.setiImageTag(5);
			imageView6.init();
			imageView6.setHandler(handler1);
			imageView6.setHandler2(mHandler);
		}

		imageView7 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView7));
		if(imageView7 != null) {
			imageView7.setAlpha(255);
			imageView7.setiImageTag(6);
			imageView7.init();
			imageView7.setHandler(handler1);
			imageView7.setHandler2(mHandler);
		}

		imageView8 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView8));
		if(imageView8 != null) {
			imageView8.setAlpha(255);
			imageView8.setiImageTag(7);
			imageView8.init();
			imageView8.setHandler(handler1);
			imageView8.setHandler2(mHandler);
		}

		imageView9 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView9));
		if(imageView9 != null) {
			imageView9.setAlpha(255);
			imageView9.setiImageTag(8);
			imageView9.init();
			imageView9.setHandler(handler1);
			imageView9.setHandler2(mHandler);
		}

		imageView10 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView10));
		if(imageView10 != null) {
			imageView10.setAlpha(255);
			imageView10.setiImageTag(9);
			imageView10.init();
			imageView10.setHandler(handler1);
			imageView10.setHandler2(mHandler);
		}

		imageView11 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView11));
		if(imageView11 != null) {
			imageView11.setAlpha(255);
			imageView11.setiImageTag(10);
			imageView11.init();
			imageView11.setHandler(handler1);
			imageView11.setHandler2(mHandler);
		}

		imageView12 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView12));
		if(imageView12 != null) {
			imageView12.setAlpha(255);
			imageView12.setiImageTag(11);
			imageView12.init();
			imageView12.setHandler(handler1);
			imageView12.setHandler2(mHandler);
		}

		imageView13 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView13));
		if(imageView13 != null) {
			imageView13.setAlpha(255);
			imageView13.setiImageTag(12);
			imageView13.init();
			imageView13.setHandler(handler1);
			imageView13.setHandler2(mHandler);
		}

		imageView14 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView14));
		if(imageView14 != null) {
			imageView14.setAlpha(255);
			imageView14.setiImageTag(13);
			imageView14.init();
			imageView14.setHandler(handler1);
			imageView14.setHandler2(mHandler);
		}

		imageView15 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView15));
		if(imageView15 != null) {
			imageView15.setAlpha(255);
			imageView15.setiImageTag(14);
			imageView15.init();
			imageView15.setHandler(handler1);
			imageView15.setHandler2(mHandler);
		}

		imageView16 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView16));
		if(imageView16 != null) {
			imageView16.setAlpha(255);
			imageView16.setiImageTag(15);
			imageView16.init();
			imageView16.setHandler(handler1);
			imageView16.setHandler2(mHandler);
		}

		imageView17 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView17));
		if(imageView17 != null) {
			imageView17.setAlpha(255);
			imageView17.setiImageTag(16);
			imageView17.init();
			imageView17.setHandler(handler1);
			imageView17.setHandler2(mHandler);
		}

		imageView18 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView18));
		if(imageView18 != null) {
			imageView18.setAlpha(255);
			imageView18.setiImageTag(17);
			imageView18.init();
			imageView18.setHandler(handler1);
			imageView18.setHandler2(mHandler);
		}

		imageView19 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView19));
		if(imageView19 != null) {
			imageView19.setAlpha(255);
			imageView19.setiImageTag(18);
			imageView19.init();
			imageView19.setHandler(handler1);
			imageView19.setHandler2(mHandler);
		}

		imageView20 =(MyExampleImageView)(webview.findViewById(R.id.ExamplePatternHurdleWikiImageView20));
		if(imageView20 != null) {
			imageView20.setAlpha(255);
			imageView20.setiImageTag(19);
			imageView20.init();
			imageView20.setHandler(handler1);
			imageView20.setHandler2(mHandler);
		}

		// Every word label gets the shared sentence colour and size 16 and, on tap, plays the word
		// of the record whose index it shows; for textView1 that index is 0.
		textView1 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextView1);
		if(textView1 != null) {
			textView1.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			textView1.setTextSize(16.0f);
			textView1.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(0);
				}
			});
		}

		textView2 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextView2);
		if(textView2 != null) {
			textView2.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			textView2.setTextSize(16.0f);
			textView2.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(1);
				}
			});
		}

		textView3 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextView3);
		if(textView3 != null) {
			textView3.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			textView3.setTextSize(16.0f);
			textView3.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(2);
				}
			});
		}

		// textView6 plays index 4, not 5, because index 3 belongs to
		// examplePatternHurdleWikiTextViewRelative1; the index given here must match the one
		// refreshWikiView writes into this label.
		textView6 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextView6);
		if(textView6 != null) {
			textView6.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			textView6.setTextSize(16.0f);
			textView6.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(4);
				}
			});
		}

		textView7 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextView7);
		if(textView7 != null) {
			textView7.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			textView7.setTextSize(16.0f);
			textView7.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(5);
				}
			});
		}

		textView8 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextView8);
		if(textView8 != null) {
			textView8.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			textView8.setTextSize(16.0f);
			textView8.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(6);
				}
			});
		}

		// textView9 plays index 8, since index 7 is taken by
		// examplePatternHurdleWikiTextViewRelative2.
		textView9 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextView9);
		if(textView9 != null) {
			textView9.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			textView9.setTextSize(16.0f);
			textView9.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(8);
				}
			});
		}

		textView10 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextView10);
		if(textView10 != null) {
			textView10.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			textView10.setTextSize(16.0f);
			textView10.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(9);
				}
			});
		}

		textView11 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextView11);
		if(textView11 != null) {
			textView11.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			textView11.setTextSize(16.0f);
			textView11.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(10);
				}
			});
		}

		// textView14 plays index 12, since index 11 is taken by
		// examplePatternHurdleWikiTextViewRelative3.
		textView14 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextView14);
		if(textView14 != null) {
			textView14.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			textView14.setTextSize(16.0f);
			textView14.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(12);
				}
			});
		}

		textView15 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextView15);
		if(textView15 != null){
			textView15.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			textView15.setTextSize(16.0f);
			textView15.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(13);
				}
			});
		}

		textView16 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextView16);
		if(textView16 != null) {
			textView16.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			textView16.setTextSize(16.0f);
			textView16.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(14);
				}
			});
		}

		// textView17 plays index 16, since index 15 is taken by
		// examplePatternHurdleWikiTextViewRelative4.
		textView17 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextView17);
		if(textView17 != null) {
			textView17.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			textView17.setTextSize(16.0f);
			textView17.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(16);
				}
			});
		}

		textView18 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextView18);
		if(textView18 != null) {
			textView18.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			textView18.setTextSize(16.0f);
			textView18.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(17);
				}
			});
		}

		textView19 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextView19);
		if(textView19 != null) {
			textView19.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			textView19.setTextSize(16.0f);
			textView19.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(18);
				}
			});
		}

		// The five Relative labels cover indices 3, 7, 11, 15 and 19, one every four records, and
		// are styled like the other word labels.
		examplePatternHurdleWikiTextViewRelative1 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextViewRelative1);
		if(examplePatternHurdleWikiTextViewRelative1 != null) {
			examplePatternHurdleWikiTextViewRelative1.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			examplePatternHurdleWikiTextViewRelative1.setTextSize(16.0f);
			examplePatternHurdleWikiTextViewRelative1.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(3);
				}
			});
		}

		examplePatternHurdleWikiTextViewRelative2 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextViewRelative2);
		if(examplePatternHurdleWikiTextViewRelative2 != null) {
			examplePatternHurdleWikiTextViewRelative2.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			examplePatternHurdleWikiTextViewRelative2.setTextSize(16.0f);
			examplePatternHurdleWikiTextViewRelative2.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(7);
				}
			});
		}

		examplePatternHurdleWikiTextViewRelative3 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextViewRelative3);
		if(examplePatternHurdleWikiTextViewRelative3 != null) {
			examplePatternHurdleWikiTextViewRelative3.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			examplePatternHurdleWikiTextViewRelative3.setTextSize(16.0f);
			examplePatternHurdleWikiTextViewRelative3.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(11);
				}
			});
		}

		examplePatternHurdleWikiTextViewRelative4 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextViewRelative4);
		if(examplePatternHurdleWikiTextViewRelative4 != null) {
			examplePatternHurdleWikiTextViewRelative4.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			examplePatternHurdleWikiTextViewRelative4.setTextSize(16.0f);
			examplePatternHurdleWikiTextViewRelative4.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(15);
				}
			});
		}

		examplePatternHurdleWikiTextViewRelative5 = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiTextViewRelative5);
		if(examplePatternHurdleWikiTextViewRelative5 != null) {
			examplePatternHurdleWikiTextViewRelative5.setTextColor(ConstantsUtil.exampleSentenceTextColor());
			examplePatternHurdleWikiTextViewRelative5.setTextSize(16.0f);
			examplePatternHurdleWikiTextViewRelative5.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					playCurrentWord(19);
				}
			});
		}

		// The list title gets fixed white text at size 24 and the literal "List 1";
		// refreshWikiView does not change it.
		examplePatternHurdleWikiListNameTextView = (TextView)webview.findViewById(R.id.ExamplePatternHurdleWikiListNameTextView);
		if(examplePatternHurdleWikiListNameTextView != null) {
			examplePatternHurdleWikiListNameTextView.setTextColor(Color.WHITE);
			examplePatternHurdleWikiListNameTextView.setTextSize(24.0f);
			examplePatternHurdleWikiListNameTextView.setText("List 1");
		}

		// Tapping the home layout sends code 380 to mHandler with no payload.
		LinearLayout examplePatternHurdleWikiHome = (LinearLayout)webview.findViewById(R.id.ExamplePatternHurdleWikiHome);
		if(examplePatternHurdleWikiHome != null) {
			examplePatternHurdleWikiHome.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					Message messageLogin = new Message();
					messageLogin.what = 380;
					mHandler.sendMessage(messageLogin);
				}
			});
		}

		LinearLayout examplePatternHurdleWikiContinue = (LinearLayout)webview.findViewById(R.id.ExamplePatternHurdleWikiContinue);
		if(examplePatternHurdleWikiContinue != null) {
			examplePatternHurdleWikiContinue.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
				}
			});
		}

		// The five column layouts are used right after this without a null check, so the padding
		// code below needs all five ids in the inflated layout.
		examplePatternHurdleWikiRelativeLayout1 = (RelativeLayout)webview.findViewById(R.id.ExamplePatternHurdleWikiRelativeLayout1);
		examplePatternHurdleWikiRelativeLayout2 = (RelativeLayout)webview.findViewById(R.id.ExamplePatternHurdleWikiRelativeLayout2);
		examplePatternHurdleWikiRelativeLayout3 = (RelativeLayout)webview.findViewById(R.id.ExamplePatternHurdleWikiRelativeLayout3);
		examplePatternHurdleWikiRelativeLayout4 = (RelativeLayout)webview.findViewById(R.id.ExamplePatternHurdleWikiRelativeLayout4);
		examplePatternHurdleWikiRelativeLayout5 = (RelativeLayout)webview.findViewById(R.id.ExamplePatternHurdleWikiRelativeLayout5);

		examplePatternHurdleWikiListStar1 = (LinearLayout)webview.findViewById(R.id.ExamplePatternHurdleWikiListStar1);
		examplePatternHurdleWikiListStar2 = (LinearLayout)webview.findViewById(R.id.ExamplePatternHurdleWikiListStar2);
		examplePatternHurdleWikiListStar3 = (LinearLayout)webview.findViewById(R.id.ExamplePatternHurdleWikiListStar3);
		examplePatternHurdleWikiListStar4 = (LinearLayout)webview.findViewById(R.id.ExamplePatternHurdleWikiListStar4);
		examplePatternHurdleWikiListStar5 = (LinearLayout)webview.findViewById(R.id.ExamplePatternHurdleWikiListStar5);

		// Worked example with a 1000 by 600 screen: column width 1000/5 = 200, column height 600 *
		// 0.8 = 480.0, and the cast applies before the division, so the image height is 480/4 =
		// 120 and the quarter used for vertical padding is 30.
		int iEveryColumWidth = iScreenWidth/5;
		float fEveryColumHeight1 = iScreenHeight * 0.8f;
		int iEveryImageHeight = (int)fEveryColumHeight1/4;
		// With the numbers above, layout 1 gets left 100 and right 700, and layout 3 gets left 500
		// and right 300, each with a 30 bottom pad. Left plus right is 800, which is four columns,
		// so each keeps one column of width, centred half a column into its slot.
		examplePatternHurdleWikiRelativeLayout1.setPadding(iEveryColumWidth/2, 0, iEveryColumWidth*3+iEveryColumWidth/2, iEveryImageHeight/4);
		examplePatternHurdleWikiRelativeLayout3.setPadding(iEveryColumWidth*2+iEveryColumWidth/2, 0, iEveryColumWidth*1+iEveryColumWidth/2, iEveryImageHeight/4);

		// Layout 2 gets left 300 and right 500, and layout 4 gets left 700 and right 100, both
		// with a top pad of 30 instead of a bottom pad, so even columns sit lower than odd ones.
		examplePatternHurdleWikiRelativeLayout2.setPadding(iEveryColumWidth*1+iEveryColumWidth/2, iEveryImageHeight/4, iEveryColumWidth*2+iEveryColumWidth/2, 0);
		examplePatternHurdleWikiRelativeLayout4.setPadding(iEveryColumWidth*3+iEveryColumWidth/2, iEveryImageHeight/4, iEveryColumWidth/2, 0);
		// Layout 5 uses a full four columns (800) on the left and nothing on the right, so it sits
		// flush with the right edge instead of half a column in like the others.
		examplePatternHurdleWikiRelativeLayout5.setPadding(iEveryColumWidth*4, iEveryImageHeight/4, 0, 0);
		// Called last so that every image view and label field is already assigned when it is
		// filled.
		refreshWikiView();
	}

	/**
	 * Loads image and word for records 0 to 19 of the current group into the cells. Nothing
	 * happens unless the list holds at least 20 records, so a shorter group leaves every cell as
	 * it was rather than filling part of it. Records after index 19 are never shown. A null record
	 * or a record without an ExampleRecord skips just that cell, and each view is null-checked
	 * separately, so a missing label does not stop its image from loading.
	 */
	public void refreshWikiView() {
		if(ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size() >= 20) {
			// 图片
			String strImageFolderPath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
			// The list is fetched again from the singleton for every index instead of being held
			// once, so each get reads whatever list the manager returns at that moment.
			OneProblemInfoRecord OneProblemInfoRecord1 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(0);
			if(OneProblemInfoRecord1 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord1.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView1 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView1, strImageFullPath, iScreenWidth, iScreenHeight);
					if(textView1 != null)
						textView1.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord2 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(1);
			if(OneProblemInfoRecord2 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord2.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView2 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView2, strImageFullPath, iScreenWidth, iScreenHeight);
					if(textView2 != null)
						textView2.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord3 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(2);
			if(OneProblemInfoRecord3 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord3.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView3 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView3, strImageFullPath, iScreenWidth, iScreenHeight);
					if(textView3 != null)
						textView3.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord4 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(3);
			if(OneProblemInfoRecord4 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord4.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView4 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView4, strImageFullPath, iScreenWidth, iScreenHeight);
					// Record 3 is the first whose word goes to a Relative label; the other fifteen
					// word labels are filled in index order around these five.
					if(examplePatternHurdleWikiTextViewRelative1 != null)
						examplePatternHurdleWikiTextViewRelative1.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord5 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(4);
			if(OneProblemInfoRecord5 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord5.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView5 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView5, strImageFullPath, iScreenWidth, iScreenHeight);
					if(textView6 != null)
						textView6.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord6 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(5);
			if(OneProblemInfoRecord6 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord6.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView6 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView6, strImageFullPath, iScreenWidth, iScreenHeight);
					if(textView7 != null)
						textView7.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord7 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(6);
			if(OneProblemInfoRecord7 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord7.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView7 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView7, strImageFullPath, iScreenWidth, iScreenHeight);
					if(textView8 != null)
						textView8.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord8 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(7);
			if(OneProblemInfoRecord8 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord8.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView8 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView8, strImageFullPath, iScreenWidth, iScreenHeight);
					// Record 7 shows its word in examplePatternHurdleWikiTextViewRelative2,
					// matching that label's click index of 7.
					if(examplePatternHurdleWikiTextViewRelative2 != null)
						examplePatternHurdleWikiTextViewRelative2.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord9 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(8);
			if(OneProblemInfoRecord9 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord9.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView9 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView9, strImageFullPath, iScreenWidth, iScreenHeight);
					if(textView9 != null)
						textView9.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord10 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(9);
			if(OneProblemInfoRecord10 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord10.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView10 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView10, strImageFullPath, iScreenWidth, iScreenHeight);
					if(textView10 != null)
						textView10.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord11 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(10);
			if(OneProblemInfoRecord11 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord11.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView11 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView11, strImageFullPath, iScreenWidth, iScreenHeight);
					if(textView11 != null)
						textView11.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord12 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(11);
			if(OneProblemInfoRecord12 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord12.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView12 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView12, strImageFullPath, iScreenWidth, iScreenHeight);
					// Record 11 shows its word in examplePatternHurdleWikiTextViewRelative3,
					// matching that label's click index of 11.
					if(examplePatternHurdleWikiTextViewRelative3 != null)
						examplePatternHurdleWikiTextViewRelative3.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord13 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(12);
			if(OneProblemInfoRecord13 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord13.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView13 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView13, strImageFullPath, iScreenWidth, iScreenHeight);
					if(textView14 != null)
						textView14.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord14 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(13);
			if(OneProblemInfoRecord14 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord14.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView14 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView14, strImageFullPath, iScreenWidth, iScreenHeight);
					if(textView15 != null)
						textView15.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord15 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(14);
			if(OneProblemInfoRecord15 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord15.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView15 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView15, strImageFullPath, iScreenWidth, iScreenHeight);
					if(textView16 != null)
						textView16.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord16 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(15);
			if(OneProblemInfoRecord16 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord16.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView16 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView16, strImageFullPath, iScreenWidth, iScreenHeight);
					// Record 15 shows its word in examplePatternHurdleWikiTextViewRelative4,
					// matching that label's click index of 15.
					if(examplePatternHurdleWikiTextViewRelative4 != null)
						examplePatternHurdleWikiTextViewRelative4.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord17 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(16);
			if(OneProblemInfoRecord17 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord17.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView17 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView17, strImageFullPath, iScreenWidth, iScreenHeight);
					if(textView17 != null)
						textView17.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord18 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(17);
			if(OneProblemInfoRecord18 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord18.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView18 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView18, strImageFullPath, iScreenWidth, iScreenHeight);
					if(textView18 != null)
						textView18.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord19 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(18);
			if(OneProblemInfoRecord19 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord19.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView19 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView19, strImageFullPath, iScreenWidth, iScreenHeight);
					if(textView19 != null)
						textView19.setText(exampleRecord.getStrWord());
				}
			}

			OneProblemInfoRecord OneProblemInfoRecord20 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(19);
			if(OneProblemInfoRecord20 != null) {
				ExampleRecord exampleRecord = OneProblemInfoRecord20.getExampleRecord();
				if(exampleRecord != null) {
					String strImageFullPath = strImageFolderPath + ConstantsUtil.replaceFileFix(exampleRecord.getStrImagePath());
					if(imageView20 != null)
						ConstantsUtil.setImageViewHurdleWikiImage(imageView20, strImageFullPath, iScreenWidth, iScreenHeight);
					// Record 19, the last one this method reads, shows its word in
					// examplePatternHurdleWikiTextViewRelative5.
					if(examplePatternHurdleWikiTextViewRelative5 != null)
						examplePatternHurdleWikiTextViewRelative5.setText(exampleRecord.getStrWord());
				}
			}
		}
	}

	/**
	 * Posts code 205 to mHandler with the record at iIndex as the message object. The upper bound
	 * is checked against the current list size, so after the group shrinks, for example to 12
	 * records, a tap on a label with index 15 is dropped. The word labels call it with indices 0
	 * to 19.
	 */
	public void playCurrentWord(int iIndex) {
		if(iIndex < ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()) {
			OneProblemInfoRecord OneProblemInfoRecord1 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(iIndex);
			if(OneProblemInfoRecord1 != null) {
				//播放单词
				Message messageLogin = new Message();
				messageLogin.what = 205;
				// The whole OneProblemInfoRecord is sent, not just its word or index, so the
				// receiver has the full record without another lookup.
				messageLogin.obj = (Object)OneProblemInfoRecord1;
				mHandler.sendMessage(messageLogin);
			}
		}
	}

	/**
	 * Same lookup and bounds check as playCurrentWord, but posts code 206. It is reached from
	 * handler1 when code 341 arrives with an Integer index.
	 */
	public void playCurrentSentence(int iIndex) {
		if(iIndex < ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().size()) {
			OneProblemInfoRecord OneProblemInfoRecord1 = ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList().get(iIndex);
			if(OneProblemInfoRecord1 != null) {
				//播放例句
				Message messageLogin = new Message();
				messageLogin.what = 206;
				messageLogin.obj = (Object)OneProblemInfoRecord1;
				mHandler.sendMessage(messageLogin);
			}
		}
	}
	/**
	 * Overrides the superclass hook by returning false at once without showing anything.
	 */
	@Override
	public boolean refreshStudyTips(boolean bBottomIn, boolean bClick) {
		return false;
	}
}
