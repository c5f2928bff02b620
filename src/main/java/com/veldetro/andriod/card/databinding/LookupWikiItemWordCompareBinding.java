/*
 * Binds a single String, the word, into a layout whose root LinearLayout includes a header layout,
 * and exposes the item frame and the words flow layout as fields. setWord records a dirty bit and
 * queues a rebind. executeBindings later hands the word to the included header's title and then
 * runs the header's own pending bindings. invalidateAll and hasPendingBindings both reach into the
 * header binding, so the two stay in step.
 */
package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.veldetro.andriod.card.R;
import com.wefika.flowlayout.FlowLayout;

public class LookupWikiItemWordCompareBinding extends android.databinding.ViewDataBinding {

    /**
     * One include: the view in binding slot 0 holds lookup_wiki_item_header, and that layout's
     * binding lands in slot 1. The 4 matches the four slots passed to mapBindings.
     */
    private static final IncludedLayouts includes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        includes.setIncludes(0, new String[]{"lookup_wiki_item_header"}, new int[]{1}, new int[]{R.layout.lookup_wiki_item_header});
        // Views that have ids but no expressions, mapped to slots 2 and 3 of the array that
        // mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item, 2);
        sViewsWithIds.put(R.id.words, 3);
    }

    public final FrameLayout item;
    public final FlowLayout words;
    private final LookupWikiItemHeaderBinding headerBinding;
    private final LinearLayout root;
    // variables
    private String word;
    /**
     * Bit 0x1 means word changed and 0x2 means a full refresh. The field starts with every bit set
     * until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1;

    public LookupWikiItemWordCompareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the inflated tree once and fills four slots by index: 0 is root, 1 is the included
        // header binding, 2 is item and 3 is words.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        this.item = (FrameLayout) bindings[2];
        this.headerBinding = (LookupWikiItemHeaderBinding) bindings[1];
        setContainedBinding(headerBinding);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.words = (FlowLayout) bindings[3];
        // Clears the root's layout tag on the line above, then stores this binding on the root
        // view with setRootTag.
        setRootTag(root);
        // Runs last because it calls into headerBinding, which is assigned above. It schedules the
        // first bind, so the header title is pushed even if setWord is never called; in that case
        // the title receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags rather than ORing into them, so any pending word bit is
            // dropped. That loses nothing, because 0x2 on its own already passes the 0x3 test in
            // executeBindings.
            dirtyFlags = 0x2L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The header can have work of its own queued even when this binding's flags are clear.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 70 is the only id accepted; any other id returns false so the caller
            // knows nothing was set. A non-String value fails the cast with a ClassCastException.
            case 70:
                setWord((String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setWord(String word) {
        // Stores the value, sets bit 0x1, announces the change and queues a rebind. Several calls
        // made before the rebind collapse into one pass that uses the last word.
        this.word = word;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    public String getWord() {
        return word;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A setter that runs during this pass therefore
        // sets a fresh bit and a fresh rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String wordJavaLangStringNull = null;

        wordJavaLangStringNull = word;

        // 0x3 covers both a word change and a full refresh.
        if ((dirtyFlags & 0x3L) != 0) {
            this.headerBinding.setTitle(wordJavaLangStringNull);
        }
        // Called on every pass, whether or not the title changed, so the header flushes its own
        // pending work.
        executeBindingsOn(headerBinding);
    }

    public static LookupWikiItemWordCompareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads that take no component use DataBindingUtil's default one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LookupWikiItemWordCompareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LookupWikiItemWordCompareBinding)DataBindingUtil.inflate(inflater, R.layout.lookup_wiki_item_word_compare, root, attachToRoot, bindingComponent);
    }

    public static LookupWikiItemWordCompareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LookupWikiItemWordCompareBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false. The view comes back detached, and the
        // layout params of the XML root are not applied.
        return bind(inflater.inflate(R.layout.lookup_wiki_item_word_compare, null, false), bindingComponent);
    }

    public static LookupWikiItemWordCompareBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LookupWikiItemWordCompareBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout, judged by its tag string. A null tag
        // also fails, and the message then shows null.
        if (!"layout/lookup_wiki_item_word_compare_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiItemWordCompareBinding(bindingComponent, view);
    }
}
