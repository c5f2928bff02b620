/*
 * Shows the application's running combo count as a label image followed by up to three digit
 * images. A count below 1 hides all five images and stops there. Otherwise imageView1 shows a
 * single-hit or a combo label, and the count, capped at 999, is written left to right into
 * imageView3–imageView5. Unused digit slots are hidden. imageView2 only has its visibility set
 * here. All five views are used without null checks, so the layout must contain every id.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;

public class ExamplePatternComboView extends ExamplePatternView {
	 
	 
  	
  public RelativeLayout examplePatternComboImageViewRelativeLayout1;
  public ImageView imageView1;
  public ImageView imageView2;
  public ImageView imageView3;
  public ImageView imageView4;
  public ImageView imageView5;

  public ExamplePatternComboView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
 
  	public ExamplePatternComboView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
 
  	public ExamplePatternComboView(Context context) {
    super(context);
  }

	@Override
	public void setLayoutView(View view) {
		
		examplePatternComboImageViewRelativeLayout1 = (RelativeLayout)view.findViewById(R.id.ExamplePatternComboImageViewRelativeLayout1);
		imageView1 = (ImageView)view.findViewById(R.id.ExamplePatternComboImageView1);
		imageView2 = (ImageView)view.findViewById(R.id.ExamplePatternComboImageView2);
		imageView3 = (ImageView)view.findViewById(R.id.ExamplePatternComboImageView3);
		imageView4 = (ImageView)view.findViewById(R.id.ExamplePatternComboImageView4);
		imageView5 = (ImageView)view.findViewById(R.id.ExamplePatternComboImageView5);
		
		int iComboCount = VeldetroApplication.getInstance().getiContinueComboCount();
		// The count is read once per layout, so the view must be laid out again to show a new
		// count.
		if(iComboCount >= 1){
			imageView1.setVisibility(View.VISIBLE);
			imageView2.setVisibility(View.VISIBLE);
			imageView3.setVisibility(View.VISIBLE);
			imageView4.setVisibility(View.VISIBLE);
			imageView5.setVisibility(View.VISIBLE);
		}
		else{
			imageView1.setVisibility(View.GONE);
			imageView2.setVisibility(View.GONE);
			imageView3.setVisibility(View.GONE);
			imageView4.setVisibility(View.GONE);
			imageView5.setVisibility(View.GONE);
			return ;
		}
		
		try{
			// Exactly 1 gets the hit label; 2 and above get the combo label.
			if(iComboCount == 1){
				imageView1.setBackgroundResource(R.drawable.iph_combo_hit);
			}
			else{
				imageView1.setBackgroundResource(R.drawable.iph_combo_combo);
			}
		}catch(Exception e){e.printStackTrace();}catch(OutOfMemoryError e){e.printStackTrace();}
		
		//数字个数
		if(iComboCount >= 1000) iComboCount = 999;
		//获取数字
		String strText = String.format("%d", iComboCount);
		//每个数字显示
		int iLength = strText.length();
		// Example: count 42 becomes "42" with length 2; imageView3 shows 4, imageView4 shows 2,
		// and imageView5 is hidden below.
		for(int i = 0; i < iLength ; i++){
			
			String strChar = strText.substring(i, i + 1);
			if(i == 0){
				setImageViewImage(imageView3, strChar);
			}
			else if(i == 1){
				setImageViewImage(imageView4, strChar);
			}
			else if(i == 2){
				setImageViewImage(imageView5, strChar);
			}
		}
		
		// Hiding happens after the loop, so slots beyond the number's length stay gone even though
		// they were made visible above.
		if(iLength == 2){
			imageView5.setVisibility(View.GONE);
		}
		
		if(iLength == 1){
			imageView4.setVisibility(View.GONE);
			imageView5.setVisibility(View.GONE);
		}

	}
	
	//根据数字设置图片
	public void setImageViewImage(ImageView imageView, String strChar){
		try{
			// Each character is a decimal digit, since only positive counts reach here, so the
			// switch always hits one of cases 0–9.
			int iNumber = Integer.valueOf(strChar);
			switch(iNumber){
				case 0:
					imageView.setBackgroundResource(R.drawable.iph_combo_0);
					break;
				case 1:
					imageView.setBackgroundResource(R.drawable.iph_combo_1);
					break;
				case 2:
					imageView.setBackgroundResource(R.drawable.iph_combo_2);
					break;
				case 3:
					imageView.setBackgroundResource(R.drawable.iph_combo_3);
					break;
				case 4:
					imageView.setBackgroundResource(R.drawable.iph_combo_4);
					break;
				case 5:
					imageView.setBackgroundResource(R.drawable.iph_combo_5);
					break;
				case 6:
					imageView.setBackgroundResource(R.drawable.iph_combo_6);
					break;
				case 7:
					imageView.setBackgroundResource(R.drawable.iph_combo_7);
					break;
				case 8:
					imageView.setBackgroundResource(R.drawable.iph_combo_8);
					break;
				case 9:
					imageView.setBackgroundResource(R.drawable.iph_combo_9);
					break;
				default:
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}catch(OutOfMemoryError e){
			e.printStackTrace();
		}
	}

}
