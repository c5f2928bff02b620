/*
 * Feeds string items to the app's WheelView: setItems replaces the list, and the wheel reads the
 * count and each item by index.
 */
package com.cyvofen.main.activity.schedule.adapter;

import android.content.Context;

import com.veldetro.andriod.card.wheelview.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/** The items of a schedule wheel (daily word counts, or days). */
public class ScheduleWheelAdapter implements WheelAdapter {
    /**
     * The adapter's own copy: setItems clears and refills it instead of keeping the caller's list.
     */
    private final List<String> items = new ArrayList<>();

    public ScheduleWheelAdapter(Context context) {
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        // An index outside 0 to size minus one gives null instead of throwing.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
