/*
 * Builds a title bar in code: a back label pinned to the start edge at full height and a fixed
 * title centred over the bar; callers hook the back action through setOnBackClickListener.
 */
package com.cyvofen.main.wikiv2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

/**
 * The wiki screens' title bar: a back button at the start and the title in the middle.
 */
public class WikiTitleBar extends FrameLayout {
    private final TextView back;

    /**
     * Only the attribute-set constructor exists, so the bar is made by layout inflation; the back
     * label gets the title_bar_back id so it can be found by id.
     */
    public WikiTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        back = new TextView(context);
        back.setId(R.id.title_bar_back);
        back.setText(R.string.m3_back);
        back.setGravity(Gravity.CENTER);
        back.setPadding(32, 0, 32, 0);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        TextView title = new TextView(context);
        title.setText(R.string.m3_word_wiki_title);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }
}
