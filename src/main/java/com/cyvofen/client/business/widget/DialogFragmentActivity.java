package com.cyvofen.client.business.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * A see-through screen that only shows one dialog fragment, named in its extras (built with
 * DialogArgsBuilder), and closes when the dialog tells it it was dismissed.
 */
public class DialogFragmentActivity extends FragmentActivity {

    private static final String KEY_DIALOG_CLASS = "dialog_class";
    private static final String KEY_DIALOG_ARGS = "dialog_args";
    private static final String KEY_DIALOG_TAG = "dialog_tag";
    private static final String KEY_DIALOG_CANCELABLE = "dialog_cancelable";

    /** Opens the given screen (this class or one extending it) with the dialog the extras name. */
    public static void start(Activity activity, Class<? extends DialogFragmentActivity> screen, Bundle dialogArgs) {
        Intent intent = new Intent(activity, screen);
        intent.putExtras(dialogArgs);
        activity.startActivity(intent);
    }

    /** Tells the screen showing the dialog that it was dismissed, so the screen closes too. */
    public static void notifyDismiss(Activity activity, DialogInterface dialog) {
        if (activity instanceof DialogFragmentActivity && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the fragment manager brings the dialog back itself.
        if (savedInstanceState != null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        String dialogClass = extras != null ? extras.getString(KEY_DIALOG_CLASS) : null;
        if (dialogClass == null) {
            finish();
            return;
        }
        DialogFragment dialog = (DialogFragment) Fragment.instantiate(this, dialogClass,
                extras.getBundle(KEY_DIALOG_ARGS));
        dialog.setCancelable(extras.getBoolean(KEY_DIALOG_CANCELABLE, true));
        dialog.show(getSupportFragmentManager(), extras.getString(KEY_DIALOG_TAG));
    }

    public static class DialogArgsBuilder {
        private final Bundle bundle = new Bundle();

        public DialogArgsBuilder setArgs(Bundle args) {
            bundle.putBundle(KEY_DIALOG_ARGS, args);
            return this;
        }

        public DialogArgsBuilder setDialogClass(Class<? extends DialogFragment> dialogClass) {
            bundle.putString(KEY_DIALOG_CLASS, dialogClass.getName());
            return this;
        }

        public DialogArgsBuilder setTag(String tag) {
            bundle.putString(KEY_DIALOG_TAG, tag);
            return this;
        }

        public DialogArgsBuilder setCancelable(boolean cancelable) {
            bundle.putBoolean(KEY_DIALOG_CANCELABLE, cancelable);
            return this;
        }

        public Bundle build() {
            return bundle;
        }
    }
}
