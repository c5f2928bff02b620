/*
 * Four behaviors, NONE first and then LEARN, REVIEW and EXPLORE. getEntries returns an EnumEntries
 * list cached from values() at class load.
 */
package com.cyvofen.main.home.player.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PromptBehavior {
    NONE, LEARN, REVIEW, EXPLORE;

    private static final EnumEntries<PromptBehavior> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PromptBehavior> getEntries() {
        return $ENTRIES;
    }
}
