/*
 * Round-trips the service error struct through the Thrift compact protocol on an in-memory buffer.
 * The first test writes two errors back to back and reads them in the same order, one with a
 * message and one without. The second writes a struct by hand that lacks its code field and
 * expects the reader to refuse it.
 */
package com.cyvofen.biz.online.thrift.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.cyvofen.biz.online.structs.BELogicException;
import com.microsoft.thrifty.protocol.CompactProtocol;
import com.microsoft.thrifty.transport.BufferTransport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class LogicExceptionTest {

    @Test
    public void serverErrorsCrossTheWire() throws Exception {
        CompactProtocol protocol = new CompactProtocol(new BufferTransport(new Buffer()));
        new LogicException("user_study", "add_collect", 9, "单词已收藏").write(protocol);
        // A second error follows in the same buffer with no message, so the reads must take them
        // in write order.
        new LogicException("user_study", "add_collect", 12, null).write(protocol);

        LogicException back = LogicException.ADAPTER.read(protocol);
        assertEquals(9, back.code);
        assertEquals("单词已收藏", back.message_);
        LogicException noMessage = LogicException.ADAPTER.read(protocol);
        assertEquals(12, noMessage.code);
        assertNull(noMessage.message_);
    }

    @Test
    public void anErrorWithoutItsCodeIsRefused() throws Exception {
        CompactProtocol protocol = new CompactProtocol(new BufferTransport(new Buffer()));
        protocol.writeStructBegin("BELogicException");
        // Type 11 is Thrift's string type. Only fields 1 and 2 are written before the stop, so
        // code is absent.
        protocol.writeFieldBegin("from_service", 1, (byte) 11);
        protocol.writeString("fight");
        protocol.writeFieldEnd();
        protocol.writeFieldBegin("from_method", 2, (byte) 11);
        protocol.writeString("match");
        protocol.writeFieldEnd();
        protocol.writeFieldStop();
        protocol.writeStructEnd();
        try {
            BELogicException.ADAPTER.read(protocol);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Required field 'code' is missing", expected.getMessage());
        }
    }
}
