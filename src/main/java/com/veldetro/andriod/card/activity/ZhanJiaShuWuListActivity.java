/*
 * Shows a fixed catalogue of product records as a three-column grid inside a scroll view and opens
 * a tapped product in an external shopping app, or in a browser when that app cannot be launched.
 * onCreate fills commodityArrayList and stores it on the application singleton. It then either
 * starts an update thread that holds mHandler, or runs mRunnable, which hides the progress bar and
 * builds the grid through refreshCommodityList. Every clickable view in the grid carries a tag
 * that encodes its list index. Clicks send message 261 with the decoded index to mHandler, which
 * looks up the record and calls goToTaobao.
 */
package com.veldetro.andriod.card.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.MyExampleImageView;
import com.veldetro.andriod.card.data.AdOrWisdomRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@NBSInstrumented
public class ZhanJiaShuWuListActivity extends Activity {

	private int iScreenHeight = 480; //屏幕高度
	private int iScreenWidth = 800; //屏幕宽度
	private ScrollView commodityScrollView;
	private ProgressBar loadingPageprogressbar;
	
	/**
	 * Each instance sets up its own handler in onCreate, and clicks reach the handler of the
	 * instance that drew the grid.
	 */
	private Handler mHandler;
	/**
	 * Built in onCreate; it hides the progress bar before rebuilding the grid, and it is run both
	 * directly from onCreate and through message 260.
	 */
	private Runnable mRunnable;
	/**
	 * Positions in this list are the indexes that the grid tags encode and that message 261
	 * carries, so reordering entries changes which record a tapped cell resolves to.
	 */
	private ArrayList <AdOrWisdomRecord> commodityArrayList = new ArrayList <AdOrWisdomRecord> ();
	
	/**
	 * Application context used to construct every view in the grid.
	 */
	public Context contextView1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		// finish() on OutOfMemoryError only requests closing; the rest of onCreate still runs, so
		// the view lookups below can return null, which the later null checks tolerate.
		try{
			setContentView(R.layout.activity_zhan_jia_shu_wu_list);
		}catch (Exception ex){
			ex.printStackTrace();
		}catch (OutOfMemoryError ex2){
			ex2.printStackTrace();
			System.gc();
			finish();
		}
		
		this.contextView1 = getApplicationContext();
		
		this.commodityScrollView = (ScrollView) this.findViewById(R.id.commodityScrollView);
		this.loadingPageprogressbar = (ProgressBar) this.findViewById(R.id.LoadingPageprogressbar);
		
		// Created with the no-argument constructor on the main thread, so messages are handled
		// there. Message 260 reruns the grid refresh; messages 261 and 341 carry an Integer list
		// index in obj.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 260: {
					runOnUiThread(mRunnable);
					break;
				}
				case 261:
				case 341: {
					Integer interNewBookSelectChain = (Integer) msg.obj;
					// -1 means no selection, and the size check keeps the index inside the list
					// before get().
					if (interNewBookSelectChain != -1 && commodityArrayList.size() > interNewBookSelectChain.intValue()) {
						AdOrWisdomRecord commodity = commodityArrayList.get(interNewBookSelectChain);
						if (commodity != null) {
							goToTaobao(commodity);
						}
					}
					break;
				}
				default:
					break;
				}
			}
		};
		
		// If reading the metrics fails, the 480 and 800 defaults stay in use; the width later sets
		// cell size, e.g. 720 pixels gives 240 per cell.
		DisplayMetrics outMetrics = new DisplayMetrics();
		try{
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			this.iScreenHeight  =  outMetrics.heightPixels;
			this.iScreenWidth  =   outMetrics.widthPixels;
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
		this.mRunnable = new Runnable() {
			@Override
			public void run() {
				if (loadingPageprogressbar != null) {
					loadingPageprogressbar.setVisibility(View.GONE);
				}
				refreshCommodityList();
			}
		};
		
		// Each record supplies an item id for the app launch, one or two title lines, a web link
		// for the fallback, and an image file name resolved under local storage.
		AdOrWisdomRecord commodity1 = new AdOrWisdomRecord();
		commodity1.setStrItemId("20882815792");
		commodity1.setStrCommodityTitle1("萌贱明信片");
		commodity1.setStrLinkUrl("http://item.taobao.com/item.htm?spm=a230r.1.14.25.1GDItg&id=20882815792");
		commodity1.setStrImageUrl("/commodity_postcard.png");
		this.commodityArrayList.add(commodity1);
		
		AdOrWisdomRecord commodity2 = new AdOrWisdomRecord();
		commodity2.setStrItemId("18824633070");
		commodity2.setStrCommodityTitle1("配套单词书");
		commodity2.setStrCommodityTitle2("考 研");
		commodity2.setStrLinkUrl("http://item.taobao.com/item.htm?spm=2013.1.w1031-2186044127.2.cURKK1&id=18824633070");
		commodity2.setStrImageUrl("/commodity_kaoyan.png");
		this.commodityArrayList.add(commodity2);
		
		AdOrWisdomRecord commodity3 = new AdOrWisdomRecord();
		commodity3.setStrItemId("18824633070");
		commodity3.setStrCommodityTitle1("配套单词书");
		commodity3.setStrCommodityTitle2("托 福");
		commodity3.setStrLinkUrl("http://item.taobao.com/item.htm?spm=2013.1.w1031-2186044127.2.cURKK1&id=18824633070");
		commodity3.setStrImageUrl("/commodity_tuofu.png");
		this.commodityArrayList.add(commodity3);
		
		AdOrWisdomRecord commodity4 = new AdOrWisdomRecord();
		commodity4.setStrItemId("18824633070");
		commodity4.setStrCommodityTitle1("考神贴纸");
		commodity4.setStrLinkUrl("http://item.taobao.com/item.htm?spm=2013.1.w1031-2186044127.2.cURKK1&id=18824633070");
		commodity4.setStrImageUrl("/commodity_tiezi.png");
		this.commodityArrayList.add(commodity4);
		
		AdOrWisdomRecord commodity5 = new AdOrWisdomRecord();
		commodity5.setStrItemId("18720618831");
		commodity5.setStrCommodityTitle1("象形单词海报");
		commodity5.setStrCommodityTitle2("24张");
		commodity5.setStrLinkUrl("http://item.taobao.com/item.htm?spm=2013.1.w1031-2186044127.10.zhCr2D&id=18720618831");
		commodity5.setStrImageUrl("/commodity_haibao.png");
		this.commodityArrayList.add(commodity5);
		
		AdOrWisdomRecord commodity6 = new AdOrWisdomRecord();
		commodity6.setStrItemId("26191360335");
		commodity6.setStrCommodityTitle1("象形单词书");
		commodity6.setStrCommodityTitle2("四 级");
		commodity6.setStrLinkUrl("http://item.taobao.com/item.htm?spm=2013.1.w1031-2186044127.8.zhCr2D&id=26191360335");
		commodity6.setStrImageUrl("/commodity_xiangxingwenzi.png");
		// The same record object is appended five times, so the list ends with ten entries, and
		// positions 5 to 9 all resolve to this one record.
		this.commodityArrayList.add(commodity6);
		this.commodityArrayList.add(commodity6);
		this.commodityArrayList.add(commodity6);
		this.commodityArrayList.add(commodity6);
		this.commodityArrayList.add(commodity6);
		
		// The list is stored before the check below reads it back, so when it is non-empty the
		// grid is built at once. runOnUiThread runs the runnable immediately because onCreate is
		// already on the UI thread.
		VeldetroApplication.getInstance().setCommodityAdOrWisdomRecordList(this.commodityArrayList);
		
		if (VeldetroApplication.getInstance().getCommodityAdOrWisdomRecordList() == null 
				||VeldetroApplication.getInstance().getCommodityAdOrWisdomRecordList().size() == 0 ){
			// The thread receives mHandler so that its results come back as messages handled
			// above.
			UpdateInfoFromInternetThread updateThread = new UpdateInfoFromInternetThread(mHandler, 32);
			updateThread.start();
		}
		else {
			this.runOnUiThread(this.mRunnable);
		}
	    
	    // The button only closes this screen.
	    Button zhanjiashuwuClick = (Button) findViewById(R.id.zhanjiashuwuClick);
		if (zhanjiashuwuClick != null) {
			zhanjiashuwuClick.setOnClickListener(new View.OnClickListener() {           
		        @Override
		        public void onClick(View v) {
		            finish();
		        }});
		} 
	}
	
	/**
	 * 调用淘宝客户端，打不开时就打开网页版
	 * Opens the taobao client; if that fails, opens the web version
	 */
	private void goToTaobao(AdOrWisdomRecord commodity){
		// Nothing happens when the item id is empty; the browser fallback is reached only when an
		// exception is thrown inside this try.
		try {
			if(!TextUtils.isEmpty(commodity.getStrItemId())) {
				// The analytics call has its own try, so a failure there cannot block the app
				// launch.
				try {
					MobclickAgent.onEvent(this, "TAOBAO_MAININDEX_CLICK");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				Bundle bundle = new Bundle();
				bundle.putString("item_id", commodity.getStrItemId());
			    Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				// An explicit component targets the other app's detail screen; if that app is
				// missing, startActivity throws, and the outer catch takes over.
				ComponentName comp = new ComponentName(
						"com.taobao.taobao",
						"com.taobao.tao.detail.DetailActivity");
				intent.setComponent(comp);
				intent.putExtras(bundle);
				intent.setAction("android.intent.category.MIAN");
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			// Fallback: opens the record's web link with ACTION_VIEW, and it is skipped when the
			// link is empty.
			if (!TextUtils.isEmpty(commodity.getStrLinkUrl())) {try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setData(Uri.parse(commodity.getStrLinkUrl()));
		        startActivity(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} 
	}

	/**
	 * Returns true without adding any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	/**
	 * Rebuilds the whole grid from commodityArrayList and does nothing when the scroll view is
	 * missing or the list is empty. Existing children are removed first because a ScrollView
	 * accepts only one direct child, the vertical column built here.
	 */
	protected void refreshCommodityList(){
		if (this.commodityScrollView != null 
				&& this.commodityArrayList.size() > 0){
			this.commodityScrollView.removeAllViews();
			LinearLayout allbookgridLinearLayoutChainRow = new LinearLayout(this.contextView1);
			allbookgridLinearLayoutChainRow.setOrientation(LinearLayout.VERTICAL);
			allbookgridLinearLayoutChainRow.setGravity(Gravity.CENTER_HORIZONTAL);
	        
	        // centerquan wraps the image and title views, centerquan4 sizes each cell to a third
	        // of the screen width, centerquan3 makes each row full width, and centerquan2 fills
	        // the scroll view.
	        LinearLayout.LayoutParams centerquan = new LinearLayout.LayoutParams(
	        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
	        
	        //每个商品占屏幕宽度的三分之一
	        LinearLayout.LayoutParams centerquan4 = new LinearLayout.LayoutParams(
	        		this.iScreenWidth/3, LinearLayout.LayoutParams.WRAP_CONTENT);  
	        LinearLayout.LayoutParams centerquan2 = new LinearLayout.LayoutParams(
	        			LinearLayout.LayoutParams.MATCH_PARENT,  
	        			LinearLayout.LayoutParams.MATCH_PARENT); 
	        LinearLayout.LayoutParams centerquan3 = new LinearLayout.LayoutParams(
	        			LinearLayout.LayoutParams.MATCH_PARENT,  
		        		LinearLayout.LayoutParams.WRAP_CONTENT);
	        
	        //按每行三个计算行数
			if (this.commodityArrayList.size() > 0){
				// Rounds up: ten entries give 10/3 = 3 with remainder 1, so 4 rows, and the last
				// row holds one cell.
				int iRowCount = this.commodityArrayList.size()/3;
				if(this.commodityArrayList.size()%3 != 0){
					iRowCount += 1;
				}
				
				for(int i=0; i<iRowCount; i++){
					LinearLayout allbookgridLinearLayoutChainRow1 = new LinearLayout(this.contextView1);
					allbookgridLinearLayoutChainRow1.setGravity(Gravity.LEFT);
					//一行有三个商品
					for (int j = 0 ; j <3 && i*3 + j < this.commodityArrayList.size(); j++){
						// The flat index is row*3+column; the inner loop bound stops at the end of
						// the list, so a short last row is not padded.
						AdOrWisdomRecord commodity = this.commodityArrayList.get(i*3 + j);
						if (commodity != null){
							LinearLayout allbookgridLinearLayoutChainRow2 = new LinearLayout(this.contextView1);
							allbookgridLinearLayoutChainRow2.setOrientation(LinearLayout.HORIZONTAL);
							allbookgridLinearLayoutChainRow2.setGravity(Gravity.CENTER);
							allbookgridLinearLayoutChainRow2.setPadding(0, 0, 0, 0);
							// The third column uses a different border drawable from the first
							// two.
							if ( j==2) {
								allbookgridLinearLayoutChainRow2.setBackgroundResource(R.drawable.commodity_bound2);
							}
							else{
								allbookgridLinearLayoutChainRow2.setBackgroundResource(R.drawable.commodity_bound1);
							}
							// Every clickable view is tagged index*5 plus its own offset: cell 1,
							// text column 2, first title 3, second title 4. Each listener
							// subtracts its offset and divides by 5. For index 7 the tags are 36
							// to 39, and each decodes back to 7.
							allbookgridLinearLayoutChainRow2.setTag(Integer.valueOf((i*3 + j) * 5 + 1));
							allbookgridLinearLayoutChainRow2.setOnClickListener(new View.OnClickListener() {           
					            @Override
					            public void onClick(View v) {
					            	Integer interIndex = (Integer) v.getTag();
					            	if (interIndex != null){
					            		Message message = new Message();  
					    				message.what = 261;  
					    				message.obj = Integer.valueOf((interIndex.intValue() - 1)/5);  
					    				mHandler.sendMessage(message);
					            	}
					            }});

							
							// The image view gets the flat index and mHandler, so any message it
							// sends reaches this activity's handler.
							MyExampleImageView imageView = new MyExampleImageView(this.contextView1);
							imageView.setAlpha(255);
							imageView.setiImageTag(i*3 + j);
							imageView.init();
							imageView.setHandler(mHandler);
							// The image is read from a folder under the storage root, with the
							// record's file name passed through ConstantsUtil, and it is scaled
							// against the screen size.
							String strAbsoultePath = ConstantsUtil.getSDAbsolutePath() + "cyvofen/";
					    	String strImagePath = strAbsoultePath + ConstantsUtil.replaceFileFixToNewLoadingFile(commodity.getStrImageUrl());
					    	
					    	ConstantsUtil.setImageViewCommodityImage(imageView, strImagePath,this.iScreenWidth,this.iScreenHeight);
					    	
							
							LinearLayout allbookgridLinearLayoutChainRow3 = new LinearLayout(this.contextView1);
							allbookgridLinearLayoutChainRow3.setOrientation(LinearLayout.VERTICAL);
							allbookgridLinearLayoutChainRow3.setGravity(Gravity.CENTER);
							allbookgridLinearLayoutChainRow3.setPadding(0, 0, 0, 0);
							allbookgridLinearLayoutChainRow3.setTag(Integer.valueOf((i*3 + j) * 5 + 2));
							allbookgridLinearLayoutChainRow3.setOnClickListener(new View.OnClickListener() {           
					            @Override
					            public void onClick(View v) {
					            	Integer interIndex = (Integer) v.getTag();
					            	if (interIndex != null){
					            		Message message = new Message();  
					    				message.what = 261;  
					    				message.obj = Integer.valueOf((interIndex.intValue() - 2)/5);  
					    				mHandler.sendMessage(message);
					            	}
					            }});
							
							TextView button1 = new TextView(this.contextView1);
							button1.setText(commodity.getStrCommodityTitle1());  
							button1.setTextColor(Color.WHITE);
							button1.setTextSize(14);
							button1.setTag(Integer.valueOf((i*3 + j) * 5 + 3));
							button1.setOnClickListener(new View.OnClickListener() {           
					            @Override
					            public void onClick(View v) {
					            	Integer interIndex = (Integer) v.getTag();
					            	if (interIndex != null){
					            		Message message = new Message();  
					    				message.what = 261;  
					    				message.obj = Integer.valueOf((interIndex.intValue() - 3)/5);  
					    				mHandler.sendMessage(message);
					            	}
					            }});
							allbookgridLinearLayoutChainRow3.addView(button1,centerquan);
							
							//两个文字的情况
							if (!TextUtils.isEmpty(commodity.getStrCommodityTitle2())){
								// The optional second title is drawn larger, at 22 against 14,
								// beneath the first.
								TextView button2 = new TextView(this.contextView1);
								button2.setTextColor(Color.WHITE);
								button2.setText(commodity.getStrCommodityTitle2());  
								button2.setTextSize(22);
								// Same offset scheme with 4, so the listener below recovers the
								// same index.
								button2.setTag(Integer.valueOf(Integer.valueOf((i*3 + j) * 5).intValue() + 4));
								button2.setOnClickListener(new View.OnClickListener() {           
						            @Override
						            public void onClick(View v) {
						            	Integer interIndex = (Integer) v.getTag();
						            	if (interIndex != null){
						            		Message message = new Message();  
						    				message.what = 261;  
						    				message.obj = Integer.valueOf((interIndex.intValue() - 4)/5);  
						    				mHandler.sendMessage(message);
						            	}
						            }});
								allbookgridLinearLayoutChainRow3.addView(button2,centerquan);
							}
							
							// Within a cell, the image sits to the left of the text column.
							allbookgridLinearLayoutChainRow2.addView(imageView, centerquan);
							allbookgridLinearLayoutChainRow2.addView(allbookgridLinearLayoutChainRow3, centerquan);
							
							allbookgridLinearLayoutChainRow1.addView(allbookgridLinearLayoutChainRow2, centerquan4);
						}
					}
					// Each row spans the full width, so its three cells of one-third width fill it
					// left to right.
					allbookgridLinearLayoutChainRow.addView(allbookgridLinearLayoutChainRow1, centerquan3);
				}
			}
	        //must have this line
			this.commodityScrollView.addView(allbookgridLinearLayoutChainRow,centerquan2);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Start and stop are reported in pairs to the monitoring agent for every visible period of
		// this activity.
		NBSApplicationStateMonitor.getInstance().activityStarted();
	}
	
	@Override
	protected void onStop() {
		 super.onStop();
	     NBSApplicationStateMonitor.getInstance().activityStopped();
	}
}
