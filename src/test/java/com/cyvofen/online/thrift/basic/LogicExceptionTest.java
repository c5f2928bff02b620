/*
 * Checks that a LogicException written with the binary protocol reads back with its code and, when
 * one was set, its message through getMessage. It also checks that writing refuses an exception
 * whose required from_service field is unset.
 */
package com.cyvofen.online.thrift.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogicExceptionTest {

    @Test
    public void theServerMessageIsTheExceptionMessage() throws Exception {
        TBinaryProtocol.Factory factory = new TBinaryProtocol.Factory();
        byte[] bytes = new TSerializer(factory).serialize(
                new LogicException("user_study", "add_collect", 9).setMessage("单词已收藏"));
        LogicException back = new LogicException();
        new TDeserializer(factory).deserialize(back, bytes);
        assertEquals(9, back.getCode());
        // The message set on the wire struct is what getMessage returns after reading.
        assertEquals("单词已收藏", back.getMessage());

        LogicException noMessage = new LogicException();
        new TDeserializer(factory).deserialize(noMessage,
                new TSerializer(factory).serialize(new LogicException("user_study", "add_collect", 12)));
        // When no message was set before writing, getMessage gives null instead of an empty
        // string.
        assertNull(noMessage.getMessage());
    }

    @Test
    public void anErrorWithoutServiceIsNotSent() throws Exception {
        try {
            // Writing validates required fields first, so an exception carrying only a code never
            // reaches the output.
            new TSerializer(new TBinaryProtocol.Factory()).serialize(new LogicException().setCode(3));
            fail();
        } catch (TProtocolException expected) {
            assertEquals(true, expected.getMessage().contains("from_service"));
        }
    }
}
