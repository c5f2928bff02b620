package com.cyvofen.main.wiki.lookupwiki.helper;

import android.graphics.Color;
import android.widget.TextView;

import com.cyvofen.gameshow.R;
import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.main.customview.BottomSheetHost;
import com.cyvofen.main.utils.TextStyler;

public class TextBubbles {

    /**
     * A null text is replaced with a placeholder message, so the view never shows an empty bubble.
     */
    public static void showText(String text, String attachedSource, TextView root) {
        if (text == null) {
            text = "内容缺失了";
        }

        com.cyvofen.main.utils.TextStyler.StyledTextBuilder.of(text)
                .color(Color.BLACK)
                .source(attachedSource)
                .styleSource()
                .styleText()
                .into(root);
    }

    /**
     * No null fallback here, unlike showText. Text is drawn in the main blue color and tied to the
     * popup. It is highlighted only while playing.
     */
    public static void showTextWithAction(String text, String attachedSource, TextView root, boolean playing, BottomSheetHost popup) {
        TextStyler.StyledTextBuilder builder = TextStyler.StyledTextBuilder.of(text)
                .color(AppContextHolder.getContext().getResources().getColor(R.color.main_blue))
                .source(attachedSource)
                .styleSource()
                .styleText()
                .withPopup(popup);

        if (playing) {
            builder.highlight();
        }

        builder.into(root);
    }
}
