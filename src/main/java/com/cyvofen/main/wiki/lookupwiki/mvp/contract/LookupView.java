package com.cyvofen.main.wiki.lookupwiki.mvp.contract;

import com.cyvofen.main.customview.BottomSheetHost;
import com.cyvofen.main.wiki.lookupwiki.data.AudioItem;
import com.cyvofen.main.wiki.lookupwiki.data.BaseItem;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.veldetro.andriod.card.binding.VideoHolder;

import java.util.List;

/**
 * The lookup page as its presenter, media controller and binders see it.
 */
public interface LookupView extends BottomSheetHost {

    void setPresenter(LookupPresenterContract presenter);

    /** Moves the row's video over the whole window (fullScreen) or back into its row. */
    void switchVideoView(VideoHolder videoHolder, AudioItem audioItem, boolean fullScreen);

    void setItems(List<BaseItem> items);

    /** @param failed the entry could not be had: the retry shows */
    void setLoading(boolean failed);

    void setPlaceholderVisible(boolean visible);

    BottomSheetLayout getBottomSheet();
}
