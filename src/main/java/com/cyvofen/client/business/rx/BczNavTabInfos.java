package com.cyvofen.client.business.rx;

import com.cyvofen.client.business.thrift.ThriftCalls;

/** The server's notices for the app's tabs: each names its tab and when it shows. */
public class BczNavTabInfos {

    /** One tab's notice, shown from show_time until disappear_time (ms since the epoch). */
    public static class BczNavInfo implements ThriftCalls.Struct {
        public String tab;
        public long show_time;
        public long disappear_time;

        @Override
        public Object[] fields() {
            return new Object[] {tab, show_time, disappear_time};
        }
    }
}
