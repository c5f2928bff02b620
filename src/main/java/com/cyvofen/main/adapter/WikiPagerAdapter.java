/*
 * Supplies one wiki fragment per PageItem to a pager, using a word-lookup fragment when bookId is
 * 0 and a topic list fragment otherwise. Created fragments are kept by position through weak
 * references, so getFragment, pauseAll and resumeAll can reach the live ones without holding
 * fragments the pager has dropped. Whichever page becomes primary is resumed by setPrimaryItem.
 */
package com.cyvofen.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.main.wiki.WikiFragment;
import com.cyvofen.main.wiki.WikiListFragment;
import com.cyvofen.main.wiki.WikiListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WikiPagerAdapter extends FragmentStatePagerAdapter {

    public static final String TAG = "WikiPagerAdapter";

    /**
     * One page: a bookId of 0 selects the word-lookup fragment built from topicId and word, and
     * any other bookId selects a topic list fragment.
     */
    public static class PageItem {
        public int bookId;
        public int topicId;
        public String word;
        public int sourceType;

        public PageItem(int bookId, int topicId, String word, int sourceType) {
            this.bookId = bookId;
            this.topicId = topicId;
            this.word = word;
            this.sourceType = sourceType;
        }
    }

    FragmentManager fragmentManager;
    /**
     * Both constructors replace this with a copy of the caller's list, so later changes to that
     * list don't change the page count.
     */
    List<PageItem> items = Collections.emptyList();
    WikiListener listener;

    /**
     * Maps each position to a weak fragment reference, filled in getItem. An entry is overwritten
     * when its position is created again and is never removed, so its referent can be collected
     * and read as null.
     */
    private SparseArray<WeakReference<WikiFragment> > fragmentRefs = new SparseArray<>();

    /**
     * Passed unchanged to every fragment's newInstance; the three-argument constructor uses 1.
     */
    private int mode;

    public WikiPagerAdapter(FragmentManager fm, WikiListener listener, List<PageItem> items) {
        this(fm, listener, items, 1);
    }

    public WikiPagerAdapter(FragmentManager fm, WikiListener listener, List<PageItem> items, int mode) {
        super(fm);
        this.listener = listener;
        this.fragmentManager = fm;

        this.items = new ArrayList<>();
        this.items.addAll(items);

        this.mode = mode;
    }
    
    /**
     * Returns null when no fragment was created for the position and also when that fragment has
     * since been garbage collected.
     */
    public Fragment getFragment(int position) {
        WeakReference<WikiFragment> ref = fragmentRefs.get(position);
        if (ref != null) {
            return (Fragment) ref.get();
        } else {
            return null;
        }
    }

    public void pauseAll() {
        // Skips positions whose fragment has been collected; resumeAll walks the map the same way.
        for (int i = 0; i < fragmentRefs.size(); i++) {
            WeakReference<WikiFragment> ref = fragmentRefs.valueAt(i);
            if (ref == null) {
                continue;
            }

            WikiFragment item = ref.get();
            if (item == null) {
                continue;
            }

            item.pause();
        }
    }

    public void resumeAll() {
        for (int i = 0; i < fragmentRefs.size(); i++) {
            WeakReference<WikiFragment> ref = fragmentRefs.valueAt(i);
            if (ref == null) {
                continue;
            }

            WikiFragment item = ref.get();
            if (item == null) {
                continue;
            }

            item.resume();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        PageItem item = items.get(position);

        WikiFragment fragment;
        if (item.bookId == 0) {
            Word word = new Word();
            word.setBookId(item.bookId);
            // The topic id becomes the Word's id as a string, so topicId 42 gives id "42".
            word.setId(String.valueOf(item.topicId));
            word.setWord(item.word);

            fragment = com.cyvofen.main.wiki.lookupwiki.WikiListFragment.newInstance(word, mode, item.sourceType);
        } else {
            TopicRecord topic = new TopicRecord();
            topic.bookId = item.bookId;
            topic.topicId = item.topicId;

            fragment = WikiListFragment.newInstance(topic.bookId, topic.topicId, mode, item.sourceType);
        }
        fragment.setListener(listener);
        // Recorded after the listener is set, so getFragment later returns this same instance for
        // the position.
        fragmentRefs.put(position, new WeakReference<>(fragment));
        return (Fragment) fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Runs each time the pager reports the current page, which can repeat for the same page.
        // The object is cast to WikiFragment, matching what getItem returns.
        WikiFragment fragment = (WikiFragment)object;
        if (fragment != null) {
            fragment.resume();
        }
    }
}
