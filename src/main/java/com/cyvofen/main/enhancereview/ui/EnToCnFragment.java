/*
 * The asset travels in the arguments bundle through withAsset, which the Chinese-to-English
 * subclass also uses, and is read back when the view is created. The subclass changes only
 * questionOf and optionOf, swapping which field of a record is asked and which is offered. Every
 * tap disables all four options and reports to the hosting activity, passing this fragment so the
 * activity can call setOptionsEnabled later.
 */
package com.cyvofen.main.enhancereview.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.main.enhancereview.model.EnhanceTopicAsset;
import com.veldetro.andriod.card.R;

/**
 * The English-to-Chinese pattern: the word is asked, its meaning is picked among four. A wrong
 * pick is marked and the options wait for the review screen to enable them again; the right pick
 * tells whether a wrong one came first.
 */
public class EnToCnFragment extends Fragment implements AnswerCallback, View.OnClickListener {

    private static final String ARG_ASSET = "asset";

    private static final int[] OPTION_IDS = {R.id.en_rev_option_0, R.id.en_rev_option_1,
            R.id.en_rev_option_2, R.id.en_rev_option_3};

    private EnhanceTopicAsset asset;

    private ReviewCallback callback;

    private final TextView[] optionViews = new TextView[OPTION_IDS.length];

    private boolean answeredWrong;

    public static EnToCnFragment newInstance(EnhanceTopicAsset asset) {
        return withAsset(new EnToCnFragment(), asset);
    }

    static <T extends EnToCnFragment> T withAsset(T fragment, EnhanceTopicAsset asset) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ASSET, asset);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes attaching throw a ClassCastException if the activity does not implement
        // ReviewCallback.
        callback = (ReviewCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        asset = getArguments().getParcelable(ARG_ASSET);
        View view = inflater.inflate(R.layout.fragment_enhance_pattern, container, false);
        ((TextView) view.findViewById(R.id.en_rev_question)).setText(questionOf(asset.getPrimaryRecord()));
        // The first four options fill the four views; each view's tag is its index, which onClick
        // reads back to find the option's topic.
        for (int i = 0; i < OPTION_IDS.length; i++) {
            optionViews[i] = (TextView) view.findViewById(OPTION_IDS[i]);
            optionViews[i].setText(optionOf(asset.getOptions().get(i)));
            optionViews[i].setTag(i);
            optionViews[i].setOnClickListener(this);
        }
        return view;
    }

    protected CharSequence questionOf(TopicRecord primary) {
        return primary.word;
    }

    protected CharSequence optionOf(TopicRecord option) {
        return option.wordMean;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        int topicId = asset.getOptionTopicId(index);
        setOptionsEnabled(false);
        if (topicId == asset.getTopicId()) {
            // Activated marks the right pick and selected a wrong one, two separate view states.
            v.setActivated(true);
            // The second argument is 0 only for a right pick with no wrong pick before it on this
            // page. Wrong then right reports 1 with the wrong topic, then 1 with the right one.
            callback.onAnswered(topicId, answeredWrong ? 1 : 0, this);
        } else {
            answeredWrong = true;
            v.setSelected(true);
            callback.onAnswered(topicId, 1, this);
        }
    }

    @Override
    public void setOptionsEnabled(boolean enabled) {
        for (TextView option : optionViews) {
            option.setEnabled(enabled);
        }
    }
}
