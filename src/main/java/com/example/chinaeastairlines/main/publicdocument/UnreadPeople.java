/*
 * Shows who received a document and whether each receiver has read it. onCreate reads the document
 * and publisher ids from the intent, wires the back button and calls getData, which sends an
 * asynchronous GET to /doc/receivers with an access-token header. The callback builds one
 * name/state map per receiver on the network thread and counts the read ones. It then moves to the
 * UI thread to set the "read / total" label and a SimpleAdapter over the rows. Network or HTTP
 * failure shows a toast, and a code outside 1000–1999 opens an error dialog.
 */
package com.example.chinaeastairlines.main.publicdocument;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公文的接收人及其阅读情况（从公文详情进入，extra "id" 公文 id、"PublisherId" 发布人 id）
 */
public class UnreadPeople extends BaseActivity {

    private Context context;
    private String id = "";
    private String publisherId = "";
    private ListView lvPeople;
    private TextView readTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pd_unread_people);
        context = this;
        // Missing extras keep the empty-string defaults, so the request is still sent, just with
        // an empty id parameter.
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
        }
        if (getIntent().getStringExtra("PublisherId") != null) {
            publisherId = getIntent().getStringExtra("PublisherId");
        }
        lvPeople = (ListView) findViewById(R.id.lv_unread_people);
        readTotal = (TextView) findViewById(R.id.read_total);
        findViewById(R.id.relatve_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getData();
    }

    private void getData() {
        // Started here and stopped at the top of both callbacks, so the dialog closes on success,
        // on HTTP error and on network failure alike.
        Utils.startProgressDialog(context);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/doc/receivers").newBuilder();
        // addQueryParameter URL-encodes the id, so any characters in it reach the server intact.
        urlBuilder.addQueryParameter("id", id);
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        // enqueue runs the callbacks on an OkHttp background thread. That is why toasts go through
        // showToastOnUI and view updates through runOnUiThread.
        okHttpClient.newCall(reqBuild.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "获取阅读情况失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                // A non-2xx status ends here without reading the body.
                if (!response.isSuccessful()) {
                    Utils.showToastOnUI(context, "获取阅读情况失败");
                    return;
                }
                // code starts at 0, so if parsing throws before it is read, the range check below
                // fails and the error dialog shows with an empty message. If the throw comes after
                // code is read, the partly built rows can still be shown.
                int code = 0;
                String msg = "";
                // Final because the UI-thread Runnable captures it. It is filled on the network
                // thread and handed over only after the loop ends.
                final List<Map<String, String>> rows = new ArrayList<>();
                int read = 0;
                try {
                    JSONObject bodyJson = new JSONObject(response.body().string());
                    code = Integer.valueOf(bodyJson.getString("code"));
                    msg = bodyJson.getString("message");
                    // data is fetched as text and parsed again into an object holding the list
                    // array.
                    JSONArray list = new JSONObject(bodyJson.getString("data")).getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject one = list.getJSONObject(i);
                        boolean hasRead = one.getBoolean("has_read");
                        Map<String, String> row = new HashMap<>();
                        row.put("name", one.getString("name")
                                + (one.getString("id").equals(publisherId) ? "（发布人）" : ""));
                        row.put("state", hasRead ? "已读" : "未读");
                        rows.add(row);
                        if (hasRead) {
                            read++;
                        }
                    }
                } catch (JSONException e) {
                    Log.e("====阅读情况", "=" + e);
                }
                // Codes 1000–1999 count as success. Anything else, including the default 0, goes
                // to the error dialog with the server message.
                if (1000 <= code && code < 2000) {
                    // read counts the rows with has_read true and the total is rows.size(). For
                    // example, 3 read of 5 receivers gives 已读 3 / 5.
                    final String total = "已读 " + read + " / " + rows.size();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            readTotal.setText(total);
                            lvPeople.setAdapter(new SimpleAdapter(context, rows, R.layout.item_pd_unread_people,
                                    new String[]{"name", "state"}, new int[]{R.id.name, R.id.state}));
                        }
                    });
                } else {
                    Utils.startBugDialog(context, msg, code);
                }
            }
        });
    }
}
