/*
 * The whole text is compressed in memory, and NO_WRAP keeps the Base64 result on one line.
 */
package com.cyvofen.client.business.stats;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Gzips the text's UTF-8 bytes and gives them as Base64.
 */
final class LogCompressor {
    private LogCompressor() {
    }

    static String compress(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(text.getBytes("UTF-8"));
        // Close must come before toByteArray: it writes the gzip trailer, without which the data
        // is incomplete.
        gzip.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
