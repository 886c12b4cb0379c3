/*
 * Home screen for documents, showing an unread-document badge and linking to the unread list and
 * to the full list. The count is fetched in onStart rather than in onCreate, so it is fetched
 * again each time the screen becomes visible, for instance after returning from UnreadPD. The HTTP
 * callback parses the JSON off the main thread and posts the badge update to the UI thread; a code
 * outside 1000 to 1999 opens the error dialog with the server's message.
 */
package com.example.chinaeastairlines.main.publicdocument;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PDMain extends BaseActivity {


    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.ll_top_1)
    RelativeLayout llTop1;
    @Bind(R.id.ll_top_2)
    RelativeLayout llTop2;
    @Bind(R.id.unread_num)
    TextView unreadNum;
    private Context context;

    @Override
    protected void onStart() {
        super.onStart();
        // On first launch this runs after onCreate, so the views are already bound when the
        // callback touches them.
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdmain);
        ButterKnife.bind(this);
        // context must be set here, before onStart calls getData, which reads the token with it.
        context = this;
        setListener();
    }

    private void getData() {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/doc/home").newBuilder();
        // The request carries no parameters; only the token header identifies the caller.
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取未读公文数列表失败");
                Log.e("====获取未读公文数列表失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    String bodyString = response.body().string();
                    int code = 0;
                    String unread_total = "";
                    String msg = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        // If parsing fails before code is read, code stays 0 and the else branch
                        // shows the dialog with msg still empty.
                        code =  Integer.valueOf(bodyJson.getString("code"));
                        msg =  bodyJson.getString("message");
                        String data = bodyJson.getString("data");
                        JSONObject dataJson = new JSONObject(data);
                        unread_total = dataJson.getString("unread_total");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if ((1000 <= code && code < 2000)) {
                        Log.e("======未读公文数列表", "====16908298");
                        // Copied into a final local so that the Runnable can capture it.
                        final String unreadTotal = unread_total;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //Android文本框控制是否隐藏
                                if (unreadTotal.equals("0")) {
                                    unreadNum.setVisibility(View.GONE);
                                }else {
                                    unreadNum.setVisibility(View.VISIBLE);
                                    if (Integer.valueOf(unreadTotal)>99){
                                        unreadNum.setText("99+");
                                    }else {
                                        unreadNum.setText(unreadTotal);
                                    }
                                }
                            }
                        });
                    } else {
                        Utils.startBugDialog(context,msg,code);//显示异常对话框
                        Log.e("====获取未读公文数列表失败2", "========" + response.toString());
                    }

                } else {
                    // A non-2xx HTTP status is logged and shown as a toast, with no dialog.
                    Log.e("===获取未读公文数列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取未读公文数列表失败");
                }
            }
        });
    }

    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The first row opens UnreadPD and the second opens AllPD; returning from either one runs
        // onStart again and so fetches a fresh unread count.
        llTop1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UnreadPD.class);
                startActivity(intent);
            }
        });
        llTop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AllPD.class);
                startActivity(intent);
            }
        });
    }
}
