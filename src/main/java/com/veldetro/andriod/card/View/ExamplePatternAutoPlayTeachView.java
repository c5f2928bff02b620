/*
 * Holds the control buttons of the auto-play study screen and reports taps to the owner through
 * mHandler. The home button's background follows the application's night-mode flag, and tapping it
 * sends message 380. The sound button toggles bSelectPlaySound through setZhanButtonDisplay. That
 * method updates the button's background and then sends 383 for the true mode or 384 for the false
 * mode. The owner can also call it directly to force a mode.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;

public class ExamplePatternAutoPlayTeachView extends ExamplePatternView {
	 
	  //自动播放中的学习界面中的控制按钮
	  public Button examplePatternAutoPlayTeachHomeView;
	  public Button examplePattenrAutoPlayTeachPlaySound;
	  
	  //描述当前默认的播放方式，true 表示默认播放方式，false表示语音播放方式
	  private boolean bSelectPlaySound = true;
	  
	  	public ExamplePatternAutoPlayTeachView(Context context, AttributeSet attrs, int defStyle) {
	    	super(context, attrs, defStyle);
	  	}
	  	

		public ExamplePatternAutoPlayTeachView(Context context, AttributeSet attrs) {
		    super(context, attrs);
		}
	 
	  	public ExamplePatternAutoPlayTeachView(Context context) {
	    super(context);
	   }
	  	
		//设置界面中的控件
		@Override
		public void setLayoutView(View view) {
			
			//界面中的HOME界面
			examplePatternAutoPlayTeachHomeView = (Button)view.findViewById(R.id.ExamplePatternAutoPlayTeachHomeView);
			if(examplePatternAutoPlayTeachHomeView != null){
				
				// The night-mode flag is read only here, so a change after layout does not restyle
				// the button.
				if(!VeldetroApplication.getInstance().isbUseNightMode()){
					examplePatternAutoPlayTeachHomeView.setBackgroundResource(R.drawable.selector_example_top_home_button);
				}
				else{
					examplePatternAutoPlayTeachHomeView.setBackgroundResource(R.drawable.example_top_home_button_night);
				}
				
				//界面中的HOME界面
				examplePatternAutoPlayTeachHomeView.setOnClickListener(new View.OnClickListener() {
			    			
					@Override
					public void onClick(View v) {
						//发送消息给HOME
						Message messageLogin = new Message();
						messageLogin.what = 380;
						mHandler.sendMessage(messageLogin);
					}
				});
			}
			
			//是否选择播放声音
			examplePattenrAutoPlayTeachPlaySound = (Button)view.findViewById(R.id.ExamplePattenrAutoPlayTeachPlaySound);
			if(examplePattenrAutoPlayTeachPlaySound != null){
			
				
				//设置播放的声音
				examplePattenrAutoPlayTeachPlaySound.setOnClickListener(new View.OnClickListener() {
	    			
					@Override
					public void onClick(View v) {
						// The current mode is negated; because bSelectPlaySound starts as true,
						// the first tap passes false, sets the not-selected drawable and sends
						// 384.
						setZhanButtonDisplay(!bSelectPlaySound);
					}
				});
			}
		}
		
		//切换播放方式，并通知外部
		@Override
		public void setZhanButtonDisplay(boolean bDisplay){
			try{
				
				if(bDisplay){
					
					if(this.examplePattenrAutoPlayTeachPlaySound != null){
						examplePattenrAutoPlayTeachPlaySound.setBackgroundResource(R.drawable.auto_play_select_play_sequence);
					}
				}
				else{
				
					if(this.examplePattenrAutoPlayTeachPlaySound != null){ 
						examplePattenrAutoPlayTeachPlaySound.setBackgroundResource(R.drawable.auto_play_not_select_play_sequence);
					}
				}
			}catch(Exception e){e.printStackTrace();}catch(OutOfMemoryError e){e.printStackTrace();}
			
			// The state and the message are updated even if setting the background threw, so the
			// owner always learns the new mode.
			bSelectPlaySound = bDisplay;
			//显示播放声音效果
			if(bSelectPlaySound){
        		//通告界面外部改变
				Message messageLogin = new Message();
				messageLogin.what = 383;
				mHandler.sendMessage(messageLogin);
			}
			//显示播放词汇效果
			else{
				//通告界面外部改变
				Message messageLogin = new Message();
				messageLogin.what = 384;
				mHandler.sendMessage(messageLogin);
			}
		}
}
