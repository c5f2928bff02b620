/*
 * Static helpers over Android system services: the soft keyboard, package lookup, the clipboard
 * and running processes. Each one fetches its service from a Context, or from the view's Context,
 * and does nothing or returns false when that service is null.
 */
package com.cyvofen.client.business.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public final class SystemUtil {
    private SystemUtil() {
    }

    public static void showIME(View view) {
        // Focus comes first because showSoftInput acts on the focused view; without it the
        // keyboard may not open.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideIME(View view) {
        // A null view is ignored here, while showIME has no such check.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden by the view's window token, so it closes for whichever field
            // in that window opened it.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip has no label, and it replaces whatever is on the primary clip.
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static boolean isProcessAlive(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null manager and a null list both fall through to false.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // The name must match exactly, case included.
                if (processName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
