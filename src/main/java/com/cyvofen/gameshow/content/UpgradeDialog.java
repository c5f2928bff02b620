/*
 * Full-screen dialog built from the dialog_late layout, with confirm and cancel buttons whose
 * listeners the caller supplies, usually through Builder. Tapping the top or bottom regions
 * dismisses it. show and dismiss log window failures instead of letting them reach the caller.
 */
package com.cyvofen.gameshow.content;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvofen.client.business.R;
import com.cyvofen.client.framework.log.Logger2;

public class UpgradeDialog extends Dialog {
    private static final String TAG = "UpgradeDialog";

    private View contentView;
    private TextView confirmButton, cancelButton;

    /**
     * Inflates the layout without a parent. The content is sized to the display's reported width
     * and height so it covers the whole screen.
     */
    public UpgradeDialog(@NonNull Activity activity) {
        super(activity, R.style.bczDialogStyle);

        contentView = LayoutInflater.from(activity).inflate(com.cyvofen.gameshow.R.layout.dialog_late, null);
        confirmButton = contentView.findViewById(com.cyvofen.gameshow.R.id.confirm);
        cancelButton = contentView.findViewById(com.cyvofen.gameshow.R.id.cancle);

        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        // Called on super directly, with explicit layout params, so the inflated view gets the
        // full display size.
        super.setContentView(contentView, new ViewGroup.LayoutParams(width, height));

        contentView.findViewById(com.cyvofen.gameshow.R.id.top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView.findViewById(com.cyvofen.gameshow.R.id.bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Replaces any earlier confirm listener. A null listener removes the handler, which is what
     * Builder passes when none was set.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        confirmButton.setOnClickListener(confirmListener);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        cancelButton.setOnClickListener(cancelListener);
    }

    /**
     * Any Throwable from the framework dismiss, such as a window that is already gone, is logged
     * and swallowed.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable e) {
            Logger2.e(TAG, "", e);
        }
    }

    /**
     * Android throws BadTokenException when the activity window is no longer valid; here that only
     * produces a log entry, and the dialog does not appear.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            Logger2.e(TAG, "", e);
        }
    }


    /**
     * Collects the two listeners in any order. build then creates the dialog and applies them,
     * passing null for a listener that was never set.
     */
    public static class Builder {
        private Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        private View.OnClickListener confirmListener, cancelListener;

        public Builder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public UpgradeDialog build() {
            UpgradeDialog dialog = new UpgradeDialog(activity);
            dialog.setCancelListener(cancelListener);
            dialog.setConfirmListener(confirmListener);
            return dialog;
        }

        public Builder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

    }
}
