package com.cyvofen.main.examassistant

// Bridges a Kotlin function to the fs.b callback interface
class ActionAdapter constructor(
  private val function: (Any?) -> Unit
) : fs.b<Any?> {
    /**
     * Passes value through unchanged, including null.
     */
    override fun call(value: Any?) = function(value)
}
