/*
 * Shows a combo panel for the current example: a status button toggles a text block, which starts
 * hidden. The block opens automatically only when the running combo count exactly matches one of
 * the configured combo records. All showing and hiding goes through setZhanButtonDisplay, which
 * here only changes the visibility of the text layout.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.data.ComboRecord;
import com.veldetro.andriod.card.data.ComboTipsRecord;
import com.veldetro.andriod.card.data.OneProblemInfoRecord;
import com.veldetro.andriod.card.manage.ExamPatternManager;
import com.veldetro.andriod.card.util.ConstantsUtil;

public class ExamplePatternComboVedioView extends ExamplePatternView{
	
	private Button comboStatusButton;
	private LinearLayout examplePatternComboTextViewRelativeLayout1;
	private TextView examplePatternComboTextView1;
	private TextView examplePatternComboTextView2;
	
	public ExamplePatternComboVedioView(Context context) {
		super(context);
		
	}

	public ExamplePatternComboVedioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	@Override
	public void setLayoutView(View view) {
		this.examplePatternComboTextViewRelativeLayout1=(LinearLayout)view.findViewById(R.id.ExamplePatternComboTextViewRelativeLayout1);
		this.examplePatternComboTextView1=(TextView)view.findViewById(R.id.ExamplePatternComboTextView1);
		this.examplePatternComboTextView2=(TextView)view.findViewById(R.id.ExamplePatternComboTextView2);
		
		this.comboStatusButton=(Button)view.findViewById(R.id.ComboStatusButton);
		this.comboStatusButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button flips the panel: GONE becomes VISIBLE, and VISIBLE or INVISIBLE
				// becomes GONE.
				if(examplePatternComboTextViewRelativeLayout1.getVisibility()==View.GONE){
					setZhanButtonDisplay(true);
				}else{
					setZhanButtonDisplay(false);
				}
			}
		});
		// Start hidden so the panel appears only when the checks below find a matching record.
		this.setZhanButtonDisplay(false);
		
		
		
		
		//根据是否加载数据判断是否显示以及显示什么数据
		if(VeldetroApplication.getInstance().getiStudyType()==0&&!VeldetroApplication.getInstance().isbNoInternetUse()){
			// This local comes from ExamPatternManager and shadows the inherited problemRecord
			// that the sibling views read.
			OneProblemInfoRecord problemRecord=ExamPatternManager.getInstance().getCurProblemRecord();
			// Every condition must hold: a record exists, no tips taken, no zhan used, zero errors
			// on this example, and the combo display flag set.
			if(problemRecord!=null&&!problemRecord.isbGetTips()&&!problemRecord.isbDoZhan()&&problemRecord.getiCurExampleDoErrorCount()==0&&VeldetroApplication.getInstance().isbDisplayCombo()){
				//获取连击数和数值
				int iContinueCombocount=VeldetroApplication.getInstance().getiContinueComboCount();
				ComboTipsRecord comboTipsRecord=VeldetroApplication.getInstance().getComboTipsRecord();
				if(comboTipsRecord!=null){
					for(ComboRecord ComboRecord1:comboTipsRecord.getComboRecordList()){
						// Only an exact match opens the panel, and the first match wins: with a
						// count of 5 and records for 3, 5 and 10, the second record's text and
						// description are shown, while a count of 4 leaves it hidden.
						if(iContinueCombocount==ComboRecord1.getiMaxComboCount()){
							this.setZhanButtonDisplay(true);
							this.examplePatternComboTextView1.setText(ComboRecord1.getStrText());
							this.examplePatternComboTextView1.setTextColor(ConstantsUtil.exampleLoadingWisdomEnglishSentenceWordTextColor());
							this.examplePatternComboTextView2.setText(ComboRecord1.getStrDescription());
							this.examplePatternComboTextView2.setTextColor(ConstantsUtil.exampleLoadingWisdomEnglishSentenceWordTextColor());
							break;
						}
					}
				}
				
			}
		}
		
	}

	@Override
	public void setZhanButtonDisplay(boolean bDisplay) {
		// The null checks let this be called before setLayoutView has found the layout, in which
		// case it does nothing.
		if(bDisplay){
			if(this.examplePatternComboTextViewRelativeLayout1!=null){
				this.examplePatternComboTextViewRelativeLayout1.setVisibility(View.VISIBLE);
			}
		}else{
			if(this.examplePatternComboTextViewRelativeLayout1!=null){
				this.examplePatternComboTextViewRelativeLayout1.setVisibility(View.GONE);
			}
		}
	}

	public ExamplePatternComboVedioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
