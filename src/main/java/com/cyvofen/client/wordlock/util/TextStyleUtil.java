/*
 * Static helpers for a word-lock screen: shrinking text to fit a width, marking part of a word red
 * with a span, and a few device and string checks. fitTextSize recurses on a TextPaint that it
 * changes in place, and setScaledTextSize feeds it the view's own paint and a width taken from the
 * screen. The three highlighting methods get a range or a letter position, from WordMatcher or
 * from word length, and wrap the text in a SpannableString whose span only changes draw color.
 * Each highlighter sets the TextView's text on every path, as plain text when nothing is marked.
 */
package com.cyvofen.client.wordlock.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.cyvofen.client.business.util.MemoryUtil;
import com.cyvofen.client.business.util.StringUtil;
import com.cyvofen.client.framework.device.DeviceInfo;
import com.cyvofen.client.framework.file.DensityUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class TextStyleUtil {
    public static final int SCREEN_WIDTH_SMALL = 480;
    public static final int SCREEN_WIDTH_MEDIUM = 592;
    public static final int SCREEN_WIDTH_LARGE = 640;


    private TextStyleUtil() {

    }

    /**
     * Colors its range red at draw time; updateMeasureState is empty, so width and line metrics
     * stay those of the unspanned text.
     */
    private static class RedTextSpan extends MetricAffectingSpan {

        @Override
        public void updateMeasureState(TextPaint p) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.RED);
        }

    }

    public static boolean isLowMemory() {
        // True at 15 percent available memory or less, so 0.15 counts as low and 0.16 does not.
        return MemoryUtil.getAvailableMemoryPercent() <= 0.15f;
    }

    public static boolean isXiaomiDevice() {
        final String manufacture = DeviceInfo.manufacturer;
        // A null manufacturer gives false; otherwise the value is lowercased with Locale.US before
        // the substring search, so the case of the reported name does not matter.
        return manufacture != null && manufacture.toLowerCase(Locale.US).contains("xiaomi");
    }

    public static float fitTextSize(TextView textView, TextPaint paint, float textSize, String text, int width) {
        return fitTextSize(textView, paint, textSize, text, width, -1, 1);
    }

    // Shrinks the text size recursively until the text fits into the given width, lines and height.
    public static float fitTextSize(TextView textView, TextPaint paint, float textSize, String text, int width, int maxHeight, int line) {

        // Ends the recursion once shrinking passes zero; steps of two can jump from 1 to -1, and
        // that also returns 0.
        if (textSize <= 0) {
            return 0;
        }

        // The paint keeps the last size tried, which is also the size returned.
        paint.setTextSize(textSize);

        float textHeight = textView.getLineHeight();

        float textWidth = paint.measureText(text);

        if (textWidth >= width * line) {
            textSize -= 2;
            return fitTextSize(textView, paint, textSize, text, width, maxHeight, line);
        }

        // The height rule only runs when a positive maxHeight is given and the text is wider than
        // one line; it shrinks by 1 while line height times line count reaches maxHeight.
        // textHeight comes from the TextView, so it follows the new size only when the paint is
        // the view's own.
        if (maxHeight > 0 && textWidth >= width && textHeight * line >= maxHeight) {
            textSize -= 1;
            return fitTextSize(textView, paint, textSize, text, width, maxHeight, line);
        }
        return textSize;
    }

    /**
     * Xxx.cyvofen.com -- > Xxx.cyvofen
     */
    public static final String toCyvofenHost(String value) {
        // Returns null when the value is null or has no dot. Everything after the first dot is
        // replaced, so "cdn.foo.org" becomes "cdn.cyvofen". The prefix keeps its original case.
        String result = null;

        if (value != null) {
            int index = value.toLowerCase(Locale.ENGLISH).indexOf(".");
            if (index >= 0) {
                result = value.substring(0, index) + ".cyvofen";
            }
        }
        return result;
    }

    public static final List<String> removeDuplicates(List<String> list) {
        if (list == null || list.isEmpty()) {
            return list;
        }

        // The HashSet drops repeated strings, but the returned list follows hash order rather than
        // input order; null and empty lists come back as the same object.
        HashSet<String> hashSet = new HashSet<>(list.size());
        hashSet.addAll(list);
        List<String> linkedList = new ArrayList<>(hashSet.size());
        linkedList.addAll(hashSet);

        return linkedList;
    }

    /**
     * Moves the running word lock tasks to the front.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void bringAppToFront(Context context) {
        // The version check matches @TargetApi. Every running task whose base activity belongs
        // to the word lock package is moved in turn, so the last match ends up in front.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for as many running tasks as the system will report.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).baseActivity.toShortString().indexOf("com.cyvofen.client.wordlock") > -1) {
                    am.moveTaskToFront(tasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static void setScaledTextSize(Context context, TextView view, String text, int defaultSize,
                                         float scale) {
        // defaultSize is a dimension resource id; its pixel size is the starting size, which
        // fitTextSize can only lower.
        float textSize = context.getResources().getDimensionPixelSize(defaultSize);
        // The allowed width is a fraction of screen width, e.g. 1080 px times 0.8 gives 864 px,
        // cast down to int.
        int maxWidth = (int) (DensityUtil.getScreenWidth(context) * scale);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fitTextSize(view, view.getPaint(),
                textSize, text, maxWidth));
    }



    public static void setHighlightedText(TextView textView, String text) {
        // Matching and span offsets both use the trimmed text, so they index the string actually
        // shown.
        String trimed = text.trim();

        if (TextUtils.isEmpty(trimed)) {
            textView.setText("");
            return;
        }

        List<WordMatcher.MatchRange> ranges = WordMatcher.match(trimed);

        if (ranges == null || ranges.size() <= 0) {
            textView.setText(trimed);
            return;
        }

        WordMatcher.MatchRange range;
        // With two or more matches the second range is marked, otherwise the only one; later
        // ranges are never used.
        if (ranges.size() > 1) {
            range = ranges.get(1);
        } else {
            range = ranges.get(0);
        }

        SpannableString spannable = new SpannableString(trimed);
        // An empty or reversed range leaves the text unmarked, though it is still set as a
        // SpannableString.
        if (range != null && range.start < range.end) {
            spannable.setSpan(new RedTextSpan(), range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }


    /**
     * Returns true only when a red span was set; empty text, text that is not all letters, an
     * empty match or no usable range all show plain text and return false.
     */
    public static boolean setMatchedText(TextView textView, String text, String match) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            return false;
        }

        if (!StringUtil.isAllLetters(text)) {
            textView.setText(text);
            return false;
        }

        if (TextUtils.isEmpty(match)) {
            textView.setText(text);
            return false;
        }


        // The match is trimmed but text is not, so the range offsets point into text as given.
        WordMatcher.MatchRange range = WordMatcher.match(text, match.trim());

        if (range != null && range.start < range.end) {
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new RedTextSpan(), range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
            return true;
        }

        textView.setText(text);

        return false;
    }

    public static void setHighlightedLetter(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            return;
        }

        if (!StringUtil.isAllLetters(text)) {
            textView.setText(text);
            return;
        }


        // The highlighted letter position depends on the word length
        int index;
        // Example: "apple" has length 5, so index 1 marks the first 'p'; a word of eight or more
        // letters gets its fourth letter marked. Each bracket picks a position below its shortest
        // length, so the index always falls inside the word.
        switch (text.length()) {
            case 1:
            case 2:
                index = 0;
                break;
            case 3:
            case 4:
            case 5:
                index = 1;
                break;
            case 6:
            case 7:
                index = 2;
                break;
            default:
                index = 3;
        }


        Spannable spannable = new SpannableString(text);
        // Same effect as RedTextSpan, covering exactly one character.
        spannable.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint p) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        }, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }



}
