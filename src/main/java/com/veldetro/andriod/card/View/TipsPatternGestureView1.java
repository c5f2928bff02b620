/*
 * Starts a frame animation on the image with id TipsPatternGestureView2 when the tip's layout is
 * set up. Nothing else is configured, and no messages are sent.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.veldetro.andriod.card.R;

/*
 * 功能：手势提示动画
 * */
public class TipsPatternGestureView1 extends TipsPatternView {
    // 构造函数一
    public TipsPatternGestureView1(Context context) {
        super(context);

    }

    // 构造函数二
    public TipsPatternGestureView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 构造函数三
    public TipsPatternGestureView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // 设置视图
    @Override
    public void setLayoutView(View view) {
        // 启动帧动画
        ImageView tipsPatternGestureView2 = (ImageView) view.findViewById(R.id.TipsPatternGestureView2);
        if (tipsPatternGestureView2 != null) {
            // The cast throws ClassCastException if the image holds another kind of drawable, and
            // nothing here catches it. A null drawable casts without error and is skipped below.
            AnimationDrawable animationDrawable1 =(AnimationDrawable) tipsPatternGestureView2.getDrawable();
            if (animationDrawable1 != null) {
                // start plays the frames the drawable defines. Whether it loops depends on the
                // drawable's own oneshot setting.
                animationDrawable1.start();
            }
        }
    }

}
