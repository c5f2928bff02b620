// Stand-in for the Sina Weibo SDK's request parameters: an ordered list of name/value pairs.
package com.weibo.net;

import java.util.ArrayList;
import java.util.List;

public class WeiboParameters {

    private final List<String[]> params = new ArrayList<String[]>();

    public void add(String key, String value) {
        params.add(new String[] { key, value });
    }
}
