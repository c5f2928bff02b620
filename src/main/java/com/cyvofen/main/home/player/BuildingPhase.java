/*
 * Seven phase constants in declared order, from PENDING_BUILD to INTERACTING, also exposed as a
 * read-only Kotlin EnumEntries list that is built once from values().
 */
package com.cyvofen.main.home.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BuildingPhase {
    PENDING_BUILD, BUILDING, BUILT, UNLOCKING, UNLOCKING2, UNLOCKED, INTERACTING;

    private static final EnumEntries<BuildingPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BuildingPhase> getEntries() {
        return $ENTRIES;
    }
}
