/*
 * Inflates adjust_schedule_new and holds its four views, found once by id, for the caller to fill
 * with a new book's details. The private constructor leaves inflate as the only way to create it,
 * and nothing is bound here.
 */
package com.veldetro.andriod.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

/** Binds adjust_schedule_new, the header of a new book's plan: the book and its word count. */
public class AdjustScheduleNewBinding extends LayoutBinding {
    public final ImageView bookCover;
    public final TextView bookName;
    public final TextView bookInfo;
    public final TextView bookWordCount;

    private AdjustScheduleNewBinding(View root) {
        super(root);
        bookCover = root.findViewById(R.id.book_cover);
        bookName = root.findViewById(R.id.book_name);
        bookInfo = root.findViewById(R.id.book_info);
        bookWordCount = root.findViewById(R.id.book_word_count);
    }

    public static AdjustScheduleNewBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the caller must attach the returned root itself.
        return new AdjustScheduleNewBinding(inflater.inflate(R.layout.adjust_schedule_new, null, false));
    }
}
