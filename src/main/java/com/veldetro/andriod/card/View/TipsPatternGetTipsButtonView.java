/*
 * Starts a frame animation on the image with id TipsPatternGetTipsButtonView2 when the tip's
 * layout is set up. No text, listener or message is involved.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.veldetro.andriod.card.R;

/*
 * 功能：获取提示按钮讲解
 * */
public class TipsPatternGetTipsButtonView extends TipsPatternView {
    // 构造函数一
    public TipsPatternGetTipsButtonView(Context context) {
        super(context);

    }

    // 构造函数二
    public TipsPatternGetTipsButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 构造函数三
    public TipsPatternGetTipsButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // 设置视图
    @Override
    public void setLayoutView(View view) {
        // 启动帧动画
        ImageView tipsPatternGetTipsButtonView2 = (ImageView) view.findViewById(R.id.TipsPatternGetTipsButtonView2);
        if (tipsPatternGetTipsButtonView2 != null) {
            // If the image holds a different drawable type, the cast throws ClassCastException,
            // which is not caught here. A null drawable passes the cast and is skipped by the
            // check below.
            AnimationDrawable animationDrawable1 =(AnimationDrawable) tipsPatternGetTipsButtonView2.getDrawable();
            if (animationDrawable1 != null) {
                // Playback follows the drawable's own frames and oneshot setting.
                animationDrawable1.start();
            }
        }

    }

}
