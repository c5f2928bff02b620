/*
 * Three constant variants, SpecialOffer, ExpiringSoon and Expired, plus a Kotlin entries list that
 * is built once from values() when the class loads.
 */
package com.cyvofen.main.home.dialog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ProSheetVariant {
    SpecialOffer,
    ExpiringSoon,
    Expired;

    private static final EnumEntries<ProSheetVariant> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ProSheetVariant> getEntries() {
        return $ENTRIES;
    }
}
