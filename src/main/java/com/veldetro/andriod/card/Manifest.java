/*
 * Holds one permission-name string as a constant for use in code.
 */
package com.veldetro.andriod.card;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.veldetro.andriod.card.permission.MIPUSH_RECEIVE";
    }
}
