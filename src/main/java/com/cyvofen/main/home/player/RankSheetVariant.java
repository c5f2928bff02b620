/*
 * Four sheet variants in declared order, RankChanged, Scrollable, LeapZone and FallZone, with a
 * cached Kotlin EnumEntries list returned by getEntries.
 */
package com.cyvofen.main.home.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RankSheetVariant {
    RankChanged, Scrollable, LeapZone, FallZone;

    private static final EnumEntries<RankSheetVariant> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<RankSheetVariant> getEntries() {
        return $ENTRIES;
    }
}
