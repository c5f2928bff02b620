/*
 * Shows the last sign-in to a signed-out user and leads them back in. start packs two extras from
 * the last UserRecord. onCreate binds the first extra as the page title, and onClick reads the
 * second when it opens sign-up. Both extras are set only by start, so the screen should be opened
 * through it.
 */
package com.cyvofen.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.main.auth.CyvofenLoginActivity;
import com.cyvofen.main.auth.RegisterActivity;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.IntroductionPageBinding;

/**
 * Where a signed-out user lands: the last sign-in ("extra_last_account", its account under
 * "extra_last_account_name"), and the ways in again, signing in or signing up.
 */
public class IntroductionPageActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String EXTRA_LAST_ACCOUNT = "extra_last_account";
    public static final String EXTRA_LAST_ACCOUNT_NAME = "extra_last_account_name";

    private IntroductionPageBinding binding;

    public static void start(Activity from, UserRecord lastUser) {
        Intent intent = new Intent(from, IntroductionPageActivity.class);
        // The title is the last_login text filled with the login type's wording and the account.
        // For login type 3 the account part is an empty string, so only the type shows.
        intent.putExtra(EXTRA_LAST_ACCOUNT, from.getString(R.string.last_login, lastUser.getVerboseLoginType(),
                lastUser.getLoginType() == 3 ? "" : lastUser.getUser()));
        intent.putExtra(EXTRA_LAST_ACCOUNT_NAME, lastUser.getUser());
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_introduction_page);
        binding.setTitle(getIntent().getStringExtra(EXTRA_LAST_ACCOUNT));
        binding.setActionVisible(true);
        binding.setClickListener(this);
        // Applies the bound title, action and listener right away instead of on the next frame, so
        // the page is first drawn complete.
        binding.executePendingBindings();
    }

    /** The action signs in; the other buttons sign up, with the last account filled in. */
    @Override
    public void onClick(View v) {
        if (v == binding.actionText) {
            CyvofenLoginActivity.start(this);
        } else {
            RegisterActivity.start(this, getIntent().getStringExtra(EXTRA_LAST_ACCOUNT_NAME));
        }
    }
}
