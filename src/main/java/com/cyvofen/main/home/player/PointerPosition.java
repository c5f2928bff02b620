/*
 * Four corner positions, listed clockwise from top left. getEntries returns a Kotlin EnumEntries
 * list that is built once from values() when the class loads.
 */
package com.cyvofen.main.home.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PointerPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT;

    private static final EnumEntries<PointerPosition> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PointerPosition> getEntries() {
        return $ENTRIES;
    }
}
