/*
 * Hosts a DialView from the test layout and registers itself as its listener, so each dial result
 * appears as a short toast with the view's own text for that page and index.
 */
package com.cyvofen.main.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.cyvofen.base.BaseActivity;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.main.customview.DialView;
import com.veldetro.andriod.card.R;

public class TestActivity extends BaseActivity implements DialView.OnDialListener {

    private DialView dialView;

    @Override
    public void showDialResult(int page, int index) {
        // Relies on dialView being assigned in onCreate before the delegate is registered.
        Toast.makeText(this, dialView.getResultText(page, index), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.setThemeOnActivityCreate(this);
        setContentView(R.layout.activity_game_test);

        dialView = (DialView)findViewById(R.id.dial);
        dialView.setDelegate(this);
    }
}
