package com.cyvofen.online.hero_api;

/** The option a player picks for a topic. */
public class SubmitInfo extends ThriftStruct {
    public int order;
    public int opt_index;
}
