/*
 * LogicException is a Thrift struct that is also a throwable Exception, carrying the failing
 * service name, method name, an error code and an optional message. Builder gathers field values,
 * and build() checks that the three required fields are set. Adapter.read turns protocol fields
 * into Builder setter calls and then calls build(). Adapter.write emits the fields in id order.
 * The shared ADAPTER instance backs the struct's own write().
 */
package com.cyvofen.biz.online.thrift.basic

import com.microsoft.thrifty.Struct
import com.microsoft.thrifty.StructBuilder
import com.microsoft.thrifty.protocol.Protocol
import com.microsoft.thrifty.util.ProtocolUtil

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
) : Exception(), Struct {

  override fun write(protocol: Protocol): Unit = ADAPTER.write(protocol, this)

  /**
   * All fields are nullable so that build() can tell which required ones were never set.
   */
  class Builder(): StructBuilder<LogicException> {
    @JvmField
    var fromService: String? = null

    @JvmField
    var fromMethod: String? = null

    @JvmField
    var code: Int? = null

    @JvmField
    var message: String? = null

    // Copies every field, so a changed copy can be built from an existing instance.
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

    // Fields are checked in the order from_service, from_method, code. For example, a builder with
    // only code set fails on from_service.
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

  class Adapter(): com.microsoft.thrifty.Adapter<LogicException, Builder> {
    /**
     * A fresh Builder per call keeps values from one read out of the next.
     */
    override fun read(protocol: Protocol): LogicException = read(protocol, Builder())

    /**
     * Fields absent from the input keep whatever the given builder already holds. If an id
     * repeats, the last value wins.
     */
    override fun read(protocol: Protocol, builder: Builder): LogicException {
      protocol.readStructBegin()
      while (true) {
        val field = protocol.readFieldBegin()
        // field type 0 marks the end of the struct
        if (field.typeId == 0.toByte()) break
        when (field.fieldId) {
          1.toShort() -> {
            // Type 11 is Thrift's string type. A known id carrying any other type goes to
            // ProtocolUtil.skip instead of failing the read.
            when (field.typeId) {
              11.toByte() -> {
                builder.setFromService(protocol.readString())
              }
              else -> ProtocolUtil.skip(protocol, field.typeId)
            }
          }
          2.toShort() -> {
            when (field.typeId) {
              11.toByte() -> {
                builder.setFromMethod(protocol.readString())
              }
              else -> ProtocolUtil.skip(protocol, field.typeId)
            }
          }
          3.toShort() -> {
            when (field.typeId) {
              // Type 8 is Thrift's 32-bit integer.
              8.toByte() -> {
                builder.setCode(protocol.readI32())
              }
              else -> ProtocolUtil.skip(protocol, field.typeId)
            }
          }
          4.toShort() -> {
            when (field.typeId) {
              11.toByte() -> {
                builder.setMessage(protocol.readString())
              }
              else -> ProtocolUtil.skip(protocol, field.typeId)
            }
          }
          else -> ProtocolUtil.skip(protocol, field.typeId)
        }
        // This runs after skipped fields too, so the protocol stays aligned for the next field
        // header.
        protocol.readFieldEnd()
      }
      protocol.readStructEnd()
      // A struct missing a required field is fully consumed before build() throws
      // IllegalStateException.
      return builder.build()
    }

    override fun write(protocol: Protocol, struct: LogicException) {
      protocol.writeStructBegin("LogicException")
      protocol.writeFieldBegin("from_service", 1, 11.toByte())
      protocol.writeString(struct.from_service)
      protocol.writeFieldEnd()
      protocol.writeFieldBegin("from_method", 2, 11.toByte())
      protocol.writeString(struct.from_method)
      protocol.writeFieldEnd()
      protocol.writeFieldBegin("code", 3, 8.toByte())
      protocol.writeI32(struct.code)
      protocol.writeFieldEnd()
      // A null message is left off the wire, so a reader with a fresh builder gets null back.
      if (struct.message_ != null) {
        protocol.writeFieldBegin("message", 4, 11.toByte())
        protocol.writeString(struct.message_)
        protocol.writeFieldEnd()
      }
      // The stop marker is the type-0 field that ends the read loop.
      protocol.writeFieldStop()
      protocol.writeStructEnd()
    }
  }

  companion object {
    /**
     * The adapter holds no state, so one instance serves every read and write.
     */
    @JvmField
    val ADAPTER: com.microsoft.thrifty.Adapter<LogicException, Builder> = Adapter()
  }
}
