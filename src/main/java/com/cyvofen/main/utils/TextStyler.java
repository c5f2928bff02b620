/*
 * Turns a word's sentence and meanings into text for a TextView. The TopicRecord helpers fill a
 * view directly, while StyledTextBuilder collects options through chained calls, lays spans over a
 * SpannableString in build() and hands the result to a view in into(). Clickable word spans are
 * WordSpans, each reporting its word and range, as a SpanEvent, to an OnSpanClickListener. The
 * builder keeps the built text, so into() builds only when build() was not called first.
 */
package com.cyvofen.main.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.widget.PressableLinkMovementMethod;
import com.cyvofen.client.business.widget.PressableSpan;

import java.util.Locale;

/**
 * Styles a word's texts: the example sentence with the word in bold, the English and Chinese
 * meanings; and, through StyledTextBuilder, a sentence with its word highlighted, its phrase on a
 * background and each English word clickable.
 */
public final class TextStyler {

    /** Where a clicked span lies in the text. */
    public static class SpanEvent {
        /**
         * Character offsets in the builder's source, end exclusive, the same range the span
         * covers.
         */
        public final int start;
        public final int end;

        SpanEvent(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Gets the clicked run of letters as it stands in the text, not lower-cased, together with its
     * range.
     */
    public interface OnSpanClickListener {
        void onClick(String text, SpanEvent where);
    }

    private TextStyler() {
    }

    /** The topic's sentence with its word in bold. */
    public static void setSentenceText(TextView view, TopicRecord topic) {
        // No colour, size, phrase or clickable words are set here, so only the first match of the
        // word, with the letters after it, is bold. A null sentence gives empty text.
        view.setText(StyledTextBuilder.from(topic.sentence).word(topic.word).highlight().build().text);
    }

    public static void applySentence(TextView view, TopicRecord topic) {
        setSentenceText(view, topic);
    }

    /** Highlights the topic's word in the sentence the view already shows (which may hide it). */
    public static void styleSentence(TextView view, TopicRecord topic) {
        // The view's text is read as a plain String, so any spans it carried are dropped and
        // replaced by the new bold span.
        view.setText(StyledTextBuilder.from(view.getText().toString()).word(topic.word).highlight().build().text);
    }

    public static void setMeanEnText(TextView view, TopicRecord topic) {
        // A null English meaning shows as empty text; otherwise the surrounding whitespace is
        // trimmed.
        view.setText(topic.wordMeanEn == null ? "" : topic.wordMeanEn.trim());
    }

    public static void applyMeanEn(TextView view, TopicRecord topic) {
        setMeanEnText(view, topic);
    }

    public static void applyMeanCn(TextView view, TopicRecord topic) {
        // A null Chinese meaning shows as empty text; otherwise the meaning goes through
        // TopicRecord's conversion before it is shown.
        view.setText(topic.wordMean == null ? "" : TopicRecord.convertToStandardCnmean(topic.wordMean));
    }

    public static final class StyledTextBuilder {
        private final String source;
        private int color;
        /**
         * Kept apart from color because 0 is itself a valid colour int, so the colour value alone
         * cannot tell whether one was set.
         */
        private boolean hasColor;
        /**
         * 0, the default, means no size span is added.
         */
        private int textSize;
        private String word;
        private String phrase;
        private int phraseColor;
        private boolean highlight;
        private boolean matchAll;
        private boolean clickable;
        private OnSpanClickListener listener;
        /**
         * Null until build() runs; into() checks it to decide whether to build.
         */
        private SpannableString text;

        private StyledTextBuilder(String source) {
            this.source = source == null ? "" : source;
        }

        public static StyledTextBuilder from(String source) {
            return new StyledTextBuilder(source);
        }

        public StyledTextBuilder color(int color) {
            this.color = color;
            this.hasColor = true;
            return this;
        }

        /** The size of the whole text, in pixels. */
        public StyledTextBuilder textSize(int px) {
            this.textSize = px;
            return this;
        }

        public StyledTextBuilder word(String word) {
            this.word = word;
            return this;
        }

        public StyledTextBuilder phrase(String phrase, int backgroundColor) {
            this.phrase = phrase;
            this.phraseColor = backgroundColor;
            return this;
        }

        /** Shows the word in bold, and in the colour where one is set. */
        public StyledTextBuilder highlight() {
            this.highlight = true;
            return this;
        }

        /** Highlights every place the word stands, not only the first. */
        public StyledTextBuilder matchAll() {
            this.matchAll = true;
            return this;
        }

        /** Makes each English word of the text clickable. */
        public StyledTextBuilder clickable() {
            this.clickable = true;
            return this;
        }

        public StyledTextBuilder listener(OnSpanClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StyledTextBuilder build() {
            // Each call starts from a fresh SpannableString, so calling build() again after
            // changing options replaces the earlier spans rather than adding to them.
            text = new SpannableString(source);
            if (textSize > 0) {
                text.setSpan(new AbsoluteSizeSpan(textSize), 0, source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The phrase and the word are both matched case-insensitively: both sides are
            // lower-cased with the same locale, and the index found is used on the original text.
            String lower = source.toLowerCase(Locale.US);
            if (!TextUtils.isEmpty(phrase)) {
                // Only the phrase's first occurrence gets the background.
                int at = lower.indexOf(phrase.toLowerCase(Locale.US));
                if (at >= 0) {
                    text.setSpan(new BackgroundColorSpan(phraseColor), at, at + phrase.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (clickable) {
                int start = -1;
                // The loop runs one step past the end (i == length, where letter is false), so a
                // word that ends the text still gets its span. A letter is any char
                // Character.isLetter accepts, Chinese characters included, or an apostrophe; for
                // example, "don't stop." gives spans over "don't" (0 to 5) and "stop" (6 to 10).
                for (int i = 0; i <= source.length(); i++) {
                    boolean letter = i < source.length() && (Character.isLetter(source.charAt(i)) || source.charAt(i) == '\'');
                    if (letter && start < 0) {
                        start = i;
                    } else if (!letter && start >= 0) {
                        text.setSpan(new WordSpan(source.substring(start, i), start, i, listener),
                                start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        start = -1;
                    }
                }
            }
            if (highlight && !TextUtils.isEmpty(word)) {
                int at = lower.indexOf(word.toLowerCase(Locale.US));
                // Without matchAll the update step sets at to -1, so only the first match is
                // styled. With matchAll the search resumes one character after the previous
                // match's start.
                for (; at >= 0; at = matchAll ? lower.indexOf(word.toLowerCase(Locale.US), at + 1) : -1) {
                    // For example, the word "run" in "He runs": at is 3, end starts at 6, and the
                    // loop below moves it to 7, so "runs" is bold.
                    int end = at + word.length();
                    // the word runs on to the end of its inflected form (word -> words)
                    while (end < source.length() && Character.isLetter(source.charAt(end))) {
                        end++;
                    }
                    text.setSpan(new StyleSpan(Typeface.BOLD), at, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Colour is added only when color() was called; highlight alone gives bold.
                    if (hasColor) {
                        text.setSpan(new ForegroundColorSpan(color), at, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // Returns the builder itself; callers read the styled text from its text field, as the
            // TopicRecord helpers above do.
            return this;
        }

        public void into(TextView view) {
            if (text == null) {
                build();
            }
            view.setText(text);
            // Set only for clickable text, so other views keep their current movement method.
            if (clickable) {
                view.setMovementMethod(PressableLinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Each span keeps the word and range fixed when build() created it, so a click reports the
     * text as it was built.
     */
    private static final class WordSpan extends PressableSpan {
        private final String word;
        private final SpanEvent where;
        private final OnSpanClickListener listener;

        WordSpan(String word, int start, int end, OnSpanClickListener listener) {
            this.word = word;
            this.where = new SpanEvent(start, end);
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // With no listener set, a click on a word does nothing.
            if (listener != null) {
                listener.onClick(word, where);
            }
        }
    }
}
