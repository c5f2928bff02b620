package com.cyvofen.main.selftest

/** Where the self test is: loading, no word to test, testing, or one of its two prompts. */
sealed class FastTestState {
    object Loading : FastTestState()

    object Empty : FastTestState()

    object Testing : FastTestState()

    /**
     * Today's new words are tested and words of earlier days are left; progress: the words
     * answered so far. A class, so that each time the test gets here it is a new state.
     */
    class Today(val progress: List<Int>) : FastTestState()

    /** Every word is tested. */
    object All : FastTestState()
}
