/*
 * Fills the name and account fields once, in onCreate, from the user that ActivityGuard reports as
 * current.
 */
package com.cyvofen.main.activity.userinfo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.veldetro.andriod.card.R;

/**
 * The signed-in user's account: name and sign-in.
 */
public class UserInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        UserRecord user = ActivityGuard.getInstance().getCurrentUser();
        // With no current user, the two text views keep whatever the layout gives them.
        if (user != null) {
            ((TextView) findViewById(R.id.user_info_name)).setText(user.getDisplayName());
            ((TextView) findViewById(R.id.user_info_account)).setText(user.getUser());
        }
    }
}
