package com.cyvofen.online.bs_socials;

import com.cyvofen.client.business.thrift.ThriftCalls;

/** The user behind a friend message: the key to answer with, name, avatar and vocabulary size. */
public class BBFriendInfo implements ThriftCalls.Struct {
    public String publickey;
    public String nickname;
    public String img;
    public int vocab_count;

    public String getPublickey() {
        return publickey;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImg() {
        return img;
    }

    public int getVocab_count() {
        return vocab_count;
    }

    @Override
    public Object[] fields() {
        return new Object[] {publickey, nickname, img, vocab_count};
    }
}
