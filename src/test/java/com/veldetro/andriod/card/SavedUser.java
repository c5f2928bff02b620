package com.veldetro.andriod.card;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.CopyResourceFileUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A returning user as the launcher finds one: of the old sign-in (the shipped files on storage, the
 * user saved, the databases open) or of the account service.
 */
public final class SavedUser {

    private SavedUser() {
    }

    /** Puts the shipped files on storage and saves a user, as a past login did. */
    public static void save(VeldetroApplication app, String session) {
        assertTrue(CopyResourceFileUtil.copyAPKResourceToSD(app));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                ConstantsUtil.getSDAbsolutePath() + "cyvofen/baicizhanuser.db", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("insert into ZLOGINUSER (USER, ZSESSION, ZLOGINTYPE, ZPASSWORD, ZSAVESTATUS, ZPROFILEIMAGE, ZSEX)"
                + " values (?, ?, 0, ?, 1, '', 0)", new Object[] {"reader@example.com", session, "secret"});
        db.close();
    }

    /** Keeps a user as the account service's sign-in does (ActivityGuard). */
    public static UserRecord account(String name, String token) {
        return account(name, token, 0);
    }

    /** The same, with the user's id that the account service gave. */
    public static UserRecord account(String name, String token, long id) {
        UserRecord user = new UserRecord();
        user.setUser(name);
        user.setToken(token);
        user.setUniqueId(id);
        ActivityGuard.getInstance().setCurrentUser(user);
        return user;
    }

    /** The device on Wi-Fi, as a user who downloads a book's files has it (the host's own network is mobile data). */
    public static void onWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** save, then the databases opened as the launcher opens them, on Wi-Fi. */
    public static void signIn(VeldetroApplication app, String session) {
        onWifi();
        save(app, session);
        assertTrue(app.regetUserInfo());
    }
}
