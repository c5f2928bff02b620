/*
 * Composes the bonding screen body, animating between views chosen by a nullable flag that starts
 * unset. BondingStatusEffect sets the flag from the status, and the other constructor values go
 * unchanged to BondingContentLambda, which draws the content for each flag value.
 */
package com.cyvofen.main.vld.bonding

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import cg.AdCacheActions
import com.cyvofen.platform.base.widget.FavoriteAddCallback
import tb.BondingAction
import tb.BondingStep

class BondingScaffoldContent(
    private val status: BTStatus,
    private val stage: Int,
    private val sizeLevel: Int,
    private val adCache: AdCacheActions,
    private val favoriteCallback: FavoriteAddCallback,
    private val enabled: Boolean,
    private val steps: List<BondingStep>,
    private val onFirstAction: () -> Unit,
    private val onLinkClick: (String, String) -> Unit,
    private val actions: List<BondingAction>,
    private val onRetry: () -> Unit,
    private val onClose: () -> Unit
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // remember keeps the flag across recompositions; null, true and false are the three
        // targets AnimatedContent switches between.
        val showStatusContent = remember { mutableStateOf<Boolean?>(null) }

        AnimatedContent(
            targetState = showStatusContent.value,
            transitionSpec = BondingTransitionSpec,
            content = BondingContentLambda(
                adCache, favoriteCallback, status, enabled, steps,
                onFirstAction, onLinkClick, sizeLevel, stage, actions, onRetry, onClose
            )
        )

        // Keyed on status, so the effect relaunches on every status change, yet the flag only
        // leaves null once.
        LaunchedEffect(status) {
            BondingStatusEffect(showStatusContent, status, stage).run()
        }
    }
}
