/*
 * Holds the titles of the category tabs; setTitles replaces them all with the elements of the list
 * given, which getCount and getTitle then read by position.
 */
package com.cyvofen.main.activity.schedule.newbookpickup;

import java.util.ArrayList;
import java.util.List;

/** The titles of the category tabs, one a tab. */
public class CategoryTabAdapter {
    private final List<String> titles = new ArrayList<>();

    public void setTitles(List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
    }

    public int getCount() {
        return titles.size();
    }

    public String getTitle(int position) {
        return titles.get(position);
    }
}
