/*
 * Builds the dialog shown after a check-in, which states its bonus.
 */
package com.cyvofen.main.activity.daka;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cyvofen.client.business.widget.CommonDialog;
import com.veldetro.andriod.card.R;

/**
 * The check-in's dialogs.
 */
public final class DakaDialogs {
    private DakaDialogs() {
    }

    /** The check-in done, with its bonus: confirming runs the listener. */
    public static Dialog create(Context context, final View.OnClickListener onConfirm) {
        // The confirm button calls onConfirm with a null view, so the listener must not rely on
        // its argument.
        return new CommonDialog.AlertDialogBuilder(context)
                .setMessage(R.string.daka_bonus_message)
                .setPositiveButton(R.string.daka_bonus_confirm, (dialog, which) -> onConfirm.onClick(null))
                .create();
    }
}
