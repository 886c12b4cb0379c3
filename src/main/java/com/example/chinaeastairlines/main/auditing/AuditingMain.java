/*
 * Runs the approval home screen: it loads the pending count, builds two tabs over a ViewPager, and
 * reloads the shown tab's list as the user searches. onCreate calls getData, whose response
 * appends both titles to the static tabs list and then builds the pager adapter on the UI thread
 * through setView. onStart repeats that load when the static isBack flag is true, and
 * AuditingSuggestion sets that flag after a successful submission. Search text goes to getTodoList
 * on page 0 and to getDoneList otherwise, and each writes its parsed list straight into static
 * fields of AuditingTodo or AuditingDone.
 */
package com.example.chinaeastairlines.main.auditing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.AuditingFragmentAdapter;
import com.example.chinaeastairlines.adapter.AuditingMainListAdapter;
import com.example.chinaeastairlines.bean.Auditing;
import com.example.chinaeastairlines.globalinterface.AuditingBack;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;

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
 * 审批首页
 */
public class AuditingMain extends BaseActivity {

    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.xTablayout)
    XTabLayout xTablayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.search)
    EditText search;
    @Bind(R.id.tv_hint)
    TextView tvHint;
    private Context context;
    /**
     * Tab titles handed to the pager adapter. Because the list is static it outlives this
     * activity, so it must be cleared before getData appends again or the titles would double.
     */
    public static List<String> tabs = new ArrayList<String>();
    /**
     * Replaced with a new adapter on each setView call.
     */
    public static AuditingFragmentAdapter adatper;
    /**
     * Set true by AuditingSuggestion after a successful submit so onStart refetches; reset to
     * false on create and on both exit paths so a stale true cannot trigger a reload on a later
     * launch.
     */
    public static boolean isBack = false;
    /**
     * Pending count read as a string and placed verbatim in the first tab title, e.g. "5" gives a
     * title ending in "(5)".
     */
    private String undo_total;
    private AuditingBack auditingBack;

    public void setOnStartCallBack(AuditingBack auditingBack) {
        this.auditingBack = auditingBack;
    }

    /**
     * Order matters: views must be bound before setListener dereferences search and relatveBack,
     * and context must be set before getData uses it for the dialog and the token lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditing_main);
        ButterKnife.bind(this);
        context = this;
        isBack = false;
        getData();
        setListener();
    }

    private void setListener() {
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; returning false leaves the
                // action's default handling to the framework.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (viewPager.getCurrentItem() == 0) {
                        getTodoList(search.getText().toString());
                    } else {
                        getDoneList(search.getText().toString());
                    }
                }
                return false;
            }
        });
        search.addTextChangedListener(watcher);
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the static tabs here keeps the next AuditingMain from starting with
                // these titles already in the list.
                isBack = false;
                tabs.clear();
                finish();
            }
        });
    }

    /**
     * Queries on each text change, so typing "abc" sends three requests (for "a", "ab", "abc"),
     * and each response replaces the shown list when it arrives.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (viewPager.getCurrentItem() == 0) {
                getTodoList(search.getText().toString());
            } else {
                getDoneList(search.getText().toString());
            }
            // The hint shows only when the box holds nothing but whitespace; the query above still
            // runs with the untrimmed text.
            if (search.getText().toString().trim().length() == 0) {
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Must run on the UI thread, after tabs already holds both titles, because the adapter is
     * built from that list and the tab strip is then attached to the pager.
     */
    private void setView() {
        adatper = new AuditingFragmentAdapter(getSupportFragmentManager(), tabs);
        viewPager.setAdapter(adatper);
        viewPager.setOffscreenPageLimit(1);
        xTablayout.setupWithViewPager(viewPager);
    }

    /**
     * Requests only the pending state, without a search term, to learn undo_total; the
     * approval_list it reads is logged but not shown here, since the pages' lists come from
     * getTodoList and getDoneList.
     */
    private void getData() {
        Utils.startProgressDialog(context);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/approval/list").newBuilder();
        urlBuilder.addQueryParameter("state","pending");
        // The saved access token and the device header are sent on every request in this class.
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取待审批列表失败");
                Utils.stopProgressDialog();
                Log.e("============获取活动列表失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    String bodyString = response.body().string();
                    Log.e("======待审批", "====" + bodyString);
                    int code = 0;
                    String data = "";
                    String msg = "";
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        Log.e("======待审批总数据", "====" + jsonObject);
                        // The code arrives as a string and is parsed to int. A JSONException keeps
                        // whatever was read before it, so if it strikes before code is set, code
                        // stays 0 and the range check below sends it to the error dialog.
                        code = Integer.valueOf(jsonObject.getString("code"));
                        msg = jsonObject.getString("message");
                        String dataString = jsonObject.getString("data");
                        JSONObject dataObject = new JSONObject(dataString);
                        undo_total = dataObject.getString("undo_total");
                        data = dataObject.getString("approval_list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Codes 1000 to 1999 count as success: 1000 and 1999 pass, while 0 or 2000
                    // open the error dialog with the server message.
                    if (1000 <= code && code < 2000) {
                        Log.e("list", "list" + data);
                        // Titles are appended rather than replaced, which is why every caller
                        // clears tabs before calling getData.
                        tabs.add("待我审批的(" + undo_total + ")");
                        tabs.add("我已审批的");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setView();
                            }
                        });
                        Log.e("======待审批", "====" + data);

                    } else {
                        Utils.startBugDialog(context, msg, code);
                        Log.e("============获取待审批列表失败2", "========" + code + msg);
                    }
                } else {
                    Log.e("============获取待审批列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取待审批列表失败");
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetch only when coming back after a submission; a first start already has the load
        // begun in onCreate.
        if (isBack) {
            tabs.clear();
            getData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key like the on-screen back button so the static state is
        // reset before finishing; returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            isBack = false;
            tabs.clear();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Queries finished approvals matching keyword and replaces AuditingDone's static list and
     * adapter; it relies on AuditingDone.lvAuditing having been set by that page before a response
     * arrives.
     */
    private void getDoneList(String keyword) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/approval/list").newBuilder();
        // An empty keyword is still sent as an empty search parameter.
        urlBuilder.addQueryParameter("search",keyword);
        urlBuilder.addQueryParameter("state","finished");
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取待审批列表失败");
                Utils.stopProgressDialog();
                Log.e("============获取活动列表失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    String bodyString = response.body().string();
                    Log.e("======待审批", "====" + bodyString);
                    int code = 0;
                    String data = "";
                    String msg = "";
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        code = Integer.valueOf(jsonObject.getString("code"));
                        msg = jsonObject.getString("message");
                        String dataString = jsonObject.getString("data");
                        JSONObject dataObject = new JSONObject(dataString);
                        data = dataObject.getString("approval_list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000 <= code && code < 2000) {
                        Log.e("======待审批", "====" + data);
                        // The old list is emptied before the field points at the newly parsed one,
                        // so an adapter still holding the old list sees it empty until the new
                        // adapter is attached below.
                        AuditingDone.auditingsDone.clear();
                        AuditingDone.auditingsDone = Utils.changeGsonToList(data, Auditing.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A fresh adapter is built each time, with 2 as the last argument
                                // where getTodoList passes 1.
                                AuditingDone.auditingMainListAdapterDone = new AuditingMainListAdapter(context, AuditingDone.auditingsDone, 2);
                                AuditingDone.lvAuditing.setAdapter(AuditingDone.auditingMainListAdapterDone);
                                Utils.setListViewHeightBasedOnChildren(AuditingDone.lvAuditing);
                            }
                        });
                    } else {
                        Utils.startBugDialog(context, msg, code);
                        Log.e("============获取待审批列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取待审批列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取待审批列表失败");
                    Utils.stopProgressDialog();
                }
            }
        });
    }

    /**
     * Same flow as getDoneList but for the pending state, writing into AuditingTodo's static list,
     * adapter and list view.
     */
    private void getTodoList(String keyword) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/approval/list").newBuilder();
        urlBuilder.addQueryParameter("search",keyword);
        urlBuilder.addQueryParameter("state","pending");
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取待审批列表失败");
                Utils.stopProgressDialog();
                Log.e("============获取活动列表失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    String bodyString = response.body().string();
                    Log.e("======待审批", "====" + bodyString);
                    int code = 0;
                    String data = "";
                    String msg = "";
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        code = Integer.valueOf(jsonObject.getString("code"));
                        msg = jsonObject.getString("message");
                        String dataString = jsonObject.getString("data");
                        JSONObject dataObject = new JSONObject(dataString);
                        data = dataObject.getString("approval_list");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (1000 <= code && code < 2000) {
                        Log.e("======待审批", "====" + data);
                        AuditingTodo.auditingsTodo.clear();
                        AuditingTodo.auditingsTodo = Utils.changeGsonToList(data, Auditing.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Built on the UI thread because it replaces the adapter of a live
                                // ListView.
                                AuditingTodo.auditingMainListAdapter = new AuditingMainListAdapter(context, AuditingTodo.auditingsTodo, 1);
                                AuditingTodo.lvAuditing.setAdapter(AuditingTodo.auditingMainListAdapter);
                                Utils.setListViewHeightBasedOnChildren(AuditingTodo.lvAuditing);
                            }
                        });
                    } else {
                        Utils.startBugDialog(context, msg, code);
                        Log.e("============获取待审批列表失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取待审批列表失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取待审批列表失败");
                    Utils.stopProgressDialog();
                }
            }
        });
    }

}
