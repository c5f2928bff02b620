package com.cyvofen.client.business.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span that shows whether it is pressed: PressableLinkMovementMethod sets the state as
 * the finger goes down on it and up or off again.
 */
public abstract class PressableSpan extends ClickableSpan {
    private boolean pressed;

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isPressed() {
        return pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.bgColor = pressed ? 0x33000000 : 0;
    }
}
