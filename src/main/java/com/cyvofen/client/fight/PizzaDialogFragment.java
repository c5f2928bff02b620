package com.cyvofen.client.fight;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvofen.client.framework.file.DisplayUtil;

/**
 * setBitmap must be called before the view is created, and clickListener before the image is
 * tapped. Otherwise a null is dereferenced. A dialog the system recreates has neither, so it
 * closes itself.
 */
public class PizzaDialogFragment extends DialogFragment {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public View.OnClickListener clickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (bitmap == null) {
            setShowsDialog(false);
            dismiss();
            return null;
        }
        View rootView = inflater.inflate(R.layout.fight_dialog_pizza, container, false);

        View contentView = rootView.findViewById(R.id.dialog_content);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Fill the screen height minus a 10dp margin on each side, keeping the bitmap's aspect ratio
        params.height = DisplayUtil.getScreenHeight(getActivity())
                - DisplayUtil.dpToPx(getActivity(), 10.0F) * 2;
        // Width keeps the bitmap's aspect ratio, e.g. a 500x800 bitmap at height 1780 gives
        // 500*1780/800 = 1112.5, rounded to 1113.
        params.width = Math.round((float) (bitmap.getWidth() * params.height) / bitmap.getHeight());
        contentView.setLayoutParams(params);
        ImageView topImage = (ImageView) contentView;
        topImage.setImageBitmap(bitmap);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });
        return rootView;
    }
}
