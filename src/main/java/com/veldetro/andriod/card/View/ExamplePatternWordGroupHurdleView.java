/*
 * Builds the summary screen shown when a word group ends: a title holding the current group
 * number, a continue button whose text depends on the next group id, and a two-column list of each
 * distinct example word in the group with its meaning. setLayoutView sets the day or night
 * background, fills the title and button, then posts mRunnable1 to mHandler with a 100 ms delay.
 * That runnable calls refreshWordGroupWordInfoList, which reads the group's problems from the
 * ExamPatternManager singleton and rebuilds the list inside wordGroupHurdleScrollViewLayout. The
 * list is drawn only if setLayoutView has found that container before the delayed refresh runs.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.ExampleRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ExamplePatternWordGroupHurdleView extends ExamplePatternView {

	/**
	 * Created on the first setLayoutView call and posted again on each later call.
	 */
	private Runnable mRunnable1 = null;
	
 	/**
 	 * Container whose content refreshWordGroupWordInfoList replaces.
 	 */
 	public LinearLayout wordGroupHurdleScrollViewLayout;
 	
	public TextView wordGroupHurdleTitleTextView1;
	
	public TextView wordGroupHurdleTitleTextView2;
	
	public TextView wordGroupHurdleTitleTextView3;
	
	//继续单词基本任务
	public Button btnContinue;
	
	/**
	 * Context from the constructor, used for every view the refresh creates.
	 */
	public Context contextView;
	
	public ExamplePatternWordGroupHurdleView(Context context) {
		super(context);
		contextView = context;
	}

	public ExamplePatternWordGroupHurdleView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		contextView = context;
	}

	public ExamplePatternWordGroupHurdleView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		contextView = context;
	}
	
	@Override
	public void setLayoutView(View view1) {
		// A failure while setting the background, including running out of memory while loading
		// the drawable, is only printed, and the rest of the layout is still filled in.
		try 
		{
			if (VeldetroApplication.getInstance().isbUseNightMode())
			{
				view1.setBackgroundResource(R.color.night_background);
			}
			else
			{
				view1.setBackgroundResource(R.drawable.example_wiki_background);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		catch(OutOfMemoryError outOfMemoryError)
		{
			outOfMemoryError.printStackTrace();
		}
		
 		wordGroupHurdleTitleTextView1 = (TextView) view1.findViewById(R.id.WordGroupHurdleTitleTextView1);
 		if( wordGroupHurdleTitleTextView1 != null)
 		{
 			// The title is split across three views: fixed text, the group number, then more fixed
 			// text. Day and night branches set the same colour on each of them.
 			String tempString = "课 程 ";
 			wordGroupHurdleTitleTextView1.setText(tempString);
 			
 			if ( !VeldetroApplication.getInstance().isbUseNightMode() )
 			{
 				wordGroupHurdleTitleTextView1.setTextColor(ConstantsUtil.ciyubianxiWordGroupHurdleTitleColor());
 			}
 			else
 			{
 				wordGroupHurdleTitleTextView1.setTextColor(ConstantsUtil.ciyubianxiWordGroupHurdleTitleColor());
 			}
 		}

 		wordGroupHurdleTitleTextView2 = (TextView) view1.findViewById(R.id.WordGroupHurdleTitleTextView2);
 		if( wordGroupHurdleTitleTextView2 != null)
 		{
 			// Zero-padded to two digits, so 7 shows as "07" and 12 as "12". The app typeface is
 			// applied only when the application provides one.
 			String tempString = String.format("%02d",VeldetroApplication.getInstance().getiGetOneGroupProductGroupNumber());
 			wordGroupHurdleTitleTextView2.setText(tempString);
 			if( VeldetroApplication.getInstance().getTfMainIndexNumber() != null)
 			{
 				wordGroupHurdleTitleTextView2.setTypeface(VeldetroApplication.getInstance().getTfMainIndexNumber());
 			}
 			if ( !VeldetroApplication.getInstance().isbUseNightMode() )
 			{
 				wordGroupHurdleTitleTextView2.setTextColor(ConstantsUtil.ciyubianxiWordGroupHurdleTitleColor());
 			}
 			else
 			{
 				wordGroupHurdleTitleTextView2.setTextColor(ConstantsUtil.ciyubianxiWordGroupHurdleTitleColor());
 			}
 		}
 		
 		wordGroupHurdleTitleTextView3 = (TextView) view1.findViewById(R.id.WordGroupHurdleTitleTextView3);
 		if( wordGroupHurdleTitleTextView3 != null)
 		{
 			String tempString = " 完 成";
 			wordGroupHurdleTitleTextView3.setText(tempString);
 			if ( !VeldetroApplication.getInstance().isbUseNightMode() )
 			{
 				wordGroupHurdleTitleTextView3.setTextColor(ConstantsUtil.ciyubianxiWordGroupHurdleTitleColor());
 			}
 			else
 			{
 				wordGroupHurdleTitleTextView3.setTextColor(ConstantsUtil.ciyubianxiWordGroupHurdleTitleColor());
 			}
 		}
		
 		wordGroupHurdleScrollViewLayout = (LinearLayout) view1.findViewById(R.id.WordGroupHurdleScrollViewLayout);
		btnContinue = (Button) view1.findViewById(R.id.WordGroupWikiContinueDoExample);
		if (btnContinue != null)
		{
			if ( !VeldetroApplication.getInstance().isbUseNightMode() )
			{
				btnContinue.setTextColor(ConstantsUtil.buttonContinueTextColor());
				btnContinue.setBackgroundResource(R.drawable.ciyubianxi_button_background3);
			}
			else
			{
				btnContinue.setTextColor(ConstantsUtil.nightWikiWordEythmTextColor());
				btnContinue.setBackgroundResource(R.drawable.ciyubianxi_button_background3_night);
			}
			// An id of -1 gives the long notice at 18sp, any other negative id the final text at
			// 24sp, and 0 or more the next-group text at 24sp. In every case a click posts message
			// 283.
			int nextGetOneGroupProductGroupId1 = VeldetroApplication.getInstance().getiGetNextGroupProductGroupId();
			if (nextGetOneGroupProductGroupId1 < 0)
			{
				if (nextGetOneGroupProductGroupId1 == -1)
				{
					btnContinue.setTextSize(18.0F);
					btnContinue.setText("下一课还没有解锁哦，完成每日单词基本任务解锁2关！");
				}
				else
				{
					btnContinue.setTextSize(24.0F);
					btnContinue.setText("全部结束,返回！");
				}
			}
			else 
			{
				btnContinue.setTextSize(24.0F);
				btnContinue.setText("下一组");
			}
			
			btnContinue.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Message message;
					message = new Message();
					message.what = 283;
					mHandler.sendMessage(message);
				}
			});
		}
		if (mRunnable1 == null) {
			mRunnable1 = new Runnable() {

				@Override
				public void run() {
					refreshWordGroupWordInfoList();
				}
			};
		}
		// The refresh runs at least 100 ms later on mHandler, after this method has returned.
		mHandler.postDelayed(mRunnable1, 100);
	}

	/**
	 * Keeps only problems flagged is_do_example that have an example record, and only the first
	 * one for each topic id. Problems with topics 5, 5 and 8 give two rows, the first record for
	 * topic 5 and the one for 8.
	 */
	protected void refreshWordGroupWordInfoList() {
		ArrayList<ExampleRecord> tempWordGroupExampleRecordList = new ArrayList<ExampleRecord>();
		
		HashMap<Integer, ExampleRecord> tempWordGroupExampleRecordTopicMap= new HashMap<Integer, ExampleRecord>();
		
		for(OneProblemInfoRecord OneProblemInfoRecord1:ExamPatternManager.getInstance().getOneGroupProblemInfoRecordArrayList())
		{
			if (OneProblemInfoRecord1.is_do_example == false)
			{
				continue;
			}
			if (OneProblemInfoRecord1.getExampleRecord() == null)
			{
				continue;
			}
			if (tempWordGroupExampleRecordTopicMap.containsKey(OneProblemInfoRecord1.getTopic_id()) == false)
			{
				tempWordGroupExampleRecordList.add(OneProblemInfoRecord1.getExampleRecord());
				tempWordGroupExampleRecordTopicMap.put(OneProblemInfoRecord1.getTopic_id(), OneProblemInfoRecord1.getExampleRecord());
			}
		}
		
		// With no qualifying records the container is not cleared, so rows from an earlier refresh
		// stay visible.
		if (wordGroupHurdleScrollViewLayout != null && tempWordGroupExampleRecordList.size() > 0)
		{
			wordGroupHurdleScrollViewLayout.removeAllViews();
			
			int i,j;
			
			//产生列表
			LinearLayout allbookgridLinearLayoutChainRow = new LinearLayout(contextView);	//章节行
			allbookgridLinearLayoutChainRow.setOrientation(LinearLayout.VERTICAL);
			allbookgridLinearLayoutChainRow.setGravity(Gravity.CENTER_HORIZONTAL);
			
			LinearLayout.LayoutParams center_quan = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);	//定义参数
			
			LinearLayout.LayoutParams center_wrappercenter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
			LinearLayout.LayoutParams center_fill_parentWrapCenter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);


			int rowCount = tempWordGroupExampleRecordList.size();
			if (rowCount > 0)
			{
				for(i=0; i<rowCount; i++)
				{
					// The inner loop runs once, so each record gets exactly one row.
					for(j=0; j<1; j++)
					{
						LinearLayout allbookgridLinearLayoutChainRow1 = new LinearLayout(contextView); //章节行
						allbookgridLinearLayoutChainRow1.setGravity(Gravity.CENTER_HORIZONTAL);
						allbookgridLinearLayoutChainRow1.setPadding(10, 1, 10, 1);
	
						ExampleRecord ExampleRecord1 = tempWordGroupExampleRecordList.get(i);
						if (ExampleRecord1 != null)
						{
							{
								LinearLayout tableRowForwordIDInfo = new LinearLayout(contextView);
								tableRowForwordIDInfo.setOrientation(LinearLayout.HORIZONTAL); 
								tableRowForwordIDInfo.setPadding(5, 0, 0, 0);
								tableRowForwordIDInfo.setGravity(Gravity.LEFT);
								
								// Tags follow i*3+1 for the row and i*3+2 for the meaning view, so
								// the third record (i = 2) gets 7 and 8.
								tableRowForwordIDInfo.setTag(i*3+1);
								
								//左列单词
								TextView textViewLesson = new TextView(contextView);
								String tempTitle = ExampleRecord1.getStrWord();
								textViewLesson.setText(tempTitle);
								textViewLesson.setPadding(10, 1, 10, 1);
								// The word column is a fifth of the screen and the meaning column
								// three fifths: 216 and 648 px at a width of 1080. Both are
								// single-line.
								textViewLesson.setWidth(iScreenWidth/5);
								textViewLesson.setSingleLine(true);
		    					if ( !VeldetroApplication.getInstance().isbUseNightMode() )
		    					{
		    						textViewLesson.setTextColor(ConstantsUtil.buttonContinueTextColor());
		    					}
		    					else
		    					{
		    						textViewLesson.setTextColor(ConstantsUtil.nightWikiWordTextColor());
		    					}
								textViewLesson.setTextSize(16.0F);
								
								tempTitle = ExampleRecord1.getStrWordMean();
								//右侧单词释义
								TextView textViewNumber = new TextView(contextView);
								textViewNumber.setPadding(10, 1, 10, 1);
								textViewNumber.setWidth(iScreenWidth*3/5);
								textViewNumber.setSingleLine(true);
		    					if ( !VeldetroApplication.getInstance().isbUseNightMode() )
		    					{
		    						textViewNumber.setTextColor(ConstantsUtil.ciyubianxiWordGroupWordMeanColor());
		    					}
		    					else
		    					{
		    						textViewNumber.setTextColor(ConstantsUtil.nightDefaultTextColor());
		    					}
								textViewNumber.setText(tempTitle);
								
								textViewNumber.setTextSize(16.0F);
								textViewNumber.setTag(i*3+2);
								
								tableRowForwordIDInfo.addView(textViewLesson, center_quan);
								tableRowForwordIDInfo.addView(textViewNumber, center_quan);
								
								allbookgridLinearLayoutChainRow1.addView(tableRowForwordIDInfo, center_quan);
							}
	    				}
						//添加行
						allbookgridLinearLayoutChainRow.addView(allbookgridLinearLayoutChainRow1, center_fill_parentWrapCenter);
					}
				}
				wordGroupHurdleScrollViewLayout.addView(allbookgridLinearLayoutChainRow, center_wrappercenter);
			}
		}
		// Both collections are local, so clearing them only drops references before the method
		// returns.
		tempWordGroupExampleRecordTopicMap.clear();
		tempWordGroupExampleRecordList.clear();
	}
}
