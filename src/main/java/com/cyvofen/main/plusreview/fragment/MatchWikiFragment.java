/*
 * Shows a review card for one word: the fragment takes the word at its argument index from the
 * shared MatchTestCache, turns that word's example sentences into highlighted list rows, and fills
 * in the word, meaning, image and buttons. The lifecycle sets the order. onAttach sets the
 * listener and audio player, onCreate loads reviewWord and topicRecord, and onCreateView builds
 * the examples before binding views. Continue and the back key both hand control to the host
 * through onContinue. The report button opens a feedback dialog, and taps on the word area pulse
 * the word and play its audio.
 */
package com.cyvofen.main.plusreview.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.util.ZPackUtils;
import com.cyvofen.client.business.widget.WordErrFeedbackFragment;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.gameshow.R;
import com.cyvofen.main.plusreview.data.MatchTestCache;
import com.cyvofen.main.plusreview.data.MatchTestlib;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatchWikiFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_INDEX = "index";

    /**
     * One list row: a sentence whose highlighted words carry color spans, plus its translation.
     */
    private class ExampleItem {
        SpannableString sentence;
        String translation;
    }

    /**
     * Reads the fragment's examples list directly, so buildExamples must fill it before this
     * adapter is set on the RecyclerView.
     */
    private class ExampleAdapter extends RecyclerView.Adapter<ExampleViewHolder> {
        @Override
        public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(com.veldetro.andriod.card.R.layout.plusreview_match_example_item, parent, false);
            return new ExampleViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ExampleViewHolder holder, int position) {
            ExampleItem item = examples.get(position);
            holder.exampleText.setText(item.sentence);
            holder.translationText.setText(item.translation);
        }

        @Override
        public int getItemCount() {
            return examples.size();
        }
    }

    private class ExampleViewHolder extends RecyclerView.ViewHolder {
        private TextView exampleText;
        private TextView translationText;
        public ExampleViewHolder(View itemView) {
            super(itemView);
            exampleText = (TextView)itemView.findViewById(com.veldetro.andriod.card.R.id.plusreview_match_exam);
            translationText = (TextView)itemView.findViewById(com.veldetro.andriod.card.R.id.plusreview_match_cnexam);
        }
    }

    /**
     * The host activity must implement this; onAttach casts the activity to it and throws if it
     * does not.
     */
    public interface MatchWikiListener {
        void onFragmentAttached();
        void onFragmentDetached();
        void onContinue(Fragment fragment);
    }

    private int index;
    private MatchTestlib.Word reviewWord;
    private TopicRecord topicRecord;
    private MatchWikiListener listener;
    private AudioPlayer audioPlayer;
    /**
     * Appended to by buildExamples and read by ExampleAdapter, one entry per example sentence
     * across all right options.
     */
    private List<ExampleItem> examples = new ArrayList<>();

    private View wordInfosView;
    private TextView wordView;
    private TextView meaningView;
    private ImageView imageView;
    private Button notifyErrButton;
    private Button continueButton;
    private RecyclerView examRecycler;
    private ExampleAdapter examAdapter;

    /**
     * The index goes into the arguments Bundle so that it survives fragment recreation; onCreate
     * reads it back.
     */
    public static MatchWikiFragment newInstance(int index) {
        MatchWikiFragment fragment = new MatchWikiFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    public MatchWikiFragment() {
        // Required empty public constructor
    }

    /**
     * Shuffles the list returned by getArr_right_options in place, so the order of right options
     * varies between builds, while sentences within each option keep their order.
     */
    private void buildExamples() {
        List<MatchTestlib.RightOption> rightOptions = reviewWord.getArr_right_options();
        Collections.shuffle(rightOptions);
        int rsize = rightOptions.size();
        for (int rid = 0; rid < rsize; rid++) {
            MatchTestlib.RightOption rightOption = rightOptions.get(rid);
            List<MatchTestlib.BingSentence> sentences = rightOption.getArr_bing_sentences();
            for (MatchTestlib.BingSentence bs : sentences) {
                ExampleItem item  = new ExampleItem();
                item.translation = bs.getSentence_trans();
                String sentenceText = bs.getSentence();
                List<String> tags = new ArrayList<>();
                List<Integer> tagStarts = new ArrayList<>();
                // Each pass finds the first remaining <i> and </i>, keeps the text between them
                // and drops both markers. For "a <i>big</i> dog", startPos is 2 and endPos is 8,
                // keyTag becomes "big", the text becomes "a big dog" and 2 is recorded. The loop
                // stops once either marker is missing.
                int startPos = 0, endPos = 0;
                // Strip <i>...</i> markers, remembering where each highlighted part starts
                while (startPos >= 0 &&
                        endPos >=0 &&
                        (startPos = sentenceText.indexOf("<i>")) >= 0 &&
                        (endPos = sentenceText.indexOf("</i>")) >= 0) {
                    String keyTag = sentenceText.substring(startPos + 3, endPos);
                    tags.add(keyTag);
                    sentenceText = sentenceText.substring(0, startPos) + keyTag + sentenceText.substring(endPos + 4);
                    // A recorded start stays valid in the final text because the markers stripped
                    // later always lie after it.
                    tagStarts.add(startPos);
                }
                item.sentence = new SpannableString(sentenceText);
                int i = 0;
                // Tags and tagStarts are parallel lists, so i pairs each tag with its start. In
                // the example above, the span covers characters 2 to 5.
                for (String tag : tags) {
                    startPos = tagStarts.get(i++);
                    if (startPos >= 0) {
                        endPos = startPos + tag.length();
                        item.sentence.setSpan(
                                new ForegroundColorSpan(ThemeUtil.getThemeColorWithAttr(getActivity(), R.attr.color_progress)),
                                startPos, endPos,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        );
                    }
                }
                examples.add(item);
            }
        }
    }

    /**
     * Needs topicRecord from onCreate. The word-info area, word, meaning and image all share this
     * listener, and onClick sends them to its final branch.
     */
    private void bindViews(ViewGroup v) {
        wordInfosView = v.findViewById(com.veldetro.andriod.card.R.id.plusreview_match_wiki_word_infos);
        wordInfosView.setOnClickListener(this);
        wordView = (TextView)v.findViewById(com.veldetro.andriod.card.R.id.plusreview_match_wiki_word);
        wordView.setText(topicRecord.word);
        wordView.setOnClickListener(this);
        meaningView = (TextView)v.findViewById(com.veldetro.andriod.card.R.id.plusreview_match_wiki_cnmean);
        meaningView.setText(topicRecord.wordMean);
        meaningView.setOnClickListener(this);
        imageView = (ImageView)v.findViewById(com.veldetro.andriod.card.R.id.plusreview_match_wiki_image);
        imageView.setOnClickListener(this);
        // Shows a fallback drawable if loading fails and scales the image to fit the view.
        ZPackUtils.loadImageCompat(topicRecord, topicRecord.imagePath)
                .error(R.drawable.image_broke_normal_default)
                .fit()
                .into(imageView);
        notifyErrButton = (Button)v.findViewById(com.veldetro.andriod.card.R.id.plusreview_match_wiki_notify_err);
        notifyErrButton.setOnClickListener(this);
        continueButton = (Button)v.findViewById(com.veldetro.andriod.card.R.id.plusreview_match_wiki_continue);
        continueButton.setOnClickListener(this);
        examAdapter = new ExampleAdapter();
        examRecycler = (RecyclerView)v.findViewById(com.veldetro.andriod.card.R.id.plusreview_match_wiki_exams);
        examRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        examRecycler.setAdapter(examAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root view must be focusable and focused to receive key events through this listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Back is handled, and only while a listener is attached.
                // Returning true consumes it, so Back continues the review instead of popping the
                // fragment.
                if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode
                        && listener != null) {
                    listener.onContinue(MatchWikiFragment.this);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A new AudioPlayer is made on each attach and released in onDetach.
        audioPlayer = new AudioPlayer(activity);
        try {
            listener = (MatchWikiListener) activity;
            listener.onFragmentAttached();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onClick(View v) {
        if (v == continueButton) {
            if (listener != null) {
                listener.onContinue(this);
            }
        } else if (v == notifyErrButton) {
            // The report carries the topic id and spelling from topicRecord. The dialog is shown
            // under the tag "feedback".
            WordErrFeedbackFragment.Word feedbackWord = new WordErrFeedbackFragment.Word();
            feedbackWord.setWordId(topicRecord.topicId);
            feedbackWord.setSpelling(topicRecord.word);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            WordErrFeedbackFragment dialog =
                    WordErrFeedbackFragment.newInstance(feedbackWord, false);
            dialog.show(fm, "feedback");
        } else {
            // The pivot is set to the word's center so the scale pulse (1 to 1.2 and back over 300
            // ms on each axis) grows evenly around the middle.
            com.nineoldandroids.view.ViewHelper.setPivotX(wordView, wordView.getWidth()/2);
            com.nineoldandroids.view.ViewHelper.setPivotY(wordView, wordView.getHeight()/2);
            ObjectAnimator.ofFloat(wordView, "scaleX", 1.f, 1.2f, 1.f).setDuration(300).start();
            ObjectAnimator.ofFloat(wordView, "scaleY", 1.f, 1.2f, 1.f).setDuration(300).start();
            ZPackUtils.loadAudioCompat(audioPlayer, topicRecord, topicRecord.wordAudio);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the index falls back to 0. An index outside the review-word list makes
        // get throw.
        index = getArguments() != null ? getArguments().getInt(ARG_INDEX) : 0;
        reviewWord = MatchTestCache.getCache().getTestlib().getReview_words().get(index);
        topicRecord = MatchTestCache.getCache().getTopicRecord();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup)inflater.inflate(com.veldetro.andriod.card.R.layout.plusreview_fragment_match_wiki,
                container, false);
        // Examples are built before bindViews attaches the adapter, so the first layout already
        // has every row.
        buildExamples();
        bindViews(v);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener.onFragmentDetached();
        }
        // Clearing the listener keeps later Back presses or continue taps from reaching a detached
        // host, since both check for null.
        listener = null;
        audioPlayer.release();
    }


}
