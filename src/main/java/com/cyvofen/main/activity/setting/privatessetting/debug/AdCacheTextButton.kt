/*
 * Renders a text button in a row that starts a new coroutine in the given scope on each tap, so
 * repeated taps can run several reloads at once.
 */
package com.cyvofen.main.activity.setting.privatessetting.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun RowScope.AdCacheTextButton(
    scope: CoroutineScope,
    actions: AdCacheActions,
) {
    TextButton(
        onClick = {
            scope.launch {
                // Switching to Main runs reload on the main thread even when the scope uses
                // another dispatcher.
                withContext(Dispatchers.Main) {
                    actions.reload()
                }
            }
        },
        content = AppIcons.textButtonContent,
    )
}
