/*
 * Holds one fixed partner name string as a public constant.
 */
package com.cyvofen.client.fight.util;

public class PartnerChannel {
    public static final String PARTNER_NAME = "pizzahut";
}
