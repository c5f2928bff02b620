/*
 * Unchecked exception that carries a message about a failed order.
 */
package com.cyvofen.main.pay.wechat

class OrderFailedException(message: String) : RuntimeException(message)
