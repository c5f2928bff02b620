/*
 * Shows a sheet of share buttons and turns each tap into a share or cancel request on a
 * ShareDelegate. SharePickerBuilder inflates the layout, then sets the Weibo flag and a delegate
 * created from the Activity with the given params and listener. The view itself only passes
 * clicks, new params, listeners and activity results on to that delegate. Weibo button visibility
 * is worked out at inflation, in build and in setParams: it shows only when the params carry
 * non-empty weiboContent and showWeibo is true.
 */
package com.cyvofen.client.business.widget.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvofen.client.business.R;
import com.cyvofen.client.business.auth.WeixinAuthHelper;
import com.cyvofen.client.business.auth.share.ShareChannel;
import com.cyvofen.client.business.auth.share.ShareDelegate;
import com.cyvofen.client.business.auth.share.ShareParams;

public class SharePickerSheetView extends LinearLayout implements View.OnClickListener {
  /**
   * Null until SharePickerBuilder.build assigns it, so a view inflated any other way ignores every
   * click and setter call.
   */
  private ShareDelegate delegate;

  private View weiboButton;

  /**
   * Starts as true during inflation; build overwrites it afterwards, so onFinishInflate sees true
   * when the view is created through the builder.
   */
  private boolean showWeibo = true;

  public SharePickerSheetView(Context context) {
    super(context);
  }

  public SharePickerSheetView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SharePickerSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    findViewById(R.id.weixin).setOnClickListener(this);
    findViewById(R.id.circle).setOnClickListener(this);
    findViewById(R.id.qq).setOnClickListener(this);
    findViewById(R.id.qzone).setOnClickListener(this);

    // When inflated by build, delegate is still null here, so the button starts GONE and build
    // sets its final visibility.
    weiboButton = findViewById(R.id.weibo);
    weiboButton.setOnClickListener(this);
    // The Weibo entry is only offered when the share params carry Weibo content
    weiboButton.setVisibility(
        delegate != null && delegate.getParams() != null && !TextUtils.isEmpty(delegate.getParams().weiboContent)
            ? View.VISIBLE : View.GONE);
    // A false flag wins over the content check: the button stays hidden even when Weibo text is
    // present.
    if (!showWeibo) {
      weiboButton.setVisibility(GONE);
    }

    findViewById(R.id.cancel).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.weixin) {
      shareVia(ShareChannel.WEIXIN);
    } else if (id == R.id.circle) {
      shareVia(ShareChannel.WEIXIN_CIRCLE);
    } else if (id == R.id.qq) {
      shareVia(ShareChannel.QQ);
    } else if (id == R.id.qzone) {
      shareVia(ShareChannel.QZONE);
    } else if (id == R.id.weibo) {
      shareVia(ShareChannel.WEIBO);
    } else if (id == R.id.cancel) {
      cancelShare();
    }
  }

  private void shareVia(ShareChannel channel) {
    if (delegate != null) {
      delegate.share(channel);
    }
  }

  private void cancelShare() {
    if (delegate != null) {
      delegate.cancel();
    }
  }

  /**
   * Has an effect only once a delegate exists; before that the params are dropped. A null or empty
   * weiboContent hides the button, and a false showWeibo keeps it hidden whatever the params hold.
   */
  public SharePickerSheetView setParams(ShareParams params) {
    if (delegate != null) {
      delegate.setParams(params);
      if (weiboButton != null) {
        weiboButton.setVisibility(params != null && !TextUtils.isEmpty(params.weiboContent) ? View.VISIBLE : View.GONE);
        if (!showWeibo) {
          weiboButton.setVisibility(GONE);
        }
      }
    }

    return this;
  }

  public SharePickerSheetView setListener(ShareDelegate.ShareEventListener listener) {
    if (delegate != null) {
      delegate.setListener(listener);
    }
    return this;
  }

  /**
   * Passes the host Activity's result to the delegate; without a delegate the result is dropped.
   */
  public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
    if (delegate != null) {
      delegate.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Works without a view instance and goes straight to the shared helper singleton.
   */
  public static void logoutWeixin() {
    WeixinAuthHelper.getInstance().logout();
  }

  /**
   * Holds the settings until build, because the delegate needs an Activity and the params when it
   * is created.
   */
  public static class SharePickerBuilder {
    private ShareParams params;

    private ShareDelegate.ShareEventListener listener;

    private boolean showWeibo = true;

    public SharePickerBuilder setParams(ShareParams params) {
      this.params = params;
      return this;
    }

    public SharePickerBuilder setListener(ShareDelegate.ShareEventListener listener) {
      this.listener = listener;
      return this;
    }

    public SharePickerBuilder setShowWeibo(boolean show) {
      this.showWeibo = show;
      return this;
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException; the
     * layout root must also be a SharePickerSheetView for the inflate cast to succeed.
     */
    public SharePickerSheetView build(Context context) {
      SharePickerSheetView view = (SharePickerSheetView) LayoutInflater.from(context).
          inflate(R.layout.share_picker_sheet_view, null, false);

      view.showWeibo = showWeibo;
      // showWeibo is stored on the view so that later setParams calls also respect it.
      view.delegate = ShareDelegate.create((Activity) context).setParams(params).setListener(listener);

      view.weiboButton.setVisibility(params == null || TextUtils.isEmpty(params.weiboContent) ? GONE : VISIBLE);

      if (!showWeibo) {
        view.weiboButton.setVisibility(GONE);
      }

      return view;
    }
  }
}
