/*
 * SELF_TEST and LISTENING implement TitledItem, and each stores the display title given in its
 * declaration for getTitle to return. getEntries exposes a Kotlin EnumEntries list cached from
 * values() at class load.
 */
package com.cyvofen.main.home.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum FastsTrainingType implements TitledItem {
    SELF_TEST("单词自检"),
    LISTENING("单词速听");

    private static final EnumEntries<FastsTrainingType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String title;

    FastsTrainingType(String title) {
        this.title = title;
    }

    @NotNull
    public static EnumEntries<FastsTrainingType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getTitle() {
        return title;
    }
}
