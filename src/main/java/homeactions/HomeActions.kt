package homeactions

import com.cyvofen.main.home.player.HomeActivity

/** Marks the player home as shown to the user. */
suspend fun HomeActivity.onPlayerHomeShown() {
    homeShown.value = true
}
