/*
 * Hosts any fragment, named by its class, under a shared title bar. start writes the class name,
 * its arguments and the bar's options into the intent. onCreate reads them back and sets up the
 * bar. On a fresh start only, it builds the fragment from its name and adds it to the container.
 */
package com.cyvofen.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.veldetro.andriod.card.R;

/**
 * Shows one fragment, named by its class, under a title bar with a back button.
 */
public class SingleFragmentActivity extends FragmentActivity {

    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_ARGS = "args";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_DIVIDER = "title_divider";
    private static final String EXTRA_LIGHT_STATUS_BAR = "light_status_bar";

    public static void start(Context context, Class<? extends Fragment> fragment, Bundle args, String title) {
        // The short form turns on both the divider and the dark status bar icons, the same values
        // onCreate falls back to when the extras are absent.
        start(context, fragment, args, title, true, true);
    }

    /**
     * titleDivider draws a line under the title bar; lightStatusBar gives the status bar dark
     * icons.
     */
    public static void start(Context context, Class<? extends Fragment> fragment, Bundle args, String title,
                             boolean titleDivider, boolean lightStatusBar) {
        Intent intent = new Intent(context, SingleFragmentActivity.class);
        // Only the class name is stored, and onCreate builds the fragment from it through the
        // fragment factory, so the fragment class needs a public constructor without arguments.
        intent.putExtra(EXTRA_FRAGMENT, fragment.getName());
        intent.putExtra(EXTRA_ARGS, args);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_DIVIDER, titleDivider);
        intent.putExtra(EXTRA_LIGHT_STATUS_BAR, lightStatusBar);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.single_fragment_title)).setText(intent.getStringExtra(EXTRA_TITLE));
        findViewById(R.id.single_fragment_divider).setVisibility(
                intent.getBooleanExtra(EXTRA_DIVIDER, true) ? View.VISIBLE : View.GONE);
        if (intent.getBooleanExtra(EXTRA_LIGHT_STATUS_BAR, true)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        findViewById(R.id.single_fragment_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After a recreation the fragment manager restores the fragment it had, so adding it again
        // here would stack a second copy in the container.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), intent.getStringExtra(EXTRA_FRAGMENT));
            // Null args leave the fragment with no arguments set.
            fragment.setArguments(intent.getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.single_fragment_container, fragment).commit();
        }
    }
}
