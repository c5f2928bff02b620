package com.cyvofen.biz.online.thrift.basic

import cv.a_2
import cv.e
import cv.f
import fv.i
import jv.b_2

/**
 * The description is named message_ because a property called message would clash with
 * Throwable.message, which stays null since Exception() gets no argument.
 */
@Suppress("UNCHECKED_CAST")
data class LogicException(
  /**
   * 错误所属接口名
   */
  @JvmField
  val from_service: String,
  /**
   * 接口内方法
   */
  @JvmField
  val from_method: String,
  /**
   * 错误码
   */
  @JvmField
  val code: Int,
  /**
   * 可选的错误描述
   */
  @JvmField
  val message_: String?
) : Exception(), e {

  override fun write(protocol: i): Unit = ADAPTER.write(protocol, this)

  class Builder(): f<LogicException> {
    @JvmField
    var fromService: String? = null

    @JvmField
    var fromMethod: String? = null

    @JvmField
    var code: Int? = null

    @JvmField
    var message: String? = null

    // Copies every field, so build() on an untouched copy gives an equal instance.
    constructor(source: LogicException): this() {
      this.fromService = source.from_service
      this.fromMethod = source.from_method
      this.code = source.code
      this.message = source.message_
    }

    fun setFromService(from_service: String) = apply {
      this.fromService = from_service
    }

    fun setFromMethod(from_method: String) = apply {
      this.fromMethod = from_method
    }

    fun setCode(code: Int) = apply {
      this.code = code
    }

    fun setMessage(message: String?) = apply {
      this.message = message
    }

    @Suppress("UNCHECKED_CAST")
    override fun reset() {
      this.fromService = null
      this.fromMethod = null
      this.code = null
      this.message = null
    }

    // A builder left unset or cleared by reset() throws here rather than yielding a partial
    // exception.
    override fun build(): LogicException {
      val fromService: String = fromService ?:
          throw IllegalStateException("Required field 'from_service' is missing")
      val fromMethod: String = fromMethod ?:
          throw IllegalStateException("Required field 'from_method' is missing")
      val code: Int = code ?:
          throw IllegalStateException("Required field 'code' is missing")
      val message: String? = message
      return LogicException(
        from_service = fromService,
        from_method = fromMethod,
        code = code,
        message_ = message
      )
    }
  }

  class Adapter(): a_2<LogicException, Builder> {
    override fun read(protocol: i): LogicException = read(protocol, Builder())

    /**
     * Fields may arrive in any order. A repeated id overwrites the earlier value because the
     * setters just assign. A missing field 1, 2 or 3 makes build() throw IllegalStateException
     * only after the whole struct has been consumed.
     */
    override fun read(protocol: i, builder: Builder): LogicException {
      protocol.w0()
      while (true) {
        val field = protocol.L6()
        // field type 0 marks the end of the struct
        if (field.b == 0.toByte()) break
        when (field.c) {
          1.toShort() -> {
            // Type 11 is Thrift's string type. A known id carrying any other type goes to b_2.a
            // instead of failing the read.
            when (field.b) {
              11.toByte() -> {
                builder.setFromService(protocol.readString())
              }
              else -> b_2.a(protocol, field.b)
            }
          }
          2.toShort() -> {
            when (field.b) {
              11.toByte() -> {
                builder.setFromMethod(protocol.readString())
              }
              else -> b_2.a(protocol, field.b)
            }
          }
          3.toShort() -> {
            when (field.b) {
              // Type 8 is Thrift's i32, which matches the Int code.
              8.toByte() -> {
                builder.setCode(protocol.S8())
              }
              else -> b_2.a(protocol, field.b)
            }
          }
          4.toShort() -> {
            when (field.b) {
              11.toByte() -> {
                builder.setMessage(protocol.readString())
              }
              else -> b_2.a(protocol, field.b)
            }
          }
          else -> b_2.a(protocol, field.b)
        }
        protocol.X7()
      }
      protocol.f5()
      return builder.build()
    }

    override fun write(protocol: i, struct: LogicException) {
      protocol.S6("LogicException")
      protocol.p7("from_service", 1, 11.toByte())
      protocol.w1(struct.from_service)
      protocol.a3()
      protocol.p7("from_method", 2, 11.toByte())
      protocol.w1(struct.from_method)
      protocol.a3()
      protocol.p7("code", 3, 8.toByte())
      protocol.M5(struct.code)
      protocol.a3()
      // message is optional: when it is null no field 4 is written, so reading it back leaves
      // message_ null again.
      if (struct.message_ != null) {
        protocol.p7("message", 4, 11.toByte())
        protocol.w1(struct.message_)
        protocol.a3()
      }
      protocol.t0()
      protocol.i7()
    }
  }

  companion object {
    @JvmField
    val ADAPTER: a_2<LogicException, Builder> = Adapter()
  }
}
