package com.cyvofen.main.wiki;

import android.support.v7.widget.RecyclerView;

import com.cyvofen.main.wiki.data.DataAdapter;
import com.veldetro.andriod.card.binding.VideoItem;

/**
 * The wiki list's adapter as its row listeners see it: rows (DataAdapters) found by type or
 * position, the folded rows (deforms, more sentences) kept aside until their section opens, and
 * one row active (playing) at a time.
 */
public abstract class WikiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // The two generations of the list name these calls differently (WikiAdapter2 and
    // LookupWikiAdapter); an adapter implements one name of each pair, the other hands on to it.

    public int getType() {
        return getMode();
    }

    public int getMode() {
        return getType();
    }

    /** The folded row kept for the section of this view type (1 deforms, 3 more sentences). */
    public DataAdapter getSpecialAdapter(int pos) {
        return getAdapterByType(pos);
    }

    public DataAdapter getAdapterByType(int type) {
        return getSpecialAdapter(type);
    }

    public void setSpecialAdapter(DataAdapter adapter, int pos) {
        setAdapterByType(adapter, pos);
    }

    public void setAdapterByType(DataAdapter adapter, int type) {
        setSpecialAdapter(adapter, type);
    }

    public void insertAdapter(int index, DataAdapter adapter) {
        addAdapter(index, adapter);
    }

    public void addAdapter(int index, DataAdapter adapter) {
        insertAdapter(index, adapter);
    }

    /** Stops every row but this one. */
    public void collapseOthers(DataAdapter adapter) {
        collapseExcept(adapter);
    }

    public void collapseExcept(DataAdapter adapter) {
        collapseOthers(adapter);
    }

    public int indexOf(DataAdapter item) {
        return indexOfAdapter(item);
    }

    public int indexOfAdapter(DataAdapter item) {
        return indexOf(item);
    }

    public DataAdapter get(int position) {
        return getAdapterAt(position);
    }

    public DataAdapter getAdapterAt(int position) {
        return get(position);
    }

    public abstract void toggleFullscreen(VideoItem item);

    public abstract int indexOfType(int type);

    public abstract boolean isEmpty();

    public abstract int size();

    public abstract void removeAt(int position);

    /** A section is still loading (its row's flag2): its toggles wait. */
    public boolean isBusy() {
        for (int i = 0; i < size(); i++) {
            if (get(i).isFlag2()) {
                return true;
            }
        }
        return false;
    }

    public DataAdapter getFoldedData(int type) {
        return getSpecialAdapter(type);
    }

    public void putFoldedData(DataAdapter adapter, int type) {
        setSpecialAdapter(adapter, type);
    }

    public void insertData(int index, DataAdapter adapter) {
        insertAdapter(index, adapter);
    }

    public void removeData(int index) {
        removeAt(index);
    }

    public DataAdapter getDataAt(int index) {
        return get(index);
    }

    public int getDataCount() {
        return size();
    }

    public void setActiveItem(DataAdapter adapter) {
        collapseOthers(adapter);
    }

    /** A video that ends while fullscreen goes back into its row. */
    public void handleVideoEnd(VideoItem card) {
        if (card != null && card.videoView != null && card.videoView.isFullscreen()) {
            toggleFullscreen(card);
        }
    }
}
