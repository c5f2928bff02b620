/*
 * Hosts a single web page fragment under a title bar with back, close and share buttons, and is
 * opened through start() with a prepared Arguments bundle. onCreate restores the arguments from
 * saved state or intent extras, reuses or adds the fragment in R.id.fragment_container, then binds
 * the title and button views. Button clicks and key presses are passed on to the fragment. The
 * fragment in turn calls back through its listener interface to change the title and the share or
 * close visibility, and the title margins are recomputed after each such change.
 */
package com.cyvofen.client.business.webview.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvofen.client.business.R;
import com.cyvofen.client.business.webview.args.Arguments;
import com.cyvofen.client.framework.file.DensityUtil;
import com.flipboard.bottomsheet.BottomSheetLayout;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class BczWebActivity extends Hilt_BczWebActivity implements View.OnClickListener, BczWebFragment.OnFragmentInteractionListener {

    /**
     * Not used in this class itself; it is handed to the fragment through getBottomSheetLayout().
     */
    private BottomSheetLayout mBottomSheetLayout;

    protected TextView mTitleView;

    protected AppBarLayout mTitleBar;

    protected View mShareView;

    protected View mCloseView;

    protected Arguments mArguments;

    protected BczWebFragment mFragment;

    /**
     * Looks the fragment up in the container on every call instead of using mFragment, so it
     * returns whatever fragment the manager currently holds, or null if none was added yet.
     */
    private BczWebFragment getFragment() {
        return (BczWebFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Gives the title equal left and right margins so it stays centred between the buttons. With
     * 40dp as the unit, the left side needs 40dp, or 80dp when the close button shows, and the
     * right needs 0 or 40dp for share. For example, with close and share both visible: left=80,
     * right=40, so both margins become 80dp.
     */
    private void reMargineTitle() {
        int margin = DensityUtil.dp2px(this, 40);
        int left = mCloseView.getVisibility() == View.GONE ? margin : margin * 2;
        int right = mShareView.getVisibility() == View.GONE ? 0 : margin;
        left = Math.max(left, right);
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitleView.getLayoutParams();
        params.leftMargin = left;
        params.rightMargin = left;
    }

    /**
     * The bundle from arguments.getArguments() becomes the intent extras, which onCreate reads
     * back when there is no saved state.
     */
    public static void start(Context context, @NonNull Arguments arguments) {
        Intent intent = new Intent(context, BczWebActivity.class);
        intent.putExtras(arguments.getArguments());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(R.style.AppCompatStandardDefault);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcz_web);

        mBottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottomsheet);

        mTitleBar = (AppBarLayout) findViewById(R.id.app_bar);
        // Arguments
        mArguments = new Arguments();

        // Saved state takes priority, so a recreated activity uses what onSaveInstanceState wrote
        // rather than the original intent extras.
        if (savedInstanceState != null) {
            mArguments.serialize(savedInstanceState);
        } else {
            mArguments.serialize(getIntent().getExtras());
        }

        mArguments.deserialize(mArguments.getArguments());

        // Fragment
        mFragment = getFragment();
        // After recreation the fragment manager has already restored the fragment, and it is
        // reused so that a second copy is not stacked in the container.
        if (mFragment == null) {
            mFragment = BczWebFragment.newInstance(mArguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, mFragment, null)
                    .commitAllowingStateLoss();
        }

        findViewById(R.id.app_bar).setOnClickListener(this);

        // Title
        mTitleView = (TextView) findViewById(R.id.title);
        // A null title hides the whole app bar. Any non-null value, even an empty one, keeps the
        // bar visible.
        if (mArguments.getTitle() != null) {
            mTitleView.setText(mArguments.getTitle());
        } else {
            mTitleBar.setVisibility(View.GONE);
        }

        findViewById(R.id.back).setOnClickListener(this);

        // Close button
        mCloseView = findViewById(R.id.close);
        mCloseView.setOnClickListener(this);

        // Share button
        mShareView = findViewById(R.id.share);
        mShareView.setOnClickListener(this);
        mShareView.setVisibility(mArguments.isDisplayShare() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current arguments into outState so that onCreate can restore them on
        // recreation.
        mArguments.deserialize(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the field set in onCreate, which is either the fragment restored by the manager or
        // the one just added.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            back();
        } else if (id == R.id.close) {
            close();
        } else if (id == R.id.share) {
            share();
        } else if (id == R.id.app_bar) {
            top();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Short-circuits in order. With no fragment the result is false. If the fragment returns
        // false, super is never called. The result is true only when both the fragment and super
        // report true.
        return getFragment() != null
                && getFragment().onKeyDown(keyCode, event)
                && super.onKeyDown(keyCode, event);
    }

    protected void back() {
        BczWebFragment fragment = getFragment();
        if (fragment != null) {
            fragment.back();
        }
    }

    protected void close() {
        finish();
    }

    protected void share() {
        BczWebFragment fragment = getFragment();
        if (fragment != null) {
            fragment.share();
        }
    }

    private void top() {
        BczWebFragment fragment = getFragment();
        if (fragment != null) {
            fragment.scrollToTop();
        }
    }

    @Override
    public void onShareDefault() {
        BczWebFragment fragment = getFragment();
        if (fragment != null) {
            fragment.shareDefault();
        }
    }

    @Override
    public void onSetTitle(String title) {
        // An empty or null title from the page falls back to the title the activity was started
        // with.
        mTitleView.setText(TextUtils.isEmpty(title) ? mArguments.getTitle() : title);
    }

    @Override
    public void onSetShareVisibility(int visibility) {
        mShareView.setVisibility(visibility);
        // Margins depend on which buttons are visible, so they must be recomputed after every
        // visibility change.
        reMargineTitle();
    }

    @Override
    public void onSetCloseVisibility(int visibility) {
        mCloseView.setVisibility(visibility);
        reMargineTitle();
    }

    @Override
    public BottomSheetLayout getBottomSheetLayout() {
        return mBottomSheetLayout;
    }

    @Override
    public void addJavascriptInterfaces(WebView view) {
    }
}
