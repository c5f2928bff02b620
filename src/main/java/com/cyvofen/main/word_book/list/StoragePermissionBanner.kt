/*
 * Requests storage permission through the callback, using a fixed title and a message loaded from
 * resources, and suspends for as long as requestPermission does.
 */
package com.cyvofen.main.word_book.list

import android.content.Context

import com.cyvofen.platform.base.widget.FavoriteAddCallback

import com.veldetro.andriod.card.R

class StoragePermissionBanner(private val callback: FavoriteAddCallback, private val context: Context) {
    suspend fun show() {
        val message = context.getString(R.string.permission_storage_banner_content)
        callback.requestPermission("示例应用请求\"存储\"权限", message)
    }
}
