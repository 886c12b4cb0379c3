/*
 * Shows one opinion-box entry and lets the user vote for it. onCreate reads the entry id from the
 * launching intent; if there is one, getData fetches the entry on an OkHttp worker thread, turns
 * its details JSON into isDetailsBean and hands it to initDatas on the UI thread. initDatas fills
 * the views and arms the vote button. vote posts the same id, updates the button on success and
 * raises ISMain.isNeedGetData so the list refetches when it is shown again. Both requests send the
 * stored access token and a device header.
 */
package com.example.chinaeastairlines.main.Intentionsolicitation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.main.publicdocument.IDBean;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见箱详情
 */
public class ISDetails extends BaseActivity {
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.headimage)
    CircleImageView headimage;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.txt_theme)
    TextView txtTheme;
    @Bind(R.id.txt_target)
    TextView txtTarget;
    @Bind(R.id.submit)
    TextView submit;

    /**
     * Set in onCreate before any request, since the callbacks use it for toasts, dialogs and image
     * loading.
     */
    private Context context;
    /**
     * Starts as an empty bean and is replaced by the parsed response; initDatas only runs after
     * that replacement.
     */
    private ISDetailsBean isDetailsBean = new ISDetailsBean();
    /**
     * Entry id from the intent, used both as the details query parameter and as the vote body; it
     * stays null when no extra was passed.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isdetails);
        ButterKnife.bind(this);
        context = this;
        // Without an id no request is made and the views keep their layout defaults, but the back
        // listener below is still attached.
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
            getData();
        }
        Log.e("权限",""+"="+ GlobalData.permissions.toString());
        setListener();
    }

    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //拿数据
    private void getData() {
        // The dialog opened here is closed in every callback branch, on network failure and on any
        // response alike.
        Utils.startProgressDialog(context);
        //创建okHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/intention/details").newBuilder();
        // The id goes out as a query parameter, e.g. id 42 is sent as ?id=42 on the details path.
        urlBuilder.addQueryParameter("id", id);
        // The token is read from the stored cookies under access_token each time getData runs, not
        // kept in a field.
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        //创建一个Call
        final Call call = okHttpClient.newCall(reqBuild.build());
        //加入请求队列
        call.enqueue(new Callback() {
                         @Override
                         public void onFailure(Call call, IOException e) {
                             Utils.showToastOnUI(context, "获取意见箱详情失败");
                             Utils.stopProgressDialog();
                         }

                         @Override
                         public void onResponse(Call call, Response response) throws IOException {
                             Utils.stopProgressDialog();
                             if (response.isSuccessful()) {
                                 Utils.stopProgressDialog();
                                 String bodyString = response.body().string();
                                 // code starts at 0 so that a body whose code cannot be read falls
                                 // outside the 1000 to 1999 success range and reaches the error
                                 // dialog instead of the bean conversion.
                                 int code = 0;
                                 String details = "";
                                 String msg = "";
                                 try {
                                     JSONObject bodyJson = new JSONObject(bodyString);
                                     // getString also returns a numeric JSON value as text, so the
                                     // code parses whether the server sends it as a number or a
                                     // string.
                                     code = Integer.valueOf(bodyJson.getString("code"));
                                     msg = bodyJson.getString("message");
                                     String data = bodyJson.getString("data");
                                     JSONObject dataJson = new JSONObject(data);
                                     // data is read as a string and parsed again, and only its
                                     // details member is kept for the bean.
                                     details = dataJson.getString("details");
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                                 // Any code from 1000 to 1999 counts as success, e.g. 1000 or
                                 // 1500; 2000 or an unread 0 shows the bug dialog with the server
                                 // message.
                                 if (1000 <= code && code < 2000) {
                                     // The conversion runs on the network thread, and only the
                                     // view updates are posted to the UI thread.
                                     isDetailsBean = Utils.changeGsonToBean(details, ISDetailsBean.class);
                                     runOnUiThread(new Runnable() {
                                         @Override
                                         public void run() {
                                             initDatas();
                                         }
                                     });
                                 } else {
                                     Log.e("msg","msg"+msg+code);
                                     Utils.startBugDialog(context, msg, code);
                                 }
                             } else {
                                 // A non-2xx HTTP status shows the same failure toast as a network
                                 // error.
                                 Utils.showToastOnUI(context, "获取意见箱详情失败");
                                 Utils.stopProgressDialog();
                             }
                         }
                     }
        );
    }

    //初始化数据
    private void initDatas() {
        // The avatar is a path that gets the same server base as the API calls in front of it; a
        // null or empty path leaves the default image in place.
        if (isDetailsBean.getPublisher().getAvatar() != null && !isDetailsBean.getPublisher().getAvatar().equals("")) {
            Glide.with(context).load("http://203.0.113.10:3000" + isDetailsBean.getPublisher().getAvatar()).into(headimage);
        }
        name.setText(isDetailsBean.getPublisher().getName());
        txtTheme.setText(isDetailsBean.getTitle());
        txtTarget.setText(isDetailsBean.getContent());
        // Already voted gives a grey button with the count and no click listener. Otherwise the
        // button is blue with the count, and its listener calls vote.
        if (isDetailsBean.getHas_vote()){
            submit.setBackgroundColor(Color.parseColor("#bbbbbb"));
            submit.setText("(" + isDetailsBean.getVote_count() + ") 已投票");
        }else{
            submit.setBackgroundColor(Color.parseColor("#03a9f4"));
            submit.setText("(" + isDetailsBean.getVote_count() + ") 投它一票");
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vote();
                }
            });
        }

        // This check runs after the listener is attached because setOnClickListener makes a view
        // clickable again. Users without the vote permission get a grey, unclickable button even
        // when they have not voted.
        if (!GlobalData.permissions.getOpinion_collection().contains("vote")) {
            submit.setBackgroundColor(Color.parseColor("#bbbbbb"));
            submit.setClickable(false);
        }
    }

    //投票
    private void vote() {
        // vote is reached from a click on the UI thread, so runOnUiThread opens the dialog at
        // once. The request below is only enqueued and does not run on this thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.startProgressDialog(context);

            }
        });
        // The body is the entry id serialised through IDBean and posted as application/json.
        IDBean idBean = new IDBean();
        idBean.setId(id);
        Gson gson = new Gson();
        String idJSON = gson.toJson(idBean, IDBean.class);
        Log.e("idJSON","="+idJSON);
        //创建okHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context))
                .header("EA-DEVICE", "app")
                .url("http://203.0.113.10:3000/intention/vote")
                .post(RequestBody.create(MediaType.parse("application/json"), idJSON))
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "投票失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    String bodyString = response.body().string();
                    int code = 0;
                    String msg = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        String data = bodyJson.getString("data");
                        JSONObject dataJson = new JSONObject(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // On success the button is updated locally instead of being refetched: a
                    // stored count of 5 shows as (6) 已投票, and the button stops taking clicks.
                    if (1000 <= code && code < 2000) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                submit.setBackgroundColor(Color.parseColor("#bbbbbb"));
                                submit.setText("(" + (Integer.valueOf(isDetailsBean.getVote_count())+1) + ") 已投票");
                                submit.setClickable(false);
                                // Static flag read by ISMain.onStart, so the list reloads and
                                // shows the new count when the user returns to it.
                                ISMain.isNeedGetData = true;
                            }
                        });
                    } else {
                        Log.e("msg","msg"+msg+code);
                        Utils.startBugDialog(context, msg, code);
                    }
                } else {
                    Utils.stopProgressDialog();
                    Utils.showToastOnUI(context, "投票失败，请检查网络");
                }
            }
        });

    }

}
