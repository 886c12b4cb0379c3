/*
 * Shows one document's details and its first attachment as a PDF. onCreate reads the document id
 * from the intent and requests the details over HTTP. The callback parses the JSON on a worker
 * thread and posts initView to the UI thread, which fills the text fields. If there is an
 * attachment, initView registers a download-complete receiver and asks for storage permission
 * before queuing a DownloadManager download. When a download completes, install opens the saved
 * file in the PDFView and hides the wait overlay. startDownload and install must agree on the file
 * name, which both build from fileDate.
 */
package com.example.chinaeastairlines.main.publicdocument;

import android.app.Activity;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class PDDetails extends BaseActivity {
    /**
     * ID of the queued download, as returned by DownloadManager.enqueue.
     */
    private long enqueue;
    private DownloadManager dm;
    /**
     * Stays null unless initView found an attachment, which is why onDestroy checks it before
     * unregistering.
     */
    private BroadcastReceiver receiver;
    private String fileDate;
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.pdfView)
    PDFView pdfview;
    @Bind(R.id.un_read_people)
    RelativeLayout unReadPeople;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.state)
    TextView state;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.target)
    TextView target;
    @Bind(R.id.note)
    TextView note;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.read_people)
    TextView readPeople;
    @Bind(R.id.wait)
    RelativeLayout wait;
    private Context context;
    /**
     * Stays an empty string when the intent carries no id extra, so the request still sends an id
     * parameter, only empty.
     */
    private String id = "";
    /**
     * Starts as an empty bean so the click handlers can read it before the request finishes; it is
     * replaced once the details parse.
     */
    private PDDetailsBean pdDetailsBean = new PDDetailsBean();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pddetails);
        ButterKnife.bind(this);
        // Whole seconds since the epoch, used as the PDF's base name; for example 1234567 ms
        // becomes "1234", giving the file 1234.pdf.
        fileDate = String.valueOf(System.currentTimeMillis() / 1000);
        context = this;
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
        }
        getData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when initView registered a receiver, because unregistering one that was
        // never registered throws IllegalArgumentException.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private void getData() {
        // The dialog is closed in onFailure and in onResponse, whichever of the two runs.
        Utils.startProgressDialog(context);
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder reqBuild = new Request.Builder();
        // The id is added through HttpUrl.Builder, so it is URL-encoded in the query string.
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/doc/details").newBuilder();
        urlBuilder.addQueryParameter("id", id);
        // The access token read from stored cookies goes in X-ACCESS-TOKEN, and EA-DEVICE marks
        // the caller as the app.
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        // enqueue runs the request off the main thread, and both callbacks also run off it, so
        // view updates go through runOnUiThread or the Utils UI helpers.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "获取公文详情失败");
                Log.e("====获取公文详情失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    String bodyString = response.body().string();
                    int code = 0;
                    String details = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        Log.e("======公文详情全部", "====" + bodyJson);
                        // If parsing fails before this line, code stays 0 and the response takes
                        // the failure branch below.
                        code = Integer.valueOf(bodyJson.getString("code"));
                        String data = bodyJson.getString("data");
                        JSONObject dataJson = new JSONObject(data);
                        details = dataJson.getString("details");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Any code from 1000 through 1999 counts as success; for example, 1000 goes on
                    // to show the details, while 2001 is only logged.
                    if ((1000 <= code && code < 2000)) {
                        pdDetailsBean = Utils.changeGsonToBean(details, PDDetailsBean.class);
                        Log.e("======公文详情", "====16908298");
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initView();
                            }
                        });
                    } else {
                        Log.e("====获取公文详情失败2", "========" + response.toString());
                    }

                } else {
                    // A non-2xx HTTP status is logged and a toast is shown.
                    Log.e("===获取公文详情失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取公文详情失败");
                }
            }
        });
    }

    private void setListener() {
        unReadPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the document id, plus the publisher's id when it is known, to
                // UnreadPeople; before the details load, the publisher is null and only id is
                // sent.
                Intent intent = new Intent(context, UnreadPeople.class);
                intent.putExtra("id", id);
                if (pdDetailsBean.getPublisher() != null) {
                    intent.putExtra("PublisherId", pdDetailsBean.getPublisher().getId());
                }
                startActivity(intent);
            }
        });
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With a listener set, the overlay takes clicks itself, and they do nothing, so they do
        // not reach the views beneath it.
        wait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initView() {
        title.setText(pdDetailsBean.getDoc_title());
        //Android获取设备的屏幕大小
        WindowManager manager = ((Activity) context).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int PMwidth = outMetrics.widthPixels;
        //安卓dp转px
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 80dp to pixels with rounding; at density 2.0 this gives 80*2+0.5 = 160.5, which
        // the cast turns into 160 px.
        int ZYwidth = (int) (80 * scale + 0.5f);
        //ZYwidth就是80dp转成px
        title.setMaxWidth(PMwidth - ZYwidth);
        // equals is called on the level itself, so it must be non-null; an unmatched value leaves
        // the state label as laid out.
        if (pdDetailsBean.getDoc_level().equals("general")) {
            state.setText("一般");
        } else if (pdDetailsBean.getDoc_level().equals("important")) {
            state.setText("重要");
        } else if (pdDetailsBean.getDoc_level().equals("crash")) {
            state.setText("紧急");
        } else if (pdDetailsBean.getDoc_level().equals("top_secret")) {
            state.setText("绝密");
        }
        // doc_type is compared with the literal on the left, so a null type simply matches
        // nothing; codes "0" to "5" each have a label.
        if ("1".equals(pdDetailsBean.getDoc_type())) {
            type.setText("上级来文");
        } else if ("2".equals(pdDetailsBean.getDoc_type())) {
            type.setText("股份文件");
        } else if ("3".equals(pdDetailsBean.getDoc_type())) {
            type.setText("集团文件");
        } else if ("4".equals(pdDetailsBean.getDoc_type())) {
            type.setText("分公司文件");
        } else if ("5".equals(pdDetailsBean.getDoc_type())) {
            type.setText("公文批复");
        } else if ("0".equals(pdDetailsBean.getDoc_type())) {
            type.setText("未知");
        }
        if (pdDetailsBean.getPublisher() != null) {
            target.setText(pdDetailsBean.getPublisher().getName());
        }
        note.setText(pdDetailsBean.getDoc_note());

        time.setText(Utils.getStrTimeMiao(pdDetailsBean.getCreate_time()));
        // Shown as read/total; for example, 12 read out of 30 recipients gives "12/30".
        readPeople.setText(pdDetailsBean.getHas_read_total() + "/" + pdDetailsBean.getReceiver_total());
        // Only the first attachment is downloaded and shown, and its file_path is appended to the
        // server base URL.
        if (pdDetailsBean.getAttach().size() > 0) {
            final String url = "http://203.0.113.10:3000"
                    + pdDetailsBean.getAttach().get(0).getFile_path();
            Log.e("url", "=" + url);
            // The receiver is registered before the download is queued, so the completion
            // broadcast cannot arrive unobserved.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    install(context);
                }
            };
            //注册下载广播
            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            // The download into the public Downloads folder starts only once
            // WRITE_EXTERNAL_STORAGE is granted; on denial this is just logged and the wait
            // overlay stays visible.
            RxPermissions.getInstance(this).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (granted) {
                        // 已经获取权限
                        Log.e("downloadUrl", "=" +url);
                        startDownload(url);

                    } else {
                        // 未获取权限
                        Log.e("权限申请失败", "权限申请失败");
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the same Downloads/<fileDate>.pdf path that startDownload wrote to.
     */
    public void install(Context context) {
        final File file = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileDate + ".pdf");
        // From API 24 the file is opened through a content URI from the app's FileProvider
        // authority; earlier versions load the File directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(context, "com.example.chinaeastairlines.fileprovider", file);//在AndroidManifest中的android:authorities值
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides the wait overlay so the loaded PDF shows, opening at page 0.
                    wait.setVisibility(View.GONE);
                    Log.e("apkUri", "=" + apkUri.toString());
                    pdfview.fromUri(apkUri)
                            .defaultPage(0)
                            .load();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wait.setVisibility(View.GONE);
                    Log.e("file", "=" + file.getAbsolutePath().toString());
                    pdfview.fromFile(file)
                            .defaultPage(0)
                            .load();
                }
            });
        }

    }

    private void startDownload(String downUrl) {
        dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // 创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downUrl));
        request.setMimeType("application/vnd.android.package-archive");
        // This destination matches the path install rebuilds, since both use fileDate + ".pdf".
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileDate + ".pdf");
        // The notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("下载新版本");
        // 将下载请求放入队列, 返回下载任务的唯一标识
        enqueue = dm.enqueue(request);
    }
}
