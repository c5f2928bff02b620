/*
 * Opens or closes the folded section kept under key 1 in the list adapter, placing it below an
 * anchor item. Opening inserts the folded item right after the anchor and sets the anchor's flag4.
 * If nothing is folded yet, it sets flag2 instead and posts a TextSpan with sectionId and
 * position. Closing finds the first shown item of type 1, folds it back and removes it. Taps are
 * ignored while the adapter is busy.
 */
package com.cyvofen.main.wiki.listener;

import android.view.View;

import com.cyvofen.main.wiki.data.DataAdapter;
import com.cyvofen.main.wiki.WikiTypes.TextSpan;

import de.greenrobot.event.EventBus;

public class Type1ExpandClickListener extends WikiListenerBase implements View.OnClickListener {

    String sectionId;
    int position;
    DataAdapter adapter;
    /**
     * True makes a tap open the section and false makes it close. onClick itself never flips this
     * value.
     */
    boolean expanded;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAdapter(DataAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onClick(View view) {
        if (wikiAdapter.isBusy()) {
            return;
        }

        DataAdapter nextAdapter = wikiAdapter.getFoldedData(1);
        if (expanded) {
            int index = wikiAdapter.indexOf(adapter);
            if (nextAdapter == null) {
                // Section not available yet: mark it and request it by event
                adapter.setFlag2(true);
                wikiAdapter.notifyItemChanged(index);
                EventBus.getDefault().post(new TextSpan(sectionId, position));
            } else {
                adapter.setFlag4(true);
                wikiAdapter.notifyItemChanged(index);
                // Inserts at index + 1; for example, an anchor at 4 puts the section at 5.
                // notifyItemInserted uses the same index so the views match the data.
                wikiAdapter.insertData(index + 1, nextAdapter);
                wikiAdapter.notifyItemInserted(index + 1);
            }
        } else {
            int index = wikiAdapter.indexOfType(1);
            // A negative index means no type-1 item is shown, so the anchor's flag4 is left as it
            // is.
            if (index >= 0) {
                DataAdapter viewSwitcherAdapter = wikiAdapter.getDataAt(index);

                int anchorIndex = wikiAdapter.indexOf(adapter);
                adapter.setFlag4(false);
                wikiAdapter.notifyItemChanged(anchorIndex);
                // The item is folded back before it is removed, so a later open reinserts the same
                // item instead of requesting it again.
                wikiAdapter.putFoldedData(viewSwitcherAdapter, 1);
                wikiAdapter.removeData(index);
                wikiAdapter.notifyItemRemoved(index);
            }

        }
    }

}
