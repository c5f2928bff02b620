/*
 * A compound bar that inflates its layout into itself. It exposes click hooks for its back and
 * all-books views and leaves what they do to the host.
 */
package com.cyvofen.main.activity.schedule_v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.veldetro.andriod.card.R;

/** The identity books page's bar: back, the title, and the way to all the books. */
public class IdentityBooksTitleBar extends LinearLayout {

    public IdentityBooksTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this LinearLayout makes the bar's views its children, so the setters below
        // can find them by id.
        LayoutInflater.from(context).inflate(R.layout.identity_books_title_bar, this, true);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        findViewById(R.id.identity_books_back).setOnClickListener(listener);
    }

    public void setOnAllBooksClickListener(View.OnClickListener listener) {
        findViewById(R.id.identity_books_all).setOnClickListener(listener);
    }
}
