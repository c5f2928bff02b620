package com.cyvofen.main.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a word into the parts its etymology names ("re+act+ion", or the parts apart by spaces):
 * the parts as they stand in the word. Etymology that doesn't spell the word out gives the word
 * whole.
 */
public final class EtymaSplitter {

    private EtymaSplitter() {
    }

    public static List<String> split(String word, String etyma) {
        List<String> parts = new ArrayList<>();
        if (word == null) {
            return parts;
        }
        int at = 0;
        for (String part : etyma == null ? new String[0] : etyma.trim().split("[+\\s]+")) {
            if (part.isEmpty()) {
                continue;
            }
            if (!word.regionMatches(true, at, part, 0, part.length())) {
                parts.clear();
                break;
            }
            parts.add(word.substring(at, at + part.length()));
            at += part.length();
        }
        if (parts.isEmpty() || at != word.length()) {
            parts.clear();
            parts.add(word);
        }
        return parts;
    }
}
