package com.cyvofen.client.business.dataset.models;

import java.util.List;

/**
 * A category of the book list as the pickup screen shows it: its name, its sub categories (the
 * options of its menu) and which of them is chosen.
 */
public class BookCategory {
    public final int categoryId;

    public final String name;

    public final List<String> options;

    public int selectedIndex;

    public BookCategory(int categoryId, String name, List<String> options, int selectedIndex) {
        this.categoryId = categoryId;
        this.name = name;
        this.options = options;
        this.selectedIndex = selectedIndex;
    }

    /** The chosen sub category's name. */
    public String getSelectedOption() {
        return options.isEmpty() ? "" : options.get(selectedIndex);
    }
}
