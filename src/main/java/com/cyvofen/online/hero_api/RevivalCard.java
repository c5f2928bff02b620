/*
 * Holds a card count and a RevivalCardStatus; count is field 1 and status is field 2.
 */
package com.cyvofen.online.hero_api;

public class RevivalCard extends ThriftStruct {
    public int count;
    public RevivalCardStatus status;
}
