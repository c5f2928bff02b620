// Stands in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator, not served): a
// row of dots, one a page of the pager it follows, the current page's dot filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library's indicator, which throws IllegalStateException for a pager without an
     * adapter, this stub accepts any pager and just draws nothing until an adapter is set.
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        float radius = getHeight() / 3f;
        float step = radius * 4;
        float x = getWidth() / 2f - step * (count - 1) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == pager.getCurrentItem() ? 0xff2d8cf0 : 0xffcccccc);
            canvas.drawCircle(x + step * i, getHeight() / 2f, radius, paint);
        }
    }
}
