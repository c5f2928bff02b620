/*
 * Three outcomes, Up, Down and None, exposed through getEntries as a Kotlin EnumEntries list
 * cached from values() when the class loads.
 */
package com.cyvofen.main.home.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RankChange {
    Up,
    Down,
    None;

    private static final EnumEntries<RankChange> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<RankChange> getEntries() {
        return $ENTRIES;
    }
}
