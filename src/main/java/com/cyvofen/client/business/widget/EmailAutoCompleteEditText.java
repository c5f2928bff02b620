/*
 * Completes e-mail addresses by giving the AutoCompleteTextView an ArrayAdapter whose own filter
 * builds the suggestions. The view passes the whole text as the constraint, and the filter splits
 * it at the first '@' and appends each listed domain that begins with the part after it.
 * publishResults then replaces the adapter's contents with that list. A threshold of 1 lets
 * filtering run from the first character typed.
 */
package com.cyvofen.client.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * An account field that completes e-mail addresses: once an "@" is typed, it offers the common
 * mail domains that start with what follows it.
 */
public class EmailAutoCompleteEditText extends AutoCompleteTextView {

    private static final String[] DOMAINS = {
            "qq.com", "163.com", "126.com", "sina.com", "gmail.com", "hotmail.com", "outlook.com",
            "yahoo.com", "foxmail.com", "sohu.com",
    };

    public EmailAutoCompleteEditText(Context context) {
        this(context, null);
    }

    public EmailAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.autoCompleteTextViewStyle);
        setThreshold(1);
        setAdapter(new DomainAdapter(context));
    }

    /** The account as typed, without any completion. */
    public String getTextToComplete() {
        return getText().toString().trim();
    }

    private static class DomainAdapter extends ArrayAdapter<String> {
        private final Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<String> found = new ArrayList<>();
                String text = constraint == null ? "" : constraint.toString();
                // Only an '@' with something before it counts: text with no '@', text starting
                // with '@', and a null constraint all give an empty list.
                int at = text.indexOf('@');
                if (at > 0) {
                    String typed = text.substring(at + 1);
                    for (String domain : DOMAINS) {
                        // An empty part after the '@' matches every domain, so "a@" offers the
                        // whole list. A domain already typed in full is dropped, because the field
                        // already holds it.
                        if (domain.startsWith(typed) && !domain.equals(typed)) {
                            found.add(text.substring(0, at + 1) + domain);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // performFiltering runs on the filter's worker thread and only builds a list. The
                // adapter itself is changed here, on the UI thread.
                clear();
                if (results.values != null) {
                    addAll((List<String>) results.values);
                }
                notifyDataSetChanged();
            }
        };

        DomainAdapter(Context context) {
            super(context, android.R.layout.simple_dropdown_item_1line);
        }

        @Override
        public Filter getFilter() {
            // Returning this filter replaces ArrayAdapter's prefix filter, which would compare the
            // whole typed text against the stored items.
            return filter;
        }
    }
}
