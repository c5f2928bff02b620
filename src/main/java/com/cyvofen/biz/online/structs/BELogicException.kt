/*
 * Carries an error reported by a remote service, holding the originating service, method and
 * integer code plus an optional message, and converts it to and from the Thrift wire format.
 * Reading goes through Adapter.read, which feeds each decoded field into a Builder until the stop
 * field and then calls build, which checks that the three required fields arrived. Writing goes
 * through the struct's own write, which passes the struct to the shared ADAPTER. Because the class
 * is both an Exception and a Thrift struct, a decoded instance can be thrown as it is.
 */
package com.cyvofen.biz.online.structs

import com.microsoft.thrifty.Struct
import com.microsoft.thrifty.StructBuilder
import com.microsoft.thrifty.protocol.Protocol
import com.microsoft.thrifty.util.ProtocolUtil

data class BELogicException (
    @JvmField val from_service : String,
    @JvmField val from_method : String,
    @JvmField val code : Int,
    @JvmField val message_ : String?,
) : Exception(), Struct {
    override fun write(protocol : Protocol) {
        ADAPTER.write(protocol, this)
    }
    /**
     * Each field is nullable so that build can tell which ones were never set, and the copy
     * constructor lets a caller change one field of an existing exception.
     */
    class Builder : StructBuilder<BELogicException> {
        @JvmField var fromService : String? = null
        @JvmField var fromMethod : String? = null
        @JvmField var codeValue : Int? = null
        @JvmField var messageValue : String? = null
        constructor() {}
        constructor(source : BELogicException) {
            this.fromService = source.from_service
            this.fromMethod = source.from_method
            this.codeValue = source.code
            this.messageValue = source.message_
        }
        fun setFromService(from_service : String) = apply {this.fromService = from_service}
        fun setFromMethod(from_method : String) = apply {this.fromMethod = from_method}
        fun setCode(code : Int) = apply {this.codeValue = code}
        fun setMessage(message : String?) = apply {this.messageValue = message}
        /**
         * Checks the required fields in order (service, then method, then code) and throws
         * IllegalStateException naming the first one that is missing, while a null message is
         * accepted. For example, a stream that carried only field 3 fails on from_service.
         */
        override fun build() : BELogicException {
            val fromService = this.fromService ?: throw IllegalStateException("Required field 'from_service' is missing")
            val fromMethod = this.fromMethod ?: throw IllegalStateException("Required field 'from_method' is missing")
            val codeValue = this.codeValue ?: throw IllegalStateException("Required field 'code' is missing")
            val messageValue = this.messageValue
            return BELogicException(
                from_service = fromService,
                from_method = fromMethod,
                code = codeValue,
                message_ = messageValue,
            )
        }
        /**
         * Clearing every field lets one builder be reused for another read, and without it a later
         * struct could pick up values left from an earlier one.
         */
        override fun reset() {
            this.fromService = null
            this.fromMethod = null
            this.codeValue = null
            this.messageValue = null
        }
    }
    class Adapter : com.microsoft.thrifty.Adapter<BELogicException, Builder> {
        override fun read(protocol : Protocol) : BELogicException {
            return read(protocol, Builder())
        }
        // Thrift type ids: 0 = stop, 8 = i32, 11 = string
        override fun read(protocol : Protocol, builder : Builder) : BELogicException {
            // Loops over fields until the stop marker, and when a field id appears twice the later
            // value replaces the earlier one in the builder.
            protocol.readStructBegin()
            while (true) {
                val field = protocol.readFieldBegin()
                when (field.typeId) {
                    // The struct is closed and built only on stop, so a stream missing a required
                    // field fails here and not while its fields are being read.
                    0.toByte() -> {
                        protocol.readStructEnd()
                        return builder.build()
                    }
                    else -> Unit
                }

                // Unknown field ids, and known ids with an unexpected type, go to ProtocolUtil.skip
                // instead of the builder, so any earlier value stays.
                when (field.fieldId) {
                    1.toShort() -> when (field.typeId) {
                        11.toByte() -> builder.setFromService(protocol.readString())
                        else -> ProtocolUtil.skip(protocol, field.typeId)
                    }

                    2.toShort() -> when (field.typeId) {
                        11.toByte() -> builder.setFromMethod(protocol.readString())
                        else -> ProtocolUtil.skip(protocol, field.typeId)
                    }

                    3.toShort() -> when (field.typeId) {
                        8.toByte() -> builder.setCode(protocol.readI32())
                        else -> ProtocolUtil.skip(protocol, field.typeId)
                    }

                    4.toShort() -> when (field.typeId) {
                        11.toByte() -> builder.setMessage(protocol.readString())
                        else -> ProtocolUtil.skip(protocol, field.typeId)
                    }
                    else -> ProtocolUtil.skip(protocol, field.typeId)
                }
                // Each field is ended, including skipped ones, before the next readFieldBegin.
                protocol.readFieldEnd()
            }
        }

        /**
         * Writes the fields in id order 1 to 4, and the message is written only when it is
         * non-null, which matches its optional handling in build.
         */
        override fun write(protocol : Protocol, struct : BELogicException) {
            protocol.writeStructBegin("BELogicException")
            protocol.writeFieldBegin("from_service", 1, 11.toByte())
            protocol.writeString(struct.from_service)
            protocol.writeFieldEnd()
            protocol.writeFieldBegin("from_method", 2, 11.toByte())
            protocol.writeString(struct.from_method)
            protocol.writeFieldEnd()
            protocol.writeFieldBegin("code", 3, 8.toByte())
            protocol.writeI32(struct.code)
            protocol.writeFieldEnd()
            struct.message_?.let{
                protocol.writeFieldBegin("message", 4, 11.toByte())
                protocol.writeString(it)
                protocol.writeFieldEnd()
            }
            // The read loop waits for this stop field, and without it a reader would run past the
            // end of this struct.
            protocol.writeFieldStop()
            protocol.writeStructEnd()
        }
    }
    /**
     * A single Adapter instance serves every caller, since the Adapter holds no fields of its own.
     */
    companion object {
        @JvmField
        val ADAPTER : com.microsoft.thrifty.Adapter<BELogicException, Builder> = Adapter()
    }
}
