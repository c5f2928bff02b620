/*
 * Shows one TopicRecord's word, phonetic text and meaning in three text views. The record is
 * passed in through newInstance's arguments and written to the saved state, and onCreate reads it
 * back from either source. Creation fails with an IllegalArgumentException if no record is found.
 */
package com.cyvofen.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.util.CustomFont;
import com.cyvofen.gameshow.R;

public class ThreePartWikiFragment extends Fragment {

    /**
     * The same key is used for the arguments bundle and the saved-state bundle, so onCreate can
     * read either one the same way.
     */
    private static final String TOPIC_RECORD_KEY = "topic_record";

    private TopicRecord topicRecord;

    public static ThreePartWikiFragment newInstance(TopicRecord topicRecord) {
        ThreePartWikiFragment fragment = new ThreePartWikiFragment();
        Bundle args = new Bundle();
        args.putParcelable(TOPIC_RECORD_KEY, topicRecord);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires topicRecord to be set, which onCreate guarantees by throwing otherwise. The
     * phonetic view gets font style 3 before its text is set.
     */
    private void bindViews(View view) {
        ((TextView) view.findViewById(R.id.word)).setText(topicRecord.word);

        TextView accent = (TextView) view.findViewById(com.veldetro.andriod.card.R.id.accent);
        CustomFont.setFont(accent, 3);
        accent.setText(topicRecord.phonetic);

        ((TextView) view.findViewById(com.veldetro.andriod.card.R.id.cnmean)).setText(topicRecord.wordMean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence, and the arguments are only consulted on first creation.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            topicRecord = savedInstanceState.getParcelable(TOPIC_RECORD_KEY);
        }

        // A missing record fails here, at creation, rather than later in bindViews with a null
        // dereference.
        if (topicRecord == null) {
            throw new IllegalArgumentException("topic record in ThreePartWikiFragment cannot be null.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.veldetro.andriod.card.R.layout.fragment_three_part_wiki, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving the record lets a recreated fragment restore it from the saved state even without
        // reading the arguments.
        outState.putParcelable(TOPIC_RECORD_KEY, topicRecord);
    }
}
