/*
 * Six status kinds in declared order, from ME to SETTING. getEntries returns a Kotlin EnumEntries
 * list that is built once from values() at class load.
 */
package com.cyvofen.main.home.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum StatusType {
    ME,
    STREAK,
    VITALITY,
    COINS,
    FORWARDING,
    SETTING;

    private static final EnumEntries<StatusType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<StatusType> getEntries() {
        return $ENTRIES;
    }
}
