/*
 * Hosts the lookup wiki page. The static factories create the fragment together with a
 * LookupPresenter, and the presenter's constructor passes itself back through setPresenter, so the
 * presenter exists before onCreateView runs. onCreateView inflates the binding, wires a new
 * SentenceMediaController, the adapter and a layout manager into the RecyclerView, and then asks
 * the presenter to load. The presenter reports results back through setItems, setLoading and
 * setPlaceholderVisible. switchVideoView moves a video view between its list container and the
 * window's decor view for full screen. onDestroyView releases the presenter, drops the adapter and
 * runs LookupCleaner.
 */
package com.cyvofen.main.wiki.lookupwiki;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.business.util.CustomFont;
import com.cyvofen.client.business.widget.WikiVideoView;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.wiki.WikiFragment;
import com.cyvofen.main.wiki.WikiListener;
import com.cyvofen.main.wiki.lookupwiki.mvp.contract.LookupPresenterContract;
import com.cyvofen.main.wiki.lookupwiki.mvp.contract.LookupView;
import com.cyvofen.main.wiki.lookupwiki.data.AudioItem;
import com.cyvofen.main.wiki.lookupwiki.data.BaseItem;
import com.cyvofen.main.wiki.lookupwiki.helper.LookupCleaner;
import com.cyvofen.main.wiki.lookupwiki.helper.SentenceMediaController;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.binding.LookupWikiBinding;
import com.veldetro.andriod.card.binding.VideoHolder;

import java.util.List;

public class LookupFragment extends Fragment implements WikiFragment, LookupView {

    public static final String TAG = "LookupFragment";

    private LookupWikiBinding binding;

    private LookupPresenterContract presenter;

    private LookupAdapter wikiAdapter;

    private int topicType;

    public static LookupFragment newTopicInstance(int topic, int book, int type) {
        Logger2.i(TAG, "[topic, bookId, type] [%d, %d, %d]", topic, book, type);
        LookupFragment lookupFragment = new LookupFragment();
        // topicType is read later in setupRecyclerView for the binding, and the presenter receives
        // the same type value.
        lookupFragment.topicType = type;
        // The presenter is not stored here; its constructor registers it with the fragment, which
        // keeps the only reference.
        new LookupPresenter(lookupFragment, type).setTopicAndBook(topic, book);
        return lookupFragment;
    }

    public static LookupFragment newWordInstance(Word word) {
        // Type 4 is the value that LookupPresenter.load compares against when it calls
        // WikiApi.fetchTopic.
        return newWordInstanceWithType(word, 4);
    }

    public static LookupFragment newWordInstanceWithType(Word word, int type) {
        if (word != null) {
            // Gson serializes the whole word only for this log line.
            Logger2.i(TAG, "%s", new com.google.gson.Gson().toJson(word));
        }
        LookupFragment fragment = new LookupFragment();
        fragment.topicType = type;
        new LookupPresenter(fragment, type).setWord(word);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lookup_wiki_new, container, false);
        // Without a presenter the layout is still inflated, but the list is never set up or
        // loaded.
        if (presenter != null) {
            setupRecyclerView();
            presenter.load();
        }
        return binding.getRoot();
    }

    private void setupRecyclerView() {
        binding.setFont(CustomFont.getFont(3));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        SentenceMediaController dataManager = new SentenceMediaController(getContext(), this);
        // onDestroyView drops the adapter with the controller it releases, so each new view gets
        // an adapter whose binders use this view's controller.
        if (wikiAdapter == null) {
            wikiAdapter = new LookupAdapter(dataManager, this, presenter);
        }
        // The presenter keeps this controller and uses it in release and handleBackPress without a
        // null check, so this call must come before those.
        presenter.setView(dataManager);
        binding.recyclerView.setAdapter(wikiAdapter);
        // The cast relies on the RecyclerView's default animator being a SimpleItemAnimator.
        // Disabling change animations lets notifyItemChanged from refreshItem redraw a row without
        // a cross-fade.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) binding.recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.setTopicType(topicType);
        binding.setPresenter(presenter);
    }

    @Override
    public BottomSheetLayout getBottomSheet() {
        return binding.bottomSheet;
    }

    @Override
    public void setWikiHost(WikiListener host) {
        if (presenter != null) {
            presenter.setWikiHost(host);
        }
    }

    @Override
    public void setPresenter(LookupPresenterContract presenter) {
        if (presenter == null) {
            Logger2.e(TAG, "null == WikiContract.Presenter");
        }
        this.presenter = presenter;
    }

    @Override
    public void switchVideoView(VideoHolder videoHolder, AudioItem audioItem, boolean fullScreen) {
        // Once the fragment is detached there is no activity to re-embed into. The code forces
        // portrait on the video view's own activity and detaches the view from whatever parent
        // holds it.
        if (getActivity() == null) {
            Logger2.d(TAG, "wiki fragment is exited on wiki video playing...");
            if (videoHolder.videoView != null) {
                Context context = videoHolder.videoView.getContext();
                if (context instanceof Activity) {
                    ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                ViewParent parent = videoHolder.videoView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup)parent).removeView(videoHolder.videoView);
                }
            }
        } else {
            ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
            if (!fullScreen) {
                WikiVideoView window = null;
                // The scan runs from the last child backwards, so the most recently added
                // WikiVideoView is the one found.
                for (int i = decorView.getChildCount() - 1; i >= 0; --i) {
                    View view = decorView.getChildAt(i);
                    if (view instanceof WikiVideoView) {
                        window = (WikiVideoView) view;
                        break;
                    }
                }
                if (window != null) {
                    decorView.removeView(window);
                    // When the full-screen view is the holder's own view, it already left the
                    // container when it went full screen. Only a different view needs the holder's
                    // current view removed first.
                    if (window != videoHolder.videoView) {
                        videoHolder.container.removeView(videoHolder.videoView);
                    }
                    videoHolder.container.addView(window);
                }
                videoHolder.videoView.setFullscreen(false);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // A View can have only one parent, so it must leave the container before addView
                // on the decor view; otherwise addView throws IllegalStateException.
                videoHolder.container.removeView(videoHolder.videoView);
                decorView.addView(videoHolder.videoView);
                videoHolder.videoView.setFullscreen(true);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // Scrolls the list back to the row of the audio item whose video was switched.
            binding.recyclerView.scrollToPosition(wikiAdapter.getItems().indexOf(audioItem));
        }
    }

    @Override
    public void setItems(List<BaseItem> items) {
        wikiAdapter.setItems(items);
        // Every row is rebound after the new list replaces the old one.
        wikiAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean failed) {
        // The presenter passes false when loading starts and true when the fetch fails.
        binding.setLoading(failed);
    }

    @Override
    public AudioPlayer getAudioPlayer() {
        // Always returns null, so any caller receives no player.
        return null;
    }

    @Override
    public void setPlaceholderVisible(boolean visible) {
        binding.setPlaceholderVisible(visible);
    }

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void onShow() {

    }

    @Override
    public boolean onBackPressed() {
        // Returning false with no presenter leaves the back key to the host.
        return presenter == null ? false : presenter.handleBackPress();
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Release clears the presenter's pending fetch and releases the controller created in
            // setupRecyclerView.
            presenter.release();
        }
        wikiAdapter = null;
        LookupCleaner.clean();
    }
}
