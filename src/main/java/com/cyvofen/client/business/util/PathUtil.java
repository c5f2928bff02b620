package com.cyvofen.client.business.util;

import android.os.Environment;

import com.cyvofen.client.business.thrift.DnsConfig;

import java.io.File;

/**
 * Where the app keeps its files, and the hosts its data and resources come from.
 */
public final class PathUtil {
    public static final String BCZ_HOME =
            new File(Environment.getExternalStorageDirectory(), "cyvofen").getAbsolutePath() + "/";

    private PathUtil() {
    }

    public static String getCyvofenAppRoot() {
        return BCZ_HOME.substring(0, BCZ_HOME.length() - 1);
    }

    public static File getCyvofenFile(String name) {
        return new File(getCyvofenAppRoot(), name);
    }

    public static String getDataDns() {
        return DnsConfig.getInstance().hostsForPath("/rpc/users")[0];
    }

    public static String getResDns() {
        return DnsConfig.getInstance().hostsForPath("/rpc/resource_api")[0];
    }

    /**
     * The backup resource host.
     */
    public static String getCandResDns() {
        String[] hosts = DnsConfig.getInstance().hostsForPath("/rpc/resource_api");
        return hosts[hosts.length > 1 ? 1 : 0];
    }

    /**
     * The path of the file on disk with the same name and any suffix, when the one named is
     * missing; else the path as given.
     */
    public static String reformSuffix(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            return path;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        final String base = dot > 0 ? name.substring(0, dot + 1) : name + ".";
        File dir = file.getParentFile();
        File[] others = dir == null ? null : dir.listFiles();
        if (others != null) {
            for (File other : others) {
                if (other.getName().startsWith(base)) {
                    return other.getAbsolutePath();
                }
            }
        }
        return path;
    }

    /**
     * The path with its suffix replaced by the one given, e.g. ("a/b.png", ".jpg") gives "a/b.jpg".
     */
    public static String reformSuffix(String path, String suffix) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return (dot > slash ? path.substring(0, dot) : path) + suffix;
    }

    /**
     * The path with its folders made, or null when they can't be made.
     */
    public static String reformFmPath(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        return path;
    }
}
