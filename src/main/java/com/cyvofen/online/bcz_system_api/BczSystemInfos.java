package com.cyvofen.online.bcz_system_api;

import java.util.List;
import java.util.Map;

/**
 * The system service's answer naming the hosts of each service: data_dns for the main api, and
 * other_dns by service name ("conan", "notify", "passport", ...).
 */
public class BczSystemInfos {
    public List<String> data_dns;
    public Map<String, List<String>> other_dns;

    public BczSystemInfos() {
    }

    public BczSystemInfos(List<String> data_dns, Map<String, List<String>> other_dns) {
        this.data_dns = data_dns;
        this.other_dns = other_dns;
    }
}
