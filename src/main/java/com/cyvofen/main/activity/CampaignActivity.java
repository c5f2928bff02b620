/*
 * Full-screen host for a BczWebFragment that loads a campaign URL passed through the intent, with
 * a title bar and a back button that finishes the activity. The title is kept across recreation
 * through the saved-state bundle, while the fragment is restored by the fragment manager. Key
 * presses are offered to the web fragment first.
 */
package com.cyvofen.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvofen.client.business.fragment.BczWebFragment;
import com.cyvofen.client.business.util.ThemeUtil;
import com.veldetro.andriod.card.R;

public class CampaignActivity extends FragmentActivity {

    private static String EXTRA_URL = "url";

    private static String EXTRA_TITLE = "title";

    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, CampaignActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    private String mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.setThemeOnActivityCreate(this);
        setContentView(R.layout.activity_campaign);
        // On recreation the fragment manager already restores the web fragment; adding it again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            String url = getIntent().getStringExtra(EXTRA_URL);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, BczWebFragment.newInstance(url), null).commit();
        }
        // The intent supplies the title on first creation; afterwards it comes from the bundle
        // written in onSaveInstanceState.
        mTitle = savedInstanceState == null ? getIntent().getStringExtra(EXTRA_TITLE) : savedInstanceState.getString(EXTRA_TITLE);
        ((TextView) findViewById(R.id.title)).setText(mTitle);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_TITLE, mTitle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BczWebFragment fragment = (BczWebFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Short-circuit: the fragment sees the key first, and the activity's default handling runs
        // only when the fragment returns true; the result is true only if both return true.
        return fragment.onKeyDown(keyCode, event) && super.onKeyDown(keyCode, event);
    }
}
