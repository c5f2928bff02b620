package com.cyvofen.main.utils;

import android.app.Dialog;
import android.util.SparseArray;

/**
 * Keeps the dialog a screen shows for each kind (id): showing a new one of a kind dismisses the
 * one before it.
 */
public class DialogTracker {

    private final SparseArray<Dialog> dialogs = new SparseArray<>();

    public void track(int id, Dialog dialog) {
        Dialog old = dialogs.get(id);
        if (old != null && old != dialog && old.isShowing()) {
            old.dismiss();
        }
        dialogs.put(id, dialog);
    }

    public Dialog get(int id) {
        return dialogs.get(id);
    }
}
