/*
 * Fills a grid of lesson groups, one cell per SeniorProductGroupInfoRecord, showing a fixed label,
 * a two-digit group number and a status badge. The badge depends on the group's active flag and on
 * the purchase flag and trial count of the VeldetroApplication product record at the same
 * position. getView recycles or inflates a cell, and loadImageToPage sets all of its contents.
 */
package com.veldetro.andriod.card.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.SeniorProductGroupInfoRecord;
import com.veldetro.andriod.card.data.SeniorProductListRecord;

import java.util.ArrayList;

public class ShortPhaseGridViewAdapter extends BaseAdapter{
	
	private Context context;
	private Handler mHandler;
	private LayoutInflater mInflater;
	/**
	 * Held by reference: the setter stores the caller's list itself, so the caller's later changes
	 * show up the next time the grid asks for views.
	 */
	private ArrayList<SeniorProductGroupInfoRecord> SeniorProductGroupInfoRecordList = new ArrayList<SeniorProductGroupInfoRecord>();
	
	public ShortPhaseGridViewAdapter(Context context,Handler handler) {
		this.context = context;
		mHandler = handler;
		mInflater = LayoutInflater.from(context);
	}
	
	
	public ArrayList<SeniorProductGroupInfoRecord> getSeniorProductGroupInfoRecordList() {
		return SeniorProductGroupInfoRecordList;
	}

	/**
	 * Passing null is allowed; getCount then reports 0 cells.
	 */
	public void setSeniorProductGroupInfoRecordList(
			ArrayList<SeniorProductGroupInfoRecord> seniorProductGroupInfoRecordList) {
		SeniorProductGroupInfoRecordList = seniorProductGroupInfoRecordList;
	}


	@Override
	public int getCount() {
		int iPageCount = 0;
		if(SeniorProductGroupInfoRecordList!=null){
			iPageCount = SeniorProductGroupInfoRecordList.size();
		}
		// Unlike the book grid there is no extra trailing cell, so the count equals the list size.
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
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder3 holder = null;
			if (convertView== null) {
				
				convertView = mInflater.inflate(R.layout.grid_short_phase_group_list, null);
				
				holder = new ViewHolder3();
				
				holder.gridshortphaselinearlayout2 = (LinearLayout)convertView.findViewById(R.id.gridshortphaselinearlayout2);
				holder.gridshortphaselinearlayout4 = (LinearLayout)convertView.findViewById(R.id.gridshortphaselinearlayout4);
				holder.gridshortphaseTextView1 = (TextView)convertView.findViewById(R.id.gridshortphaseTextView1);
				holder.gridshortphaseTextView2 = (TextView)convertView.findViewById(R.id.gridshortphaseTextView2);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder3) convertView.getTag();
			}
			loadImageToPage(position, holder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	/**
	 * Positions outside the group list leave the cell unchanged. The badge follows four cases: a
	 * group below the trial count of an unpurchased product shows the trial badge; a later group
	 * that is inactive shows the lock; a purchased but inactive group shows the lock; and a
	 * purchased active group hides the badge.
	 */
	private void loadImageToPage(int iPage,ViewHolder3 holder){
		if(SeniorProductGroupInfoRecordList!=null&&SeniorProductGroupInfoRecordList.size()>iPage){
			boolean bPurchase = false;
			int iCanTryCount = 0;
			// With no product records the defaults stay unpurchased with a trial count of 0, so no
			// group counts as a trial group.
			if(VeldetroApplication.getInstance().getSeniorProductListRecordList().size() > 0){
				// The product record is read at the same index as the group, so the two lists are
				// matched by position.
				SeniorProductListRecord productListRecord = VeldetroApplication.getInstance().getSeniorProductListRecordList().get(iPage);
				// A null product record returns before the try block, so the cell's views are not
				// updated for this position.
				if(productListRecord==null){
					return;
				}
				bPurchase = productListRecord.isbPurchase();
				iCanTryCount = productListRecord.getiCanTryWordGroupCount();
			}
			
			try {
				SeniorProductGroupInfoRecord groupInfoRecord = SeniorProductGroupInfoRecordList.get(iPage);
				if (groupInfoRecord!=null) {
					
					// Only the value 1 counts as active; any other value picks the inactive
					// background and, in the cases below, the lock badge.
					boolean bIsActive = (groupInfoRecord.getiActive()==1)?true:false;
					if(bIsActive){
						holder.gridshortphaselinearlayout2.setBackgroundResource(R.drawable.mainindex2cizubianxilessonleftactivebackground1);
					}else{
						holder.gridshortphaselinearlayout2.setBackgroundResource(R.drawable.mainindex2cizubianxilessonleftnotactivebackground2);
					}
					holder.gridshortphaseTextView1.setText("课程");
					holder.gridshortphaseTextView1.setTextColor(Color.WHITE);
					holder.gridshortphaseTextView1.setTextSize(16.0f);
					holder.gridshortphaseTextView1.setPadding(10, 20, 10, 20);
					// Pads to at least two digits: group 7 shows "07", while 123 stays "123".
					String strTextNumber = String.format("%02d",groupInfoRecord.getiGroupNum());
					holder.gridshortphaseTextView2.setText(strTextNumber);
					// The custom typeface is applied only when the application supplies one;
					// otherwise the view keeps the typeface it already has.
					if(VeldetroApplication.getInstance().getTfMainIndexNumber()!=null){
						holder.gridshortphaseTextView2.setTypeface(VeldetroApplication.getInstance().getTfMainIndexNumber());
					}
					holder.gridshortphaseTextView2.setTextColor(Color.WHITE);
					holder.gridshortphaseTextView2.setTextSize(36.0f);
					holder.gridshortphaseTextView2.setPadding(0, 20, 0, 20);
					
					// The flag starts true, so every case keeps the badge visible except a
					// purchased active group.
					boolean bNeedAddLessonSpecialStatus = true;
					
					if(!bPurchase){
						if(iPage<iCanTryCount){
							// Trial groups get less padding than locked ones, which use (10, 10,
							// 10, 0).
							holder.gridshortphaselinearlayout4.setPadding(0, 10, 0, 0);
							holder.gridshortphaselinearlayout4.setBackgroundResource(R.drawable.mainindex2cizubianxilessontryuse1);
						}else{
							if(!bIsActive){
								holder.gridshortphaselinearlayout4.setPadding(10, 10, 10, 0);
								holder.gridshortphaselinearlayout4.setBackgroundResource(R.drawable.mainindex2cizubianxilessonlock1);
							}
						}
					}else{
						if(!bIsActive){
							holder.gridshortphaselinearlayout4.setPadding(10, 10, 10, 0);
							holder.gridshortphaselinearlayout4.setBackgroundResource(R.drawable.mainindex2cizubianxilessonlock1);
						}else{
							bNeedAddLessonSpecialStatus = false;
						}
					}
					
					// Visibility is set on every bind, because a recycled cell may have hidden the
					// badge for another position.
					if(bNeedAddLessonSpecialStatus){
						holder.gridshortphaselinearlayout4.setVisibility(View.VISIBLE);
					}else{
						holder.gridshortphaselinearlayout4.setVisibility(View.GONE);
					}
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Holds the two layouts and two text views of a cell, cached in its tag.
	 */
	static class ViewHolder3 {
		LinearLayout gridshortphaselinearlayout2;
		LinearLayout gridshortphaselinearlayout4;
		TextView gridshortphaseTextView1;
		TextView gridshortphaseTextView2;
	}
	
}
