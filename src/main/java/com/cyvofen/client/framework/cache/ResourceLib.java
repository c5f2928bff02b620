package com.cyvofen.client.framework.cache;

import com.cyvofen.client.framework.file.DensityUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Files kept under keys in one directory, within a size limit. open checks the directory (and
 * empties it when another version of the cache wrote it), getFile gives a key's place (which may
 * hold no file yet), putFile brings a file in under a key, close drops the least recently stored
 * files beyond the limit.
 */
public class ResourceLib {

    private static final String VERSION_FILE = ".version";

    private final String dir;
    private final long limitBytes;
    private final int version;
    private boolean opened;

    public ResourceLib(String dir, long limitBytes, int version) {
        this.dir = dir;
        this.limitBytes = limitBytes;
        this.version = version;
    }

    public boolean open(boolean create) throws IOException {
        if (dir == null) {
            return false;
        }
        File root = new File(dir);
        if (!root.isDirectory() && !(create && root.mkdirs())) {
            return false;
        }
        File versionFile = new File(root, VERSION_FILE);
        String stored = null;
        if (versionFile.exists()) {
            try (InputStream in = new FileInputStream(versionFile)) {
                byte[] buf = new byte[(int) versionFile.length()];
                int n = in.read(buf);
                stored = new String(buf, 0, Math.max(n, 0), "UTF-8").trim();
            }
        }
        if (!String.valueOf(version).equals(stored)) {
            for (File f : entries(root)) {
                f.delete();
            }
            try (OutputStream out = new FileOutputStream(versionFile)) {
                out.write(String.valueOf(version).getBytes("UTF-8"));
            }
        }
        opened = true;
        return true;
    }

    /** The place of the key's file (named by the key's hash); null unless open. */
    public File getFile(String key) {
        return opened ? new File(dir, DensityUtil.hash(key)) : null;
    }

    /**
     * Stores the file under the key, moving it in when move is set (else copying it); false when
     * the file is missing or cannot be stored.
     */
    public boolean putFile(String key, File file, boolean move) throws IOException {
        File target = getFile(key);
        if (target == null || !file.isFile()) {
            return false;
        }
        if (!target.equals(file)) {
            if (!(move && file.renameTo(target))) {
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                if (move) {
                    file.delete();
                }
            }
        }
        target.setLastModified(System.currentTimeMillis());
        return true;
    }

    public void close() {
        if (!opened) {
            return;
        }
        opened = false;
        List<File> files = entries(new File(dir));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.size() && total > limitBytes; i++) {
            total -= files.get(i).length();
            files.get(i).delete();
        }
    }

    private static List<File> entries(File root) {
        List<File> files = new ArrayList<>();
        File[] all = root.listFiles();
        if (all != null) {
            for (File f : Arrays.asList(all)) {
                if (f.isFile() && !VERSION_FILE.equals(f.getName())) {
                    files.add(f);
                }
            }
        }
        return files;
    }
}
