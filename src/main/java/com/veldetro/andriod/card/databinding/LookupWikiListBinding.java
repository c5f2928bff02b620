package com.veldetro.andriod.card.databinding;

import android.databinding.DataBindingComponent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The lookup list page's binding of {@code fragment_lookup_wiki_list} (the mapper makes it): the
 * layout's binding under the names the lookup list uses (kill, finish, retry, the click blocker
 * shown while loading).
 */
public class LookupWikiListBinding extends FragmentLookupWikiListBinding {

    public final LinearLayout clickBlocker;

    public LookupWikiListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        clickBlocker = loadingLayout;
    }

    public static LookupWikiListBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_lookup_wiki_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiListBinding(bindingComponent, view);
    }

    /** The kill (known) button. */
    public void setOnKillClick(View.OnClickListener listener) {
        setPrimaryClickListener(listener);
    }

    /** The finish (next word) button. */
    public void setOnFinishClick(View.OnClickListener listener) {
        setSecondaryClickListener(listener);
    }

    public void setOnRetryClick(View.OnClickListener listener) {
        setErrorClickListener(listener);
    }

    public void setType(int type) {
        setMode(type);
    }

    public void setFont(Typeface font) {
        setTypeface(font);
    }

    public void setShowRetry(boolean show) {
        setActive(show);
    }

    public void setLoading(boolean loading) {
        setSelected(loading);
    }

    public void setKilled(boolean killed) {
        setFlagged(killed);
    }
}
