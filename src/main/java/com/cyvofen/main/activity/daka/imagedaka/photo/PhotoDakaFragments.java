/*
 * A fragment page for the image check-in that lets the user pick a picture with the system content
 * picker, shows it on an inflated card, and later draws that card to a file. The pick result comes
 * back through onActivityResult, which keeps the chosen Uri in the fragment. getPageData returns
 * an object that checks that field only when saveImage runs, so a page with no picture fails when
 * saving, not when the data is asked for.
 */
package com.cyvofen.main.activity.daka.imagedaka.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvofen.main.activity.daka.datasource.PhotoException;
import com.cyvofen.main.activity.daka.imagedaka.DakaPage;
import com.veldetro.andriod.card.R;

/**
 * The photo page of the image check-in: a photo the user picks, under the day's check-in.
 */
public final class PhotoDakaFragments {
    /**
     * Request code that onActivityResult matches, so it takes only the result of this pick.
     */
    static final int REQUEST_PHOTO = 0x66;

    private PhotoDakaFragments() {
    }

    /**
     * Has no arguments to set; every photo page starts with no picture.
     */
    public static Fragment newInstance() {
        return new PhotoFragment();
    }

    /**
     * Holds the inflated card and the picked Uri; the card is null until onCreateView, and the Uri
     * until a pick succeeds.
     */
    public static class PhotoFragment extends Fragment implements DakaPage {
        private View card;
        private Uri photo;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            card = inflater.inflate(R.layout.image_daka_photo, container, false);
            // The fragment's own startActivityForResult is used, so the result comes back to this
            // fragment's onActivityResult.
            card.findViewById(R.id.daka_photo_pick).setOnClickListener(v -> startActivityForResult(
                    new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO));
            return card;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled pick, or a result without a Uri, leaves any earlier photo and its
            // preview in place.
            if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                photo = data.getData();
                ((ImageView) card.findViewById(R.id.daka_photo)).setImageURI(photo);
            }
        }

        @Override
        public PageData getPageData() {
            return new PageData() {
                @Override
                public int getType() {
                    return 2;
                }

                @Override
                public java.io.File saveImage(java.io.File dir) throws java.io.IOException {
                    // Reads the field when saving, not when getPageData ran, so a photo picked
                    // after that call still counts.
                    if (photo == null) {
                        throw new PhotoException(getString(R.string.daka_photo_missing));
                    }
                    // Passes type 2 with the card view, the same value getType reports.
                    return DakaPage.drawCard(card, 2, dir);
                }
            };
        }

        @Override
        public Drawable getBackground() {
            return new ColorDrawable(0xFFF3E5F5);
        }
    }
}
