package com.cyvofen.online.resource_api;

import com.cyvofen.client.business.thrift.ThriftCalls;

/** A synonym or antonym of the entry's word, with its own topic id. */
public class SynAntInfo implements ThriftCalls.Struct {
    public int syn_ant_topic_id;
    public String syn_ant;

    @Override
    public Object[] fields() {
        return new Object[] {syn_ant_topic_id, syn_ant};
    }
}
