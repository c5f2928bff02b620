/*
 * A compound bar that inflates its layout into itself and keeps references to the title and
 * right-hand views. The host sets texts and click listeners through the setters and never touches
 * ids. The right view becomes visible the first time setRightText is called.
 */
package com.cyvofen.main.activity.schedule_v2.adjustschedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

/** The plan screen's bar: back, the title, and an action on the right (shown once it has a text). */
public class ScheduleActionBar extends LinearLayout {
    private final TextView title;
    private final TextView right;

    public ScheduleActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.schedule_action_bar, this, true);
        // Looked up once here. The inflated layout must contain action_bar_title and
        // action_bar_right, or the setters below get null views.
        title = findViewById(R.id.action_bar_title);
        right = findViewById(R.id.action_bar_right);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setRightText(String text) {
        right.setText(text);
        // Visibility is set only to visible here, so an empty text leaves an empty action still
        // showing.
        right.setVisibility(VISIBLE);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        findViewById(R.id.action_bar_back).setOnClickListener(listener);
    }
}
