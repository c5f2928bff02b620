package com.cyvofen.client.business.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/** Builds styled text piece by piece: each appended piece carries its own spans. */
public class SimpleSpannableBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SimpleSpannableBuilder append(CharSequence text, Object... spans) {
        int start = builder.length();
        builder.append(text);
        for (Object span : spans) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
