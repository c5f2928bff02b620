package com.cyvofen.main.wiki.lookupwiki.contract;

/**
 * The word card at the top of the lookup page.
 */
public interface WordCard {

    /** What the card's controls call. */
    interface Callbacks {
        void onSelectedChanged(boolean selected);

        void onUkAudioClick();

        void onUsAudioClick();

        void onExpand();

        void onCollapse();

        void onHasAudioChanged(boolean hasAudio);

        void onOpenItems();

        void onCollectClick();
    }
}
