/*
 * Builds a group's summary from the assets passed in its arguments. newInstance stores them in a
 * Bundle, and onCreateView reads them back and adds one text row per asset with the primary
 * record's word and meaning. The continue button hands control to the host activity through
 * SummaryListener.
 */
package com.cyvofen.main.enhancereview.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.main.enhancereview.model.EnhanceTopicAsset;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The summary of a group: each word reviewed with its meaning.
 */
public class SummaryFragment extends Fragment {

    private static final String ARG_ASSETS = "assets";

    public interface SummaryListener {
        /** The user goes on from the group's summary. */
        void onRoundEnd();
    }

    private SummaryListener listener;

    public static SummaryFragment newInstance(List<EnhanceTopicAsset> assets) {
        SummaryFragment fragment = new SummaryFragment();
        Bundle args = new Bundle();
        // putParcelableArrayList takes an ArrayList, hence the copy; kept in the arguments, the
        // list comes back when the fragment is re-created.
        args.putParcelableArrayList(ARG_ASSETS, new ArrayList<>(assets));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SummaryListener, or this cast throws.
        listener = (SummaryListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enhance_summary, container, false);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.en_rev_summary_list);
        List<EnhanceTopicAsset> assets = getArguments().getParcelableArrayList(ARG_ASSETS);
        // Rows follow the list's order; an empty list leaves only the continue button.
        for (EnhanceTopicAsset asset : assets) {
            TopicRecord record = asset.getPrimaryRecord();
            // Inflated without attaching so the row gets the list's layout params, then added
            // explicitly below.
            TextView item = (TextView) inflater.inflate(R.layout.item_enhance_summary, list, false);
            item.setText(getString(R.string.en_rev_summary_item, record.word, record.wordMean));
            list.addView(item);
        }
        view.findViewById(R.id.en_rev_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRoundEnd();
            }
        });
        return view;
    }
}
