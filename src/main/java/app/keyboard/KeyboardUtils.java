/*
 * Static helpers that show or hide the soft keyboard through the system InputMethodManager, and
 * convert density-independent pixels to pixels using the display metrics.
 */
package app.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    private KeyboardUtils() {
        // Throwing here blocks instantiation, even through reflection.
        throw new AssertionError();
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideSoftInput(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            hideSoftInputFromView(activity, decorView);
        }
    }

    public static void showSoftInputInDialog(Dialog dialog, EditText editText) {
        if (dialog != null && editText != null) {
            // The dialog window is set to show the keyboard when it appears, and focusing the edit
            // text gives the keyboard its target.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            editText.requestFocus();
        }
    }


    /**
     * 隐藏软键盘
     */
    public static void hideSoftInputFromView(Context context, View view) {
        if (context != null && view != null) {
            // Hiding uses the view's window token, so any view attached to the window works; the
            // flag 0 sets no extra hide options.
            getInputMethodManager(context).
                    hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    /***
     * 弹出软键盘
     */
    public static void showSoftInput(Context context, EditText view){
        if (context != null && view != null) {
            getInputMethodManager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static float dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // densityDpi divided by 160 gives the scale, so at 320 dpi the factor is 2 and 8 dp
        // becomes 16 px; 160f keeps the division in floating point.
        return dp * (displayMetrics.densityDpi / 160f);
    }

}
