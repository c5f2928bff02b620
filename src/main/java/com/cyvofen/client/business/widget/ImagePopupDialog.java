package com.cyvofen.client.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.veldetro.andriod.card.R;

/**
 * A popup of one picture: tapping the picture is the positive action, the close button the
 * negative one; the listener hears which.
 */
public final class ImagePopupDialog {
    private ImagePopupDialog() {
    }

    public static Dialog create(Context context, int imageRes, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_image_popup);
        ((ImageView) dialog.findViewById(R.id.image_popup_image)).setImageResource(imageRes);
        dialog.findViewById(R.id.image_popup_image).setOnClickListener(
                v -> listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
        dialog.findViewById(R.id.image_popup_close).setOnClickListener(
                v -> listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
        return dialog;
    }
}
