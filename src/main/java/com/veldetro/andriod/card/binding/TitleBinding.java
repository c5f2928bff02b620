package com.veldetro.andriod.card.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.cyvofen.main.wiki.lookupwiki.adapter.item.WikiItemAction;
import com.cyvofen.main.wiki.lookupwiki.contract.title.ToggleCallback;
import com.cyvofen.main.wiki.lookupwiki.data.DetailWrapper;
import com.cyvofen.main.wiki.lookupwiki.data.WikiData;

/**
 * A section title of the lookup page: its text and fold mark; a tap opens or folds the section.
 */
public class TitleBinding extends com.veldetro.andriod.card.databinding.LookupWikiItemNewTitleBinding {

    public TitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public void setCallback(final ToggleCallback callback) {
        setWikiItem(callback == null ? null : new WikiItemAction() {
            @Override
            public void onTitleClick() {
                callback.onToggle();
            }
        });
    }

    public void setTitle(DetailWrapper title) {
        WikiData data = new WikiData();
        data.title = title.title;
        data.setFolded(!title.isExpanded());
        setWikiData(data);
    }

    /** The mapper's binding of {@code lookup_wiki_item_new_title}, under the name the wiki list uses. */
    public static TitleBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/lookup_wiki_item_new_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleBinding(bindingComponent, view);
    }
}
