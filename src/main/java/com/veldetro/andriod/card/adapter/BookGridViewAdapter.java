/*
 * Feeds a grid of books where each row shows a word-count button and a title button over a
 * background panel, filled from the record at the same position. getView reuses recycled row views
 * through a holder kept in the view's tag, then loadImageToPage fills the row. Each clickable part
 * carries a tag that encodes its row. A click decodes that row and sends it to the Handler given
 * at construction as message 100, so the code that owns the Handler decides what happens next.
 */
package com.veldetro.andriod.card.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.util.ArrayList;

public class BookGridViewAdapter extends BaseAdapter {
	/**
	 * Caches the three child views found by id when a row is first inflated, so a reused row skips
	 * the findViewById lookups.
	 */
	static class ViewHolder2 {
		LinearLayout linearLayoutBackgound2;
		Button text2;
		Button texttitle2;
	}
	
	private Context context;
	private ArrayList<BookInformationRecord> bookArrayList = new ArrayList<BookInformationRecord>();
	private LayoutInflater mInflater;
	private Handler mHandler= null;
	
	public BookGridViewAdapter(Context c, Handler handler) {
		context = c;
		mHandler=handler;
		mInflater = LayoutInflater.from(context);
	}
	
	public ArrayList<BookInformationRecord> getBookArrayList() {
		return bookArrayList;
	}

	/**
	 * Keeps the caller's list itself rather than a copy. A null list is accepted and makes
	 * getCount return 0.
	 */
	public void setBookArrayList(ArrayList<BookInformationRecord> bookArrayList) {
		this.bookArrayList = bookArrayList;
	}
	
	@Override
	public int getCount() {
		int iPageCount = 0;
		
		if (bookArrayList != null) {
			iPageCount = bookArrayList.size();
		}
		
        return iPageCount;
	}
    
	/**
	 * Returns the position boxed as an Integer, not the record stored at that position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			ViewHolder2 holder;
			// A null convertView means there is no row to recycle, so the layout is inflated and
			// its holder attached as the tag. Otherwise the holder stored by the earlier inflation
			// is read back from the tag.
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.grid_book_icon_text2, null);
				holder = new ViewHolder2();
		        holder.linearLayoutBackgound2= (LinearLayout)convertView.findViewById(R.id.gridbookslinearlayoutbackgound2);
				holder.text2= (Button)convertView.findViewById(R.id.gridbookstext2);
				holder.texttitle2= (Button)convertView.findViewById(R.id.gridbookstexttitle2);
		        convertView.setTag(holder);
			} else {
				holder = (ViewHolder2)convertView.getTag();
			}
			
			// Any exception while binding is printed, and the view is still returned as it stands.
			loadImageToPage(position, holder);
		} catch (Exception e) {
	        	e.printStackTrace();
	    }
		
		return convertView;
	}
	
	private void loadImageToPage(int iPage, final ViewHolder2 holder) {		
		// 如果集合内容大于请求加载图片的索引
		if ((bookArrayList != null) && (bookArrayList.size() > iPage)) {
			try {
				BookInformationRecord bookInfomationRecord = bookArrayList.get(iPage);
				
				// 显示配置信息
				holder.text2.setTag(Integer.valueOf(iPage * 3 + 1));
				
				// Tags are row*3 plus 1 for this button, 2 for the title and 0 for the panel, and
				// each listener undoes its own offset. For row 4 the tag is 13, and (13 - 1) / 3
				// gives 4 again.
				holder.text2.setOnClickListener(new OnClickListener() {
					
				    public void onClick(View v) {
				    	Integer interIndex = (Integer)v.getTag();
				        if (interIndex != null) {
							Message message = new Message();
		        	  		message.what = 100;
		        	  		// The tag is read at click time, so a recycled view reports the row it
		        	  		// currently shows, not the row it was first built for.
		        	  		message.obj = (interIndex - 1) / 3;
		        	  		mHandler.sendMessage(message);	
				        }
				    }
				});
				
				holder.text2.setTextColor(ConstantsUtil.mainIndexBookWordCountTextColor());
				holder.text2.setText(bookInfomationRecord.getStrWordCount());
				holder.text2.setTextSize(14);
				
				// 显示配置信息
				holder.texttitle2.setTag(Integer.valueOf(iPage * 3 + 2));
				holder.texttitle2.setOnClickListener(new OnClickListener() {
					
				    public void onClick(View v) {
				    	Integer interIndex = (Integer)v.getTag();
				        if (interIndex != null) {
							Message message = new Message();
		        	  		message.what = 100;
		        	  		message.obj = (interIndex - 2) / 3;
		        	  		mHandler.sendMessage(message);	
				        }
				    }
				});
				
				holder.texttitle2.setTextColor(Color.WHITE);
				holder.texttitle2.setTextSize(14);
				holder.texttitle2.setText(bookInfomationRecord.getStrBookTitle());
				
				holder.linearLayoutBackgound2.setBackgroundResource(R.drawable.iph_book_icon);
				holder.linearLayoutBackgound2.setTag(Integer.valueOf(iPage * 3 + 0));
				
				holder.linearLayoutBackgound2.setOnClickListener(new OnClickListener() {	    	
				    public void onClick(View v) {
				    	Integer interIndex = (Integer)v.getTag();			    
				    	
			        	Message message = new Message();
			        	message.what = 100;
			        	// The panel's offset is 0, so the tag is divided directly. Row 4 gives tag
			        	// 12, and 12 / 3 = 4.
			        	message.obj = (interIndex + 0) / 3;
			  			mHandler.sendMessage(message);
				    }
				});
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}
}
