/*
 * Lets the user pick a book for a study plan from grouped book collections, then hands it to
 * BookSelectDateActivity. onCreate either draws at once from book data already held by the
 * VeldetroApplication singleton or starts UpdateInfoFromInternetThread workers, whose results come
 * back as mHandler messages (360, 233) that fill that shared data and start further loads.
 * refreshBookList rebuilds the whole scroll view from chainbookArrayList. Taps on tiles and switch
 * links go through mHandler: 247 selects a book and 449 rotates a collection's class, and each is
 * followed by a redraw. The chosen book reaches the next screen through the singleton, and a
 * RESULT_OK from that screen closes this one with RESULT_OK as well.
 */
package com.veldetro.andriod.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.BookInformationRecord;
import com.veldetro.andriod.card.data.BookInformationRecordCollection;
import com.veldetro.andriod.card.data.BookInformationRecordCollectionClass;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * UseSparseArrays is suppressed for the HashMap<Integer,Integer> that refreshBookList uses to
 * filter out books already in a plan.
 */
@SuppressLint("UseSparseArrays")
@NBSInstrumented
public class AllBookInfoActivity extends Activity {

	/**
	 * Back control that cancels this screen; onCreate hides it unless bFirstAddPlan is set.
	 */
	private LinearLayout timeSelectBack;
	/**
	 * mRunnable merges shared collection data into the local list and then redraws; mRunnable2
	 * only redraws.
	 */
	private Runnable mRunnable,mRunnable2;
    /**
     * Starts at 800 and onCreate replaces it with the display width in pixels; if reading the
     * metrics throws, it stays 800.
     */
    private int iScreenWidth = 800;
    /**
     * True only when the launching intent carries planType "NewPlan". It decides whether the back
     * control shows, what the back key does, and whether refreshBookList drops books already
     * planned.
     */
    private boolean bFirstAddPlan = false;
    /**
     * Rebuilt by every refreshBookList call. Message 100 reads its index from this list, so that
     * index refers to the last build.
     */
    private ArrayList<BookInformationRecord> bookArrayList = new ArrayList<BookInformationRecord>();
    /**
     * Filled only by mRunnable from the singleton's collections, and the only source
     * refreshBookList draws sections from.
     */
    private ArrayList<BookInformationRecordCollection> chainbookArrayList = new ArrayList<BookInformationRecordCollection>();
    
    /**
     * Owned by this instance, so background threads post to the handler of the instance that
     * started them.
     */
    private Handler mHandler;
    
    private ScrollView allbookgridScrollView;
    private ProgressBar loadingPageprogressbar;
    /**
     * Application context used to build every view in refreshBookList.
     */
    public Context contextView1;
    
    /**
     * Confirm button, shown only while a book is picked: message 247 shows it and 449 hides it.
     */
    private TextView timeSelectSure;
    /**
     * Set by message 247 and cleared by 449. It drives the tile highlight and what the confirm
     * button hands on.
     */
    public BookInformationRecord bookInformationSel;
    /** Called when the activity is first created. */
    @SuppressLint("HandlerLeak")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        {
	        // Mode is chosen before the layout is set, because the view setup below depends on
	        // bFirstAddPlan.
	        Intent intent = getIntent();
	        if (intent != null) 
	        {
	            String strType = intent.getStringExtra("planType");
	            if(!TextUtils.isEmpty(strType) && strType.equals("NewPlan"))
	               bFirstAddPlan = true;
	        }
	        
	        setContentView(R.layout.activity_all_book_info);
	        
	    	contextView1 = getApplicationContext();
	    		
			loadingPageprogressbar = (ProgressBar) this.findViewById(R.id.LoadingPageprogressbar);
			
            timeSelectBack = (LinearLayout)this.findViewById(R.id.timeSelectBack);
            if(timeSelectBack != null)
            {
            	timeSelectBack.setOnClickListener(new View.OnClickListener() {
    			    @Override
    			    public void onClick(View v) {
    			      
    			    	// No result data is returned; the caller only sees the cancel.
    			    	setResult(RESULT_CANCELED,null);
    			 		finish();
    			   }
    			  });
                if(bFirstAddPlan == false)
                	timeSelectBack.setVisibility(View.GONE);
            }

            timeSelectSure = (TextView)this.findViewById(R.id.timeSelectSure);
            if(timeSelectSure != null)
            {
            	timeSelectSure.setTextColor(Color.WHITE);
            	timeSelectSure.setPadding(10, 15, 10, 15);
            	timeSelectSure.setText("确定");
            	timeSelectSure.setTextSize(16f);
            	timeSelectSure.setOnClickListener(new View.OnClickListener() {
    			    @Override
    			    public void onClick(View v) {
    			      // Does nothing until a tile has been tapped, so a tap before any selection
    			      // is ignored.
    			      if(bookInformationSel != null)
    			      {
    				      // The selected book is handed over through the application singleton,
    				      // not as an intent extra.
    				      VeldetroApplication.getInstance().setSetBookInformation(bookInformationSel);
    				      
    					  Intent in = new Intent(AllBookInfoActivity.this,BookSelectDateActivity.class);
    	                  // Request code 100 is matched in onActivityResult, which closes this
    	                  // screen when the date screen reports RESULT_OK.
    	                  startActivityForResult(in, 100); 
      	                  overridePendingTransition(R.anim.push_right_in,
					      R.anim.push_left_out);
    			      }
    			    }
    			  });
            	// Stays hidden until message 247 picks a book.
            	timeSelectSure.setVisibility(View.GONE);
            }
            
            
            TextView booklisttoptextview = (TextView)this.findViewById(R.id.booklisttoptextview);
            if(booklisttoptextview != null)
            {
            	// Fixed white header caption for this screen, sized at 25.
            	booklisttoptextview.setText("创建新计划");
            	booklisttoptextview.setTextColor(Color.WHITE);
            	booklisttoptextview.setTextSize(25.0f);
            	
            }
            
 
            // Created with no Looper argument, so it binds to the thread running onCreate, the
            // main thread. handleMessage therefore runs on the UI thread, and the runOnUiThread
            // calls inside it run at once.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
             		case 360:
             			{
             				ArrayList<BookInformationRecord> bookList = (ArrayList<BookInformationRecord>)msg.obj;
             				// An empty or null list leaves the shared list untouched and starts
             				// nothing, so the progress bar stays visible.
             				if(bookList != null && bookList.size() > 0)
             				{
             					// The shared list is replaced in place, not reassigned, so holders
             					// of the same list object see the new books.
             					VeldetroApplication.getInstance().getAllBookInfoList().clear();
             					VeldetroApplication.getInstance().getAllBookInfoList().addAll(bookList);
             					
             					// Chains the next load with type 28; its reply comes back to this
             					// same handler.
             					UpdateInfoFromInternetThread loadThread = new UpdateInfoFromInternetThread(mHandler,28);
             					loadThread.start();
             				}    					
             			}
             			
             			break;
           	        case 100:
           	        {
           	        	Integer newBookSelect = (Integer)msg.obj;
           	        	// A value of -1 or an empty bookArrayList means no selection and skips the
           	        	// step.
           	        	if(newBookSelect.intValue() != -1 && bookArrayList.size() > 0)
           	        	{
           	        		BookInformationRecord record = bookArrayList.get(newBookSelect.intValue());
           	        		if(record != null)
           	        		{
           	        			VeldetroApplication.getInstance().setSetBookInformation(record);

							    Intent in = new Intent(AllBookInfoActivity.this,BookSelectDateActivity.class);
  	             				startActivityForResult(in, 100);   
		      	                overridePendingTransition(R.anim.push_right_in,
						      R.anim.push_left_out);
           	        		}
           	        	} 
           	        }
           	        break;
           	        case 233:
           	        {
           	        	// the descriptions the server gives (book_info) join the books of the list
           	        	ArrayList<BookInformationRecord> described = (ArrayList<BookInformationRecord>)msg.obj;
           	        	if(described != null)
           	        	{
           	        		// Matching is by iBookItem over every pair. A book with no match keeps
           	        		// its old description, and if several entries match, the last one
           	        		// wins.
           	        		for(BookInformationRecord book : VeldetroApplication.getInstance().getAllBookInfoList())
           	        		{
           	        			for(BookInformationRecord one : described)
           	        			{
           	        				if(one.getiBookItem() == book.getiBookItem())
           	        					book.setStrDescription(one.getStrDescription());
           	        			}
           	        		}
           	        	}
           	        	// With a non-empty list, a type 3 load is started on the same shared list
           	        	// object.
           	        	if(VeldetroApplication.getInstance().getAllBookInfoList() != null && VeldetroApplication.getInstance().getAllBookInfoList().size() > 0)
           	        	{
	        				UpdateInfoFromInternetThread loadThread = new UpdateInfoFromInternetThread(mHandler,3);
	        				loadThread.setBookArrayList(VeldetroApplication.getInstance().getAllBookInfoList());
	        				loadThread.start();
           	        	}
	        		    
           	        	// Redraws whether or not any descriptions arrived.
           	        	runOnUiThread(mRunnable);
 
           	        }
           		    break; 
                    case 449:
                    	{
                    	   BookInformationRecordCollection bBookList = (BookInformationRecordCollection)msg.obj;
                           if(bBookList != null)
                           {
                        	   int iBookIndex = bBookList.getiBookIndex();
                        	   // Rotates through the collection's classes. With 3 classes and
                        	   // index 2, the index becomes 3, equals the size, and wraps to 0.
                        	   iBookIndex++;
                        	   if(iBookIndex == bBookList.getBookList().size())
                        		   iBookIndex = 0;
                        	   bBookList.setiBookIndex(iBookIndex);
                        	   
                        	   BookInformationRecordCollectionClass bClass = bBookList.getBookList().get(iBookIndex);
                        	   
                        	   // The header's switch label follows the class now shown.
                        	   bBookList.setStrQiehuanTitle(bClass.getStrQiehuanTitle());
                        	   
                               // The picked book may not be in the newly shown class, so the
                               // selection and the confirm button are dropped.
                               if(bookInformationSel != null)
                            	  bookInformationSel = null;
                           
                               if(timeSelectSure != null)
                            	   timeSelectSure.setVisibility(View.GONE);
                               
                        	   runOnUiThread(mRunnable2); 
                           }
                    	}
                    	break;
                    case 247:
                    	{
                    	   BookInformationRecord bBook = (BookInformationRecord)msg.obj;
                           if(bBook != null)
                           {
                        	   // The picked book replaces any earlier pick; the redraw then moves
                        	   // the highlight to it.
                        	   bookInformationSel = bBook;
                        	   if(timeSelectSure != null)
                            	  timeSelectSure.setVisibility(View.VISIBLE);
                               
                        	   runOnUiThread(mRunnable2); 
                           }
                    	}
                    	
                    	break;
                            
                    }
                }

			
            };
   
            
            allbookgridScrollView = (ScrollView)findViewById(R.id.allbookgridScrollView);
        
            DisplayMetrics outMetrics = new DisplayMetrics();
        	
            try
	        {
               // Width in pixels of the default display; any exception is only logged.
               getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
 	           iScreenWidth = outMetrics.widthPixels;
	        }
	        catch(Exception ex)
	        {
	    		ex.printStackTrace();
	        } 

            
    		mRunnable = new Runnable() {
    		      public void run() {
    		    	  
    		    	  // Hides the progress bar whether or not there is data to draw.
    		    	  if(loadingPageprogressbar != null) loadingPageprogressbar.setVisibility(View.GONE);
    		    	  
    		    	  if(VeldetroApplication.getInstance().getChainbookArrayList().size() > 0)
    		    	  {
    		    		  // Appends rather than replaces, so each run of mRunnable adds the
    		    		  // singleton's collections to chainbookArrayList again.
    		    		  chainbookArrayList.addAll(VeldetroApplication.getInstance().getChainbookArrayList());
    		    		  
    		    		  ArrayList<BookInformationRecord> bookList = VeldetroApplication.getInstance().getAllBookInfoList();
    		    		  
        		    	  for(BookInformationRecordCollection collection : chainbookArrayList)
        		    	  {
        		    		  for(BookInformationRecordCollectionClass colClass : collection.getBookList())
        		    		  {
        		    			  for(BookInformationRecord rec : colClass.getBookList())
        		    			  {
        		    				  // Every record inside every class takes the title, counts,
        		    				  // description and set date from the first book in the shared
        		    				  // list with the same iBookItem. Records with no match keep
        		    				  // their values.
        		    				  for(BookInformationRecord bookRec : bookList)
        		    				  {
        		    					  if(bookRec.getiBookItem() == rec.getiBookItem())
        		    					  {
        		    						  rec.setStrWordCount(bookRec.getStrWordCount());
        		    						  rec.setStrBookTitle(bookRec.getStrBookTitle());
        		    						  rec.setStrDescription(bookRec.getStrDescription());
        		    						  rec.setiWordCount(bookRec.getiWordCount());
        		    						  rec.setIcount_of_learned_words(bookRec.getIcount_of_learned_words());
        		    						  
        		    						  rec.setStrSetDate(bookRec.getStrSetDate());
        		    						  break;
        		    					  }		    					
        		    				  }
        		    			  }  			  
        		    		  }
        		    	  }
    		    	  }    	
    		    	  
    		    	  // Drawing errors, including running out of memory, are logged instead of
    		    	  // crashing; after OutOfMemoryError a garbage collection is requested.
    		    	  try
    		          {
  		                refreshBookList();
    		    	  }
    		    	  catch(Exception ex)
      		    	  {
      		    		  ex.printStackTrace();
      		    	  }
    		    	  catch (OutOfMemoryError e) 
    		    	  {
     			          e.printStackTrace();
     			          System.gc();
     		          } 
    		            		  
    		      }
    		};
    		
    		// Used after a selection or class switch, where only the highlight or the shown class
    		// changed.
    		mRunnable2 = new Runnable() {
			      public void run() {
			    	  try
			    	  {
			            refreshBookList();
			    	  }
 		    	      catch(Exception ex)
 		   	    	  {
 		   	    		  ex.printStackTrace();
 		   	    	  }
  		    	      catch (OutOfMemoryError e) 
 		   	    	  {
  			            e.printStackTrace();
  			            System.gc();
  		              } 
 		    	      
	    	      }
			};
			
    		
    		// Four cases. Description not needed and books cached: draw now. Description needed
    		// and books cached: type 28 load. No books cached, either way: type 2 load with select
    		// id -1.
    		if(VeldetroApplication.getInstance().isbNeedGetBookDescription() == false)
    		{
    			if(VeldetroApplication.getInstance().getAllBookInfoList() != null && VeldetroApplication.getInstance().getAllBookInfoList().size() > 0)
 	        	{
	        		runOnUiThread(mRunnable);
 	        	}
    			else
    			{
    				// Select id -1 asks for no particular book.
    				UpdateInfoFromInternetThread loadThread = new UpdateInfoFromInternetThread(mHandler,2);
    				loadThread.setiSelectBookId(-1);
    				loadThread.start(); 
    			}
        		
        	}
        	else
        	{
        		  if(VeldetroApplication.getInstance().getAllBookInfoList() != null && VeldetroApplication.getInstance().getAllBookInfoList().size() > 0)
        		  {
        			  UpdateInfoFromInternetThread loadThread = new UpdateInfoFromInternetThread(mHandler,28);
       				  loadThread.start(); 
        		  }
        		  else
        		  {
       				  UpdateInfoFromInternetThread loadThread = new UpdateInfoFromInternetThread(mHandler,2);
            		  loadThread.setiSelectBookId(-1);
    				  loadThread.start();
        		  }
        		  
        	}
        
        }
        
    }
    
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 100, the date screen, is handled; any other result leaves this screen open.
		switch(requestCode)
      	{
			case 100:
				if(resultCode==RESULT_OK)
				{
					setResult(RESULT_OK,null);
					// Closes this screen too, so the caller sees RESULT_OK from here.
					finish();
				}
				break;		
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the back key. A null event or the first press runs keyBack; auto-repeats
		// while the key is held are ignored.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(event == null)
			{
				keyBack();
			}
			else
			{
				if (event.getRepeatCount() == 0)
		        {
					keyBack();
		        }
			}
        }
        // Returns false for every key, including back after keyBack has run.
        return false;
    }
    
    private void keyBack()
    {
    	// In new-plan mode back simply cancels. Otherwise it asks for confirmation before closing.
    	if(bFirstAddPlan)
    	{
    		setResult(RESULT_CANCELED,null);
		    finish();
    	}
    	else
    	{
    		try
    		{
	    		AlertDialog alertDialog = new AlertDialog.Builder(this).
	                 setTitle("退出程序").
	                 setMessage("客官，您这是要退出 百词斩？").
	                 setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                      public void onClick(DialogInterface dialog, int which) {
	                          setResult(RESULT_CANCELED,null);
	   					      finish();
	                     }
	                  }).
	                  setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                      // Cancel only dismisses the dialog; the screen stays.
	                      public void onClick(DialogInterface dialog, int which) { 
	                      }
	                  }).                            
	                  create();
	       	    if(alertDialog != null)
	          	    alertDialog.show();
    		}
    		catch(Exception ex)
	    	{
    			ex.printStackTrace();
    			
    			// If the dialog cannot be built or shown, the whole process exits.
    			System.exit(0);
	    	}
    		    
    	}
    }
    
	 /**
	  * Drops and rebuilds every view in the scroll view. It first recomputes bookArrayList, then
	  * draws one section per entry of chainbookArrayList. Does nothing if the scroll view was not
	  * found.
	  */
	 protected void refreshBookList() {
		 
	        if(allbookgridScrollView != null)
	        {
	        	{    		
		             int iRowCount = 0;
		            
					 if(bFirstAddPlan == true)
					 {
						 
					     ArrayList<BookInformationRecord> bookList = VeldetroApplication.getInstance().getAllBookInfoList();
						 ArrayList<BookInformationRecord> setBookList = VeldetroApplication.getInstance().getAllSelectBookInfoList();
						 
					     // books already in a plan are left out of the list
					     HashMap<Integer,Integer> removeItem = new HashMap<Integer,Integer>(); 
					     // Keys are the iBookItem values found in both the full list and the
					     // selected list; the map works as a set.
					     for (BookInformationRecord record : bookList) 
				         {
					    	 for (BookInformationRecord selectRecord : setBookList) 
					         {
					    		 if(record.getiBookItem() == selectRecord.getiBookItem())
								 {
					    			removeItem.put(Integer.valueOf(record.getiBookItem()), Integer.valueOf(record.getiBookItem()));
					    			
									break;
								 }
					    	 }
					     }
					     bookArrayList.clear();
					     // Keeps the full list's order and drops each planned book. Example: books
					     // 1, 2, 3 with book 2 already selected give 1, 3.
					     for (BookInformationRecord record : bookList) 
				         {
					    	 if(removeItem.containsKey(Integer.valueOf(record.getiBookItem())) == false)
					    	 {
					    		 bookArrayList.add(record);
					    	 }
				         }
					     
					     removeItem.clear();
					      
	        	     }
					 else
					 {
						 // Outside new-plan mode every known book is offered.
						 bookArrayList.clear();
						 
						 bookArrayList.addAll(VeldetroApplication.getInstance().getAllBookInfoList());
					 } 
					 
					 // The old content is removed first, so the view is rebuilt from scratch on
					 // each call.
					 allbookgridScrollView.removeAllViews();
					 
					 LinearLayout paperlayout = new LinearLayout(contextView1);
					 paperlayout.setOrientation(LinearLayout.VERTICAL);
					 paperlayout.setGravity(Gravity.CENTER_HORIZONTAL);
					 			  
					 LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					 
					 // FILL_PARENT is the older name for MATCH_PARENT.
					 LayoutParams lpMatchParent = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
					 LayoutParams lpMatchParentWidth = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				    
				     try
				     {
				         if(chainbookArrayList.size() > 0)
				    	 {
				    		 for(BookInformationRecordCollection collection : chainbookArrayList)
				    		 {
				    			 // five books per row
				    			 iRowCount = collection.getBookList().get(collection.getiBookIndex()).getBookList().size()/5;
							     // Ceiling of size/5. For 12 books, 12/5 is 2 with remainder 2,
							     // giving 3 rows.
							     if(collection.getBookList().get(collection.getiBookIndex()).getBookList().size()%5 !=0)
							    	 iRowCount++;
							     
							     RelativeLayout.LayoutParams paramTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							    		 LayoutParams.WRAP_CONTENT);
				            	 // Puts the switch control at the right edge of the section
				            	 // header.
				            	 paramTitle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				            		
								 LinearLayout fenge1 = new LinearLayout(contextView1);
								 fenge1.setBackgroundResource(R.drawable.chain_book_list_fengexian1);
				        		 fenge1.setOrientation(LinearLayout.HORIZONTAL);
				        		 fenge1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				        		 
				        		 RelativeLayout titleView = new RelativeLayout(contextView1);
				            	 titleView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
							     
				        		 TextView textView = new TextView(contextView1);
				            	 textView.setTextColor(ConstantsUtil.eythmMeanColor());
				            	 textView.setText(collection.getStrCollectBookName());
    		    				 textView.setTextSize(22.0f);
    		    				 textView.setPadding(20, 0, 0, 0);
    		    				 textView.setGravity(Gravity.CENTER);
    		    				 titleView.addView(textView,lp);
    		    				 
    		    				 // Only class books get the switch link, because only they rotate
    		    				 // between classes through message 449.
    		    				 if(collection.isbIsClassBook())
    		    				 {
    		    					 LinearLayout qiehuanText = new LinearLayout(contextView1);
    		    					 qiehuanText.setPadding(10, 0, 10, 0);
    		    					 qiehuanText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    		    					 qiehuanText.setOrientation(LinearLayout.HORIZONTAL);
    		    					 
    		    					 TextView srcTxt = new TextView(contextView1);
    		    					 srcTxt.setTextColor(ConstantsUtil.eythmMeanColor());
    		    					 srcTxt.setText(collection.getStrQiehuanTitle());
    		    					 srcTxt.setTextSize(16.0f);
    		    					 srcTxt.setPadding(10, 0, 10, 0);
    		    					 qiehuanText.addView(srcTxt,lp);
    		    					 
    		    					 TextView textExplainView = new TextView(contextView1);
					         		 textExplainView.setTextColor(ConstantsUtil.wordVSTextColorHighLight());
					         		 textExplainView.setText("切换计划");
					         		 textExplainView.setTextSize(16.0f);
					         		 textExplainView.setPadding(10, 0, 10, 0);
					         		 
					         		 // The collection is stored as the tag, so the listener sends
					         		 // the collection it was drawn for.
					         		 textExplainView.setTag(collection);
					         		 
					         		 textExplainView.setOnClickListener(new OnClickListener(){
					         			 public void onClick(View v) {
					         				 BookInformationRecordCollection bookSel = (BookInformationRecordCollection)v.getTag();
						                     if(bookSel != null)
					    		    		 {
					    		    		    Message msg = new Message();
						        	            msg.what = 449;
						        	            msg.obj = bookSel;
						        	                                
						        	            mHandler.sendMessage(msg);
					    		    		 }
					         		    }
					            	 });
					         		 
					         		 qiehuanText.addView(textExplainView,lp);
					         		 
					         		 titleView.addView(qiehuanText,paramTitle);
    		    				 }
						         
						         fenge1.addView(titleView,lp);
					      
					             paperlayout.addView(fenge1,lpMatchParent);
					      
							     for(int i = 0;i<iRowCount;i++)
						         {	   
						            LinearLayout inline = new LinearLayout(contextView1);
						            inline.setGravity(Gravity.LEFT);
						            inline.setBackgroundResource(R.color.setting_alarm_background);
						            
						            int iBookCount = 5;
						            
						            for(int j=0;j<iBookCount;j++)
						            {
						           	 // Stops at the end of the class. For 12 books, row 2 breaks
						           	 // at j = 2, since index 12 is not below 12.
						           	 if(i*iBookCount+j >= collection.getBookList().get(collection.getiBookIndex()).getBookList().size()) 
						           		 break;
						         		
						           	 BookInformationRecord book = collection.getBookList().get(collection.getiBookIndex()).getBookList().get(i*iBookCount+j);
						           	 // A null entry is skipped and leaves a gap, so that row shows
						           	 // fewer tiles.
						           	 if(book == null)
						           		 continue;
						           	 
						           	 LinearLayout btnLinear = new LinearLayout(contextView1);
						           	 btnLinear.setOrientation(LinearLayout.VERTICAL);
								     btnLinear.setGravity(Gravity.CENTER);
								     // Highlight is chosen by iBookItem, so it holds across
								     // redraws that rebuild the book objects' views.
								     if(bookInformationSel != null && (bookInformationSel.getiBookItem() == book.getiBookItem()))
								     {
								    	 btnLinear.setBackgroundResource(R.drawable.chain_book_list_icon_select_background);
								     }
								     else
							    	    btnLinear.setBackgroundResource(R.drawable.chain_book_list_icon_background);		    	    
			    					  
			    					 // Tile, title and word count all carry the book as a tag and
			    					 // send 247, so a tap anywhere on the tile selects it.
			    					 btnLinear.setTag(book);
			    					 
			    					 btnLinear.setOnClickListener(new OnClickListener(){
		    			            	 public void onClick(View v) {
		    			            		  BookInformationRecord bookSel = (BookInformationRecord)v.getTag();
		    			                      if(bookSel != null)
		    			    		    	  {
		    			    		    		 Message msg = new Message();
		    		        	                 msg.what = 247;
		    		        	                 msg.obj = bookSel;
		    		        	                                
		    		        	                 mHandler.sendMessage(msg);
		    			    		    	  }
		    			            	  }
		    			             });
				    	            
								      TextView wordView = new TextView(contextView1);
								      String strTexBook = book.getStrBookTitle();
								      
								      // wrap the title after the fifth character
								      if(collection.getBookList().size() > 1)
								      {
								    	  // Applies only when the collection has more than one
								    	  // class. A break goes before the sixth character, so
								    	  // "ABCDEFGH" becomes "ABCDE\r\nFGH" and titles of five
								    	  // or fewer characters are unchanged.
								    	  char[] charArray = strTexBook.toCharArray();
								    	  
								    	  StringBuilder sb = new StringBuilder();
								    	  for(int m = 0;m<charArray.length;m++)
								    	  {
								    		  if(m == 5)
								    			  sb.append("\r\n");
								    		  sb.append(charArray[m]);
								    	  }
								          wordView.setText(sb.toString());
								      }
								      else 
								    	 wordView.setText(strTexBook);
								      
								      wordView.setTextColor(Color.WHITE);
								      wordView.setPadding(25, 0, 25, 10);
								      wordView.setSingleLine(false);
							      
								      wordView.setTextSize(10.0f);
			    					 
								      wordView.setTag(book);
			    					 
							    	  wordView.setOnClickListener(new OnClickListener(){
		    			            	 public void onClick(View v) {
		    			            		  BookInformationRecord bookSel = (BookInformationRecord)v.getTag();
		    			                      if(bookSel != null)
		    			    		    	  {
		    			    		    		    Message msg = new Message();
		    		        	                    msg.what = 247;
		    		        	                    msg.obj = bookSel;
		    		        	                                
		    		        	                    mHandler.sendMessage(msg);
		    			    		    	  }
		    			            	  }
		    			             });
							    	  
			    					 btnLinear.addView(wordView,lp);
							    	 
			    					 TextView wordCountView = new TextView(contextView1);
			    					 wordCountView.setTextColor(ConstantsUtil.mainIndexBookWordCountTextColor());
			    					 // Shows the word-count text copied from the shared list by
			    					 // mRunnable.
			    					 wordCountView.setText(book.getStrWordCount());
									 wordCountView.setTextSize(12.0f);
			    					 wordCountView.setTag(book);
									 
			    					 wordCountView.setOnClickListener(new OnClickListener(){
		    			            	 public void onClick(View v) {
		    			            		  BookInformationRecord bookSel = (BookInformationRecord)v.getTag();
		    			                      if(bookSel != null)
		    			    		    	  {
		    			    		    		    Message msg = new Message();
		    		        	                    msg.what = 247;
		    		        	                    msg.obj = bookSel;
		    		        	                                
		    		        	                    mHandler.sendMessage(msg);
		    			    		    	  }
		    			            	  }
		    			             });
			    					 
			    					 btnLinear.addView(wordCountView,lp);
				                     
				                     inline.addView(btnLinear,lp);
				                     
						           }
						           
						           // One row of up to five tiles is added at full width.
						           paperlayout.addView(inline,lpMatchParentWidth);					            
					             }
				    		 }
				    	 }
				     }
				     catch (Exception e) 
				     {
				    	 // An error stops the build partway, and whatever sections were built so
				    	 // far are still shown.
				    	 e.printStackTrace();
 
				     }	
				    	 
				     // The rebuilt container becomes the scroll view's only child.
				     allbookgridScrollView.addView(paperlayout,lpMatchParent);
	        	}
	        }
	 }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 // Adds no items; returning true still lets the empty menu be shown.
		 return true;
	}

    @Override
   	protected void onStart(){
          super.onStart();  
          // Reports this activity's start to the state monitor after the framework call.
          NBSApplicationStateMonitor.getInstance().activityStarted();   
    };
    

   @Override
   	protected void onStop(){
          super.onStop();   
          // Reports this activity's stop to the state monitor after the framework call.
          NBSApplicationStateMonitor.getInstance().activityStopped();
   };

   @Override
   protected void onDestroy(){
          // Drops every callback and message still queued on mHandler, so nothing queued before
          // destruction is handled against the finished activity.
          if(mHandler != null)
              mHandler.removeCallbacksAndMessages(null);
          super.onDestroy();
   }
    
   
}
