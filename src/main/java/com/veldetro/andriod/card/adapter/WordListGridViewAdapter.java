/*
 * Fills a scrolling grid of word rows from a list of OneProblemInfoRecord and passes user actions
 * to the owner through a Handler. getView reuses recycled rows through a ViewHolder and colors
 * each row by position parity and night mode. It then calls loadImageToPage, which writes the
 * record's word, meaning and status into the row's three text views. Each clickable view is tagged
 * with the record's topic id, and its listener sends a Message carrying that id as obj, with a
 * what code chosen by the view and the record's flags. getView also sends code 333 while drawing
 * rows near the end of the list.
 */
package com.veldetro.andriod.card.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.util.ArrayList;

public class WordListGridViewAdapter extends BaseAdapter
	{
		/**
		 * Held by reference: setWordList stores the caller's list without copying it, so later
		 * edits to that list show on the next redraw.
		 */
		private ArrayList<OneProblemInfoRecord> wordList = new ArrayList<OneProblemInfoRecord>();
		/**
		 * Used by the near-end check in getView; getCount overwrites it with the list size, so a
		 * value given to the setter lasts only until the next getCount call.
		 */
		private int iAllCardCount = 0;
		
		private Context context;

		private LayoutInflater mInflater;

		/**
		 * Receives every click and load-more message; if it is null, each send throws and the
		 * catch blocks only print the trace.
		 */
		private Handler mHandler ;

		public WordListGridViewAdapter(Context appContext,Handler handler)
		{
			this.context = appContext;
			this.mHandler = handler;
			mInflater = LayoutInflater.from(context);
		}
		
		public ArrayList<OneProblemInfoRecord> getWordList()
		{
			return wordList;
		}
		
		public void setWordList(ArrayList<OneProblemInfoRecord> wordList)
		{
			this.wordList = wordList;
		}
		
		public int getiAllCardCount()
		{
			return iAllCardCount;
		}

		public void setiAllCardCount(int iAllCardCount)
		{
			this.iAllCardCount = iAllCardCount;
		}

		@Override
		public int getCount() 
		{
			// A null list yields zero rows and leaves iAllCardCount unchanged.
			int iPageCount = 0;
			if(wordList != null)
			{
				iPageCount = wordList.size();
				this.iAllCardCount = iPageCount;
			}
			return iPageCount;
		}

		@Override
		public Object getItem(int position) 
		{
			// Returns the position itself, not the record; callers needing the record must index
			// getWordList().
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			try
			{
				ViewHolder holder;
				// A new row is inflated once and its three views are cached in a ViewHolder stored
				// as the tag; a recycled row reuses those lookups.
				if (convertView == null)
				{			
					convertView = mInflater.inflate(R.layout.grid_word_list_text, null);
					
					holder = new ViewHolder();
					holder.textWord = (TextView) convertView.findViewById(R.id.textviewword);
					holder.textWordMean = (TextView) convertView.findViewById(R.id.textviewwordmean);			
					holder.textWordStatus = (TextView) convertView.findViewById(R.id.textviewwordstatus);
				
					convertView.setTag(holder);
				}
				else
				{
					holder = (ViewHolder) convertView.getTag();
				}

				
				if(convertView != null)
				{
					// Even positions (0, 2, 4…) take the wordListOddRow colors and odd positions
					// the Even ones; night mode is read on every call, so a change shows on the
					// next redraw.
					if(position % 2 == 0)
					{
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							convertView.setBackgroundColor(ConstantsUtil.wordListOddRowBackgroundColor());
						}
						else
						{
							convertView.setBackgroundColor(ConstantsUtil.wordListOddRowBackgroundColorNight());		
						}
					}
					else
					{
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							convertView.setBackgroundColor(ConstantsUtil.wordListEvenRowBackgroundColor());
						}
						else
						{
							convertView.setBackgroundColor(ConstantsUtil.wordListEvenRowBackgroundColorNight());				
						}
					}
				}				
				
				loadImageToPage(position,holder);
				
				//接近列表末尾时通知加载更多
				if(iAllCardCount - position <= 10)
				{
					// With 50 rows, position 40 gives 50 - 40 = 10 and sends the message, while
					// position 39 gives 11 and does not; every getView in that range sends again,
					// so the handler can get several in a row.
					Message messageLogin = new Message();
					messageLogin.what = 333;
					mHandler.sendMessage(messageLogin);
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}	
			
			return convertView;
		}
		
		//将单词数据填充到对应的行上
		private void loadImageToPage(int iPage,ViewHolder holder)
		{
			try
			{
				OneProblemInfoRecord oneProblemRecord = null;
				
				// A position outside the list leaves the record null, and then nothing in the row
				// is rewritten.
				if(wordList != null && iPage< wordList.size())
				{
					oneProblemRecord = wordList.get(iPage);
				}
				
				if(oneProblemRecord != null)
				{
					String strWord = oneProblemRecord.getStrWord();
					holder.textWord.setText(strWord);
					holder.textWord.setTextSize(18.0F);
					
					if(!VeldetroApplication.getInstance().isbUseNightMode())
					{
						holder.textWord.setTextColor(ConstantsUtil.exampleWordTextColor());
					}
					else
					{
						holder.textWord.setTextColor(-7829368);
					}
							
					// The listener reads this tag back and casts it to Integer, so the topic id
					// must box to Integer.
					holder.textWord.setTag(oneProblemRecord.getTopic_id());
					
					// A new listener is set on every bind, so a recycled view reports the id of
					// the record it shows now.
					holder.textWord.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							Integer iTopicId = (Integer)v.getTag();								

							Message message = new Message();
							message.what = 298;
							message.obj = iTopicId;
							mHandler.sendMessage(message);
						}
					});
					
					strWord = oneProblemRecord.getStrWordMean();
					holder.textWordMean.setText(strWord);
					holder.textWordMean.setTextSize(16.0F);
					
					if(!VeldetroApplication.getInstance().isbUseNightMode())
					{
						holder.textWordMean.setTextColor(ConstantsUtil.wordListMeanWordTextViewColor());
					}
					else
					{
						holder.textWordMean.setTextColor(-7829368);
					}
					
					boolean bWordListZhan = oneProblemRecord.isbDoZhan();
					boolean bUnLearnWordListNeedZhan = oneProblemRecord.isbUnLearnWordListNeedZhan();	
					boolean bDisplayWordListMeanCn = oneProblemRecord.isbDisplayWordListMeanCn();
				
					// When the meaning is hidden, its text is cleared and a placeholder background
					// is set; the view stays clickable and sends 297.
					if(!bDisplayWordListMeanCn)
					{
						holder.textWordMean.setText("");
						
						if(!VeldetroApplication.getInstance().isbUseNightMode())
						{
							holder.textWordMean.setBackgroundResource(R.drawable.word_list_word_background2);
						}
						else
						{
							holder.textWordMean.setBackgroundResource(R.drawable.word_list_word_background2_night);						
						}
					}
					else
					{
						holder.textWordMean.setBackgroundResource(R.drawable.word_list_word_background4);
					}
							
					holder.textWordMean.setTag(oneProblemRecord.getTopic_id());
					
					holder.textWordMean.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							Integer iTopicId = (Integer)v.getTag();								

							Message message = new Message();
							message.what = 297;
							message.obj = iTopicId;
							mHandler.sendMessage(message);
						}
					});

					holder.textWordStatus.setTextSize(16.0F);
					
					if(!VeldetroApplication.getInstance().isbUseNightMode())
					{
						holder.textWordStatus.setTextColor(ConstantsUtil.wordListMeanWordTextViewColor());
					}
					else
					{
						holder.textWordStatus.setTextColor(-7829368);
					}
					
					// Three exclusive cases pick both the status label and its message code:
					// isbDoZhan sends 338, otherwise isbUnLearnWordListNeedZhan sends 295,
					// otherwise the error count is shown and 203 is sent.
					if(bWordListZhan)
					{
						strWord = "撤销";
						holder.textWordStatus.setText(strWord);						
						holder.textWordStatus.setTag(oneProblemRecord.getTopic_id());
						
						holder.textWordStatus.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v) 
							{
								Integer iTopicId = (Integer)v.getTag();								

								Message message = new Message();
								message.what = 338;
								message.obj = iTopicId;
								mHandler.sendMessage(message);
							}
						});						
					}
					else
					{
						if(bUnLearnWordListNeedZhan)
						{
							strWord = "斩";
							holder.textWordStatus.setText(strWord);							
							holder.textWordStatus.setTag(oneProblemRecord.getTopic_id());
							
							holder.textWordStatus.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v) 
								{
									Integer iTopicId = (Integer)v.getTag();								
	
									Message message = new Message();
									message.what = 295;
									message.obj = iTopicId;
									mHandler.sendMessage(message);
								}
							});								
						}
						else
						{
							// An error count of 3 gives the text "3" followed by four spaces and
							// the same label used in the branch above.
							strWord = oneProblemRecord.getiWordListErrorCount() + "    斩";
							holder.textWordStatus.setText(strWord);							
							holder.textWordStatus.setTag(oneProblemRecord.getTopic_id());
							
							holder.textWordStatus.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v) 
								{
									Integer iTopicId = (Integer)v.getTag();								
	
									Message message = new Message();
									message.what = 203;
									message.obj = iTopicId;
									mHandler.sendMessage(message);
								}
							});											
						}
					}
				}	
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	
		/**
		 * Static so it holds no reference to the adapter; one instance is kept per inflated row as
		 * that row's tag.
		 */
		static class ViewHolder
		{
			TextView textWord;
			TextView textWordMean;
			TextView textWordStatus;
		}
}
