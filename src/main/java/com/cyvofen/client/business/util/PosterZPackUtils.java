/*
 * Reads poster packs, in which a meta.json entry names the image entry. readPosterMeta parses
 * meta.json into PosterMeta with a shared Gson, and decodePoster calls it first and then decodes
 * the named image into a Bitmap. Both return null on failure. loadPoster passes a per-word image
 * URI to Picasso.
 */
package com.cyvofen.client.business.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvofen.client.business.zpk.ZpkReader;
import com.cyvofen.client.framework.AppContext;
import com.cyvofen.client.framework.log.Logger2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public final class PosterZPackUtils {

    private static final String META_JSON = "meta.json";

    private static final Type POSTER_META_TYPE = new TypeToken<PosterMeta>() {
    }.getType();

    private static Gson META_GSON = new GsonBuilder().create();

    private PosterZPackUtils() {
    }

    public static RequestCreator loadPoster(String posterZpkFile, String wordId) {
        final Context context = AppContext.getContext();
        // Only builds the request; nothing loads until the caller runs it, for example with into
        // or get.
        return Picasso.with(context).load(ZpkPicassoRequestHandler.getImageUri(posterZpkFile, wordId));
    }

    /**
     * Returns null, after logging the path, when the pack cannot be opened, lacks meta.json or
     * holds malformed JSON.
     */
    public static PosterMeta readPosterMeta(String posterZpkFile) {
        ZpkReader zpkReader = null;
        PosterMeta meta = null;
        try {
            zpkReader = new ZpkReader(posterZpkFile, 1);
            InputStream input = zpkReader.openStream(META_JSON);
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));

            meta = META_GSON.fromJson(reader, POSTER_META_TYPE);
            input.close();
            reader.close();
        } catch (Exception e) {
            Logger2.e("", "poster zpk meta failed, path: " + posterZpkFile, e);
            meta = null;
        } finally {
            if (zpkReader != null) {
                zpkReader.close();
            }
        }
        return meta;
    }

    public static Bitmap decodePoster(String posterZpkFile) {
        Bitmap bitmap = null;
        // The pack is opened a second time below, because readPosterMeta closes its own reader.
        PosterMeta meta = readPosterMeta(posterZpkFile);
        if (meta != null) {
            ZpkReader zpkReader = null;
            try {
                zpkReader = new ZpkReader(posterZpkFile, 1);
                InputStream input = zpkReader.openStream(meta.poster_file);

                // BitmapFactory returns null for undecodable data, so the result can be null
                // without any exception.
                bitmap = BitmapFactory.decodeStream(input, null, null);
            } catch (Exception e) {
                Logger2.e("", "poster zpk read poster bitmap failed.", e);
            } finally {
                if (zpkReader != null) {
                    zpkReader.close();
                }
            }
        }
        return bitmap;
    }

    /**
     * Gson matches JSON keys to these field names exactly, so renaming a field breaks parsing.
     */
    public static class PosterMeta {
        public String word;
        public String mean_cn;
        public String poster_file;

        @Override
        public String toString() {
            JsonSerializer<PosterMeta> serializer = new JsonSerializer<>(POSTER_META_TYPE);
            return serializer.writeToJson(this);
        }
    }
}
