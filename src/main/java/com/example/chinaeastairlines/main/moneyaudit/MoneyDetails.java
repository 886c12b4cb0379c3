/*
 * Shows one expense application together with its approval steps. onCreate reads the "id" extra
 * and, if it is present, getData requests the details on OkHttp's background thread. A reply with
 * a success code is turned into moneyDetailsBean and the approval_flow list, and initDatas then
 * fills the text views and lists on the UI thread. Both fields are written by the callback and
 * read by the UI code, so initDatas must run only after they have been replaced. Leaving by the
 * back row or the back key first clears MoneyAuditMain.isMoneySubback.
 */
package com.example.chinaeastairlines.main.moneyaudit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.ActivityDetilsAuditAdapterA;
import com.example.chinaeastairlines.adapter.ActivityDetilsFileAdapter;
import com.example.chinaeastairlines.adapter.ActivityDetilsZichanAdapter;
import com.example.chinaeastairlines.bean.ActivityDetatisBean;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.example.chinaeastairlines.view.ShowPDFActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经费申请详情(审核)
 */
public class MoneyDetails extends BaseActivity {

    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.txt_section)
    TextView txtSection;
    @Bind(R.id.rl_stetion)
    RelativeLayout rlStetion;
    @Bind(R.id.txt_site)
    TextView txtSite;
    @Bind(R.id.rl_how)
    RelativeLayout rlHow;
    @Bind(R.id.txt_flow)
    TextView txtFlow;
    @Bind(R.id.rl_money)
    RelativeLayout rlMoney;
    @Bind(R.id.txt_thing)
    TextView txtThing;
    @Bind(R.id.rl_flow)
    RelativeLayout rlFlow;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.rl_time)
    RelativeLayout rlTime;
    @Bind(R.id.txt_todo)
    TextView txtTodo;
    @Bind(R.id.rl_to)
    RelativeLayout rlTo;
    @Bind(R.id.txt_people_number)
    TextView txtPeopleNumber;
    @Bind(R.id.rl_people_number)
    RelativeLayout rlPeopleNumber;
    @Bind(R.id.txt_other)
    TextView txtOther;
    @Bind(R.id.rl_other)
    LinearLayout rlOther;
    @Bind(R.id.lv_auditlist)
    ListView lvAuditlist;
    @Bind(R.id.lv_fujian)
    ListView lvFujian;
    private Context context;
    private String id;
    @Bind(R.id.lv_zican)
    ListView lvZican;

    /**
     * 返回值
     */
    private MoneyDetailsBean moneyDetailsBean = new MoneyDetailsBean();

    /**
     * Starts as an empty list; getData replaces it with the parsed flows before initDatas hands it
     * to the audit adapter.
     */
    private List<ActivityDetatisBean.approval_flow> approval_flow = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_details);
        ButterKnife.bind(this);
        context = MoneyDetails.this;
        //不请求焦点
        lvAuditlist.setFocusable(false);


        // Without an "id" extra no request is made and the views keep their layout defaults, but
        // the listeners below are still set.
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
            getData();
        }
        setListener();
    }


    private void setListener() {
        //item点击
        lvFujian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The attachment at the tapped position supplies the file path that is appended to
                // the server address. This relies on the adapter rows being in the same order as
                // getAttach(). ShowPDFActivity receives the full URL in PDFFILEURL.
                Intent intent = new Intent(MoneyDetails.this.context, ShowPDFActivity.class);
                intent.putExtra("PDFFILEURL", "http://203.0.113.10:3000" + moneyDetailsBean.getAttach().get(position).getFile_path());
                ((Activity) context).startActivity(intent);
            }
        });
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before finishing, the same as in onKeyDown, so tapping the
                // back row and pressing the back key leave the same state.
                MoneyAuditMain.isMoneySubback = false;
                MoneyDetails.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key clears the flag; the event is still passed to the
        // superclass, so this method only adds the reset.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MoneyAuditMain.isMoneySubback = false;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void getData() {
        Utils.startProgressDialog(context);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        // A GET request carries the application id as a query parameter and sends the stored
        // access token and an app device marker as headers.
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/grant/details").newBuilder();
        urlBuilder.addQueryParameter("id", id);
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        // enqueue runs these callbacks on an OkHttp worker thread, which is why UI work below goes
        // through showToastOnUI or runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取经费申请详情失败");
                Utils.stopProgressDialog();
                Log.e("============获取经费申请详情失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    // A response body can be read only once, so it is kept as a string for the
                    // parsing below.
                    String bodyString = response.body().string();
                    String data = "";
                    int code = 0;
                    String msg = "";
                    String details = "";
                    String flows = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        // If any JSON step throws, the assignments after it are skipped and code
                        // keeps its default of 0, which sends the reply to the error branch.
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        Log.e("======bodyJson", "====" + bodyJson);
                        data = bodyJson.getString("data");
                        JSONObject dataJson = new JSONObject(data);
                        details = dataJson.getString("details");
                        flows = dataJson.getString("flows");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Codes from 1000 up to 1999 count as success. For example, 1000 and 1999
                    // pass, while 2000 or the default 0 show the error dialog with the server
                    // message.
                    if (1000 <= code && code < 2000) {
                        Log.e("======经费申请详情", "====" + data);
                        //实例返回数据
                        moneyDetailsBean = Utils.changeGsonToBean(details, MoneyDetailsBean.class);
                        approval_flow = Utils.changeGsonToList(flows, ActivityDetatisBean.approval_flow.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initDatas();
                            }
                        });

                    } else {

                        Utils.startBugDialog(context,msg,code);

                        Log.e("============获取经费申请详情失败2", "========" + response.toString());
                    }

                } else {
                    Log.e("============获取经费申请详情失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取经费申请详情失败");
                    Utils.stopProgressDialog();
                }
            }

        });
    }

    private void initDatas() {
        txtSection.setText(moneyDetailsBean.getDept().getDept_name());
        txtSite.setText(moneyDetailsBean.getPublisher().getName());

        // The cost is shown with the yuan suffix, so a cost of 350 is displayed as "350元".
        txtFlow.setText(moneyDetailsBean.getCost() + "元");
        txtThing.setText(moneyDetailsBean.getType_string());
        // apply_time is formatted only when present; otherwise txtTime keeps its layout text.
        if (moneyDetailsBean.getApply_time() != null) {
            txtTime.setText(Utils.getStrTime(moneyDetailsBean.getApply_time()));
        }

        txtTodo.setText(moneyDetailsBean.getPurpose());
        txtPeopleNumber.setText(moneyDetailsBean.getPeople_count());
        txtOther.setText(moneyDetailsBean.getOthers());

        // Type 7 switches to the asset view: the people-count and other rows are hidden and the
        // asset list is shown. For any other type, lvZican keeps the visibility set in the layout.
        if (Integer.valueOf(moneyDetailsBean.getType()) == 7) {
            rlPeopleNumber.setVisibility(View.GONE);
            rlOther.setVisibility(View.GONE);
            lvZican.setVisibility(View.VISIBLE);
            ActivityDetilsZichanAdapter activityDetilsZichanAdapter = new ActivityDetilsZichanAdapter(context, moneyDetailsBean.getItems());
            lvZican.setAdapter(activityDetilsZichanAdapter);
            // Each list's height is recalculated right after its adapter is set, so the
            // measurement covers the new rows.
            Utils.setListViewHeightBasedOnChildren(lvZican, context);

        }
        ActivityDetilsFileAdapter activityDetilsFileAdapter = new ActivityDetilsFileAdapter(context, moneyDetailsBean.getAttach());
        lvFujian.setAdapter(activityDetilsFileAdapter);
        Utils.setListViewHeightBasedOnChildren(lvFujian, context);

        ActivityDetilsAuditAdapterA activityDetilsAuditAdapter = new ActivityDetilsAuditAdapterA(context, approval_flow);
        lvAuditlist.setAdapter(activityDetilsAuditAdapter);
        Utils.setListViewHeightBasedOnChildren(lvAuditlist);
    }
}
