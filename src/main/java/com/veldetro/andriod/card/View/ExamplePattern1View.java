/*
 * Binds a four-choice example layout to the inherited problemRecord: it loads the large image from
 * storage, labels up to four answer buttons from the record's answer list, and turns each tap into
 * a numbered Message on the inherited mHandler. An answer tap stores the tapped index in iSelect,
 * then sends 200 if that index equals problemRecord.iAnswer and 201 otherwise. The two function
 * buttons send 203 and 202 with the record attached. doright and doerror later repaint the buttons
 * from iAnswer and iSelect, so setLayoutView must run first to assign btn1 to btn4.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

public class ExamplePattern1View extends ExamplePatternView{

	/**
	 * Must be assigned by setLayoutView before doright or doerror run, since both call methods on
	 * them directly.
	 */
	public Button btn1,btn2,btn3,btn4;
	/**
	 * Index of the last answer button tapped, 0 to 3; it starts at 0, so doerror called before any
	 * tap marks btn1.
	 */
	public int iSelect=0;
	
	
	
	public ExamplePattern1View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExamplePattern1View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExamplePattern1View(Context context) {
		super(context);
	}

	@Override
	public void setLayoutView(View view){
		//大图
        ImageView imageView1=(ImageView)view.findViewById(R.id.ExamplePattern1ImageView1);
        // Skipped without a record; a failed decode gives a null bitmap and leaves whatever image
        // the layout already shows.
        if(imageView1!=null&&problemRecord!=null){
        	// Image path is the SD root, then "cyvofen/", then the example record's image path
        	// after replaceFileFix.
        	String strAbsoultePath=new StringBuilder(String.valueOf(ConstantsUtil.getSDAbsolutePath())).append("cyvofen/").toString();
        	String strBigimagePath=ConstantsUtil.replaceFileFix(problemRecord.getExampleRecord().getStrImagePath());
        	Bitmap mBigImage=BitmapFactory.decodeFile(new StringBuilder(strAbsoultePath).append(strBigimagePath).toString());
			if(mBigImage!=null){
				imageView1.setImageBitmap(mBigImage);
			}
        }
        
        
        btn1=(Button)view.findViewById(R.id.ExamplePattern1Button1);
        if(btn1!=null){
        	// A button gets text only if the answer list reaches its index: with two answers, btn1
        	// and btn2 are labelled while btn3 and btn4 keep their layout text yet stay clickable.
        	if(problemRecord!=null&&problemRecord.getStrSelectAnswerList().size()>0){
        		btn1.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				btn1.setText(problemRecord.getStrSelectAnswerList().get(0));
			}
        	btn1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only the tapped button is disabled, so it cannot be tapped again; the other
					// three stay enabled.
					v.setEnabled(false);
					
					iSelect=0;
					// Example: iAnswer 0 sends 200 here, while iAnswer 2 sends 201, and so does a
					// missing record.
					if(problemRecord!=null&&problemRecord.iAnswer==0){
						Message messageLogin=new Message();
						messageLogin.what=200;
						mHandler.sendMessage(messageLogin);
					}else{
						Message messageLogin=new Message();
						messageLogin.what=201;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
        }
        btn2=(Button)view.findViewById(R.id.ExamplePattern1Button2);
        if(btn2!=null){
        	if(problemRecord!=null&&problemRecord.getStrSelectAnswerList().size()>1){
				btn2.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				btn2.setText(problemRecord.getStrSelectAnswerList().get(1));
			}
        	btn2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					v.setEnabled(false);
					
					// Same test as btn1 with index 1; btn3 and btn4 below repeat it with 2 and 3.
					iSelect=1;
					if(problemRecord!=null&&problemRecord.iAnswer==1){
						Message messageLogin=new Message();
						messageLogin.what=200;
						mHandler.sendMessage(messageLogin);
					}else{
						Message messageLogin=new Message();
						messageLogin.what=201;
						mHandler.sendMessage(messageLogin);
					}
					
				}
			});
        }
        btn3=(Button)view.findViewById(R.id.ExamplePattern1Button3);
        if(btn3!=null){
        	if(problemRecord!=null&&problemRecord.getStrSelectAnswerList().size()>2){
				btn3.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				btn3.setText(problemRecord.getStrSelectAnswerList().get(2));
			}
        	btn3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					v.setEnabled(false);
					
					iSelect=2;
					if(problemRecord!=null&&problemRecord.iAnswer==2){
						Message messageLogin=new Message();
						messageLogin.what=200;
						mHandler.sendMessage(messageLogin);
					}else{
						Message messageLogin=new Message();
						messageLogin.what=201;
						mHandler.sendMessage(messageLogin);
					}
					
				}
			});
        }
        btn4=(Button)view.findViewById(R.id.ExamplePattern1Button4);
        if(btn4!=null){
        	if(problemRecord!=null&&problemRecord.getStrSelectAnswerList().size()>3){
				btn4.setTextColor(ConstantsUtil.examplePatternWordTextColor());
				btn4.setText(problemRecord.getStrSelectAnswerList().get(3));
			}
        	btn4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					v.setEnabled(false);
					
					iSelect=3;
					if(problemRecord!=null&&problemRecord.iAnswer==3){
						Message messageLogin=new Message();
						messageLogin.what=200;
						mHandler.sendMessage(messageLogin);
					}else{
						Message messageLogin=new Message();
						messageLogin.what=201;
						mHandler.sendMessage(messageLogin);
					}
				}
			});
        }
        
        //斩按钮
        Button btnZhan=(Button)view.findViewById(R.id.ExampleZhanFunctionButton);
		if(btnZhan!=null){
			// Unlike the other buttons this one is not disabled, so every tap swaps in the same
			// background and sends another 203 with the record.
			btnZhan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					v.setBackgroundResource(R.drawable.example_zhan_aimi_function_image);
					
					Message messageLogin=new Message();
					messageLogin.what=203;
					messageLogin.obj=problemRecord;
					mHandler.sendMessage(messageLogin);
				}
			});
		}
		
		//请求帮助方法
		final Button btnGetTips=(Button)view.findViewById(R.id.ExampleGetTipsFunctionButton);
		if(btnGetTips!=null){
			btnGetTips.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Disabled on the first tap so a second tap cannot send 202 again.
					v.setEnabled(false);
					
					Message messageLogin=new Message();
					messageLogin.what=202;
					messageLogin.obj=problemRecord;
					mHandler.sendMessage(messageLogin);
				}
			});
		}
        
        // Runs last because it null-checks btn1 to btn4, which are only assigned above; called
        // earlier it would skip them or touch the previous layout's buttons.
        refreshFourSelectDisplayState();
        
        
	}

	@Override
	public void doright() {
		// Marks the button at iAnswer and blanks the other three: iAnswer 2 paints btn3 with the
		// right background and clears btn1, btn2 and btn4. Any value outside 0 to 3 changes
		// nothing, and problemRecord must be non-null here.
		switch (problemRecord.iAnswer) {
		case 0:
			btn1.setBackgroundResource(R.drawable.example_btn_background_right);
			btn2.setText("");
			btn3.setText("");
			btn4.setText("");
			break;
		case 1:
			btn2.setBackgroundResource(R.drawable.example_btn_background_right);
			btn1.setText("");
			btn3.setText("");
			btn4.setText("");
			break;
		case 2:
			btn3.setBackgroundResource(R.drawable.example_btn_background_right);
			btn2.setText("");
			btn1.setText("");
			btn4.setText("");
			break;
		case 3:
			btn4.setBackgroundResource(R.drawable.example_btn_background_right);
			btn2.setText("");
			btn3.setText("");
			btn1.setText("");
			break;
		default:
			break;
		}
		this.requestLayout();
	}

	@Override
	public void doerror() {
		// Same pattern keyed on iSelect, the tapped button, with the error background; unlike
		// doright it does not call requestLayout.
		switch (iSelect) {
		case 0:
			btn1.setBackgroundResource(R.drawable.example_btn_background_error);
			btn2.setText("");
			btn3.setText("");
			btn4.setText("");
			break;
		case 1:
			btn2.setBackgroundResource(R.drawable.example_btn_background_error);
			btn1.setText("");
			btn3.setText("");
			btn4.setText("");
			break;
		case 2:
			btn3.setBackgroundResource(R.drawable.example_btn_background_error);
			btn2.setText("");
			btn1.setText("");
			btn4.setText("");
			break;
		case 3:
			btn4.setBackgroundResource(R.drawable.example_btn_background_error);
			btn2.setText("");
			btn3.setText("");
			btn1.setText("");
			break;
		default:
			break;
		}
	}
	
    @Override
	public void refreshFourSelectDisplayState(){
		// One application-wide flag sets visibility for all four buttons together; GONE also frees
		// their space in the layout.
		boolean bNeedHiddleSelect=VeldetroApplication.getInstance().isbNeedHiddleSelect();
		if(bNeedHiddleSelect){
			if(btn1!=null){
				btn1.setVisibility(View.GONE);
			}
			if(btn2!=null){
				btn2.setVisibility(View.GONE);
			}
			if(btn3!=null){
				btn3.setVisibility(View.GONE);
			}
			if(btn4!=null){
				btn4.setVisibility(View.GONE);
			}
		}else{
			if(btn1!=null){
				btn1.setVisibility(View.VISIBLE);
			}
			if(btn2!=null){
				btn2.setVisibility(View.VISIBLE);
			}
			if(btn3!=null){
				btn3.setVisibility(View.VISIBLE);
			}
			if(btn4!=null){
				btn4.setVisibility(View.VISIBLE);
			}
		}
	}

}
