package com.cyvofen.client.business.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import android.content.res.Resources;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Writes the text as UTF-8 to the file at path, making its folder first.
     */
    public static void stringToFile(String path, String text) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] getBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Whether the file that the raw zip resource holds is not yet in the folder. */
    public static boolean needUnzipRawFileToSDCard(Resources resources, int rawId, String dir, String fileName) {
        return !new File(dir, fileName).isFile();
    }

    /** Writes the entry named fileName of the raw zip resource into the folder. */
    public static void unzipRawFileToSDCard(Resources resources, int rawId, String dir, String fileName)
            throws IOException {
        try (ZipInputStream zip = new ZipInputStream(resources.openRawResource(rawId))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (fileName.equals(entry.getName())) {
                    new File(dir).mkdirs();
                    try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = zip.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    return;
                }
            }
        }
        throw new IOException(fileName + " not in the raw resource");
    }
}
