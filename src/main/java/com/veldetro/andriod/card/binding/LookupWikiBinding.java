package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.graphics.Typeface;

import com.cyvofen.main.wiki.lookupwiki.mvp.contract.LookupPresenterContract;
import com.cyvofen.main.wiki.lookupwiki.ui.viewmodel.LookupWikiViewModel;

/**
 * The lookup page's binding of {@code fragment_lookup_wiki_new}: the placeholder (progress) while the
 * entry loads, the retry when it failed, over the layout's binding.
 */
public class LookupWikiBinding extends com.veldetro.andriod.card.databinding.FragmentLookupWikiNewBinding {

    public LookupWikiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public void setFont(Typeface font) {
        setTypeface(font);
    }

    public void setTopicType(int type) {
        setMode(type);
    }

    /** The error message's tap loads the entry again. */
    public void setPresenter(final LookupPresenterContract presenter) {
        setViewModel(new LookupWikiViewModel() {
            @Override
            public void onHeaderClick() {
            }

            @Override
            public void onErrorMsgClick() {
                presenter.load();
            }
        });
    }

    /** @param failed the entry could not be had: the error message shows */
    @Override
    public void setLoading(boolean failed) {
        setExpanded(failed);
    }

    public void setPlaceholderVisible(boolean visible) {
        super.setLoading(visible);
    }

    /** The mapper's binding of {@code fragment_lookup_wiki_new}, under the name the wiki list uses. */
    public static LookupWikiBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_lookup_wiki_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LookupWikiBinding(bindingComponent, view);
    }
}
