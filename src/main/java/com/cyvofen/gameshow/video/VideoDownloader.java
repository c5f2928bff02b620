/*
 * Downloads a video path to a file in the app's gameshow folder, trying each configured host in
 * turn until one yields a non-empty file. The host list is static and shared by every instance.
 * The constructor may replace the default list with one taken from system info, and setHosts or
 * setHostList can replace it at any time. downloadVideo adds local naming and a single retry to
 * download, returning null instead of throwing, while clearCache removes the stored files.
 */
package com.cyvofen.gameshow.video;

import android.text.TextUtils;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.client.business.util.PathUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.framework.network.http.download.DownloadTask;
import com.cyvofen.online.bcz_system_api.BczSystemInfos;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

public class VideoDownloader {

    public static final String TAG = "VideoDownLoader";

    private final int connectTimeout = 2000;

    private final int readTimeout = 4000;

    private final int retryCount = 2;

    private final String pathFormat = "%s/gameshow/%s";

    private static final String[] DEFAULT_HOSTS = {
            "http://live-media.example"
    };

    private static String[] hosts = DEFAULT_HOSTS;

    private int hostIndex = 0;

    private int lastResponseCode;

    private float downloadSpeed;

    private DownloadTask downloader = new DownloadTask.Builder().build();


    public VideoDownloader() {

        downloader.setConnectTimeout(connectTimeout);

        downloader.setReadTimeout(readTimeout);

        downloader.setRetryCount(retryCount);

        BczSystemInfos info = ActivityGuard.getInstance().getSystemInfos();
        // Only the built-in default list is replaced here, so a list set earlier by setHosts or by
        // another instance is kept.
        if (hosts == DEFAULT_HOSTS && info != null && info.other_dns != null) {
            if (info.other_dns.get("hero_live") != null && !info.other_dns.get("hero_live").isEmpty()) {
                setHosts(info.other_dns.get("hero_live").toArray(new String[0]));

                Logger2.info(TAG, "update url %s", hosts == null ? "null" : hosts);
            }
        }
    }

    public static String resolveUrl(String urlPath) {
        return buildUrl(hosts[0], urlPath);
    }

    public static void setHostList(List<String> hostList) {
        if (!CollectionUtils.isEmpty(hostList)) {
            setHosts(hostList.toArray(new String[hostList.size()]));
        }
    }

    public static void setHosts(String... hosts) {
        if (hosts != null && hosts.length > 0) {
            Logger2.debug(TAG, "setDns " + Arrays.toString(hosts));
            VideoDownloader.hosts = hosts;
        }
    }

    public static String[] getHosts() {
        return hosts;
    }

    /**
     * Returns null for an empty path and returns a path starting with http unchanged. Otherwise
     * spaces become %20 and the host and path are joined with exactly one slash, so host H with
     * "/v/a b.mp4" or "v/a b.mp4" both give "H/v/a%20b.mp4".
     */
    private static String buildUrl(String host, String urlPath) {
        String url = null;
        if (TextUtils.isEmpty(urlPath)) {
            url = null;

        } else if (urlPath.startsWith("http")) {
            url = urlPath;

        } else {
            String path = urlPath.replace(" ", "%20");
            if (path.charAt(0) == '/') {
                url = host + path;
            } else {
                url = String.format("%s/%s", host, path);
            }
        }
        return url;
    }

    /**
     * The whole path is URL-encoded into one file name, so "v/a.mp4" is stored as "v%2Fa.mp4"
     * directly in the gameshow folder; if encoding throws, slashes become underscores instead.
     */
    private String getLocalPath(String urlPath) {
        String key;
        try {
            key = URLEncoder.encode(urlPath, "UTF-8");

        } catch (Exception e) {
            Logger2.error(TAG, "", e);
            key = urlPath.replace("/", "_");
        }
        return String.format(pathFormat, PathUtil.getCyvofenAppRoot(), key);
    }

    public static void clearCache() {
        try {

            for(File file : PathUtil.getCyvofenFile("gameshow").listFiles()) {
                if(file.isFile()) {
                    file.delete();
                }
            }

        } catch (Exception e) {
            Logger2.error(TAG, "", e);
        }
    }

    /**
     * Hosts are tried from hostIndex onward with wrap-around, so with three hosts and hostIndex 1
     * the order is 1, 2, 0. A 4xx response throws at once and no other host is tried. A reported
     * success that leaves a missing or empty file moves on to the next host, and once all hosts
     * fail the exception carries the last response code.
     */
    public File download(final String urlPath, final String fileName) throws Exception {

        if (TextUtils.isEmpty(urlPath)) {
            throw new Exception("url null");
        }

        Logger2.info(TAG, "file %s", fileName);

        File file = new File(fileName);
        for (int i = 0; i < hosts.length; i++) {

            String url = buildUrl(hosts[(hostIndex + i) % hosts.length], urlPath);

            // Removes what an earlier attempt left, so the length check below sees only this
            // attempt's bytes.
            file.delete();

            downloader.setUrl(url);

            downloader.setFilePath(fileName);

            Logger2.info(TAG, "try download " + i + ": " + url + " -> " + fileName);

            long startMills = System.currentTimeMillis();
            boolean result = downloader.execute();

            long endMills = System.currentTimeMillis();

            Logger2.info(TAG, "download file result: " + result + "; code:" + downloader.getResponseCode());

            lastResponseCode = downloader.getResponseCode();
            if (result) {
                if (endMills - startMills > 0) {
                    // Bytes per second: 2,000,000 bytes in 500 ms gives 4,000,000; a zero elapsed
                    // time stores Long.MAX_VALUE as a float.
                    downloadSpeed = file.length() * 1000.0f / (endMills - startMills);
                } else {
                    downloadSpeed = Long.MAX_VALUE;
                }

                if (file.exists() && file.length() > 0) {
                    return file;
                }
            } else {
                Logger2.warn(TAG, "try download failed " + i +", errorcode " + lastResponseCode + ": " + url + " -> " + fileName);
                if (lastResponseCode >= 400 && lastResponseCode < 500) {
                    throw new Exception("http response " + lastResponseCode);
                }
            }
        }

       throw new Exception("download failed, errorCode: " + lastResponseCode +", urlPath: " + urlPath);
    }

    public void setHostIndex(int hostIndex) {
        // Reduced modulo the current host count, and download applies the modulo again on each
        // attempt.
        this.hostIndex = hostIndex % hosts.length;
    }

    public float getDownloadSpeed() {
        return downloadSpeed;
    }

    public File downloadVideo(final String urlPath) {

        File file = null;

        try {
            file = download(urlPath, getLocalPath(urlPath));

        } catch (Exception e) {

            // Any other failure, or a failed retry, leaves file null.
            if (!e.getMessage().contains("-10")) {
                Logger2.error(TAG, "", e);
            } else {
                // a "-10" failure is retried once
                try {
                    file = download(urlPath, getLocalPath(urlPath));

                } catch (Exception e2) {
                    Logger2.error(TAG, "retry", e2);
                }
            }
        }

        return file;
    }

    /**
     * Replaces, for this instance's task only, the retry count of 2 set in the constructor.
     */
    public void setRetryCount(int count) {
        downloader.setRetryCount(count);
    }
}
