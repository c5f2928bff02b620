package com.cyvofen.online.bs_socials;

import com.cyvofen.client.business.thrift.ThriftCalls;

/** A friend message to the user: someone asks to be friends, or has accepted the user's request. */
public class BBFriendMsg implements ThriftCalls.Struct {
    public long msg_id;
    /** A {@link BBFriendMsgType} value. */
    public int msg_type;
    public BBFriendInfo friend_info;

    public long getMsg_id() {
        return msg_id;
    }

    public BBFriendMsgType getMsg_type() {
        return BBFriendMsgType.findByValue(msg_type);
    }

    public BBFriendInfo getFriend_info() {
        return friend_info;
    }

    @Override
    public Object[] fields() {
        return new Object[] {msg_id, msg_type, friend_info};
    }
}
