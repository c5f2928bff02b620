/*
 * Flips a layer around its vertical axis, mirroring its content left to right.
 */
package com.cyvofen.main.word_book.list

import androidx.compose.ui.graphics.GraphicsLayerScope

object FlipGraphicsLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.rotationY = 180f
    }
}
