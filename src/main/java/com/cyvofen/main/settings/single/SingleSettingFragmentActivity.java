/*
 * Hosts a single settings fragment chosen at runtime. start packs the fragment's class name, its
 * argument Bundle and a title into the Intent. onCreate rebuilds the fragment from that name
 * through the FragmentFactory and shows the title in the bar. The layout's bottom sheet is exposed
 * to fragments through BottomSheetHost.
 */
package com.cyvofen.main.settings.single;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.main.customview.BottomSheetHost;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.veldetro.andriod.card.R;

/**
 * Shows one settings page (the fragment class named in the intent, with its arguments) under a
 * title bar.
 */
public class SingleSettingFragmentActivity extends BaseAppCompatActivity implements BottomSheetHost {
    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_ARGUMENTS = "arguments";
    private static final String EXTRA_TITLE = "title";

    private BottomSheetLayout bottomSheet;

    public static void start(Context context, Class<? extends Fragment> fragment, Bundle arguments, String title) {
        Intent intent = new Intent(context, SingleSettingFragmentActivity.class);
        // Only the class name travels in the Intent. The default FragmentFactory therefore needs a
        // public no-argument constructor on the fragment.
        intent.putExtra(EXTRA_FRAGMENT, fragment.getName());
        intent.putExtra(EXTRA_ARGUMENTS, arguments);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public BottomSheetLayout getBottomSheetLayout() {
        return bottomSheet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Kept so that getBottomSheetLayout can return it; it is null until onCreate has run.
        bottomSheet = (BottomSheetLayout) findViewById(com.cyvofen.gameshow.R.id.bottomsheet);
        ((TextView) findViewById(android.R.id.title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(com.cyvofen.gameshow.R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After a recreation the fragment manager restores the fragment itself. Adding it again
        // here would stack a second copy in the container.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            // Arguments are attached before the transaction commits, so the fragment can read them
            // from its first lifecycle callback.
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGUMENTS));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
