/*
 * Runs an as-you-type word search screen. Typing, or pressing the IME search key, sends the text
 * to LookupEngine. A LookupSubscriber runs on the main thread: it toggles the progress view, shows
 * a no-result or network-error tip, and stores the keyword and results that SearchResultAdapter
 * draws with the matched part highlighted. The entry animation slides the search bar down and
 * then, unless a close has begun, opens the keyboard and runs an empty search. Choosing a row or
 * closing (cancel, outside click, or a back KeyEvent posted on EventBus) is reported to a parent
 * fragment that implements SearchCallback.
 */
package com.cyvofen.client.wordlock.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.business.lookup.rx.LookupEngine;
import com.cyvofen.client.business.util.SimpleSpannableBuilder;
import com.cyvofen.client.business.util.SystemUtil;
import com.cyvofen.client.business.util.animation.EasingType;
import com.cyvofen.client.business.util.animation.ElasticInterpolator;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.client.wordlock.R;
import com.cyvofen.client.wordlock.stat.WordLockStats;
import com.cyvofen.client.wordlock.view.CometProgressView;

import java.lang.ref.WeakReference;
import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchFragment extends Fragment implements View.OnClickListener {
    /**
     * Keyword the current results were looked up for. It is set only by LookupSubscriber, so
     * highlighting follows the results on screen rather than text still being typed.
     */
    private String keyword;
    /**
     * Latest lookup results, possibly null; the adapter treats null and empty alike as zero rows.
     */
    private List<Word> results;

    /**
     * Set once by close(). It makes later close calls do nothing and stops the end of the entry
     * animation from reopening the keyboard or searching.
     */
    private boolean closing = false;
    /**
     * Becomes true after any text change or IME search, and makes onDestroy add one to the
     * search_word_count stat.
     */
    private boolean hasSearched = false;

    private View rootView;
    private View clearButton;
    private View searchBar;
    private EditText searchEdit;
    private View cancelButton;
    private ListView resultList;
    private SearchResultAdapter resultAdapter;
    private CometProgressView progressView;
    private TextView tipView;

    /**
     * search() unsubscribes the previous lookup before starting a new one, so stale results cannot
     * overwrite newer ones.
     */
    private Subscription searchSubscription;
    private Subscription tipSubscription;
    private Subscription completeSubscription;

    public static SearchFragment newInstance() {
        final SearchFragment fragment = new SearchFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives KeyEvents
        // for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wordlock_search_list, container, false);
        initViews();
        // The animation's end callback is what first shows the keyboard and loads the
        // empty-keyword results.
        startEntryAnimation();
        return rootView;
    }

    private void initViews() {
        // Touching the background hides the keyboard, and clicks on it reach onClick, which closes
        // only if the view id is wordlock_search_list.
        rootView.setOnTouchListener(new TouchHideKeyboardListener());
        rootView.setOnClickListener(this);

        clearButton = rootView.findViewById(R.id.wordlock_search_clear);
        clearButton.setOnClickListener(this);

        searchBar = rootView.findViewById(R.id.wordlock_search_bar);
        searchEdit = (EditText) rootView.findViewById(R.id.wordlock_search_edit);
        Drawable drawable = getResources().getDrawable(R.drawable.dict_search_white_normal_default);
        // Shrinks the search icon to three quarters of its minimum size, e.g. 48x48 becomes 36x36;
        // setCompoundDrawables draws it with exactly these bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 3 / 4, drawable.getMinimumHeight() * 3 / 4);
        searchEdit.setCompoundDrawables(drawable, null, null, null);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides any earlier tip without changing its text, since the new text has not been
                // looked up yet.
                showTip(0, false);
                String keyword = editable.toString();
                if (TextUtils.isEmpty(keyword)) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                // Every edit, including clearing the field, starts a new lookup with delay 0 and
                // cancels the previous one.
                search(keyword, 0);
                hasSearched = true;
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action submits, but returning true consumes every editor
                // action.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                    hasSearched = true;
                }
                return true;
            }
        });

        cancelButton = rootView.findViewById(R.id.wordlock_cancel_search);
        cancelButton.setOnClickListener(this);

        resultList = (ListView) rootView.findViewById(R.id.wordlock_search_result_list);
        // Scrolling or tapping the result list also hides the keyboard.
        resultList.setOnTouchListener(new TouchHideKeyboardListener());
        resultAdapter = new SearchResultAdapter();
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onWordSelected(resultAdapter.getWordAt(i));
            }
        });

        progressView = (CometProgressView) rootView.findViewById(R.id.wordlock_search_progress);
        tipView = (TextView) rootView.findViewById(R.id.wordlock_search_tip);
    }

    private void startEntryAnimation() {
        // Slides the search bar from 75dp above its place down to its final position over 400 ms
        // with an elastic ease-out.
        final Animation translate = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, -DensityUtil.dpToPx(getActivity(), 75),
                TranslateAnimation.ABSOLUTE, 0);
        translate.setDuration(400);
        translate.setInterpolator(new ElasticInterpolator(EasingType.Type.OUT, 0, 0.65f));
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If the user closed before the animation finished, the keyboard is not reopened
                // and no initial search runs.
                if (!closing) {
                    showKeyboard();
                    search("", 0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        searchBar.startAnimation(translate);

        final Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.wordlock_fade_in_short);
        cancelButton.startAnimation(fadeIn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasSearched) {
            WordLockStats.getInstance().addValue("search_word_count", 1, true);
        }
        EventBus.getDefault().unregister(this);
        // getActivity may already be null here, in which case hideKeyboard does nothing.
        hideKeyboard();
        WordLockFragments.setSuspended(false);
    }

    private void search(String word, int delay) {
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        // Params emitted by the lookup are handled on the main thread because handleResult changes
        // views.
        final Observable<LookupEngine.Params> input = LookupEngine.lookup(getActivity(), word, delay, 5);
        searchSubscription = input.observeOn(AndroidSchedulers.mainThread()).subscribe(new LookupSubscriber(this));
    }

    /**
     * A textId of 0 keeps the current text. The tip fades in or out over 200 ms only when its
     * visibility actually changes, so repeated calls with the same show value do nothing.
     */
    private void showTip(int textId, boolean show) {
        if (textId > 0) {
            tipView.setText(textId);
        }
        if (tipView.getVisibility() == View.VISIBLE && !show) {
            // INVISIBLE rather than GONE keeps the tip's space in the layout.
            tipView.setVisibility(View.INVISIBLE);
            final Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(200);
            tipView.startAnimation(animation);
        } else if (tipView.getVisibility() != View.VISIBLE && show) {
            tipView.setVisibility(View.VISIBLE);
            final Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(200);
            tipView.startAnimation(animation);
        }
    }

    /**
     * Holds the fragment weakly, so results arriving after the fragment has been collected are
     * dropped. Errors and completion are ignored and leave the screen as it was.
     */
    private static class LookupSubscriber extends Subscriber<Object> {
        final WeakReference<SearchFragment> fragmentRef;

        LookupSubscriber(SearchFragment fragment) {
            fragmentRef = new WeakReference<SearchFragment>(fragment);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Object o) {
            handleResult((LookupEngine.Params) o);
        }

        public void handleResult(LookupEngine.Params params) {
            final SearchFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // While searching, only the progress view changes; the previous results stay on screen
            // until a non-searching Params arrives.
            if (params.searching) {
                fragment.progressView.setVisibility(View.VISIBLE);
            } else {
                if (fragment.progressView.getVisibility() == View.VISIBLE) {
                    fragment.progressView.setVisibility(View.GONE);
                }
                // A tip appears only for a non-empty keyword with no results. An errcode of -100
                // picks the network-error text and any other value the no-result text; an empty
                // keyword shows an empty list and no tip.
                if (!TextUtils.isEmpty(params.keyword)
                        && (params.results == null || params.results.isEmpty())) {
                    if (-100 == params.errcode) {
                        fragment.showTip(R.string.wordlock_search_neterr, true);
                    } else {
                        fragment.showTip(R.string.wordlock_search_none, true);
                    }
                }
                // Keyword and results are replaced together before notifying, so bindRow
                // highlights against the keyword these results belong to.
                fragment.keyword = params.keyword;
                fragment.results = params.results;
                fragment.resultAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.wordlock_cancel_search || id == R.id.wordlock_search_list) {
            close();
        } else if (id == R.id.wordlock_search_clear) {
            // Clearing fires afterTextChanged, which hides the clear button and runs an
            // empty-keyword search.
            searchEdit.setText(null);
            showKeyboard();
        }
    }

    /**
     * EventBus calls this on the main thread for each posted KeyEvent. Any back-key event closes
     * the screen; repeats are ignored by the closing check in close().
     */
    public void onEventMainThread(KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            close();
        }
    }

    private void submitSearch() {
        String keyword = searchEdit.getText().toString();
        // Empty text is not submitted, and the keyboard stays open in that case.
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword, 1);
            hideKeyboard();
        }
    }

    private void onWordSelected(Word word) {
        hideKeyboard();
        final Fragment parent = getParentFragment();
        // Selections and closes reach the parent only when it implements SearchCallback; otherwise
        // nothing happens.
        if (parent != null && parent instanceof SearchCallback) {
            ((SearchCallback) parent).onSearchWordSelected(this, word);
        }
    }

    private void close() {
        if (!closing) {
            closing = true;
            searchEdit.clearAnimation();
            hideKeyboard();
            final Fragment parent = getParentFragment();
            if (parent != null && parent instanceof SearchCallback) {
                ((SearchCallback) parent).onSearchClose(this);
            }
        }
    }

    private void showKeyboard() {
        // Both keyboard helpers do nothing once the fragment is detached from its activity.
        if (getActivity() != null) {
            searchEdit.requestFocus();
            SystemUtil.showIME(searchEdit);
        }
    }

    private void hideKeyboard() {
        if (getActivity() != null) {
            SystemUtil.hideIME(searchEdit);
        }
    }

    private class TouchHideKeyboardListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            hideKeyboard();
            // Returning false leaves the touch unconsumed, so clicks and scrolling still happen.
            return false;
        }
    }

    /**
     * Reads the fragment's results and keyword fields directly, so rows reflect them whenever
     * notifyDataSetChanged is called.
     */
    private class SearchResultAdapter extends BaseAdapter {

        @Override
        public Object getItem(int i) {
            return getWordAt(i);
        }

        @Override
        public int getCount() {
            return results == null || results.isEmpty() ? 0 : results.size();
        }

        public Word getWordAt(int i) {
            // Positions must be below getCount; a null results list yields null.
            return results != null ? results.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            final ResultViewHolder holder;
            // New rows are inflated once and keep their two TextViews in a tag holder that
            // recycled rows reuse.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.wordlock_search_result_item, null);
                holder = new ResultViewHolder();
                holder.wordText = (TextView) convertView.findViewById(R.id.wordlock_search_result_word);
                holder.meaningText = (TextView) convertView.findViewById(R.id.wordlock_search_result_cnmean);
                convertView.setTag(holder);
            } else {
                holder = (ResultViewHolder) convertView.getTag();
            }

            bindRow(holder, getWordAt(i));
            return convertView;
        }

        // highlights the part of the word that matches the current keyword
        private void bindRow(ResultViewHolder holder, Word word) {
            final String wordFullText = word.getWord();
            if (!TextUtils.isEmpty(wordFullText) && !TextUtils.isEmpty(keyword)) {
                // Matching ignores case. For example, word Apple with keyword pl gives pos 2, so
                // Ap stays plain, pl is coloured C32 and e stays plain; original casing is kept
                // because the pieces are cut from wordFullText.
                final int pos = wordFullText.toLowerCase().indexOf(keyword.toLowerCase());
                if (pos >= 0) {
                    final String pre = pos > 0 ? wordFullText.substring(0, pos) : "";
                    final String prefix = wordFullText.substring(pos, keyword.length() + pos);
                    final String left = wordFullText.substring(pos + keyword.length());
                    final SimpleSpannableBuilder builder = new SimpleSpannableBuilder();
                    builder
                            .append(pre)
                            .append(
                                    prefix, new ForegroundColorSpan(
                                    getResources().getColor(R.color.C32)))
                            .append(left);
                    holder.wordText.setText(builder.build());
                } else {
                    // A word that does not contain the keyword is coloured entirely with C32.
                    final SimpleSpannableBuilder builder = new SimpleSpannableBuilder();
                    builder.append(
                            word.getWord(), new ForegroundColorSpan(getResources().getColor(R.color.C32)));
                    holder.wordText.setText(builder.build());
                }
            } else {
                // With no keyword (as after the initial empty search) or no word text, the word is
                // shown uncoloured.
                holder.wordText.setText(word.getWord());
            }
            holder.meaningText.setText(word.getCnmean());
        }
    }

    private static class ResultViewHolder {
        private TextView wordText;
        private TextView meaningText;
    }
}
