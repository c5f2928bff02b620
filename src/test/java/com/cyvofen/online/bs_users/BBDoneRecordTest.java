/*
 * Round-trips generated Thrift structs through the compact and tuple protocols and through Java
 * object streams, checking that values and the set-or-unset state of optional fields survive each
 * trip. A second test feeds one struct's bytes into another type and expects the required-field
 * check to reject them.
 */
package com.cyvofen.online.bs_users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyvofen.online.bs_studys.BBUserStudyConfig;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TTupleProtocol;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BBDoneRecordTest {

    @Test
    public void structsCrossTheWireInBothSchemes() throws Exception {
        BBDoneRecord record = new BBDoneRecord(1001, 80, 3, 45, 2, 1, 0);
        record.setSpell_score(90);
        TCompactProtocol.Factory factory = new TCompactProtocol.Factory();
        BBDoneRecord back = new BBDoneRecord();
        // The same factory serves both ends, so a mismatch between writer and reader cannot hide a
        // failure.
        new TDeserializer(factory).deserialize(back, new TSerializer(factory).serialize(record));
        assertEquals(record, back);
        // Only the optional field set explicitly comes back flagged as set, while an untouched
        // optional such as chn_score stays unset after reading.
        assertTrue(back.isSetSpell_score());
        assertFalse(back.isSetChn_score());
        BBDoneRecord tuple = new BBDoneRecord();
        TTupleProtocol.Factory tupleFactory = new TTupleProtocol.Factory();
        new TDeserializer(tupleFactory).deserialize(tuple, new TSerializer(tupleFactory).serialize(record));
        assertEquals(record, tuple);

        BBUserStudyConfig config = new BBUserStudyConfig().setIs_fast_mode(true).setExtra_config("{}");
        BBUserStudyConfig configBack = new BBUserStudyConfig();
        new TDeserializer(tupleFactory).deserialize(configBack, new TSerializer(tupleFactory).serialize(config));
        assertEquals(config, configBack);
        // An optional left unset before writing must still read back as unset under the tuple
        // protocol.
        assertFalse(configBack.isSetIs_pi_mode());

        // java serialization goes through the compact protocol
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(new BBAchievement(3, 1200, 45));
        BBAchievement achievement = (BBAchievement) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The expected 1200 is the second constructor argument, read back after the object-stream
        // round trip.
        assertEquals(1200, achievement.getWord_done_count());
    }

    @Test
    public void aMissingRequiredFieldIsRefused() throws Exception {
        TCompactProtocol.Factory factory = new TCompactProtocol.Factory();
        // another struct's bytes: its fields 1 to 3 are strings and a long, not the counts
        byte[] onlyBooks = new TSerializer(factory).serialize(new BBCustomStatInfo("word", "12", 5L));
        try {
            // Fields whose wire types do not match are skipped, so the required counts end unset
            // and the check after reading names the first missing one.
            new TDeserializer(factory).deserialize(new BBAchievement(), onlyBooks);
            // Reaching this line means the foreign bytes were accepted as an achievement.
            fail();
        } catch (TProtocolException expected) {
            assertTrue(expected.getMessage().contains("book_done_count"));
        }
    }
}
