/*
 * Mirrors a composable horizontally by turning its layer 180 degrees about Y.
 */
package com.cyvofen.main.word_book.list

import androidx.compose.ui.graphics.GraphicsLayerScope

object FlipGraphicsLayerLambda : (GraphicsLayerScope) -> Unit {

    override fun invoke(_this: GraphicsLayerScope) {
        _this.rotationY = 180f
    }
}
