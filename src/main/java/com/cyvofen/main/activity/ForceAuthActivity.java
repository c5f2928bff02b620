/*
 * Hosts an authorization fragment under a title bar bound through data binding. start launches it
 * from an activity. onCreate sets the bound layout, makes the back action finish the screen and
 * adds AuthFragment with argument 1 to nav_container.
 */
package com.cyvofen.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.cyvofen.base.BaseAppCompatActivity;
import com.veldetro.andriod.card.R;

import databinding.ActivityForceAuthBinding;
import auth.AuthFragment;

public class ForceAuthActivity extends BaseAppCompatActivity {

    public static void start(Activity from) {
        Intent intent = new Intent(from, ForceAuthActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityForceAuthBinding forceAuthBinding = DataBindingUtil.setContentView(this,
                R.layout.activity_force_auth);

        forceAuthBinding.titleBar.setBackOnclick(v -> finish());

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.nav_container, AuthFragment.newInstance(1))
                    .commitAllowingStateLoss();
        }
    }
}
