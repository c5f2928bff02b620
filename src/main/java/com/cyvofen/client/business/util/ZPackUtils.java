package com.cyvofen.client.business.util;

import android.content.Context;
import android.text.TextUtils;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.zpk.ZpkReader;
import com.cyvofen.client.framework.AppContext;
import com.cyvofen.client.framework.audio.AudioPlayer;
import com.cyvofen.client.framework.log.Logger2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A word's pictures and sounds by the names its record gives: they are in the word's resource pack
 * (zpack/&lt;book&gt;/&lt;word&gt;.zpk under the app's root) or, for older books, files under the
 * app's root. A file taken out of a pack is kept in the cache.
 */
public final class ZPackUtils {

    private static final String TAG = "ZPackUtils";

    private ZPackUtils() {
    }

    static File packOf(TopicRecord topic) {
        return PathUtil.getCyvofenFile("zpack/" + topic.bookId + "/" + topic.topicId + ".zpk");
    }

    /** The resource as a file, taken out of the word's pack where it is there; null if missing. */
    static File resolve(TopicRecord topic, String name) {
        if (topic == null || TextUtils.isEmpty(name)) {
            return null;
        }
        File pack = packOf(topic);
        if (pack.isFile()) {
            Context context = AppContext.getContext();
            File out = new File(context.getCacheDir(), "zpack/" + topic.bookId + "/" + topic.topicId + "/" + name);
            if (out.isFile()) {
                return out;
            }
            ZpkReader reader = null;
            try {
                reader = new ZpkReader(pack.getAbsolutePath(), 1);
                out.getParentFile().mkdirs();
                try (InputStream in = reader.openStream(name); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
                return out;
            } catch (IOException e) {
                Logger2.warn(TAG, "no " + name + " in " + pack + ": " + e.getMessage());
                out.delete();
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        }
        File file = name.startsWith("/") ? new File(name) : PathUtil.getCyvofenFile(name);
        return file.isFile() ? file : null;
    }

    public static boolean resourceFileExistsCompat(TopicRecord topic, String name) {
        return resolve(topic, name) != null;
    }

    /** The picture's load, to be placed into a view (a missing picture shows the error image). */
    public static RequestCreator loadImageCompat(TopicRecord topic, String name) {
        File file = resolve(topic, name);
        Picasso picasso = Picasso.with(AppContext.getContext());
        return file != null ? picasso.load(file) : picasso.load((String) null);
    }

    /** Plays the sound; whether there was one to play. */
    public static boolean loadAudioCompat(AudioPlayer player, TopicRecord topic, String name) {
        File file = resolve(topic, name);
        if (file == null || player == null) {
            return false;
        }
        player.play(file);
        return true;
    }
}
