package com.veldetro.andriod.card.View;
import android.widget.TextView;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.util.ConstantsUtil;

/**
 * A letter keyboard for an example pattern, held as 26 separate key views in three QWERTY rows of
 * 10, 9 and 7 keys. The field names carry no letter. The mapping from field to letter exists only
 * in enableAllButton, so moving a field to another row or position changes which letter that key
 * shows.
 */
public class ExamplePattern8View extends ExamplePatternView {

    /**
     * Top row, 10 keys. enableAllButton labels them q, w, e, r, t, y, u, i, o, p in field order.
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
     * Middle row, 9 keys. enableAllButton labels them a, s, d, f, g, h, j, k, l in field order.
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
     * Bottom row, 7 keys. enableAllButton labels them z, x, c, v, b, n, m in field order.
     */
    public TextView examplePattern8Button3_1;
    public TextView examplePattern8Button3_2;
    public TextView examplePattern8Button3_3;
    public TextView examplePattern8Button3_4;
    public TextView examplePattern8Button3_5;
    public TextView examplePattern8Button3_6;
    public TextView examplePattern8Button3_7;

    // Resets every letter key to enabled, with the day or night background, text colour and its letter.
    public void enableAllButton() {
        // Every key is null-checked on its own, so a key that was never bound is skipped without
        // stopping the reset of the rest. Calling this before any key is bound does nothing. Each
        // of the 26 blocks repeats the same four steps, so a change to one step must be made in
        // all of them.
        if(examplePattern8Button1_1 != null) {
            // Enabling comes before the background is set, so the new selector drawable starts out
            // in the enabled state and does not keep a look meant for a disabled key.
            examplePattern8Button1_1.setEnabled(true);
            // The night-mode flag is read again for every key rather than once per call. Within
            // one key, the background and the text colour are always chosen from the same read, so
            // a key never mixes a day background with night text.
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                // Day style. The drawable and the colour from ConstantsUtil belong together.
                // Setting only one of them would leave the other from whatever style the key had
                // before.
                examplePattern8Button1_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                // Night style, mirroring the day branch. The drawable name differs only by its
                // _night suffix, so both resources must exist for the layout to work in both
                // modes.
                examplePattern8Button1_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            // The label is written last, after enabling and styling, so each key ends this method
            // showing its fixed letter no matter what text it held before.
            examplePattern8Button1_1.setText("q");
        }
        if(examplePattern8Button1_2 != null) {
            examplePattern8Button1_2.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_2.setText("w");
        }
        if(examplePattern8Button1_3 != null) {
            examplePattern8Button1_3.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_3.setText("e");
        }
        if(examplePattern8Button1_4 != null) {
            examplePattern8Button1_4.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_4.setText("r");
        }
        if(examplePattern8Button1_5 != null) {
            examplePattern8Button1_5.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_5.setText("t");
        }
        if(examplePattern8Button1_6 != null) {
            examplePattern8Button1_6.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_6.setText("y");
        }
        if(examplePattern8Button1_7 != null) {
            examplePattern8Button1_7.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_7.setText("u");
        }
        if(examplePattern8Button1_8 != null) {
            examplePattern8Button1_8.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_8.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_8.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_8.setText("i");
        }
        if(examplePattern8Button1_9 != null) {
            examplePattern8Button1_9.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_9.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_9.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_9.setText("o");
        }
        // Last key of the top row, and the only row with a tenth field. The rows have unequal
        // lengths, so there are no _10 fields in row 2 and none beyond _7 in row 3.
        if(examplePattern8Button1_10 != null) {
            examplePattern8Button1_10.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button1_10.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button1_10.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button1_10.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button1_10.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button1_10.setText("p");
        }
        // The middle row starts here. It follows the same steps with the same resources as the top
        // row; only the letters differ.
        if(examplePattern8Button2_1 != null) {
            examplePattern8Button2_1.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_1.setText("a");
        }
        if(examplePattern8Button2_2 != null) {
            examplePattern8Button2_2.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_2.setText("s");
        }
        if(examplePattern8Button2_3 != null) {
            examplePattern8Button2_3.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_3.setText("d");
        }
        if(examplePattern8Button2_4 != null) {
            examplePattern8Button2_4.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_4.setText("f");
        }
        if(examplePattern8Button2_5 != null) {
            examplePattern8Button2_5.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_5.setText("g");
        }
        if(examplePattern8Button2_6 != null) {
            examplePattern8Button2_6.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_6.setText("h");
        }
        if(examplePattern8Button2_7 != null) {
            examplePattern8Button2_7.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_7.setText("j");
        }
        if(examplePattern8Button2_8 != null) {
            examplePattern8Button2_8.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_8.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_8.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_8.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_8.setText("k");
        }
        if(examplePattern8Button2_9 != null) {
            examplePattern8Button2_9.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button2_9.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button2_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button2_9.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button2_9.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button2_9.setText("l");
        }
        // The bottom row starts here, with the same steps and resources as the rows above.
        if(examplePattern8Button3_1 != null) {
            examplePattern8Button3_1.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button3_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button3_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button3_1.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button3_1.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_1.setText("z");
        }
        if(examplePattern8Button3_2 != null) {
            examplePattern8Button3_2.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button3_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button3_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button3_2.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button3_2.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_2.setText("x");
        }
        if(examplePattern8Button3_3 != null) {
            examplePattern8Button3_3.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button3_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button3_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button3_3.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button3_3.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_3.setText("c");
        }
        if(examplePattern8Button3_4 != null) {
            examplePattern8Button3_4.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button3_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button3_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button3_4.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button3_4.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_4.setText("v");
        }
        if(examplePattern8Button3_5 != null) {
            examplePattern8Button3_5.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button3_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button3_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button3_5.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button3_5.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_5.setText("b");
        }
        if(examplePattern8Button3_6 != null) {
            examplePattern8Button3_6.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button3_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button3_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button3_6.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button3_6.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_6.setText("n");
        }
        // Last key. After this block every bound key is enabled, styled for the current mode and
        // labelled. The method returns nothing and does not report which keys were missing.
        if(examplePattern8Button3_7 != null) {
            examplePattern8Button3_7.setEnabled(true);
            if(!VeldetroApplication.getInstance().isbUseNightMode()){
                examplePattern8Button3_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1);
                examplePattern8Button3_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColor());
            }else{
                examplePattern8Button3_7.setBackgroundResource(R.drawable.selector_type_write_button_background_1_night);
                examplePattern8Button3_7.setTextColor(ConstantsUtil.wordPinXieTypeWriteButtonTextViewColorNight());
            }
            examplePattern8Button3_7.setText("m");
        }
    }
}
