package com.cyvofen.online.bs_socials;

import com.cyvofen.client.business.thrift.ThriftCalls;

/** An entry of the discovery page: its title, subtitle, icon, the page it opens, its stats tag, whether it is new. */
public class BBDiscoveryApp implements ThriftCalls.Struct {
    public String title;
    public String subtitle;
    public String icon_url;
    public String url;
    public String stat_tag;
    public boolean has_new;

    @Override
    public Object[] fields() {
        return new Object[] {title, subtitle, icon_url, url, stat_tag, has_new};
    }
}
