/*
 * Shows a user count as the subtitle, using a custom number font and data binding. The count is
 * stored in the saved-state bundle so it survives fragment recreation.
 */
package com.cyvofen.gameshow.content;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvofen.gameshow.binding.TitleBarSubTitleBinding;

public class SubTitleBar extends Fragment {
    private static final String USER_COUNT_KEY = "ARG_USER_COUNT";

    private TitleBarSubTitleBinding binding;

    private int userCount = 0;

    /**
     * Stores the count and pushes it to the view as text, so 42 shows as "42". It needs
     * onCreateView to have run; before that binding is null and the call throws
     * NullPointerException.
     */
    public void setUserCount(int count) {
        this.userCount = count;
        binding.setSubtitle(String.valueOf(this.userCount));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the count only when there is saved state; otherwise it starts at 0.
        if (savedInstanceState != null) {
            this.userCount = savedInstanceState.getInt(USER_COUNT_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = TitleBarSubTitleBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(USER_COUNT_KEY, this.userCount);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The font is loaded from assets on every view creation. getActivity() must be non-null
        // here.
        final Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "number_font.TTF");
        binding.subtitleView.setTypeface(customFont);

        binding.setVisible(true);
    }

}
