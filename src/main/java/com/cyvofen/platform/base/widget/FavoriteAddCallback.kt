package com.cyvofen.platform.base.widget

/**
 * What the add-favourites panels ask of their screen: [run] starts the camera once the panel is
 * shown, [requestPermission] asks the user for a permission, explaining why with the title and
 * message.
 */
interface FavoriteAddCallback {
    suspend fun run()

    suspend fun requestPermission(title: String, message: String)
}
