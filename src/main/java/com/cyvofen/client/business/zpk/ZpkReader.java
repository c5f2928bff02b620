package com.cyvofen.client.business.zpk;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the files packed in a zpk resource pack (a zip archive of one word's resources).
 */
public class ZpkReader {
    private final ZipFile zip;

    /**
     * @param version the pack format version the caller expects; every version is a zip archive
     */
    public ZpkReader(String path, int version) throws IOException {
        this.zip = new ZipFile(path);
    }

    public InputStream openStream(String name) throws IOException {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            throw new IOException(name + " is not in the pack");
        }
        return zip.getInputStream(entry);
    }

    public void close() {
        try {
            zip.close();
        } catch (IOException e) {
            // nothing more to release
        }
    }
}
