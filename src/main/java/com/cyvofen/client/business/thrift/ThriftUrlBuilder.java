/*
 * Builds request URLs for an API path from a host, the path, a suffix and the current millisecond
 * timestamp. Hosts come from DnsConfig for the path or from the caller, and the setters can swap
 * hosts or the suffix between buildUrl calls.
 */
package com.cyvofen.client.business.thrift;

import java.util.Locale;

public class ThriftUrlBuilder implements UrlBuilder {

    private String primaryHost;
    private String backupHost;

    private String apiPath;
    private String pathSuffix;

    private static final String URL_FORMAT = "%s%s/%s/%d";

    public ThriftUrlBuilder(String path) {
        this(path, DnsConfig.getInstance().hostsForPath(path));
    }

    public ThriftUrlBuilder(String path, String... hosts) {
        this.apiPath = path;
        this.primaryHost = hosts[0];
        // With a single host the backup equals the primary, so the last retry reuses it. An empty
        // array throws here.
        this.backupHost = hosts.length > 1 ? hosts[1] : primaryHost;
    }

    public void setPrimaryHost(String host) {
        this.primaryHost = host;
    }

    public void setBackupHost(String host) {
        this.backupHost = host;
    }

    public void setPathSuffix(String pathSuffix) {
        this.pathSuffix = pathSuffix;
    }

    // The last retry switches to the backup host when one is set.
    @Override
    public String buildUrl(int retryTime, int retryLimit) {
        long timeStamp = System.currentTimeMillis();
        // With retryLimit 3, retryTime 2 picks the backup host, and retries 0 and 1 pick the
        // primary.
        String host = retryTime == retryLimit - 1 && backupHost != null ? backupHost : primaryHost;

        // An unset suffix is formatted as the text null.
        return String.format(Locale.US, URL_FORMAT, host, apiPath, pathSuffix, timeStamp);
    }

}
