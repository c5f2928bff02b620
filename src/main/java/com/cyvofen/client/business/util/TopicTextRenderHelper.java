/*
 * Rendering is a chain of calls: with(text), then highlightColor and highlightKey, then
 * into(view), which builds the spans and sets them on the view. If highlightColor is never called,
 * the colour stays 0.
 */
package com.cyvofen.client.business.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a topic's text (an example sentence) with the word in it coloured: the parts marked
 * &lt;i&gt;...&lt;/i&gt; when the text marks any, else each place the key stands (ignoring case).
 */
public final class TopicTextRenderHelper {

    private TopicTextRenderHelper() {
    }

    public static final class TopicTextRender {
        private final String text;
        private int color;
        private String key;

        private TopicTextRender(String text) {
            this.text = text;
        }

        public static TopicTextRender with(String text) {
            return new TopicTextRender(text);
        }

        public TopicTextRender highlightColor(int color) {
            this.color = color;
            return this;
        }

        public TopicTextRender highlightKey(String key) {
            this.key = key;
            return this;
        }

        public void into(TextView view) {
            SpannableStringBuilder out = new SpannableStringBuilder();
            // Markup takes priority: once the text has "<i>", the key is not used.
            if (text.contains("<i>")) {
                int from = 0;
                int open;
                while ((open = text.indexOf("<i>", from)) >= 0) {
                    int close = text.indexOf("</i>", open);
                    // An unclosed "<i>" stops the scan, and the rest of the text, the literal
                    // "<i>" included, is appended plainly.
                    if (close < 0) {
                        break;
                    }
                    // For "a <i>cat</i> sat", open is 2 and close is 8. "a " is appended, "cat" is
                    // coloured at 2..5, from becomes 12, and " sat" follows, giving "a cat sat".
                    out.append(text, from, open);
                    int start = out.length();
                    out.append(text, open + 3, close);
                    out.setSpan(new ForegroundColorSpan(color), start, out.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    from = close + 4;
                }
                out.append(text.substring(from));
            } else {
                out.append(text);
                if (key != null && !key.isEmpty()) {
                    // Matches are found in a lowercased copy, and their positions are used as
                    // spans on the original text.
                    String lower = text.toLowerCase(Locale.US);
                    String lowerKey = key.toLowerCase(Locale.US);
                    // Each search resumes after the previous match, so matches never overlap: the
                    // key "aa" in "aaa" colours only the first two letters.
                    for (int pos = lower.indexOf(lowerKey); pos >= 0;
                         pos = lower.indexOf(lowerKey, pos + lowerKey.length())) {
                        out.setSpan(new ForegroundColorSpan(color), pos, pos + lowerKey.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            view.setText(out);
        }
    }
}
