/*
 * Switches the status bar between dark and light icons by setting or clearing the light-status-bar
 * flag on the window's decor view.
 */
package com.cyvofen.client.framework.ui.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/*
状态栏：dark 为 true 时状态栏用深色文字图标（浅色状态栏），否则用浅色
*/
public class StatusBarUtil {

    public static void setStatusBarMode(Activity activity, boolean dark) {
        // The light-status-bar flag only exists from Android 6.0 (API 23), so on older systems the
        // call leaves the bar unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The current flags are read first so the other system UI bits survive; only the one bit
        // is changed.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
