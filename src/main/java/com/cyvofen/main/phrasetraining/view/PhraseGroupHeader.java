/*
 * Shows how many of a list of course ids are learnt, out of how many. setGroupIds keeps its own
 * copy of the ids and reads each flag through PhraseGroupLoader, and release empties that copy but
 * leaves the text as it was.
 */
package com.cyvofen.main.phrasetraining.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.main.phrasetraining.data.PhraseGroupCollector;
import com.cyvofen.main.phrasetraining.data.loader.PhraseGroupLoader;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The head of the course grid: how many of the courses the user has learnt.
 */
public class PhraseGroupHeader extends LinearLayout implements PhraseGroupCollector {

    private final List<Integer> groupIds = new ArrayList<>();

    public PhraseGroupHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setGroupIds(List<Integer> groupIds) {
        this.groupIds.clear();
        this.groupIds.addAll(groupIds);
        // For ids [4, 7, 9] with 4 and 9 learnt, the string gets the arguments 2 and 3. A repeated
        // id counts twice, and the layout must hold a TextView with id phrase_group_header_count.
        int learnt = 0;
        for (int groupId : groupIds) {
            if (PhraseGroupLoader.isLearnt(groupId)) {
                learnt++;
            }
        }
        ((TextView) findViewById(R.id.phrase_group_header_count)).setText(
                getContext().getString(R.string.phrase_group_header_count, learnt, groupIds.size()));
    }

    @Override
    public void release() {
        groupIds.clear();
    }
}
