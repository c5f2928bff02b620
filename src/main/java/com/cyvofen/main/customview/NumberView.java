/*
 * Keeps the last number given to setNumber beside the text, so getNumber returns it without
 * parsing; text set another way, such as through setText, leaves the stored number as it was.
 */
package com.cyvofen.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows a whole number (the check-in share image's word and day counts). */
public class NumberView extends TextView {

    private int number;

    public NumberView(Context context) {
        super(context);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumber(int number) {
        this.number = number;
        setText(String.valueOf(number));
    }

    public int getNumber() {
        return number;
    }
}
