package com.cyvofen.main.home.player

// 最简 NoOp：接受任意类型并不做处理
object NoOpConsumer {
    /**
     * Takes any non-null value and discards it.
     */
    fun consume(it: Any) {
        // No-op
    }
}
