/*
 * Hosts the phone registration form and acts as listener for both the form and
 * ImageAuthDialogFragment, forwarding a passed image check to the form fragment. A successful
 * registration publishes the user, runs the post-login dialog logic and closes the screen.
 * Registration errors become toasts chosen by exception type, followed by an emergency-notice
 * check. The default account arrives as an intent extra and is kept in saved state under the same
 * key. The app bar is flung to one end whenever the soft keyboard's visibility changes.
 */
package com.cyvofen.main.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Toast;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.util.ActivityFinishReceiverHelper;
import com.cyvofen.gameshow.R;
import com.cyvofen.main.activity.UserFetchActivity;
import com.cyvofen.main.utils.DialogUtils;
import com.cyvofen.main.utils.EmergencyNotifier;
import com.cyvofen.online.thrift.basic.LogicException;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.apache.thrift.transport.TTransportException;

public class RegisterActivity extends UserFetchActivity.AbstractTransmitActivity implements View.OnClickListener,
        RegisterCallback, ImageAuthDialogFragment.ImageAuthListener {

    /**
     * When the caller is itself an AbstractTransmitActivity, its fetch-user extras are copied onto
     * the intent so they reach this screen too.
     */
    public static void start(Context context, String defaultAccount) {
        Intent intent = new Intent(context, RegisterActivity.class);

        if (context instanceof UserFetchActivity.AbstractTransmitActivity) {
            ((UserFetchActivity.AbstractTransmitActivity) context).applyFetchUserExtras(intent);
        }

        intent.putExtra(DEFAULT_ACCOUNT, defaultAccount);
        context.startActivity(intent);
    }

    private static final String DEFAULT_ACCOUNT = "default_account";
    private String account;

    private PhoneRegisterFragment formFragment;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;

    /**
     * Fakes a nested fling whose speed equals the app bar's layout height, with the sign set by
     * shown, so the behavior moves the bar to one end. Nothing happens if the bar has no behavior.
     */
    private void toggleAppBar(boolean shown) {
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (behavior != null) {
            behavior.onNestedFling(coordinatorLayout, appBarLayout, null,  0.0f,
                    shown ? -layoutParams.height : layoutParams.height, true);
        }
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);

        coordinatorLayout = (CoordinatorLayout) findViewById(com.veldetro.andriod.card.R.id.coordinator);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);

        // After recreation the fragment manager already holds the form, so it is reused instead of
        // adding a second copy over it.
        if (getSupportFragmentManager().findFragmentById(com.veldetro.andriod.card.R.id.container)
                instanceof PhoneRegisterFragment) {
            formFragment = (PhoneRegisterFragment) getSupportFragmentManager()
                    .findFragmentById(com.veldetro.andriod.card.R.id.container);
        } else {
            // A new form starts with the account taken from the intent or saved state.
            formFragment = PhoneRegisterFragment.newInstance(account);
            getSupportFragmentManager().beginTransaction()
                    .add(com.veldetro.andriod.card.R.id.container, formFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onAuthSuccess() {
        if (formFragment != null) {
            formFragment.onAuthSuccess();
        }
    }

    /**
     * Failure feedback is left to the dialog, which already shows its own toast and fail icon.
     */
    @Override
    public void onAuthFailed(Throwable e) {
    }

    /**
     * fetchUser is an inherited field and is passed on to the post-login handling before this
     * screen closes.
     */
    @Override
    public void onRegisterSuccess(UserRecord user) {
        pushUserInfo();
        DialogUtils.onLoggedIn(this, true, fetchUser);
        finish();
    }

    @Override
    public void onRegisterError(Throwable e) {
        // Server logic errors show their own message and transport errors a generic network text;
        // other exception types show no toast.
        if (e instanceof LogicException) {
            final LogicException ex = (LogicException)e;
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        } else if(e instanceof TTransportException) {
            Toast.makeText(this, com.veldetro.andriod.card.R.string.network_error_retry_later, Toast.LENGTH_SHORT).show();
        }
        // Runs for every error type, after any toast.
        lifecycleHelper.checkEmergencyNotify();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private ActivityFinishReceiverHelper receiverHelper;
    private EmergencyNotifier lifecycleHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both helpers are created before the guard check, so onDestroy can always release them
        // even when onCreate returns early.
        receiverHelper = new ActivityFinishReceiverHelper(this);
        receiverHelper.register();

        lifecycleHelper = new EmergencyNotifier(this);

        // When the guard intercepts, the layout is never set and initViews never runs.
        if (ActivityGuard.getInstance().intercept(this)) return;

        // Saved state wins over the intent, and onSaveInstanceState writes the account under the
        // same key as the extra.
        if (savedInstanceState != null) {
            account = savedInstanceState.getString(DEFAULT_ACCOUNT);
        } else {
            account = getIntent().getStringExtra(DEFAULT_ACCOUNT);
        }

        setContentView(com.veldetro.andriod.card.R.layout.activity_register);
        initViews();

        // Expand or collapse the app bar as the soft keyboard shows or hides
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isShown) {
                toggleAppBar(isShown);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both helpers are always set, since onCreate creates them before its only early return.
        receiverHelper.unRegister();
        lifecycleHelper.detach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(DEFAULT_ACCOUNT, account);
    }
}
