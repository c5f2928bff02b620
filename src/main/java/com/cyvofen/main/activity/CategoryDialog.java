/*
 * Shows a single-choice list of strings with one row checked. setOptions must come before the
 * dialog is first created, since onCreate reads the options and index only once.
 */
package com.cyvofen.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veldetro.andriod.card.R;

import java.util.List;

/**
 * A menu of options (a book category's sub categories), the chosen one checked; choosing one tells
 * the listener and closes the menu.
 */
public class CategoryDialog extends Dialog {
    private List<String> options;
    private int selectedIndex;
    private AdapterView.OnItemSelectedListener listener;

    public CategoryDialog(Context context) {
        super(context);
    }

    public void setOptions(List<String> options, int selectedIndex) {
        this.options = options;
        this.selectedIndex = selectedIndex;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_category);
        // The layout must contain a ListView with this id.
        ListView list = findViewById(R.id.category_options);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, options));
        list.setItemChecked(selectedIndex, true);
        // Clicks are forwarded as onItemSelected with the tapped position, which indexes into the
        // options list. onNothingSelected is never called, and the dialog closes whether or not a
        // listener is set.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemSelected(parent, view, position, id);
            }
            dismiss();
        });
    }
}
