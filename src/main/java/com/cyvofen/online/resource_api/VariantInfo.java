package com.cyvofen.online.resource_api;

import com.cyvofen.client.business.thrift.ThriftCalls;

/** A word's forms: plural, third person, -ing, past, past participle, comparative, superlative, and its kin in other parts of speech. */
public class VariantInfo implements ThriftCalls.Struct {
    public String pl;
    public String third;
    public String ing;
    public String past;
    public String done;
    public String er;
    public String est;
    public String verb;
    public String noun;
    public String adj;
    public String adv;
    public String prep;
    public String conn;

    @Override
    public Object[] fields() {
        return new Object[] {pl, third, ing, past, done, er, est, verb, noun, adj, adv, prep, conn};
    }
}
