/*
 * Maps integer tip codes to Android layouts and to the tip view inside each layout. There are two
 * code families. Codes 700 to 715 and 72 are inflated by getInflateView2 and looked up by
 * getTipsPatternViewFromLayout. Codes 805 to 811 and 814 are inflated by getInflateView and looked
 * up by getTipsPatternElaboateViewFromLayout. A caller inflates with one method, then passes the
 * returned View and the same code to the matching lookup, which finds the child by resource id and
 * casts it to its TipsPatternView subtype.
 */
package com.veldetro.andriod.card.manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.View.TipsPatternCancelZhanButtonView;
import com.veldetro.andriod.card.View.TipsPatternCigenBianxingView;
import com.veldetro.andriod.card.View.TipsPatternDownloadWordLibraryElaborateView1;
import com.veldetro.andriod.card.View.TipsPatternDownloadWordLibraryElaborateView2;
import com.veldetro.andriod.card.View.TipsPatternDownloadWordLibraryElaborateView3;
import com.veldetro.andriod.card.View.TipsPatternFeedbackView;
import com.veldetro.andriod.card.View.TipsPatternFourOptionTipsView;
import com.veldetro.andriod.card.View.TipsPatternGestureView1;
import com.veldetro.andriod.card.View.TipsPatternGetTipsButtonView;
import com.veldetro.andriod.card.View.TipsPatternInternetDiagnoseTipView1;
import com.veldetro.andriod.card.View.TipsPatternMaxComboCountElaborateTextView;
import com.veldetro.andriod.card.View.TipsPatternMaxComboCountTextView;
import com.veldetro.andriod.card.View.TipsPatternModifyPlanView1;
import com.veldetro.andriod.card.View.TipsPatternModifyPlanView2;
import com.veldetro.andriod.card.View.TipsPatternMoreDataSelectView;
import com.veldetro.andriod.card.View.TipsPatternMoreDataSelectView2;
import com.veldetro.andriod.card.View.TipsPatternNotActiveView;
import com.veldetro.andriod.card.View.TipsPatternOfflineDownloadNoticeSelectView;
import com.veldetro.andriod.card.View.TipsPatternPreExampleWordMeanView;
import com.veldetro.andriod.card.View.TipsPatternSelectNextBookElaborateTextView;
import com.veldetro.andriod.card.View.TipsPatternView;
import com.veldetro.andriod.card.View.TipsPatternXuyaoFuxiElaborateView1;
import com.veldetro.andriod.card.View.TipsPatternXuyaoFuxiExampleCountTextView;
import com.veldetro.andriod.card.View.TipsPatternZhanButtonView;
import com.veldetro.andriod.card.View.TipsPatternZhanContinueElaborateView1;

/**
 * Holds only static methods and no fields, so every method can be called without an instance and
 * calls share no state.
 */
public class TipsViewManager {
	/**
	 * Returns the tip view held inside a layout that getInflateView2 built for the same code. For
	 * example, code 703 inflates get_tips_button_tips, and this method then finds
	 * R.id.TipsPatternGetTipsButtonView1 in it. findViewById returns null when the layout lacks
	 * that id, and a view of another class at that id makes the cast throw ClassCastException, so
	 * the layout and the code must match.
	 */
	public static TipsPatternView getTipsPatternViewFromLayout(View layout , int iExamplePattern){
		TipsPatternView tipsPatternView = null;
		// Each branch compares against a distinct constant, so branch order changes nothing.
		// Adding a code needs a branch here and a matching branch in getInflateView2.
		if(iExamplePattern == 700){
			tipsPatternView = (TipsPatternModifyPlanView1)layout.findViewById(R.id.TipsPatternModifyPlanView1);
		}else if(iExamplePattern == 713){
			tipsPatternView = (TipsPatternMoreDataSelectView)layout.findViewById(R.id.TipsPatternMoreDataSelectView1);
		}else if(iExamplePattern == 715){
			tipsPatternView = (TipsPatternOfflineDownloadNoticeSelectView)layout.findViewById(R.id.TipsPatternOfflineDownloadNoticeSelectView1);	
		}else if(iExamplePattern == 714){
			tipsPatternView = (TipsPatternMoreDataSelectView2)layout.findViewById(R.id.TipsPatternMoreDataSelectView2);	
		}else if(iExamplePattern == 701){
			tipsPatternView = (TipsPatternModifyPlanView2)layout.findViewById(R.id.TipsPatternTwoDaysNotComeView1);
		}else if(iExamplePattern == 702){
			tipsPatternView = (TipsPatternFourOptionTipsView)layout.findViewById(R.id.TipsPatternFourOptionCloseLampView1);
		}else if(iExamplePattern == 703){
			tipsPatternView = (TipsPatternGetTipsButtonView)layout.findViewById(R.id.TipsPatternGetTipsButtonView1);
		}else if(iExamplePattern == 704){
			tipsPatternView = (TipsPatternZhanButtonView)layout.findViewById(R.id.TipsPatternZhanButtonView1);
		}else if(iExamplePattern == 711){
			tipsPatternView = (TipsPatternCancelZhanButtonView)layout.findViewById(R.id.TipsPatternCancelZhanButtonView1);
		}else if(iExamplePattern == 705){
			tipsPatternView = (TipsPatternPreExampleWordMeanView)layout.findViewById(R.id.TipsPatternPreExampleWordMeanView1);
		}else if(iExamplePattern == 706){
			tipsPatternView = (TipsPatternXuyaoFuxiExampleCountTextView)layout.findViewById(R.id.TipsPatternXuyaoFuxiExampleCountTextView1);
		}else if(iExamplePattern == 707){
			tipsPatternView = (TipsPatternMaxComboCountTextView)layout.findViewById(R.id.TipsPatternMaxComboCountTextView1);
		}else if(iExamplePattern == 709){
			tipsPatternView = (TipsPatternGestureView1)layout.findViewById(R.id.TipsPatternGestureView1);
		}else if(iExamplePattern == 710){
			tipsPatternView = (TipsPatternCigenBianxingView)layout.findViewById(R.id.TipsPatternCigenBianxingView1);
		}else if(iExamplePattern == 712){
			tipsPatternView = (TipsPatternInternetDiagnoseTipView1)layout.findViewById(R.id.TipsPatternInternetDiagnoseTipView1);
		}else if(iExamplePattern == 72){
			tipsPatternView = (TipsPatternFeedbackView)layout.findViewById(R.id.TipsPatternMoreDataSelectView1);
		}
		
		// Null for any code without a branch, such as 800, so callers must check before using the
		// result.
		return tipsPatternView;
	}
	
	/**
	 * Inflates the tip layout for a code from 700 to 715 or for 72 and returns its root view. Any
	 * exception from getSystemService or inflate is printed and swallowed, so null means either a
	 * failure or an unknown code.
	 */
	public static View getInflateView2(Context context,int iExampleType) {		
		long lTimeStart = System.currentTimeMillis();
		View content = null;
		try{
			LayoutInflater inflater = 
				(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			if(iExampleType == 700){				
				// With a null root the view is not attached to any parent, and the layout
				// parameters of its top-level XML element are not applied; the caller must add it
				// to a container itself.
				content = inflater.inflate(R.layout.first_tips_finish_today_plan_modify_plan, null);
			}else if(iExampleType == 713){				
				content = inflater.inflate(R.layout.more_data_select_tips, null);
			}else if(iExampleType == 715){				
				content = inflater.inflate(R.layout.offline_need_download_all_topic_id, null);
			}else if(iExampleType == 714){				
				content = inflater.inflate(R.layout.more_data_select_tips2, null);
			}else if(iExampleType == 701){				
				content = inflater.inflate(R.layout.two_days_not_come_tips, null);
			}else if(iExampleType == 702){				
				content = inflater.inflate(R.layout.four_option_close_lamp_tips, null);
			}else if(iExampleType == 703){				
				content = inflater.inflate(R.layout.get_tips_button_tips, null);
			}else if(iExampleType == 704){				
				content = inflater.inflate(R.layout.zhan_button_tips, null);
			}else if(iExampleType == 711){				
				content = inflater.inflate(R.layout.cancel_zhan_button_tips, null);
			}else if(iExampleType == 705){				
				content = inflater.inflate(R.layout.pre_example_word_mean_tips, null);
			}else if(iExampleType == 706){				
				content = inflater.inflate(R.layout.xuyao_fuxi_example_count_text_view_tips, null);
			}else if(iExampleType == 707){				
				content = inflater.inflate(R.layout.max_combo_count_text_view_tips, null);
			}else if(iExampleType == 709){				
				content = inflater.inflate(R.layout.getsture_new_user_tips1, null);
			}else if(iExampleType == 710){				
				content = inflater.inflate(R.layout.cigen_bianxing_tips, null);
			}else if(iExampleType == 712){				
				content = inflater.inflate(R.layout.internet_tips_diagnose, null);
			}else if(iExampleType == 72){				
				content = inflater.inflate(R.layout.word_friend_feedback_view, null);
			}
		}catch (Exception e) {
			// content is assigned only after inflate returns, so a failure leaves it null rather
			// than holding a partial view.
			e.printStackTrace();
		}

		return content;
	}
	/**
	 * Inflates the full-page layout for codes 805 to 811 and 814, to be paired with
	 * getTipsPatternElaboateViewFromLayout. Codes handled by getInflateView2 return null here, so
	 * the two families are not interchangeable.
	 */
	public static View getInflateView(Context context,int iExampleType) {		
		long lTimeStart = System.currentTimeMillis();
		View content = null;
		try{
			LayoutInflater inflater = 
				(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// As in getInflateView2, the branches test distinct constants, and an unmatched code
			// leaves content null without an exception.
			if(iExampleType == 805){				
				content = inflater.inflate(R.layout.zhancontinuetipspage, null);
			}else if(iExampleType == 806){				
				content = inflater.inflate(R.layout.xuyaofuxielaboratetipspage, null);
			}else if(iExampleType == 807){				
				content = inflater.inflate(R.layout.maxcombocountelaboratetipspage, null);
			}else if(iExampleType == 808){				
				content = inflater.inflate(R.layout.selectnextbookelaboratetipspage, null);
			}else if(iExampleType == 814){				
				content = inflater.inflate(R.layout.tipspattern_notactivepage, null);
			}else if(iExampleType == 809){				
				content = inflater.inflate(R.layout.downloadwordlibrarytipspage1, null);
			}else if(iExampleType == 810){				
				content = inflater.inflate(R.layout.downloadwordlibrarytipspage2, null);
			}else if(iExampleType == 811){				
				content = inflater.inflate(R.layout.downloadwordlibrarytipspage3, null);
			}
				
		}catch (Exception e) {
			e.printStackTrace();
		}

		return content;
	}
	
	
	/**
	 * Looks up the tip view in a page that getInflateView built for the same code. For example,
	 * 809 finds TipsPatternDownloadWordLibraryElaborateView1 inside downloadwordlibrarytipspage1.
	 * The same null and cast rules as in getTipsPatternViewFromLayout apply.
	 */
	public static TipsPatternView getTipsPatternElaboateViewFromLayout(View layout , int iExamplePattern){
		TipsPatternView tipsPatternView = null;
		if(iExamplePattern == 805){
			tipsPatternView = (TipsPatternZhanContinueElaborateView1)layout.findViewById(R.id.TipsPatternZhanContinueElaborateView1);
		}else if(iExamplePattern == 806){
			tipsPatternView = (TipsPatternXuyaoFuxiElaborateView1)layout.findViewById(R.id.TipsPatternXuyaoFuxiElaborateView1);
		}else if(iExamplePattern == 807){
			tipsPatternView = (TipsPatternMaxComboCountElaborateTextView)layout.findViewById(R.id.TipsPatternMaxComboCountElaborateView1);
		}else if(iExamplePattern == 808){
			tipsPatternView = (TipsPatternSelectNextBookElaborateTextView)layout.findViewById(R.id.TipsPatternSelectNextBookElaborateView1);
		}else if(iExamplePattern == 814){
			tipsPatternView = (TipsPatternNotActiveView)layout.findViewById(R.id.TipsPatternNotActiveView1);
		}else if(iExamplePattern == 809){
			tipsPatternView = (TipsPatternDownloadWordLibraryElaborateView1)layout.findViewById(R.id.TipsPatternDownloadWordLibraryElaborateView1);
		}else if(iExamplePattern == 810){
			tipsPatternView = (TipsPatternDownloadWordLibraryElaborateView2)layout.findViewById(R.id.TipsPatternDownloadWordLibraryElaborateView2);
		}else if(iExamplePattern == 811){
			tipsPatternView = (TipsPatternDownloadWordLibraryElaborateView3)layout.findViewById(R.id.TipsPatternDownloadWordLibraryElaborateView3);
		}
		
		// Null for any code outside this method's list, including every code that getInflateView2
		// handles.
		return tipsPatternView;
	}

	
}
