/*
 * Shows a plain dialog listing the titles of the DetailWrapper entries found in a list of page
 * rows, in list order.
 */
package com.cyvofen.main.wiki.lookupwiki.helper;

import android.app.AlertDialog;
import android.content.Context;

import com.cyvofen.main.wiki.lookupwiki.data.DetailWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The word card's "all entries": the page's sections listed by their titles.
 */
public final class WikiItemsHelper {

    private WikiItemsHelper() {
    }

    public static void open(Context context, List<?> items) {
        List<String> titles = new ArrayList<>();
        // Rows of any other type, and wrappers without a title, are skipped; an empty result still
        // opens a dialog, with no items.
        for (Object item : items) {
            if (item instanceof DetailWrapper && ((DetailWrapper) item).title != null) {
                titles.add(((DetailWrapper) item).title);
            }
        }
        new AlertDialog.Builder(context)
                .setItems(titles.toArray(new String[0]), null)
                .show();
    }
}
