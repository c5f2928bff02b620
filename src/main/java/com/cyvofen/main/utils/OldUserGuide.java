/*
 * Stores guide state as a bit mask in one int preference, read fresh on every call with no cached
 * copy. FLAG_1 marks an old user, FLAG_2 is the bit tested by isNewUserGuideSet, and isGuideUnseen
 * checks any other bit as a per-guide seen marker for old users.
 */
package com.cyvofen.main.utils;

import com.cyvofen.client.business.prefs.PrefsHelper;

public final class OldUserGuide {

    public static final int FLAG_1 = 0x01;
    public static final int FLAG_2 = 0x02;
    public static final int FLAG_4 = 0x04;
    public static final int FLAG_8 = 0x08;
    public static final int FLAG_16 = 0x10;

    private OldUserGuide() {
        // hidden ctor
    }

    public static int getFlags() {
        return PrefsHelper.getInt("pref_old_user_guide_flags");
    }

    public static void setFlags(int value) {
        PrefsHelper.putInt("pref_old_user_guide_flags", value);
    }

    public static boolean isOldUser() {
        // as old user
        return (getFlags() & FLAG_1) > 0;
    }

    public static boolean isGuideUnseen(int flag) {
        int prevGuideFlags = getFlags();

        // A guide counts as unseen only for old users: flags 0x05 make FLAG_8 unseen but FLAG_4
        // seen, and flags 0x04 make every guide seen because FLAG_1 is clear.
        return ((prevGuideFlags & FLAG_1) > 0) && ((prevGuideFlags & flag) == 0);
    }

    public static void markOldUserSeen() {
        // as old user, with FLAG_2 set too
        setFlags(getFlags() | FLAG_1 | FLAG_2);
    }

    public static void addFlags(int flag) {
        setFlags(getFlags() | flag);
    }

    public static void markNewUserGuide() {
        // FLAG_1 is supposed to test against OLD user, so remove it
        setFlags((getFlags() & (~FLAG_1)) | FLAG_2);
    }

    public static boolean isNewUserGuideSet() {
        return (getFlags() & FLAG_2) > 0;
    }

    public static void clearNewUserGuide() {
        // Only FLAG_2 is cleared; the other bits, FLAG_1 included, stay as they were.
        setFlags(getFlags() & (~FLAG_2));
    }
}
