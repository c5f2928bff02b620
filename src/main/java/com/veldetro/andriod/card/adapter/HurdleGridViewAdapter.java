/*
 * Fills a grid of level cells from a list of group records. A record whose star count is -1 is
 * drawn as a locked cell with only its background shown. Any other record gets the active
 * background, a "List" label, its one-based number and five star slots lit up to its star count.
 * getView recycles row views through a holder stored in the view tag and hands each one to
 * loadImageToPage. The background and both labels carry tags that encode the row as row*3 plus 1,
 * 2 or 0, and each click decodes its row and sends it to the constructor's Handler as message 246.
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
import com.veldetro.andriod.card.data.GroupInformationRecord;

import java.util.ArrayList;

public class HurdleGridViewAdapter extends BaseAdapter {
	/**
	 * Holds the cell background, the star strip with its five slots, and the two label buttons,
	 * looked up once per inflated view.
	 */
	static class ViewHolder3 {
		LinearLayout gridhurdleslinearlayoutbackgound;
		LinearLayout gridhurdleslinearlayoutstars;
		LinearLayout gridhurdleslinearlayoutstar1;
		LinearLayout gridhurdleslinearlayoutstar2;
		LinearLayout gridhurdleslinearlayoutstar3;
		LinearLayout gridhurdleslinearlayoutstar4;
		LinearLayout gridhurdleslinearlayoutstar5;
		Button gridhurdletexttitle1;
		Button gridhurdletexttitle2;
	}
	
	private Context context;
	private ArrayList<GroupInformationRecord> groupArrayList = new ArrayList<GroupInformationRecord>();
	private LayoutInflater mInflater;
	private Handler mHandler= null;
	
	public HurdleGridViewAdapter(Context c, Handler handler) {
		context = c;
		mHandler=handler;
		mInflater = LayoutInflater.from(context);
	}
	
	public ArrayList<GroupInformationRecord> getGroupArrayList() {
		return groupArrayList;
	}

	/**
	 * Keeps the caller's list reference without copying it. Null is allowed and yields an empty
	 * grid.
	 */
	public void setGroupArrayList(ArrayList<GroupInformationRecord> groupArrayList) {
		this.groupArrayList = groupArrayList;
	}
	
	@Override
	public int getCount() {
		int iPageCount = 0;
		
		if (groupArrayList != null) {
			iPageCount = groupArrayList.size();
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
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			ViewHolder3 holder;
			
			// Only a null convertView triggers inflation. A recycled view brings its holder back
			// through its tag.
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.grid_hurdle_layout, null);
				holder = new ViewHolder3();
		        holder.gridhurdleslinearlayoutbackgound= (LinearLayout)convertView.findViewById(R.id.gridhurdleslinearlayoutbackgound);
		        holder.gridhurdleslinearlayoutstars = (LinearLayout)convertView.findViewById(R.id.gridhurdleslinearlayoutstars);
		        holder.gridhurdleslinearlayoutstar1 = (LinearLayout)convertView.findViewById(R.id.ExamplePatternHurdlegridListStar1);
		        holder.gridhurdleslinearlayoutstar2 = (LinearLayout)convertView.findViewById(R.id.ExamplePatternHurdlegridListStar2);
		        holder.gridhurdleslinearlayoutstar3 = (LinearLayout)convertView.findViewById(R.id.ExamplePatternHurdlegridListStar3);
		        holder.gridhurdleslinearlayoutstar4 = (LinearLayout)convertView.findViewById(R.id.ExamplePatternHurdlegridListStar4);
		        holder.gridhurdleslinearlayoutstar5 = (LinearLayout)convertView.findViewById(R.id.ExamplePatternHurdlegridListStar5);
		        holder.gridhurdletexttitle1= (Button)convertView.findViewById(R.id.gridhurdletexttitle1);
				holder.gridhurdletexttitle2= (Button)convertView.findViewById(R.id.gridhurdletexttitle2);
		        convertView.setTag(holder);
			} else {
				holder = (ViewHolder3)convertView.getTag();
			}
			// Exceptions during binding are printed, and the view is returned regardless.
			loadImageToPage(position, holder);
		} catch (Exception e) {
	        	e.printStackTrace();
	    }
		return convertView;
	}
	
	/**
	 * The suppression covers reading GONE and VISIBLE through the holder's view instances instead
	 * of through the View class.
	 */
	@SuppressWarnings("static-access")
	private void loadImageToPage(int iPage, final ViewHolder3 holder) {		
		// 如果集合内容大于请求加载图片的索引
		if ((groupArrayList != null) && (groupArrayList.size() > iPage)) {
			try {
				GroupInformationRecord groupInfomationRecord = groupArrayList.get(iPage);
				// A null record updates nothing, so a recycled cell keeps exactly what its
				// previous row drew.
				if (groupInfomationRecord!=null)
				{
					// 未激活关卡
					if(groupInfomationRecord.getiStarts() == -1) {
						holder.gridhurdleslinearlayoutbackgound.setBackgroundResource(R.drawable.iph_hurdle_background_lock);
						
						// 显示配置信息
						holder.gridhurdleslinearlayoutbackgound.setTag(Integer.valueOf(iPage * 3 + 1));
						
						// Locked cells also send message 246 with their row, so the message by
						// itself does not distinguish a locked row from an active one.
						holder.gridhurdleslinearlayoutbackgound.setOnClickListener(new OnClickListener() {
							
						    public void onClick(View v) {
						    	Integer interIndex = (Integer)v.getTag();
						        
						        if (interIndex != null) {
									Message message = new Message();
									message.what = 246;
				        	  		// Subtracting the offset of 1 and dividing by 3 recovers the
				        	  		// row. Row 2 is tagged 7, and (7 - 1) / 3 = 2.
				        	  		message.obj = (interIndex -1)/3;
				        	  		mHandler.sendMessage(message);	
						        }
						    }
						});
						// Hiding the stars and both labels matters on recycled views, which may
						// still show an active cell's content.
						holder.gridhurdleslinearlayoutstars.setVisibility(holder.gridhurdleslinearlayoutstars.GONE);
						holder.gridhurdletexttitle1.setVisibility(holder.gridhurdletexttitle1.GONE);
						holder.gridhurdletexttitle2.setVisibility(holder.gridhurdletexttitle2.GONE);
					} else {
						// 激活关卡
						holder.gridhurdleslinearlayoutbackgound.setBackgroundResource(R.drawable.selector_example_hurdle_select_button);
						
						holder.gridhurdleslinearlayoutbackgound.setTag(Integer.valueOf(iPage * 3 + 1));
						
						holder.gridhurdleslinearlayoutbackgound.setOnClickListener(new OnClickListener() {
							
						    public void onClick(View v) {
						    	Integer interIndex = (Integer)v.getTag();
						        
						        if (interIndex != null) {
									Message message = new Message();
									message.what = 246;
				        	  		message.obj = (interIndex -1)/3;
				        	  		mHandler.sendMessage(message);	
						        }
						    }
						});
						
						// Each part hidden by the locked branch is made visible again here, since
						// this view may last have shown a locked cell.
						holder.gridhurdleslinearlayoutstars.setVisibility(holder.gridhurdleslinearlayoutstars.VISIBLE);
						
						// 显示配置信息
						holder.gridhurdletexttitle1.setVisibility(holder.gridhurdletexttitle1.VISIBLE);
						holder.gridhurdletexttitle1.setTextSize(20);
						holder.gridhurdletexttitle1.setTextColor(Color.WHITE);
						holder.gridhurdletexttitle1.setText("List");
						
						// The "List" label is tagged row*3+2, and its listener subtracts 2 before
						// dividing. Row 5 gives 17, and (17 - 2) / 3 = 5.
						holder.gridhurdletexttitle1.setTag(Integer.valueOf(iPage * 3 + 2));
						holder.gridhurdletexttitle1.setOnClickListener(new OnClickListener() {
							
						    public void onClick(View v) {
						    	Integer interIndex = (Integer)v.getTag();
						        if (interIndex != null) {
									Message message = new Message();
									message.what = 246;
				        	  		message.obj = (interIndex -2)/3;
				        	  		mHandler.sendMessage(message);	
						        }
						    }
						});
						
						holder.gridhurdletexttitle2.setVisibility(holder.gridhurdletexttitle2.VISIBLE);
						holder.gridhurdletexttitle2.setTextSize(32);
						holder.gridhurdletexttitle2.setTextColor(Color.WHITE);
						// The shown number is the record's own index plus one, so index 0 reads
						// "1". It is not taken from the grid position.
						String strText = String.format("%d", groupInfomationRecord.getIndex() + 1);
						holder.gridhurdletexttitle2.setText(strText);
						
						// The number label is tagged row*3 with no offset, so its listener divides
						// directly. Row 5 gives 15 / 3 = 5.
						holder.gridhurdletexttitle2.setTag(Integer.valueOf(iPage * 3 + 0));
						holder.gridhurdletexttitle2.setOnClickListener(new OnClickListener() {
							
						    public void onClick(View v) {
						    	Integer interIndex = (Integer)v.getTag();
						        if (interIndex != null) {
									Message message = new Message();
				        	  		message.what = 246;
				        	  		message.obj = (interIndex)/3;
				        	  		mHandler.sendMessage(message);	
						        }
						    }
						});

						// Slot k is lit when the star count exceeds k-1. A count of 3 lights slots
						// 1 to 3 and leaves 4 and 5 plain. A count of 0 lights none, and 5 or more
						// lights all five.
						if (groupInfomationRecord.getiStarts()>0)
							holder.gridhurdleslinearlayoutstar1.setBackgroundResource(R.drawable.example_hurdlegrid_star_select);
						else
							holder.gridhurdleslinearlayoutstar1.setBackgroundResource(R.drawable.example_hurdle_grid_star);						
						
						if (groupInfomationRecord.getiStarts()>1)
							holder.gridhurdleslinearlayoutstar2.setBackgroundResource(R.drawable.example_hurdlegrid_star_select);
						else
							holder.gridhurdleslinearlayoutstar2.setBackgroundResource(R.drawable.example_hurdle_grid_star);						
						
						if (groupInfomationRecord.getiStarts()>2)
							holder.gridhurdleslinearlayoutstar3.setBackgroundResource(R.drawable.example_hurdlegrid_star_select);
						else
							holder.gridhurdleslinearlayoutstar3.setBackgroundResource(R.drawable.example_hurdle_grid_star);						
						
						if (groupInfomationRecord.getiStarts()>3)
							holder.gridhurdleslinearlayoutstar4.setBackgroundResource(R.drawable.example_hurdlegrid_star_select);
						else
							holder.gridhurdleslinearlayoutstar4.setBackgroundResource(R.drawable.example_hurdle_grid_star);						
						
						if (groupInfomationRecord.getiStarts()>4)
							holder.gridhurdleslinearlayoutstar5.setBackgroundResource(R.drawable.example_hurdlegrid_star_select);
						else
							holder.gridhurdleslinearlayoutstar5.setBackgroundResource(R.drawable.example_hurdle_grid_star);						
					}
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}
}
