/*
 * Two guide variants, UNLOCK_IP and SWITCH_TO_NEBULA. getEntries returns a Kotlin EnumEntries list
 * that is created once from values() when the class loads.
 */
package com.cyvofen.main.home.player.mode;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum HomeModeSwitchGuideVariant {
    UNLOCK_IP,
    SWITCH_TO_NEBULA;

    private static final EnumEntries<HomeModeSwitchGuideVariant> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<HomeModeSwitchGuideVariant> getEntries() {
        return $ENTRIES;
    }
}
