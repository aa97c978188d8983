// Stand-in for XUpdate (not served here): only what the app calls.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();
    boolean debug;
    boolean wifiOnly;
    IUpdateHttpService httpService;
    Application app;

    public static XUpdate get() {
        return INSTANCE;
    }

    /**
     * This stub only stores the flag and never reads it, whereas XUpdate uses it to switch its own
     * logging on or off.
     */
    public XUpdate debug(boolean debug) { this.debug = debug; return this; }

    public XUpdate isWifiOnly(boolean wifiOnly) { this.wifiOnly = wifiOnly; return this; }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) { httpService = service; return this; }

    public void init(Application application) {
        app = application;
    }

    public static Builder newBuild(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public Builder build() {
            return this;
        }

        public void download(String url, OnFileDownloadListener listener) {
            Handler main = new Handler(Looper.getMainLooper());
            File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            File dir = new File(cache, "xupdate");
            dir.mkdirs();
            String name = url.replaceFirst("[?#].*$", "");
            name = name.substring(name.lastIndexOf('/') + 1);
            INSTANCE.httpService.download(url, dir.getPath(), name.isEmpty() ? "update.apk" : name,
                    new IUpdateHttpService.DownloadCallback() {
                        public void onStart() {
                            main.post(listener::onStart);
                        }

                        public void onProgress(float progress, long total) {
                            main.post(() -> listener.onProgress(progress, total));
                        }

                        public void onSuccess(File file) {
                            main.post(() -> {
                                if (listener.onCompleted(file)) {
                                    _XUpdate.startInstallApk(context, file);
                                }
                            });
                        }

                        public void onError(Throwable throwable) {
                            main.post(() -> listener.onError(throwable));
                        }
                    });
        }
    }
}
