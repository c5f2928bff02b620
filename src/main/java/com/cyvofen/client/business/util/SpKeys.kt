/*
 * Holds key-name strings as compile-time constants in a companion object, so callers use them
 * without creating an SpKeys instance.
 */
package com.cyvofen.client.business.util

class SpKeys {

    companion object {

        const val WORDS_PLAN_BOOK_DETAIL_POPUP_MSG = "words_plan_book_detail_popup_message"

        const val WORDS_PLAN_MULTI_MODE_TIPS = "words_plan_multi_mode_tips"

        const val VERIFICATION_LOGIN_BINDING_UNDONE = "verification_login_binding_undone"

        /**
         * Unlike the other keys, this value has a dotted prefix, and lookups must use the exact
         * full string.
         */
        const val KEY_GLOBAL_AUDIO_CENTER_CELLULAR_DOWNLOAD = "global.audio_center_cellular_download"
    }
}
