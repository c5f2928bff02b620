/*
 * Renders an icon button that calls the caller's onClick on each tap, with its content taken from
 * AppIcons.
 */
package com.cyvofen.main.activity.setting.privatessetting.debug

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@Composable
fun AdCacheBackButton(onClick: () -> Unit) {
    IconButton(
        onClick = { onClick() },
        content = AppIcons.iconButtonContent,
    )
}
