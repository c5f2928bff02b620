/*
 * Shrinks the text size until the text fits the view's padded content area. Changes to size, text
 * or line spacing only set needsResize. The next onDraw then runs resizeText in place of drawing:
 * it tries pixel sizes with a separate TextPaint and StaticLayout, applies the result and calls
 * invalidate so that a later draw shows it. The text size is never raised above its current value.
 */
package com.cyvofen.client.fight.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

//根据文本框的大小来自适应设置文本框中的文字的大小
public class AutoResizeTextView extends TextView {

    private TextPaint paint;
    
    /**
     * Search bounds in pixels, because resizeText applies its result with COMPLEX_UNIT_PX.
     */
    private int minTextSize = 10;
    private int maxTextSize = 1000;
    
    /**
     * Read from the view so that measured layouts use the same spacing as the drawn text;
     * setLineSpacing keeps them in step.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    
    private boolean needsResize = false;
    
    public AutoResizeTextView(Context context) {
        this(context, null, 0);
    }
    
    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineSpacingExtra = getLineSpacingExtra();
        initPaint();
    }
    
    private void initPaint() {
        paint = new TextPaint();
    }
    
    @SuppressWarnings("deprecation")
	private boolean textFits(CharSequence text, int textSize, int contentWidth, int contentHeight) {
        paint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(text, paint, contentWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);

        // Lines wrap at contentWidth, so only the wrapped height decides whether the text fits.
        return layout.getHeight() <= contentHeight;
    }
    
    private void resizeText() {    
        CharSequence text = getText();
        int containerWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int containerHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        
        // Returning here leaves needsResize set, so the next draw tries again.
        if(containerWidth == 0 || containerHeight == 0 || TextUtils.isEmpty(text)) {
            return;
        }
    
        int textSize = maxTextSize;
        
        if(textFits(text, textSize, containerWidth, containerHeight)) {
            textSize = maxTextSize;
        } else {
            // 二分查找能放下文本的最大字号
            int startSize = minTextSize;
            int endSize = maxTextSize;
            
            // startSize is taken to fit and endSize is known not to; the loop halves the gap until
            // they are one apart. For example, with 10..1000, 505 fails so end becomes 505, then
            // 257 fits so start becomes 257, and so on. minTextSize is never measured, so it is
            // the result when nothing larger fits.
            while(startSize < endSize && startSize != endSize - 1) {
                final int middleSize = (startSize + endSize) / 2;
                boolean fits = textFits(text, middleSize, containerWidth, containerHeight);
    
                if(fits) {
                    startSize = middleSize;
                } else {
                    endSize = middleSize;
                }
            }
    
            textSize = startSize;
        }
        
        // Math.min only lets the text shrink: a 40 px result on a view currently at 30 px keeps
        // 30.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(getTextSize(), textSize));
        needsResize = false;
        
        invalidate();
    }
    
    public void setTextSizeRange(int minTextSize, int maxTextSize) {
        this.minTextSize = minTextSize;
        this.maxTextSize = maxTextSize;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if(needsResize) {
            resizeText();
        } else {
            super.onDraw(canvas);
        }
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        needsResize = true;
    }
    
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    
        needsResize = true;
    }
    
    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
        
        needsResize = true;
    }
}
