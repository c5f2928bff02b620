/*
 * Gives support FragmentActivity subclasses the same first-onStart styling as the plain base
 * activity. The content's first child is made to fit system windows, then the status bar mode
 * follows the theme's windowLightStatusBar attribute, both only on API 23 and above.
 */
package com.cyvofen.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.client.framework.ui.statusbar.StatusBarUtil;
import com.cyvofen.client.framework.log.Logger2;

/*
首次onStart时适配系统窗口并按主题设置状态栏样式
*/
public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Set once styling has run, so later onStart calls on this instance skip it.
     */
    private boolean styled = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!styled) {

            fitSystemWindows();

            applyStatusBarStyle();

            styled = true;
        }
    }

    private void fitSystemWindows() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // getChildAt(0) is null when no content view was set, and then nothing changes;
                // any exception here is caught and logged rather than thrown out of onStart.
                View contentView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                if (contentView != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        contentView.setFitsSystemWindows(true);
                    }
                }
            } catch (Exception e) {
                Logger2.e("", "", e);
            }
        }
    }

    private void applyStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TypedValue typedValue = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.windowLightStatusBar, typedValue, true) && typedValue.data >= 0) {
                StatusBarUtil.setStatusBarMode(this, false);
            } else {
                StatusBarUtil.setStatusBarMode(this, true);
            }
        }
    }
}
