/*
 * Converts values of one type, fixed at construction, to and from JSON with Gson, either through a
 * named app asset or through a file resolved by PathUtil.getCyvofenFile. The file methods wrap
 * readFromJson and writeToJson. Failures are only printed: reads then return null and writes just
 * stop, so callers must check for null and cannot see whether a write succeeded.
 */
package com.cyvofen.client.business.util;

import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class JsonSerializer<T> {

    private final Type mType;

    public JsonSerializer(Type type) {
        mType = type;
    }

    /**
     * Reads the asset as UTF-8 and joins its lines with no separator before parsing; it returns
     * null if the asset cannot be opened or read.
     */
    public T read(AssetManager assets, String file) {
        T object = null;
        StringBuilder json = new StringBuilder();
        BufferedReader br = null;

        try {
            InputStream is = assets.open(file);

            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line = null;
            while ((line = br.readLine()) != null) {
                json.append(line);
            }

            object = readFromJson(json.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != br) {
                try {
                    br.close();
                } catch (Throwable w) {
                    w.printStackTrace();
                }
            }
        }

        return object;
    }

    /**
     * Works like the asset variant, but a null or absent file returns null at once, and FileReader
     * uses the default charset rather than explicit UTF-8.
     */
    public T read(String file) {
        T object = null;
        File jsonFile = PathUtil.getCyvofenFile(file);
        if (null != jsonFile && jsonFile.exists()) {
            StringBuilder json = new StringBuilder();
            BufferedReader br = null;

            try {
                br = new BufferedReader(new FileReader(jsonFile));
                String line = null;
                while ((line = br.readLine()) != null) {
                    json.append(line);
                }

                object = readFromJson(json.toString());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != br) {
                    try {
                        br.close();
                    } catch (Throwable w) {
                        w.printStackTrace();
                    }
                }
            }
        }

        return object;
    }

    public T readFromJson(String json) {
        Gson gson = new Gson();

        return gson.fromJson(json, mType);
    }

    /**
     * A null object writes nothing. A missing parent directory is created, and an existing file is
     * deleted and recreated before the JSON is written.
     */
    public void write(T object, String file) {
        if (null == object) {
            return;
        }

        try {
            File jsonFile = PathUtil.getCyvofenFile(file);
            if (!jsonFile.exists()) {
                File parent = jsonFile.getParentFile();
                if (parent.exists()) {
                    if (!jsonFile.createNewFile()) {
                        return;
                    }
                } else {
                    if (parent.mkdirs()) {
                        if (!jsonFile.createNewFile()) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            } else if (jsonFile.delete()) {
                if (!jsonFile.createNewFile()) {
                    return;
                }
            } else {
                return;
            }

            // Serialisation runs only after the file has been created, so an exception here leaves
            // an empty file.
            String json = writeToJson(object);
            FileUtils.stringToFile(jsonFile.getAbsolutePath(), json);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public String writeToJson(T object) {
        Gson gson = new Gson();
        String json = gson.toJson(object, mType);

        return json;
    }
}
