/*
 * Two training kinds that implement TitledItem. Each carries a fixed display title that is passed
 * to the constructor and returned by getTitle, and getEntries gives the cached list of entries
 * built from values().
 */
package com.cyvofen.main.home.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ExtraTrainingType implements TitledItem {
    VIDEO("单词视频"),
    FM("单词电台");

    private static final EnumEntries<ExtraTrainingType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String title;

    ExtraTrainingType(String title) {
        this.title = title;
    }

    @NotNull
    public static EnumEntries<ExtraTrainingType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getTitle() {
        return title;
    }
}
