/*
 * Shows the purchase prices of one product, picked by the string extra "planIndex" from the
 * application's list of senior product records, as a grid of three cells per row inside a scroll
 * view. onCreate copies that record's product id and price records into this activity, then builds
 * the grid through refreshPriceList. Every view in a cell turns a click into a message on the
 * shared handler, which opens the confirmation dialog in selelctPrice. Confirming starts an
 * UpdateInfoFromInternetThread with the product id and the chosen purchase type id, and that
 * thread gets the same handler. A successful purchase result finishes the activity with RESULT_OK,
 * and the back area finishes it with RESULT_CANCELED.
 */
package com.veldetro.andriod.card.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.MyExampleImageView;
import com.veldetro.andriod.card.data.FirstHandPurchaseResultJsonRecord;
import com.veldetro.andriod.card.data.PurchaseInfoRecord;
import com.veldetro.andriod.card.data.SeniorProductListRecord;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;

import java.util.ArrayList;

public class ProductPriceListActivity extends Activity {

	/**
	 * Static, so it is shared by every instance of this activity; it is reassigned in each
	 * onCreate and read by the click listeners and the purchase thread.
	 */
	private static Handler mHandler;
	/**
	 * Remembers which handler this instance created, so onDestroy clears the static field only if
	 * it still holds this instance's handler.
	 */
	private Handler mCreatedHandler;
	/**
	 * Fallback size used for cell widths and image scaling if reading the display metrics fails.
	 */
	private int iScreenHeight = 480; 
	private int iScreenWidth = 800;
	public  Context                   contextView1;
	private ScrollView allProductPriceScrollView;
	private Runnable mRunnable;
	/**
	 * Index into PurchaseInfoRecordList of the price last clicked; -1 until a click passes the
	 * bounds check.
	 */
	private int iSelectPriceIndex = -1;
	/**
	 * Copied from the selected senior record; stays -1 if the intent index is missing or out of
	 * range.
	 */
	private int iProductId = -1;
	
	
	/**
	 * Holds this activity's own copy of the record's price list, so later bounds checks and grid
	 * positions all use the same indices.
	 */
	private ArrayList<PurchaseInfoRecord> PurchaseInfoRecordList = new ArrayList<PurchaseInfoRecord>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_price_list);
		
		contextView1 =  getApplicationContext();
	    allProductPriceScrollView = (ScrollView) findViewById(R.id.productPriceScrollView);
	    
	    // Wraps refreshPriceList so that it can be posted with runOnUiThread.
	    mRunnable = new Runnable() {
			@Override
			public void run() {
					refreshPriceList();
			}
		};
		
		mHandler =new Handler(){

			public void handleMessage(Message msg){
				
				switch (msg.what) {
				
					// a price item was clicked
					case 233:
						{
					
							// The item index that a click listener has already decoded from its
							// view tag.
							Integer selectedIndex = (Integer)msg.obj;
					
							// Rejects -1 and any index past the end of the list, so a stale
							// message cannot open the dialog for a missing price.
							if(selectedIndex != -1 && PurchaseInfoRecordList.size() > selectedIndex )
							{
					    	
								PurchaseInfoRecord purchaseInfo = PurchaseInfoRecordList.get((int)selectedIndex);
					    	
								if(purchaseInfo != null)
								{
									iSelectPriceIndex = (int)selectedIndex;
					    	
									selelctPrice();
								}
							}
						}
						break;
				
				
					// result of the purchase request
					case 268:
					{
						
						// A null result takes the server-error branch below instead of throwing.
						FirstHandPurchaseResultJsonRecord firstHandPurchaseResultJsonRecord = (FirstHandPurchaseResultJsonRecord) msg.obj;
					    
					    if(firstHandPurchaseResultJsonRecord != null )
					    {
					    	// On failure the server's own message is shown and the activity stays
					    	// open, so the user can pick another price.
					    	if(!firstHandPurchaseResultJsonRecord.isbUsccess())
					    	{
				    		
					    		ConstantsUtil.popupToastByText(ProductPriceListActivity.this, firstHandPurchaseResultJsonRecord.getStrMessage());
					    	}
					    	else
					    	{
					    		ConstantsUtil.popupToastByText(ProductPriceListActivity.this, "兑换成功！");
					    		// RESULT_OK tells the caller that the purchase went through; the
					    		// back button returns RESULT_CANCELED instead.
					    		setResult(RESULT_OK, null);
					    		finish();
					    	}
					    }
					    else{

							ConstantsUtil.popupToastByText(ProductPriceListActivity.this,   "服务器异常，请稍候重试..." );
							
					    }
					}	
						break;
						
				default:
					break;
					
				}
			}
		};
		
		
		// Must follow the assignment above so that onDestroy can tell whether the static field
		// still holds this instance's handler.
		mCreatedHandler = mHandler;

		DisplayMetrics dm = new DisplayMetrics();
	    
		 try{
			 
			 // Width and height are measured once here and reused both for the one-third cell
			 // width and for image scaling.
			 getWindowManager().getDefaultDisplay().getMetrics(dm);
		 
			 iScreenHeight = dm.heightPixels;
			 iScreenWidth = dm.widthPixels;
			 
		 }catch (Exception e) {
			 e.printStackTrace();
		 }
		 
		LinearLayout productPriceBack = (LinearLayout) findViewById(R.id.productPriceBack);
		if(productPriceBack != null)
		{
			
			productPriceBack.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Null data is returned, so the caller can only read the result code.
					setResult(RESULT_CANCELED, null);
					finish();
				}
			});
					
		}
		
		Intent intent = getIntent();
		
		if(intent != null)
		{
			// The index arrives as a string extra and is parsed only when it is non-empty; with no
			// extra, the list stays empty and the grid is never built.
			String strPlanIndex = intent.getStringExtra("planIndex");
			
			
			if(!TextUtils.isEmpty(strPlanIndex) )
			{	
				  int index = Integer.valueOf(strPlanIndex);
				  
				  try{
				  
					  
					 // Bounds check against the application's list; an out-of-range index leaves
					 // the title, the product id and the grid untouched.
					 if(VeldetroApplication.getInstance().getSeniorProductListRecordList().size() > index ) 
					 {
						 
				    	SeniorProductListRecord seniorRecord = VeldetroApplication.getInstance().getSeniorProductListRecordList().get(index);
						    	
				    	if(seniorRecord != null)
				    	{
				    		
				    		this.iProductId = seniorRecord.getiProductId();
				    		
				    		TextView titleTextView = (TextView)findViewById(R.id.producttitletextview);
				    		if(titleTextView != null)
				    		{
				    			titleTextView.setText(seniorRecord.getStrTitle());
				    			titleTextView.setTextColor(0xffffffff);
				    			titleTextView.setTextSize(25);
				    			
				    		}
						    		
				    		// Cleared before the copy so the grid holds only this record's prices.
				    		PurchaseInfoRecordList.clear();
				    		PurchaseInfoRecordList.addAll(seniorRecord.getPurchaseInfoRecordList());
				    		
				    		// onCreate runs on the UI thread, so runOnUiThread runs the refresh at
				    		// once instead of queueing it.
				    		this.runOnUiThread(mRunnable);
				    	}
					 }
					
				 
				  }catch (Exception e) {
					  e.printStackTrace();
				  }
											 
			}
			
		}
		
		
	}

	
	@Override
	protected void onDestroy() {
		// Removes pending messages and callbacks so that none is handled after the activity is
		// gone.
		if(mCreatedHandler != null)
		{
			mCreatedHandler.removeCallbacksAndMessages(null);
			// Another instance may have replaced the static handler since this one was created, so
			// it is nulled only when it is still this instance's handler.
			if(mHandler == mCreatedHandler)
				mHandler = null;
			mCreatedHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * Shows a yes/no dialog for the price at iSelectPriceIndex; only the positive button sends a
	 * request.
	 */
	private void selelctPrice() {
			
		try{
    	
			Dialog dialog = null;

			dialog = new AlertDialog.Builder(ProductPriceListActivity.this)
			.setTitle(R.string.attention)
			.setMessage("少侠! 斩护卫唠叨一句：你确认要兑换这个课程么？")
			.setPositiveButton("废话!给爷来", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					
					// Checks the index again because the list is read when the button is pressed,
					// not when the dialog is built.
					if(iSelectPriceIndex != -1 && PurchaseInfoRecordList.size() > iSelectPriceIndex )
			    	{
			    	
			    		PurchaseInfoRecord purchaseInfo = PurchaseInfoRecordList.get(iSelectPriceIndex);
			    		  	
			    		if(purchaseInfo != null)
			    		{
			    			// The thread gets the static handler so that its messages reach
			    			// whichever instance currently owns it.
			    			UpdateInfoFromInternetThread updateInfoFromInternetThread = new UpdateInfoFromInternetThread(
	    							mHandler,
	    							36);
			    			
			    			updateInfoFromInternetThread.setiProductId(iProductId);
	    		    		updateInfoFromInternetThread.setiPurchaseTypeId(purchaseInfo.getPurchase_type_id());
	    		    		updateInfoFromInternetThread.start(); 
	    		    	
			    		}
			    		
			    	}
					
				}
			}).setNegativeButton("算了", new DialogInterface.OnClickListener() {
				
				// The negative button only closes the dialog; iSelectPriceIndex keeps the last
				// clicked value.
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					
				}
			})
			.create();
			 
						      
			
			if(dialog != null)
				dialog.show();
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	
			
	}

	 /**
	  * Rebuilds the whole grid from PurchaseInfoRecordList: one vertical column of rows, each row
	  * a horizontal layout of up to three cells.
	  */
	 protected void refreshPriceList() {
		 
		 if(allProductPriceScrollView != null)
			{
			 
				
				// Clears the old grid first, because a ScrollView accepts only one direct child.
				allProductPriceScrollView.removeAllViews();
			
		        LinearLayout allbookgridLinearLayoutChainRow =  new LinearLayout(contextView1);
		        allbookgridLinearLayoutChainRow.setOrientation(LinearLayout.VERTICAL);
		        allbookgridLinearLayoutChainRow.setGravity(Gravity.CENTER_HORIZONTAL);
		        
		        LinearLayout.LayoutParams allbookgridLinearLayoutChainRowLayout =
		        		new LayoutParams(
		        				LinearLayout.LayoutParams.WRAP_CONTENT,
		        				LinearLayout.LayoutParams.WRAP_CONTENT);
		        
		        LinearLayout.LayoutParams allbookgridScrollviewParams  = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		        LinearLayout.LayoutParams allbookgridLinearLayoutParams  = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		        
		        // Each cell is one third of the screen width; for example, 800 pixels gives cells
		        // 266 pixels wide.
		        LinearLayout.LayoutParams allbookgridLinearLayoutContentParams  = new LinearLayout.LayoutParams(
		        		iScreenWidth / 3,
		        		LayoutParams.WRAP_CONTENT);
		        
	            if(PurchaseInfoRecordList.size() > 0)
	            {        
	            			
	            	// Rows are rounded up: 7 items give 7 / 3 = 2, the remainder 1 adds a row, so
	            	// 3 rows, and the last row holds only item 6.
	            	int iRowCount = PurchaseInfoRecordList.size() / 3;
	            			
	            	if((PurchaseInfoRecordList.size() % 3) != 0 )
	            		iRowCount++;
	            	
	            	for(int i = 0; i < iRowCount; i++)
	            	{
	            		
	            		LinearLayout allbookgridLinearLayoutChainRow1 = new LinearLayout(contextView1);
	            		allbookgridLinearLayoutChainRow1.setGravity(Gravity.LEFT);
	            			    				
	            		// The second bound stops the last row early; for 7 items, row 2 runs only
	            		// j = 0, which is item 6.
	            		for(int j = 0; j < 3 && i*3 + j < PurchaseInfoRecordList.size(); j++)
	            		{
	            			PurchaseInfoRecord purchaseInfo = PurchaseInfoRecordList.get( i*3 + j);
	            					  	
	            			if(purchaseInfo != null)
	            			{
	            					   
	            				
	            			   LinearLayout baseLayout = new LinearLayout(contextView1);
	            			   baseLayout.setOrientation(LinearLayout.HORIZONTAL);
	            			   baseLayout.setGravity(Gravity.CENTER);
	            			   baseLayout.setPadding(0,0,0,0);
	            				    				       		    				    				    	
	            				// The third column (j == 2) gets a different border drawable from
	            				// the first two.
	            				if(j == 2)
	            				{
	            					baseLayout.setBackgroundResource(R.drawable.commodity_bound2);
	            				}
	            				else
	            				{
	            					baseLayout.setBackgroundResource(R.drawable.commodity_bound1);
	            					
	            				}
	            				// tag = item index * 5 + view kind (1..4)
	            				baseLayout.setTag(1 + 5 * ( i*3 + j) );
	            				
	            				// Each of the four clickable views in a cell has its own tag
	            				// offset, 1 to 4, and its listener subtracts that offset before
	            				// dividing by 5; for item 4 the base layout tag is 1 + 5 * 4 = 21,
	            				// and (21 - 1) / 5 = 4.
	            				baseLayout.setOnClickListener(new OnClickListener() {
	            									
	            					@Override
	            					public void onClick(View v) {
	            						 Integer interIndex = (Integer)v.getTag();
	            					
	            						if(interIndex != null)
	            						{
	            							
	            							Message message = new Message();
	            							message.what = 233;
	            							message.obj = (interIndex.intValue() - 1) / 5;
	            							mHandler.sendMessage(message);
	            								
	            						}
	            							
	            					}
	            								});
	            									
	            			   // The image view is given the item index and the shared handler
	            			   // along with its image.
	            			   MyExampleImageView imageView = new MyExampleImageView(contextView1); 
	            			   imageView.setAlpha(255);
	            			   imageView.setiImageTag( i*3 + j );
	            			   imageView.init();
	            			   imageView.setHandler(mHandler);
	            			   
	            			   // Image files are looked up under a "cyvofen/" folder below the SD
	            			   // card path returned by ConstantsUtil.
	            			   String strAbsoultePath = new StringBuilder(String.valueOf(ConstantsUtil.getSDAbsolutePath()))
								.append("cyvofen/").toString();
	            			   
							   
	            			   String strImagePath = new StringBuilder(String.valueOf(strAbsoultePath))
							.append(ConstantsUtil.replaceFileFixToNewLoadingFile(purchaseInfo.getStrImgPath())).toString();
	            						
	            			   // Uses the screen size measured in onCreate, or the 480 by 800
	            			   // defaults if that failed.
	            			   ConstantsUtil.setImageViewCommodityImage(imageView, strImagePath, iScreenWidth, iScreenHeight);
	            			   
	            			   LinearLayout textInfoLayout = new LinearLayout(contextView1);
	            			   textInfoLayout.setOrientation(LinearLayout.VERTICAL);
	            			   textInfoLayout.setGravity(Gravity.CENTER);
	            			   textInfoLayout.setPadding(0,0,0,0);
	            					  
	            			   textInfoLayout.setTag(2 + 5 * ( i*3 + j) );
	            			   textInfoLayout.setOnClickListener(new OnClickListener() {
	            								
	            					@Override
	            					public void onClick(View v) {
	            							 Integer interIndex = (Integer)v.getTag();
	            						
	            							if(interIndex != null)
	            							{
	            								
	            								Message message = new Message();
	            								message.what = 233;
	            								// Offset 2 matches the text layout's tag; for item
	            								// 4, (22 - 2) / 5 = 4.
	            								message.obj = (interIndex.intValue() - 2) / 5;
	            								mHandler.sendMessage(message);
	            									
	            							}
	            										
	            								
	            							}
	            							});
	            									
	            				TextView textView = new TextView(contextView1);
	            				textView.setText(purchaseInfo.getStrTitle());
	            				
	            				textView.setTextColor(0xffffffff);
	            											        			    				    	
	            							
	            			     textView.setTextSize(14);
	            			     textView.setTag( 3 + 5 * ( i*3 + j) );
	            											    	
	            				 textView.setOnClickListener(new OnClickListener() {
	            					
	            					@Override
	            					public void onClick(View v) {
	            							 Integer interIndex = (Integer)v.getTag();
	            						
	            							if(interIndex != null)
	            							{
	            								
	            								Message message = new Message();
	            								message.what = 233;
	            								// Offset 3 matches the title's tag; for item 4, (23
	            								// - 3) / 5 = 4.
	            								message.obj = (interIndex.intValue() - 3) / 5;
	            								mHandler.sendMessage(message);
	            									
	            							}
	            								
	            						}
	            								});
	            									
	            			    textInfoLayout.addView(textView, allbookgridLinearLayoutChainRowLayout);
	            			    												    				    		
	            			    // The description line, with its own clickable view and offset 4,
	            			    // is added only when the record has non-empty description text.
	            			    if(!TextUtils.isEmpty(purchaseInfo.getStrDesc()))
	            			    {
	            			    	TextView  textInfoView = new TextView(contextView1);
	            			    	
	            			    	textInfoView.setTextColor(0xffffffff);
	            			    	
	            			    	textInfoView.setText(purchaseInfo.getStrDesc());
	            			    	textInfoView.setTextSize(22);
	            			    	textInfoView.setTag( 4 + 5 * ( i*3 + j) );
	            			        									    				    		
	            			    	textInfoView.setOnClickListener(new OnClickListener() {
	            					
	            						
	            						@Override
	            						public void onClick(View v) {
	            						     Integer interIndex = (Integer)v.getTag();
	            						 				
	            								if(interIndex != null)
	            								{
	            									
	            									Message message = new Message();
	            									message.what = 233;
	            									message.obj = (interIndex.intValue() - 4) / 5;
	            									mHandler.sendMessage(message);
	            										
	            								}
	            										
	            										
	            									}
	            									});
	            									    				
	            			    	textInfoLayout.addView(textInfoView, allbookgridLinearLayoutChainRowLayout);
	            			    }	    				    	 
	            				    	
	            			    baseLayout.addView(imageView, allbookgridLinearLayoutChainRowLayout);
	            			    baseLayout.addView(textInfoLayout, allbookgridLinearLayoutChainRowLayout);
	            			    // Each cell is added with the one-third-width parameters, so a row
	            			    // with fewer than three items stays left-aligned.
	            			    allbookgridLinearLayoutChainRow1.addView(baseLayout, allbookgridLinearLayoutContentParams);
	            				    				    
	            			}
	            					
	            		}
	            						
	            		allbookgridLinearLayoutChainRow.addView(allbookgridLinearLayoutChainRow1, allbookgridLinearLayoutParams);
	            				
	            	}
	            }
	            
	            // Runs even when the list is empty, leaving an empty column in the scroll view.
	            allProductPriceScrollView.addView(allbookgridLinearLayoutChainRow, allbookgridScrollviewParams);

	       
	       
			}
	}
	


}
