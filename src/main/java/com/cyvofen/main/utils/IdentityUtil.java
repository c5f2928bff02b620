package com.cyvofen.main.utils;

import com.cyvofen.main.activity.idenity.UserIdentity;

import java.util.Locale;

/** The user's identity as the book pages track it. */
public final class IdentityUtil {
    private IdentityUtil() {
    }

    /** A role (school stage), not ALL nor unknown. */
    public static boolean isRoleIdentity(UserIdentity identity) {
        return identity != null && identity != UserIdentity.ALL;
    }

    /** The page type tracked for the identity's book page: its name in lower case. */
    public static String getPageType(UserIdentity identity) {
        return identity == null ? "" : identity.name().toLowerCase(Locale.ROOT);
    }
}
