/*
 * Lays out a conversation-style list of notices, one per row, where two buttons between them hold
 * a speaker icon and a speech bubble. getView recycles row views through a holder kept in the view
 * tag, and loadImageToPage picks the arrangement from the record's speaker number. Speaker 1 puts
 * the icon on the first button and the text in a left bubble on the second, and speaker 2 mirrors
 * that. The bubble width comes from the screen width passed to the constructor.
 */
package com.veldetro.andriod.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.NoticeInfoRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;

import java.util.ArrayList;

public class NoticeGridViewAdapter extends BaseAdapter {
	/**
	 * Holds the two buttons and their enclosing layouts, found once per inflated row.
	 */
	static class ViewHolderNotice {
		Button everynoticetexttitle1;
		LinearLayout everynoticetexttitle1LinearLayout;
		Button everynoticetexttitle2;
		LinearLayout everynoticetexttitle2LinearLayout;
	}
	
	private Context context;
	private ArrayList<NoticeInfoRecord> noticeArrayList = new ArrayList<NoticeInfoRecord>();
	private LayoutInflater mInflater;
	/**
	 * The constructor always overwrites this with its width argument, and bubbles are sized from
	 * it.
	 */
	private int iScreenWidth = 800;//屏幕的宽度
	
	public NoticeGridViewAdapter(Context c, int iWidth) {
		context = c;
		iScreenWidth = iWidth;
		mInflater = LayoutInflater.from(context);
	}
	
	public ArrayList<NoticeInfoRecord> getNoticeArrayList() {
		return noticeArrayList;
	}

	/**
	 * Swaps in the caller's list without copying it. A null list makes getCount return 0.
	 */
	public void setNoticeArrayList(ArrayList<NoticeInfoRecord> noticeArrayList) {
		this.noticeArrayList = noticeArrayList;
	}
	
	@Override
	public int getCount() {
		int iPageCount = 0;
		
		if (noticeArrayList != null) {
			iPageCount = noticeArrayList.size();
		}
		
        return iPageCount;
	}
    
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Inflates only when no recycled view is offered. Any exception is printed, and the current
	 * view is still returned.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			ViewHolderNotice holder;
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.grid_every_notice_info, null);
				holder = new ViewHolderNotice();
		        holder.everynoticetexttitle1= (Button)convertView.findViewById(R.id.everynoticetexttitle1);
				holder.everynoticetexttitle2= (Button)convertView.findViewById(R.id.everynoticetexttitle2);
				holder.everynoticetexttitle1LinearLayout= (LinearLayout)convertView.findViewById(R.id.everynoticetexttitle1LinearLayout);
		        holder.everynoticetexttitle2LinearLayout = (LinearLayout)convertView.findViewById(R.id.everynoticetexttitle2LinearLayout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderNotice)convertView.getTag();
			}
			
			loadImageToPage(position, holder);
		} catch (Exception e) {
	        	e.printStackTrace();
	    }
		
		return convertView;
	}
	
	private void loadImageToPage(int iPage, final ViewHolderNotice holder) {		
		// 如果集合内容大于请求加载图片的索引
		if ((noticeArrayList != null) && (noticeArrayList.size() > iPage)) {
			try {
				NoticeInfoRecord noticeInfoRecord = noticeArrayList.get(iPage);
				
				// Tags encode the row as row*2 plus 1 for the first button and plus 0 for the
				// second, so row 3 gives 7 and 6.
				holder.everynoticetexttitle1.setTag(Integer.valueOf(iPage * 2 + 1));
				holder.everynoticetexttitle1.setTextColor(ConstantsUtil.tipsTextColor());
				holder.everynoticetexttitle1.setTextSize(14);
				
				holder.everynoticetexttitle2.setTag(Integer.valueOf(iPage * 2 + 0));
				holder.everynoticetexttitle2.setTextColor(ConstantsUtil.tipsTextColor());
				holder.everynoticetexttitle2.setTextSize(14);
				
				int iPerson = noticeInfoRecord.getiPerson();
				// For speaker 1, the icon button's text is cleared and its width set to 0, while
				// the bubble takes seven eighths of the screen width, so a width of 800 gives 700.
				if(iPerson == 1) {
					holder.everynoticetexttitle1.setBackgroundResource(R.drawable.iph_notif_role1);
					holder.everynoticetexttitle1.setText("");
					holder.everynoticetexttitle1.setWidth(0);
					
					holder.everynoticetexttitle2.setBackgroundResource(R.drawable.bubble_left);
					holder.everynoticetexttitle2.setText(noticeInfoRecord.getStrNotice());
					holder.everynoticetexttitle2.setWidth(iScreenWidth*7/8);
				} else if(iPerson == 2) {
					// Speaker 2 swaps the roles, so the first button carries the right bubble and
					// the second carries the icon. Any other speaker value changes neither
					// button's background, text nor width, leaving whatever a recycled row held.
					holder.everynoticetexttitle2.setBackgroundResource(R.drawable.iph_notif_role2);
					holder.everynoticetexttitle2.setText("");
					holder.everynoticetexttitle2.setWidth(0);
					
					holder.everynoticetexttitle1.setBackgroundResource(R.drawable.bubble_right);
					holder.everynoticetexttitle1.setText(noticeInfoRecord.getStrNotice());
					holder.everynoticetexttitle1.setWidth(iScreenWidth*7/8);
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}
}
