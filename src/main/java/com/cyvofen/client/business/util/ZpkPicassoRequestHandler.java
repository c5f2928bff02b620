/*
 * Lets Picasso serve a zpk: uri built by getImageUri, with the pack file as its path and the entry
 * name as its entry query parameter. load opens that entry with ZpkReader, copies it whole into
 * memory and returns it as a stream marked as loaded from disk.
 */
package com.cyvofen.client.business.util;

import android.net.Uri;

import com.cyvofen.client.business.zpk.ZpkReader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets Picasso load a poster image out of a zpk pack: the uri zpk://<pack path>?entry=<name>.
 */
public class ZpkPicassoRequestHandler extends RequestHandler {
    private static final String SCHEME = "zpk";

    public static Uri getImageUri(String zpkFile, String entry) {
        return new Uri.Builder().scheme(SCHEME).path(zpkFile).appendQueryParameter("entry", entry).build();
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // A uri with no scheme, or with another scheme, is left to Picasso's other handlers.
        return data.uri != null && SCHEME.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        ZpkReader reader = new ZpkReader(request.uri.getPath(), 1);
        try {
            InputStream in = reader.openStream(request.uri.getQueryParameter("entry"));
            // The entry is buffered in memory so the reader can be closed in finally before
            // Picasso reads the bytes.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return new Result(new ByteArrayInputStream(bytes.toByteArray()), Picasso.LoadedFrom.DISK);
        } finally {
            reader.close();
        }
    }
}
