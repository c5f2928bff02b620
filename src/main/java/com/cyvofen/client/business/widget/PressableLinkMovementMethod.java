/*
 * Tracks which PressableSpan a finger is on and updates its pressed state and the text selection.
 * On down, the span under the finger is pressed and its range selected. Moving off it releases the
 * press and clears the selection. Any other action ends the press and passes the event to
 * LinkMovementMethod, which handles the click.
 */
package com.cyvofen.client.business.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可捕捉按压状态的LinkMovementMethod。使用方法：
 * <br/>
 * 1. 给TextView的MovementMethod设置为本类单例 <br/>
 * 2. TextView在绑定Spannable后，由Spannable中的PressableSpan响应按压事件
 */
public class PressableLinkMovementMethod extends LinkMovementMethod {
    private static PressableLinkMovementMethod instance;
    
    /**
     * Shared by every TextView that uses the singleton; only one span is tracked at a time.
     */
    private PressableSpan pressedSpan;
    private boolean keepPressedUntilCancel;

    public static PressableLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new PressableLinkMovementMethod();
        }
        return instance;
    }

    /**
     * Shifts the touch point into layout coordinates. For example, x 50 with 12 px total left
     * padding and scroll 0 gives 38. It then takes the first PressableSpan covering the character
     * offset at that point.
     */
    private PressableSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        final Layout layout = widget.getLayout();
        final int line = layout.getLineForVertical(y);
        final int off = layout.getOffsetForHorizontal(line, x);

        PressableSpan[] link = buffer.getSpans(off, off, PressableSpan.class);
        return link.length > 0 ? link[0] : null;
    }

    public void setKeepPressedUntilCancel(boolean keepPressedUntilCancel) {
        this.keepPressedUntilCancel = keepPressedUntilCancel;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpanAt(widget, buffer, event);

            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            PressableSpan movePressedSpan = findSpanAt(widget, buffer, event);
            // Moving onto plain text or onto another span drops the press, and the other span is
            // not pressed.
            if (pressedSpan != null && movePressedSpan != pressedSpan) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            if (pressedSpan != null) {
                // With keepPressedUntilCancel set, a normal release leaves the span pressed; only
                // a cancel clears it here.
                if (!keepPressedUntilCancel || action == MotionEvent.ACTION_CANCEL) {
                    pressedSpan.setPressed(false);
                }

                // only call super when pressedSpan is not null
                super.onTouchEvent(widget, buffer, event);
            }

            pressedSpan = null;
            Selection.removeSelection(buffer);
        }

        return true;
    }
}
