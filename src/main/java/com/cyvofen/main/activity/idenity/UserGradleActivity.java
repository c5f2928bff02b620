/*
 * Shows a list of grade choices built from the identities the caller passes, and saves the one the
 * user taps. start sends the identities as enum names. onCreate turns each name back into a
 * constant and uses its ordinal to pick a display name from NAMES. A tap stores that name under
 * ProfileRepository.KEY_GRADE and closes the screen.
 */
package com.cyvofen.main.activity.idenity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvofen.client.business.prefs.PrefsHelper;
import com.veldetro.andriod.card.R;

import java.util.ArrayList;

import repository.ProfileRepository;

/**
 * Picking the user's grade from the options given; the grade is kept on the device.
 */
public class UserGradleActivity extends Activity {

    /**
     * Indexed by the UserIdentity ordinal, so the order must follow the enum's: ALL is 0 and
     * COLLEGE is 4.
     */
    private static final String[] NAMES = {"全部", "小学", "初中", "高中", "大学"};

    /** from: where it is opened from (2 the profile). */
    public static void start(Context context, int from, IdentityOptions options) {
        ArrayList<String> names = new ArrayList<>();
        for (UserIdentity identity : options.identities) {
            // Names are sent instead of the constants because the intent carries a string list.
            names.add(identity.name());
        }
        Intent intent = new Intent(context, UserGradleActivity.class);
        intent.putExtra("from", from);
        intent.putStringArrayListExtra("identities", names);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (String name : getIntent().getStringArrayListExtra("identities")) {
            // valueOf throws for a name that is not a constant. JUNIOR_SCHOOL has ordinal 2, so it
            // shows NAMES[2].
            final String grade = NAMES[UserIdentity.valueOf(name).ordinal()];
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_user_grade, list, false);
            item.setText(grade);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the display name, not the enum name.
                    PrefsHelper.putString(ProfileRepository.KEY_GRADE, grade);
                    finish();
                }
            });
            list.addView(item);
        }
        setContentView(list);
    }
}
