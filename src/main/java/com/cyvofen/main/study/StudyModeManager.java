package com.cyvofen.main.study;

/**
 * Which question types a word book offers. A book is a plain word list here: every book has its
 * words' sound, spelling and Chinese meanings, so each type is offered for any book chosen.
 */
public final class StudyModeManager {
    private static final StudyModeManager INSTANCE = new StudyModeManager();

    private StudyModeManager() {
    }

    public static StudyModeManager getInstance() {
        return INSTANCE;
    }

    public boolean supportsListening(int bookId) {
        return bookId > 0;
    }

    public boolean supportsSpelling(int bookId) {
        return bookId > 0;
    }

    public boolean supportsChoice(int bookId) {
        return bookId > 0;
    }
}
