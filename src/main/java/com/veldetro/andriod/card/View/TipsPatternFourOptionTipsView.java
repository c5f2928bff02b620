/*
 * Declares a tip view whose setLayoutView does nothing, so its layout shows exactly as inflated,
 * with no texts set and no listeners attached. Its three constructors only forward to
 * TipsPatternView.
 */
package com.veldetro.andriod.card.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/*
 * 功能：There are four option tips
 * */
public class TipsPatternFourOptionTipsView  extends TipsPatternView {
    // 构造函数一
    public TipsPatternFourOptionTipsView(Context context) {
        super(context);

    }

    // 构造函数二
    public TipsPatternFourOptionTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 构造函数三
    public TipsPatternFourOptionTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    // 设置视图
    @Override
    public void setLayoutView(View view) {

    }

}
