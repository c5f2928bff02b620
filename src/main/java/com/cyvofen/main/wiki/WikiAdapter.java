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

    public abstract int getType();

    /** The folded row kept for the section of this view type (1 deforms, 3 more sentences). */
    public abstract DataAdapter getSpecialAdapter(int pos);

    public abstract void setSpecialAdapter(DataAdapter adapter, int pos);

    public abstract void insertAdapter(int index, DataAdapter adapter);

    /** Stops every row but this one. */
    public abstract void collapseOthers(DataAdapter adapter);

    public abstract void toggleFullscreen(VideoItem item);

    public abstract int indexOfType(int type);

    public abstract int indexOf(DataAdapter item);

    public abstract boolean isEmpty();

    public abstract int size();

    public abstract void removeAt(int position);

    public abstract DataAdapter get(int position);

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
