/*
 * Backs a grid of study-plan books with one cell per BookInformationRecord plus a trailing
 * "create" tile, and reports every tap to the Handler passed in at construction as a Message.
 * getView recycles or inflates a cell layout, and loadImageToPage then fills it from the record at
 * that position. Each clickable view stores a tag that packs the position and a view kind, and the
 * click listeners decode the position from it. The caller keeps the adapter's view state in step
 * through the setters: iBookSelect marks one book, and bDeleteShake switches every cell into
 * delete mode.
 */
package com.veldetro.andriod.card.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.util.ArrayList;

public class OldBookGridViewAdapter extends BaseAdapter{
	
	private Context context;
	private Handler mHandler;
	private LayoutInflater mInflater;
	/**
	 * Owned by the adapter and never reassigned, so setBookArrayList copies into it instead of
	 * replacing it.
	 */
	private ArrayList<BookInformationRecord> bookArrayList = new ArrayList<BookInformationRecord>();
	/**
	 * -1 matches no position because positions start at 0, so no cell gets the selected background
	 * until a caller sets an index.
	 */
	private int iBookSelect = -1;
	private int iShakeBookSelect = -1;
	/**
	 * While true, every book cell shows a delete-style icon and the create tile's background is
	 * hidden.
	 */
	private boolean bDeleteShake = false;
	
	public OldBookGridViewAdapter(Context context,Handler handler) {
		this.context = context;
		mHandler = handler;
		mInflater = LayoutInflater.from(context);
	}
	
	
	/**
	 * Returns the live internal list, so a caller's edits reach the grid once the caller calls
	 * notifyDataSetChanged.
	 */
	public ArrayList<BookInformationRecord> getBookArrayList() {
		return bookArrayList;
	}

	/**
	 * Copies the elements, so later changes to the argument do not reach the adapter; a null
	 * argument makes addAll throw.
	 */
	public void setBookArrayList(ArrayList<BookInformationRecord> bookArrayList) {
		this.bookArrayList.clear();
		this.bookArrayList.addAll(bookArrayList);
	}

	public int getiShakeBookSelect() {
		return iShakeBookSelect;
	}
	public void setiShakeBookSelect(int iShakeBookSelect) {
		this.iShakeBookSelect = iShakeBookSelect;
	}
	public boolean isbDeleteShake() {
		return bDeleteShake;
	}
	public void setbDeleteShake(boolean bDeleteShake) {
		this.bDeleteShake = bDeleteShake;
	}
	public int getiBookSelect() {
		return iBookSelect;
	}
	public void setiBookSelect(int iBookSelect) {
		this.iBookSelect = iBookSelect;
	}
	@Override
	public int getCount() {
		int iPageCount = 0;
		if(bookArrayList!=null){
			iPageCount = bookArrayList.size();
		}
		// One extra cell for the create tile: three books give a count of 4, and an empty list
		// still gives 1.
		iPageCount = iPageCount + 1;
		return iPageCount;
	}
	
	@Override
	public Object getItem(int position) {		
		// Returns the boxed position rather than a record; callers look the record up in
		// getBookArrayList themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder = null;
			// A recycled cell keeps its ViewHolder in its tag, so findViewById runs only for newly
			// inflated cells.
			if (convertView== null) {
				
				// Inflating with a null parent means the layout parameters of the root XML element
				// are not applied here.
				convertView = mInflater.inflate(R.layout.grid_book_icon_text, null);
				
				holder = new ViewHolder();
				
				holder.gridBooksDeleteIcon = (RelativeLayout)convertView.findViewById(R.id.gridbooksdeleteicon);
				holder.linearLayoutBackgound = (LinearLayout)convertView.findViewById(R.id.gridbookslinearlayoutbackgound);
				holder.text = (Button)convertView.findViewById(R.id.gridbookstext);
				holder.texttitle = (Button)convertView.findViewById(R.id.gridbookstexttitle);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			loadImageToPage(position, holder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	/**
	 * Each clickable view is tagged iPage*5+k, with k 0 for the background, 1 for the title, 2 for
	 * the word count and 3 for the delete icon, and each listener recovers the page as (tag-k)/5;
	 * for page 3 the word count gets 17, and (17-2)/5 gives 3. Every branch sets visibility,
	 * background and listeners, because a recycled cell still carries the state of the position it
	 * showed before.
	 */
	private void loadImageToPage(int iPage,ViewHolder holder){
		// Accepts positions 0 through size, the last being the create tile; any larger position
		// leaves the cell untouched.
		if(bookArrayList!=null&&bookArrayList.size()+1 > iPage){
			try {
				// The position equal to the list size is the trailing create tile, not a book.
				if (iPage == bookArrayList.size()) {
					holder.linearLayoutBackgound.setBackgroundResource(R.drawable.iph_set_btn_add_plan);
					holder.linearLayoutBackgound.setOnClickListener(new View.OnClickListener(){
						public void onClick(View v) {
							// The background and the text send the same what value, so a tap on
							// either part of the tile reaches the handler in the same way.
							Message message = new Message();  
							message.what = 234;
							mHandler.sendMessage(message);
						}
					});
					holder.text.setTextSize(12);
					holder.text.setVisibility(View.VISIBLE);
					holder.text.setTextColor(Color.GRAY);
					holder.text.setText("创建新计划");
					holder.text.setOnClickListener(new View.OnClickListener(){
						public void onClick(View v) {
							Message message = new Message();  
							message.what = 234;
							mHandler.sendMessage(message);
						}
					});
					// Hidden here because a recycled book cell may have left the delete icon and
					// the title visible.
					holder.gridBooksDeleteIcon.setVisibility(View.GONE);
					holder.texttitle.setVisibility(View.GONE);
					if(bDeleteShake){
						holder.linearLayoutBackgound.setVisibility(View.GONE);
					}else{
						holder.linearLayoutBackgound.setVisibility(View.VISIBLE);
					}
				}else{
					BookInformationRecord bookInfomationRecord = bookArrayList.get(iPage);
					holder.text.setTextSize(12);
					holder.text.setVisibility(View.VISIBLE);
					holder.text.setTag(iPage*5+2);
					holder.text.setOnClickListener(new View.OnClickListener(){
						public void onClick(View v) {
							// The page is read back from the tag when the tap happens, so the
							// listener does not capture iPage.
							Integer interIndex = (Integer)v.getTag();
							if(interIndex!=null){
								Message message = new Message();  
								message.what = 100;
								message.obj= (interIndex.intValue()-2)/5;
								mHandler.sendMessage(message);
							}
						}
					});
					holder.text.setTextColor(ConstantsUtil.mainIndexBookWordCountTextColor());
					holder.text.setText(bookInfomationRecord.getStrWordCount());
					
					holder.texttitle.setVisibility(View.VISIBLE);
					holder.texttitle.setTag(iPage*5+1);
					holder.texttitle.setOnClickListener(new View.OnClickListener(){
						public void onClick(View v) {
							Integer interIndex = (Integer)v.getTag();
							if(interIndex!=null){
								Message message = new Message();  
								message.what = 100;
								message.obj= (interIndex.intValue()-1)/5;
								mHandler.sendMessage(message);
							}
						}
					});
					holder.texttitle.setTextSize(12);
					holder.texttitle.setTextColor(Color.WHITE);
					holder.texttitle.setSingleLine(false);
					holder.texttitle.setText(bookInfomationRecord.getStrBookTitle());
					holder.linearLayoutBackgound.setVisibility(View.VISIBLE);
					// Chooses between the touched and plain backgrounds from the record; the
					// iBookSelect check after it wins over both for the selected book.
					if(bookInfomationRecord.isbSelect()){
						holder.linearLayoutBackgound.setBackgroundResource(R.drawable.book_icon_touch);
					}else{
						holder.linearLayoutBackgound.setBackgroundResource(R.drawable.book_icon);
					}
					
					if(iBookSelect == iPage){
						holder.linearLayoutBackgound.setBackgroundResource(R.drawable.book_icon_sel);
					}
					holder.linearLayoutBackgound.setTag(iPage*5+0);
					holder.linearLayoutBackgound.setOnClickListener(new View.OnClickListener(){
						public void onClick(View v) {
							Integer interIndex = (Integer)v.getTag();
							if(interIndex!=null){
								Message message = new Message();  
								message.what = 100;
								message.obj= (interIndex.intValue()+0)/5;
								mHandler.sendMessage(message);
							}
						}
					});
					// In delete mode the selected book and the others get different icons and
					// different what values (255 and 253).
					if(bDeleteShake){
						if(iPage != iBookSelect){
							holder.gridBooksDeleteIcon.setTag(iPage*5+3);
							holder.gridBooksDeleteIcon.setBackgroundResource(R.drawable.iph_delete_icon);
							holder.gridBooksDeleteIcon.setVisibility(View.VISIBLE);
							holder.gridBooksDeleteIcon.setOnClickListener(new View.OnClickListener(){
								public void onClick(View v) {
									Integer interIndex = (Integer)v.getTag();
									if(interIndex!=null){
										Message message = new Message();  
										message.what = 253;
										message.obj= (interIndex.intValue()-3)/5;
										mHandler.sendMessage(message);
									}
								}
							});
							
						}else{
							holder.gridBooksDeleteIcon.setTag(iPage*5+3);
							holder.gridBooksDeleteIcon.setBackgroundResource(R.drawable.iph_delete_icon3);
							holder.gridBooksDeleteIcon.setVisibility(View.VISIBLE);
							holder.gridBooksDeleteIcon.setOnClickListener(new View.OnClickListener(){
								public void onClick(View v) {
									Integer interIndex = (Integer)v.getTag();
									if(interIndex!=null){
										Message message = new Message();  
										message.what = 255;
										message.obj= (interIndex.intValue()-3)/5;
										mHandler.sendMessage(message);
									}
								}
							});
						}
						// Overrides the branch above for the selected book only: when it has no
						// learned words, the icon becomes iph_delete_icon2 and a tap sends what
						// 100 like a normal book tap.
						if(iBookSelect == iPage){
							if(bookInfomationRecord.getIcount_of_learned_words()==0){
							holder.gridBooksDeleteIcon.setTag(iPage*5+3);
							holder.gridBooksDeleteIcon.setVisibility(View.VISIBLE);
							holder.gridBooksDeleteIcon.setBackgroundResource(R.drawable.iph_delete_icon2);
							holder.gridBooksDeleteIcon.setOnClickListener(new View.OnClickListener(){
								public void onClick(View v) {
									Integer interIndex = (Integer)v.getTag();
									if(interIndex!=null){
										Message message = new Message();  
										message.what = 100;
										message.obj= (interIndex.intValue()-3)/5;
										mHandler.sendMessage(message);
									}
								}
							});
							}
						}
						
					}else{
						// Outside delete mode the icon is still shown, as iph_delete_icon2, and a
						// tap sends what 100 with the page, the same as tapping the book.
						holder.gridBooksDeleteIcon.setTag(iPage*5+3);
						holder.gridBooksDeleteIcon.setVisibility(View.VISIBLE);
						holder.gridBooksDeleteIcon.setBackgroundResource(R.drawable.iph_delete_icon2);
						holder.gridBooksDeleteIcon.setOnClickListener(new View.OnClickListener(){
							public void onClick(View v) {
								Integer interIndex = (Integer)v.getTag();
								if(interIndex!=null){
									Message message = new Message();  
									message.what = 100;
									message.obj= (interIndex.intValue()-3)/5;
									mHandler.sendMessage(message);
								}
							}
						});
					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}catch (OutOfMemoryError error) {
				error.printStackTrace();
			}
		}
	}
	
	/**
	 * Caches the four views found in a cell so that recycled cells skip the lookups.
	 */
	static class ViewHolder {
		RelativeLayout gridBooksDeleteIcon;
		LinearLayout linearLayoutBackgound;
		Button text;
		Button texttitle;
	}
	
}
