package com.cyvofen.main.wiki;

import android.app.Activity;
import android.content.Context;

import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.main.customview.BottomSheetHost;
import com.flipboard.bottomsheet.BottomSheetLayout;

/**
 * A page of a word's wiki (the book's word list, the lookup list) as its hosts (the wiki pager, the
 * word-list and lookup screens) use it. The pages were written in two generations, so several calls
 * stand under two names; a page implements one of each pair and the other hands on to it.
 */
public interface WikiFragment extends BottomSheetHost {

    BottomSheetLayout getBottomSheet();

    /** The page's context (a fragment's own). */
    Context getContext();

    AudioPlayer getAudioPlayer();

    Activity getHostActivity();

    /** @return true when the page used the back press (left fullscreen video, closed its sheet) */
    boolean onBackPressed();

    default void setListener(WikiListener listener) {
        setWikiHost(listener);
    }

    default void setWikiHost(WikiListener host) {
        setListener(host);
    }

    default boolean handleBackPressed() {
        return onBackPressed();
    }

    @Override
    default BottomSheetLayout getBottomSheetLayout() {
        return getBottomSheet();
    }

    default void onVisibilityChanged(boolean visible) {
    }

    default void onUserVisibleChanged(boolean visible) {
        onVisibilityChanged(visible);
    }

    default void refreshHeaderItem(boolean selectAll) {
    }

    /** Redraws the word's row (its collect mark), once the page has its list. */
    default void refreshWordItem() {
    }

    default void refreshHeaderIfReady() {
        refreshWordItem();
    }

    /** The word was collected or dropped elsewhere: the word's row shows it. */
    default void refreshCollectState() {
        refreshHeaderIfReady();
    }

    /** Stops what the page's rows play (sentences, video). */
    default void clearAdapterState() {
    }

    default void stopAdapter() {
        clearAdapterState();
    }

    default void onShow() {
    }

    default void onHide() {
    }

    /** The pager moved away from this page. */
    default void pause() {
        stopAdapter();
        onHide();
    }

    /** The pager shows this page. */
    default void resume() {
        onShow();
    }
}
