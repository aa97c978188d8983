/*
 * Implements XUpdate's download hook. download calls onStart, queues an OkHttp GET, and streams
 * the body into path/fileName on OkHttp's callback thread, reporting progress after each chunk. A
 * network failure, an error status or a write failure ends in onError. onSuccess is called only
 * after the streams have closed.
 */
package com.bellavan.gsstaff.utils;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * XUpdate's downloads, done with OkHttp.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
    /**
     * One client per service instance, reused by every download it starts.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void download(String url, final String path, final String fileName, final DownloadCallback callback) {
        callback.onStart();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path, fileName);
                // Creates any missing folders so the FileOutputStream below can open the file.
                file.getParentFile().mkdirs();
                try (ResponseBody body = response.body(); InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    // A non-2xx status is turned into an IOException so it reaches onError through
                    // the same catch as read and write failures.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server gives no length; the check below then
                    // reports 0 progress rather than dividing by it.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Progress is a fraction from 0 to 1: with a total of 8,000,000 bytes and
                        // 4,000,000 read, it reports 0.5.
                        callback.onProgress(total > 0 ? done / (float) total : 0, total);
                    }
                } catch (IOException e) {
                    callback.onError(e);
                    return;
                }
                // Runs after the try block, so the file is flushed and closed before onSuccess
                // receives it.
                callback.onSuccess(file);
            }
        });
    }
}
