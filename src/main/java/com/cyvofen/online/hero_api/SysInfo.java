package com.cyvofen.online.hero_api;

/** The game's clock and state; times are server milliseconds. */
public class SysInfo extends ThriftStruct {
    public SysStatus status;
    public long sys_time;
    public long next_req_time;
    public int total_online;
    public long begin_time;
    public long end_time;
    public long late_time;

    public SysStatus getStatus() {
        return status;
    }

    public long getNext_req_time() {
        return next_req_time;
    }
}
