/*
 * Wraps a ViewPager so that swiping is off until setScanScroll(true), and every page change jumps
 * without animation, because both setCurrentItem overloads pass false to the parent.
 */
package com.cyvofen.client.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

  public NoScrollViewPager(Context context) {
    super(context);
  }

  public NoScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * While this is false, both touch handlers return false before the parent sees the event, so the
   * pager neither intercepts nor consumes drags.
   */
  public boolean scanScroll = false;//默认禁止滑动

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {//触摸拦截
    return scanScroll && super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {//触摸事件
    return scanScroll && super.onTouchEvent(ev);
  }

  @Override
  public void setCurrentItem(int item) {
    super.setCurrentItem(item, false);//去除切换动画
  }

  public void setScanScroll(boolean isCanScroll) {
    this.scanScroll = isCanScroll;
  }

  @Override
  public void setCurrentItem(int item, boolean smoothScroll) {
    super.setCurrentItem(item , false);//去除切换动画
  }


}
