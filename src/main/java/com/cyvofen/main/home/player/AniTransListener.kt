package com.cyvofen.main.home.player

import androidx.compose.runtime.MutableState
import com.cyvofen.client.business.util.triplet
import com.cyvofen.main.home.player.model.HomeMode
import com.esotericsoftware.spine.a_2.c_2
import com.esotericsoftware.spine.a_2.g

class AniTransListener(
    private val state: MutableState<Triple<HomeMode, HomeMode, Boolean>>
) : c_2() {

    // After the "ani_trans" animation, the previous mode catches up with the current one.
    override fun c(trackEntry: g) {
        // Other animations are ignored. The third value is reset to false along with the modes.
        if (trackEntry.c().c() == "ani_trans") {
            state.value = (state.value.second to state.value.second).triplet(false)
        }
    }
}
