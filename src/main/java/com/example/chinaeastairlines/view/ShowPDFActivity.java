/*
 * Shows a PDF in a PDFView, either from a File passed in the intent or from a URL passed in the
 * intent. For a URL, it first asks for external storage write permission, then downloads the file
 * through the system DownloadManager and opens it when the download-complete broadcast arrives.
 * The download is saved in the public Downloads folder under a name built from the start time in
 * seconds. install later rebuilds the same path from fileDate, so both must read the same value.
 * The receiver registered in onCreate is removed in onDestroy.
 */
package com.example.chinaeastairlines.view;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.functions.Action1;

public class ShowPDFActivity extends BaseActivity {

    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.pdfview)
    PDFView pdfview;
    @Bind(R.id.txt_nowposition)
    TextView txtNowposition;
    @Bind(R.id.path)
    TextView path;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    File pdf;
    private DownloadManager dm;
    private long enqueue;
    private BroadcastReceiver receiver;
    private String downloadUrl = "";
    /**
     * Seconds since the epoch when the activity was created; for example, 1700000000123 ms gives
     * "1700000000". It is the downloaded file's base name, so startDownload and install resolve
     * the same path.
     */
    String fileDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);
        ButterKnife.bind(this);
        fileDate = String.valueOf(System.currentTimeMillis() / 1000);
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A File extra takes priority, and the URL extra is read only when no File is passed.
        if (((File) getIntent().getSerializableExtra("PDFFILE")) != null) {
            // Hides the rl_back layout as soon as a local file is shown; install does the same
            // once a download is opened.
            rlBack.setVisibility(View.GONE);
            pdf = (File) getIntent().getSerializableExtra("PDFFILE");
            int pageNumber = 0;
            pdfview.fromFile(pdf)
                    .defaultPage(pageNumber)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            // Pages arrive zero-based, so page 0 of 12 is shown as "1 / 12".
                            txtNowposition.setText((page + 1) + " / " + pageCount);
                        }
                    })
                    .load();
        } else {
            if (getIntent().getStringExtra("PDFFILEURL") != null) {
                downloadUrl = getIntent().getStringExtra("PDFFILEURL");
                // The receiver is registered before the download starts, and it exists only in
                // this branch, which is why onDestroy checks it for null.
                receiver = new BroadcastReceiver() {
                    public void onReceive(final Context context, Intent intent) {
                        install(context);
                    }
                };
                registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                RxPermissions.getInstance(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // The download starts only when the permission is granted; on
                                // refusal only a log entry is written and the screen stays as it
                                // is.
                                if (aBoolean) {
                                    Log.e("downloadUrl", "=" + downloadUrl);
                                    startDownload(downloadUrl);
                                } else {
                                    Log.e("权限申请失败", "权限申请失败");
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // receiver stays null when a File extra was given or no URL was passed, so unregistering
        // is guarded.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Rebuilds the download's target path from fileDate and loads it into the PDFView through
     * runOnUiThread, because views may only be changed on the UI thread. No page-change listener
     * is set on this path, so txtNowposition is not updated for downloaded files.
     */
    public void install(final Context context) {
        final File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), fileDate + ".pdf");
        // On Android 7.0 (N) and later, the file is opened as a content Uri from the app's
        // FileProvider authority; earlier versions load the File directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final Uri apkUri = FileProvider.getUriForFile(context, "com.example.chinaeastairlines.fileprovider", file);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rlBack.setVisibility(View.GONE);
                    Log.e("apkUri", "=" + apkUri.toString());
                    int pageNumber = 0;
                    pdfview.fromUri(apkUri)
                            .defaultPage(pageNumber)
                            .load();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rlBack.setVisibility(View.GONE);
                    Log.e("file", "=" + file.getAbsolutePath().toString());
                    int pageNumber = 0;
                    pdfview.fromFile(file)
                            .defaultPage(pageNumber)
                            .load();
                }
            });
        }
    }

    /**
     * Queues the URL with the system DownloadManager, targeting the public Downloads folder as
     * fileDate + ".pdf", the same name install reads back. The notification stays visible after
     * completion.
     */
    private void startDownload(String downloadUrl) {
        dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileDate + ".pdf");

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("下载新版本");

        enqueue = dm.enqueue(request);
    }
}
