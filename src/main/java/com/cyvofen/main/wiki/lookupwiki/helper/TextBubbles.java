/*
 * Writes styled text into a TextView through TextStyler's builder and marks the attached source
 * word in it. showText uses black text and always highlights the word. showTextWithAction uses the
 * app's main blue, makes the word clickable, highlights it only while playing, and routes taps
 * through sheetListener.
 */
package com.cyvofen.main.wiki.lookupwiki.helper;

import android.graphics.Color;
import android.widget.TextView;

import com.cyvofen.gameshow.R;
import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.main.customview.BottomSheetHost;
import com.cyvofen.main.utils.TextStyler;

public class TextBubbles {

    public static void showText(String text, String attachedSource, TextView root) {
        if (text == null) {
            // Null text becomes a fixed placeholder message before styling.
            text = "内容缺失了";
        }

        com.cyvofen.main.utils.TextStyler.StyledTextBuilder.from(text)
                .color(Color.BLACK)
                .word(attachedSource)
                .highlight()
                .into(root);
    }

    public static void showTextWithAction(String text, String attachedSource, TextView root, boolean playing, BottomSheetHost popup) {
        // The colour is read through the application context rather than the TextView's.
        TextStyler.StyledTextBuilder builder = TextStyler.StyledTextBuilder.from(text)
                .color(AppContextHolder.getContext().getResources().getColor(R.color.main_blue))
                .word(attachedSource)
                .clickable()
                .listener(sheetListener(popup));

        if (playing) {
            builder.highlight();
        }

        builder.into(root);
    }

    /** A word tapped in the text is shown in the popup's bottom sheet. */
    private static TextStyler.OnSpanClickListener sheetListener(final BottomSheetHost popup) {
        return new TextStyler.OnSpanClickListener() {
            @Override
            public void onClick(String word, TextStyler.SpanEvent where) {
                // A null popup, or one without a bottom sheet, makes the tap do nothing.
                com.flipboard.bottomsheet.BottomSheetLayout sheet = popup == null ? null : popup.getBottomSheetLayout();
                if (sheet != null) {
                    TextView view = new TextView(sheet.getContext());
                    view.setText(word);
                    sheet.showWithSheetView(view);
                }
            }
        };
    }
}
