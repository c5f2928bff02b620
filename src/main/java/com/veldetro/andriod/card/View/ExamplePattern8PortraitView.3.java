package com.veldetro.andriod.card.View;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

/**
 * Portrait on-screen keyboard of 26 letter keys in three QWERTY rows of 10, 9 and 7 keys. Each key
 * is a TextView, and its letter, background and text colour are set in code by enableAllButton
 * rather than left to the layout.
 */
public class ExamplePattern8PortraitView extends ExamplePatternView {
    
    /**
     * Fields are named examplePattern8Button<row>_<column>, both counting from 1. The column picks
     * the letter in QWERTY order within that row, so Button1_1 is Q, Button2_5 is G and Button3_7
     * is M. Row 1 runs to column 10, row 2 to column 9 and row 3 to column 7. Adding or removing a
     * field means adding or removing its block in enableAllButton too, or that key keeps whatever
     * state it had.
     */
    public TextView examplePattern8Button1_1;
    public TextView examplePattern8Button1_2;
    public TextView examplePattern8Button1_3;
    public TextView examplePattern8Button1_4;
    public TextView examplePattern8Button1_5;
    public TextView examplePattern8Button1_6;
    public TextView examplePattern8Button1_7;
    public TextView examplePattern8Button1_8;
    public TextView examplePattern8Button1_9;
    public TextView examplePattern8Button1_10;
    /**
     * Second row, nine keys from A to L; column numbering starts again at 1.
     */
    public TextView examplePattern8Button2_1;
    public TextView examplePattern8Button2_2;
    public TextView examplePattern8Button2_3;
    public TextView examplePattern8Button2_4;
    public TextView examplePattern8Button2_5;
    public TextView examplePattern8Button2_6;
    public TextView examplePattern8Button2_7;
    public TextView examplePattern8Button2_8;
    public TextView examplePattern8Button2_9;
    /**
     * Third row, seven keys from Z to M; column numbering starts again at 1.
     */
    public TextView examplePattern8Button3_1;
    public TextView examplePattern8Button3_2;
    public TextView examplePattern8Button3_3;
    public TextView examplePattern8Button3_4;
    public TextView examplePattern8Button3_5;
    public TextView examplePattern8Button3_6;
    public TextView examplePattern8Button3_7;

    /** Re-enables every key in all three rows and resets its letter, background and colour from the night-mode setting. */
    public void enableAllButton() {
        // Every key has its own null check, so this method can run before any or all keys are
        // bound. A missing key skips only its own block, and the remaining keys are still reset.
        if (examplePattern8Button1_1 != null) {
            // Enabling comes first and happens in both modes, so a key that was disabled is
            // clickable again whatever the theme.
            examplePattern8Button1_1.setEnabled(true);
            // The night-mode flag is read again for every key rather than once for the whole
            // method. Each key takes its drawable and its text colour from the same branch of this
            // test. By day that pairs iph_topic5_key2_bg_portrait with
            // wordPinXieTypeWriteButtonTextViewColor, and by night it pairs the _night drawable
            // with the Night colour. Changing one half of a pair without the other leaves a key
            // with text and background from different themes.
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                // setBackgroundResource replaces the whole background drawable, so any background
                // the key was given while in use is discarded here.
                examplePattern8Button1_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                // The night branch mirrors the day branch step for step, and all 26 blocks repeat
                // the same pair of calls. A change to one key's styling has to be made in every
                // block, in both branches, to keep the keyboard uniform.
                examplePattern8Button1_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            // The letter is written in every case and in upper case, replacing whatever text the
            // key showed before. Day and night use the same letter, so only the styling depends on
            // the mode.
            examplePattern8Button1_1.setText("Q");
        }

        if (examplePattern8Button1_2 != null) {
            examplePattern8Button1_2.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_2.setText("W");
        }

        if (examplePattern8Button1_3 != null) {
            examplePattern8Button1_3.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_3.setText("E");
        }

        if (examplePattern8Button1_4 != null) {
            examplePattern8Button1_4.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_4.setText("R");
        }

        if (examplePattern8Button1_5 != null) {
            examplePattern8Button1_5.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_5.setText("T");
        }

        if (examplePattern8Button1_6 != null) {
            examplePattern8Button1_6.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_6.setText("Y");
        }

        if (examplePattern8Button1_7 != null) {
            examplePattern8Button1_7.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_7.setText("U");
        }

        if (examplePattern8Button1_8 != null) {
            examplePattern8Button1_8.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_8.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_8.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_8.setText("I");
        }

        if (examplePattern8Button1_9 != null) {
            examplePattern8Button1_9.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_9.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_9.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_9.setText("O");
        }

        if (examplePattern8Button1_10 != null) {
            examplePattern8Button1_10.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button1_10.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button1_10.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button1_10.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button1_10.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            // Last key of the first row; only this row has a tenth column.
            examplePattern8Button1_10.setText("P");
        }

        // Start of the second row, so the column index goes back to 1 and the letter to A.
        if (examplePattern8Button2_1 != null) {
            examplePattern8Button2_1.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_1.setText("A");
        }

        if (examplePattern8Button2_2 != null) {
            examplePattern8Button2_2.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_2.setText("S");
        }

        if (examplePattern8Button2_3 != null) {
            examplePattern8Button2_3.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_3.setText("D");
        }

        if (examplePattern8Button2_4 != null) {
            examplePattern8Button2_4.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_4.setText("F");
        }

        if (examplePattern8Button2_5 != null) {
            examplePattern8Button2_5.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_5.setText("G");
        }

        if (examplePattern8Button2_6 != null) {
            examplePattern8Button2_6.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_6.setText("H");
        }

        if (examplePattern8Button2_7 != null) {
            examplePattern8Button2_7.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_7.setText("J");
        }

        if (examplePattern8Button2_8 != null) {
            examplePattern8Button2_8.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_8.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_8.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_8.setText("K");
        }

        if (examplePattern8Button2_9 != null) {
            examplePattern8Button2_9.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button2_9.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button2_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button2_9.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button2_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            // The ninth column closes the second row; there is no Button2_10.
            examplePattern8Button2_9.setText("L");
        }

        // Start of the third row, so the column index goes back to 1 and the letter to Z.
        if (examplePattern8Button3_1 != null) {
            examplePattern8Button3_1.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button3_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button3_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button3_1.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button3_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_1.setText("Z");
        }

        if (examplePattern8Button3_2 != null) {
            examplePattern8Button3_2.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button3_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button3_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button3_2.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button3_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_2.setText("X");
        }

        if (examplePattern8Button3_3 != null) {
            examplePattern8Button3_3.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button3_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button3_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button3_3.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button3_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_3.setText("C");
        }

        if (examplePattern8Button3_4 != null) {
            examplePattern8Button3_4.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button3_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button3_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button3_4.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button3_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_4.setText("V");
        }

        if (examplePattern8Button3_5 != null) {
            examplePattern8Button3_5.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button3_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button3_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button3_5.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button3_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_5.setText("B");
        }

        if (examplePattern8Button3_6 != null) {
            examplePattern8Button3_6.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button3_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button3_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button3_6.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button3_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_6.setText("N");
        }

        if (examplePattern8Button3_7 != null) {
            examplePattern8Button3_7.setEnabled(true);
            if (!VeldetroApplication.getInstance().isbUseNightMode()) {
                examplePattern8Button3_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait);
                examplePattern8Button3_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            } else {
                examplePattern8Button3_7.setBackgroundResource(R.drawable.iph_topic5_key2_bg_portrait_night);
                examplePattern8Button3_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            // The seventh column closes the third row. No block here sets a key for any character
            // outside A to Z.
            examplePattern8Button3_7.setText("M");
        }
    }
}
