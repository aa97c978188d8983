/*
 * Stores strings as files in an "ACache" folder under the app's cache directory, one file per key,
 * named by the key's hashCode. get makes a new instance each time, and all instances share that
 * folder.
 */
package com.bratador.mylibrary;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A small string cache: one file a key in the app's cache folder.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Creating the folder here lets put open files in it at once.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        // Each call makes a new instance over the same folder, so a value put through one is read
        // by another.
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        // The file name is the key's hashCode in decimal: the key "a" gives the file "97". An
        // existing file is overwritten whole.
        try (OutputStream out = new FileOutputStream(new File(dir, String.valueOf(key.hashCode())))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A write failure is only printed; put gives the caller no sign of it.
            e.printStackTrace();
        }
    }

    /**
     * The stored text, or null when the key was never put.
     */
    public String getAsString(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        // Reads the whole file in 1 KB chunks and decodes it once as UTF-8, so multibyte
        // characters split across chunks stay whole.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure also yields null, the same as a missing key.
            return null;
        }
    }
}
