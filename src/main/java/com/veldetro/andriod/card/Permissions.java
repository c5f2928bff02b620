/*
 * Groups permission name strings as compile-time constants in a nested class, so callers refer to
 * one shared definition instead of repeating the literals.
 */
package com.veldetro.andriod.card;

public final class Permissions {
    public static final class Permission {

        public static final String C2D_MESSAGE = "com.veldetro.andriod.card.permission.C2D_MESSAGE";
        public static final String PUSH_MESSAGE = "com.veldetro.andriod.card.push.permission.MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.veldetro.andriod.card.permission.MIPUSH_RECEIVE";

        public static final String TOP_LEVEL = "com.cyvofen.permission.TOP_LEVEL";

        public static final String GETUI_SERVICE = "getui.permission.GetuiService.com.veldetro.andriod.card";

    }
}
