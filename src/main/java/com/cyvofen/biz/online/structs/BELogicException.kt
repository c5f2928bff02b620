package com.cyvofen.biz.online.structs

import cv.a_2
import cv.e
import cv.f
import fv.i
import jv.b_2

/**
 * Exception that also serialises itself: write delegates to the shared ADAPTER, so both paths use
 * one field layout.
 */
data class BELogicException (
    @JvmField val from_service : String,
    @JvmField val from_method : String,
    @JvmField val code : Int,
    @JvmField val message_ : String?,
) : Exception(), e {
    override fun write(protocol : i) {
        ADAPTER.write(protocol, this)
    }
    class Builder : f<BELogicException> {
        @JvmField var fromService : String? = null
        @JvmField var fromMethod : String? = null
        @JvmField var codeValue : Int? = null
        @JvmField var messageValue : String? = null
        constructor() {}
        /**
         * Copies all four fields, so building an unchanged copy gives an instance equal to source.
         */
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
        override fun build() : BELogicException {
            // from_service, from_method and code are required and throw IllegalStateException when
            // unset; message may stay null.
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
         * After reset, build fails until the three required fields are set again.
         */
        override fun reset() {
            this.fromService = null
            this.fromMethod = null
            this.codeValue = null
            this.messageValue = null
        }
    }
    class Adapter : a_2<BELogicException, Builder> {
        override fun read(protocol : i) : BELogicException {
            // A fresh Builder per read keeps values from one message out of the next.
            return read(protocol, Builder())
        }
        // Thrift type ids: 0 = stop, 8 = i32, 11 = string
        override fun read(protocol : i, builder : Builder) : BELogicException {
            protocol.w0()
            while (true) {
                val field = protocol.L6()
                when (field.b) {
                    // A stop ends the struct; build then throws if a required field never arrived.
                    0.toByte() -> {
                        protocol.f5()
                        return builder.build()
                    }
                    else -> Unit
                }

                // Unknown field ids, and known ids with an unexpected type, go to b_2.a instead of
                // the builder, so any earlier value stays.
                when (field.c) {
                    1.toShort() -> when (field.b) {
                        11.toByte() -> builder.setFromService(protocol.readString())
                        else -> b_2.a(protocol, field.b)
                    }

                    2.toShort() -> when (field.b) {
                        11.toByte() -> builder.setFromMethod(protocol.readString())
                        else -> b_2.a(protocol, field.b)
                    }

                    3.toShort() -> when (field.b) {
                        8.toByte() -> builder.setCode(protocol.S8())
                        else -> b_2.a(protocol, field.b)
                    }

                    4.toShort() -> when (field.b) {
                        11.toByte() -> builder.setMessage(protocol.readString())
                        else -> b_2.a(protocol, field.b)
                    }
                    else -> b_2.a(protocol, field.b)
                }
                protocol.X7()
            }
        }

        override fun write(protocol : i, struct : BELogicException) {
            protocol.S6("BELogicException")
            protocol.p7("from_service", 1, 11.toByte())
            protocol.w1(struct.from_service)
            protocol.a3()
            protocol.p7("from_method", 2, 11.toByte())
            protocol.w1(struct.from_method)
            protocol.a3()
            protocol.p7("code", 3, 8.toByte())
            protocol.M5(struct.code)
            protocol.a3()
            // message is written only when non-null; fields 1 to 3 are always written, in id
            // order.
            struct.message_?.let{
                protocol.p7("message", 4, 11.toByte())
                protocol.w1(it)
                protocol.a3()
            }
            protocol.t0()
            protocol.i7()
        }
    }
    companion object {
        @JvmField
        val ADAPTER : a_2<BELogicException, Builder> = Adapter()
    }
}
