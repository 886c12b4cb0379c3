// Stand-in for the updatelibrary's InstallUtils. Own code written from the app's callers, not the real
// library: downloads the apk with OkHttp into the app's cache folder and reports start, progress, the saved
// path or the failure on the main thread. The app installs the file itself (UpApkDialog.dialogInstallAPK).
package com.maning.updatelibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

public class InstallUtils {

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    private final Context context;
    private final String url;
    private final String apkName;
    private final DownloadCallBack callBack;
    private final Handler main = new Handler(Looper.getMainLooper());

    public InstallUtils(Context context, String url, String apkName, DownloadCallBack callBack) {
        this.context = context;
        this.url = url;
        this.apkName = apkName;
        this.callBack = callBack;
    }

    public void downloadAPK() {
        final File file = new File(context.getCacheDir(), apkName);
        callBack.onStart();
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callBack.onFail(e);
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final long total = response.body().contentLength();
                    long current = 0;
                    int shown = -1;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            current += n;
                            if (total > 0 && current * 100 / total != shown) {
                                shown = (int) (current * 100 / total);
                                final long done = current;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onLoading(total, done);
                                    }
                                });
                            }
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onComplete(file.getAbsolutePath());
                        }
                    });
                } catch (IOException e) {
                    fail(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFail(e);
            }
        });
    }
}
