/*
 * Two visual states, Normal and Muted. getEntries returns a Kotlin EnumEntries list that is built
 * once from values() when the enum loads.
 */
package com.cyvofen.main.home.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ButtonVisualState {
    Normal,
    Muted;

    private static final EnumEntries<ButtonVisualState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ButtonVisualState> getEntries() {
        return $ENTRIES;
    }
}
