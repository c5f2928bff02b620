/*
 * Builds a dialog in code: Builder collects the texts, listeners and cancelable flag, and create
 * lays out a white vertical panel. The panel holds the title and message when they are non-empty,
 * then a right-aligned row of buttons. Each button is a TextView carrying the platform's standard
 * button id, and it reports its DialogInterface button constant to its listener. show is create
 * followed by showing the dialog.
 */
package com.cyvofen.client.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's alert dialog: an optional title, a message and up to three buttons (neutral, then
 * negative, then positive on the right). A button dismisses the dialog only through its listener; a button
 * with no listener just dismisses it.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
        // No window title; create draws its own title as a TextView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private CharSequence neutralText;
        private DialogInterface.OnClickListener neutralListener;
        /**
         * Dialogs are cancelable unless setCancelable(false) is called; create applies the flag.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The setters store the value and return the builder for chaining; nothing is built until
         * create.
         */
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Resource ids are turned into text at once through the builder's context.
         */
        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        /**
         * A later call replaces the earlier text and listener, and a null listener still adds the
         * button.
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return setNeutralButton(context.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            neutralText = text;
            neutralListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(context);
            // 20 dp on three sides and 8 dp at the bottom, where the buttons' own 12 dp padding
            // adds space.
            int pad = dp(20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, dp(8));
            // A null or empty title adds no view at all, so the message starts at the top.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(title, 18, Color.parseColor("#1F2329"));
                titleView.setPadding(0, 0, 0, dp(12));
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = text(message, 15, Color.parseColor("#4B5563"));
                // The message takes the platform's message id, so a lookup by android.R.id.message
                // finds it.
                messageView.setId(android.R.id.message);
                root.addView(messageView);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(0, dp(12), 0, 0);
            // Buttons are added as neutral, negative, then positive, and END gravity packs them to
            // the right, so positive sits rightmost. A button whose text is null is left out; an
            // empty text still adds one.
            if (neutralText != null) {
                buttons.addView(button(dialog, neutralText, android.R.id.button3,
                        DialogInterface.BUTTON_NEUTRAL, neutralListener, Color.parseColor("#6B7280")));
            }
            if (negativeText != null) {
                buttons.addView(button(dialog, negativeText, android.R.id.button2,
                        DialogInterface.BUTTON_NEGATIVE, negativeListener, Color.parseColor("#6B7280")));
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, android.R.id.button1,
                        DialogInterface.BUTTON_POSITIVE, positiveListener, Color.parseColor("#2F6BFF")));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public CommonDialog show() {
            CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Sizes are in sp, so the texts follow the user's font scale.
         */
        private TextView text(CharSequence value, int sp, int color) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            return view;
        }

        /**
         * which is the DialogInterface constant passed back to the listener, and id lets code find
         * the button as android.R.id.button1 to button3.
         */
        private View button(final CommonDialog dialog, CharSequence label, int id, final int which,
                final DialogInterface.OnClickListener listener, int color) {
            TextView view = text(label, 15, color);
            view.setId(id);
            view.setPadding(dp(16), dp(12), dp(16), dp(12));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives this dialog and which; closing the dialog is then up
                    // to the listener.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return view;
        }

        private int dp(int value) {
            // Converts dp to pixels rounded to the nearest, e.g. 20 dp at density 2.625 is 52.5,
            // which rounds to 53 px.
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }
    }

    /** The same builder under the name the older screens use. */
    public static class AlertDialogBuilder extends Builder {
        public AlertDialogBuilder(Context context) {
            super(context);
        }
    }
}
