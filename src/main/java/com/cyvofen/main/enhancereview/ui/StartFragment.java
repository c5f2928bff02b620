/*
 * Loads the words learnt today, shows how many there are, and lets the user start the enhanced
 * review only once that list is non-empty. The load is an Rx subscription made in onCreateView and
 * delivered on the main thread. A non-empty result goes to ReviewStrategy before the start view is
 * enabled, so a tap on start always comes after that init. The tap reaches the host activity
 * through StartListener, and the subscription is dropped in onDestroyView.
 */
package com.cyvofen.main.enhancereview.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.main.enhancereview.model.EnhanceTopicAsset;
import com.cyvofen.main.enhancereview.model.EnhanceTopicAssetLoader;
import com.cyvofen.main.enhancereview.model.ReviewStrategy;
import com.veldetro.andriod.card.R;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The review's first page: the day's study is done, and the words learnt today can be reviewed
 * once more. It loads those words into the review strategy; start is offered once there are some.
 */
public class StartFragment extends Fragment {

    public interface StartListener {
        /** The user goes on from the day's finished review to the enhanced one. */
        void onReviewFinished();
    }

    private StartListener listener;

    private Subscription loadSubscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement StartListener; any other host fails here with a
        // ClassCastException.
        listener = (StartListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enhance_start, container, false);
        final TextView textView = (TextView) view.findViewById(R.id.en_rev_start_text);
        final View startView = view.findViewById(R.id.en_rev_start);
        // Start stays disabled until a non-empty list has been given to ReviewStrategy; after an
        // empty list or a failed load it is never enabled.
        startView.setEnabled(false);
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReviewFinished();
            }
        });
        // Results are moved to the main thread because both callbacks write to the views.
        loadSubscription = EnhanceTopicAssetLoader.loadTodayLearnedTopicBase(getContext())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<EnhanceTopicAsset>>() {
                    @Override
                    public void call(List<EnhanceTopicAsset> assets) {
                        if (assets == null || assets.isEmpty()) {
                            textView.setText(R.string.en_rev_no_words);
                            return;
                        }
                        ReviewStrategy.getInstance().init(assets);
                        // The count fills the start text: 12 assets format the string with 12.
                        textView.setText(getString(R.string.en_rev_start_text, assets.size()));
                        startView.setEnabled(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        textView.setText(R.string.en_rev_no_words);
                    }
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing keeps a load that ends after the view is gone from writing to views that
        // are no longer shown.
        loadSubscription.unsubscribe();
    }
}
