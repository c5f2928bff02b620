/*
 * Builds the template pages of the image check-in: one fragment class, whose style number comes
 * from its arguments. onCreateView inflates a card and fills it with a title from a string array
 * and today's date. It also watches the share info of the activity's DakaViewModel to fill in the
 * days line. getPageData captures the card view and type so saveImage can draw that card to a
 * file, and getBackground picks a color by type.
 */
package com.cyvofen.main.activity.daka.imagedaka.template;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.client.business.util.TimeUtil;
import com.cyvofen.main.activity.daka.imagedaka.DakaPage;
import com.cyvofen.main.activity.daka.imagedaka.DakaViewModel;
import com.veldetro.andriod.card.R;

/**
 * The template pages of the image check-in (1 poster, 3 calendar, 4 words): a card with the
 * style's title, the date, the days checked in and the words learnt today.
 */
public final class ImageDakaFragments {
    /**
     * Argument key that newInstance writes and type() reads back.
     */
    private static final String ARG_TYPE = "daka_type";
    /**
     * Indexed by type, from 0 to 4; any larger type uses the last entry.
     */
    private static final int[] BACKGROUNDS = {0xFFFFF3E0, 0xFFFFF3E0, 0xFFE3F2FD, 0xFFE3F2FD, 0xFFE8F5E9};

    private ImageDakaFragments() {
    }

    /**
     * The type goes in the arguments, which the system gives back when it recreates the fragment.
     */
    public static Fragment newInstance(int type) {
        TemplateFragment fragment = new TemplateFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public static class TemplateFragment extends Fragment implements DakaPage {
        private View card;

        private int type() {
            // requireArguments throws if the fragment was made without the bundle from
            // newInstance.
            return requireArguments().getInt(ARG_TYPE);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            card = inflater.inflate(R.layout.image_daka_template, container, false);
            int type = type();
            // The index is clamped to the end of the array: with three titles, type 4 reads
            // titles[2].
            String[] titles = getResources().getStringArray(R.array.daka_image_titles);
            ((TextView) card.findViewById(R.id.daka_template_title)).setText(titles[Math.min(type, titles.length - 1)]);
            ((TextView) card.findViewById(R.id.daka_template_date)).setText(TimeUtil.getTodayDateString());
            // The ViewModel comes from the activity, so every page sees the same share info.
            // Observing with the view lifecycle owner stops the updates once this view is
            // destroyed.
            new ViewModelProvider(requireActivity()).get(DakaViewModel.class).getShareInfo()
                    .observe(getViewLifecycleOwner(), info -> ((TextView) card.findViewById(R.id.daka_template_days))
                            .setText(getString(R.string.daka_image_days, info.total_daka_days,
                                    LearnRecordManager.getInstance().getTodayCount())));
            return card;
        }

        @Override
        public PageData getPageData() {
            // Captured now, so saveImage draws the view that was shown when the data was asked
            // for, even if the view is made again later.
            final View shown = card;
            final int type = type();
            return new PageData() {
                @Override
                public int getType() {
                    return type;
                }

                @Override
                public java.io.File saveImage(java.io.File dir) throws java.io.IOException {
                    return DakaPage.drawCard(shown, type, dir);
                }
            };
        }

        @Override
        public Drawable getBackground() {
            // Type 3 takes BACKGROUNDS[3], and type 7 is clamped to BACKGROUNDS[4].
            return new ColorDrawable(BACKGROUNDS[Math.min(type(), BACKGROUNDS.length - 1)]);
        }
    }
}
