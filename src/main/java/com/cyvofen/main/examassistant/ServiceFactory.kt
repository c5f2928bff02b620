/*
 * Creates a new MarkedWordService on each invocation, never reusing one.
 */
package com.cyvofen.main.examassistant

import service.MarkedWordService

object ServiceFactory : Function0<MarkedWordService> {
    override fun invoke() = MarkedWordService()
}
