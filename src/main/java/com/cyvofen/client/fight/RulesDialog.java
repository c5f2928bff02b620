package com.cyvofen.client.fight;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The partner activity's rules: one picture; a tap on it goes to clickListener.
 */
public class RulesDialog extends DialogFragment {
    public View.OnClickListener clickListener;

    private Bitmap image;

    public void setImage(Bitmap image) {
        this.image = image;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView view = new ImageView(getActivity());
        view.setAdjustViewBounds(true);
        view.setImageBitmap(image);
        view.setOnClickListener(clickListener);
        return view;
    }
}
