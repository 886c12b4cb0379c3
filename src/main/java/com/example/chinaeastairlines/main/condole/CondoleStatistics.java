/*
 * Shows per-department sympathy statistics loaded from a server, optionally limited by a start and
 * an end date. init wires the click listeners, then calls getData with both bounds empty. getData
 * sends an authenticated GET through OkHttp and parses the JSON reply into CondoleStatisticsBean
 * rows on a background thread. It then posts showView to the UI thread, which installs a fresh
 * adapter on the list. Picking either date in a DatePickerDialog checks it against the other date
 * and, when the order is valid, calls getData again with the new range.
 */
package com.example.chinaeastairlines.main.condole;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.CondoleStatisticsAdapter;
import com.example.chinaeastairlines.bean.Condole;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CondoleStatistics extends BaseActivity {

    /**
     * Set to this activity in init and shared by the progress dialog, toasts, date pickers and
     * adapter, including from the network callback.
     */
    private Context context;

    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.edt_start_time)
    TextView edtStartTime;
    @Bind(R.id.edt_stop_time)
    TextView edtStopTime;
    @Bind(R.id.lv_condole_statistic)
    ListView lvCondoleStatistic;

    /**
     * Replaced wholesale by each successful response on the network thread, then read by showView
     * on the UI thread.
     */
    private List<CondoleStatisticsBean> condoleStatisticsBeens = new ArrayList<>();
    private List<Condole> condoles = new ArrayList<>();
    private CondoleStatisticsAdapter condoleStatisticsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condole_statistics);
        ButterKnife.bind(this);
        // init must follow ButterKnife.bind, because setListener attaches listeners to the bound
        // views and would fail on null fields.
        init();
    }

    public void init() {
        context = this;
        setListener();
        // First load with no range: both query parameters are still sent, each with an empty
        // value.
        getData("","");
    }

    /**
     * Both arguments are either "" for an open bound or the value Utils.getTime derives from a
     * picked date's text; the result arrives asynchronously and updates the list through showView.
     */
    private void getData(String startTiem, String endTime) {
        Utils.startProgressDialog(context);
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/statistics/sympathy").newBuilder();
        // A null or empty start still adds a start parameter, only with an empty value, so the
        // server always receives the key.
        if (startTiem != null && !startTiem.equals("")) {
            urlBuilder.addQueryParameter("start", startTiem);
        } else {
            urlBuilder.addQueryParameter("start", "");
        }
        // The end parameter gets endTime only when startTiem is non-null and endTime is non-empty;
        // in every other case it is sent empty.
        if (startTiem != null && (!endTime.equals(""))) {
            urlBuilder.addQueryParameter("end", endTime);
       } else {
            urlBuilder.addQueryParameter("end", "");
        }
        // The token is read through Utils.getCookieString on every call, so a token saved after
        // login is picked up without recreating the activity.
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        // enqueue runs both callbacks off the main thread, which is why UI work below goes through
        // showToastOnUI or runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取慰问统计详情失败");
                Utils.stopProgressDialog();
                Log.e("====获取慰问统计详情失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Dismissing the dialog first means it closes on every response path, whether the
                // status or the body reports success or failure.
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    String bodyString = response.body().string();
                    // These defaults survive a JSON failure: a missing key stops the parse at that
                    // point, so, for example, an absent data object leaves statistic_result as ""
                    // while code and msg keep their parsed values.
                    int code = 0;
                    String statistic_result ="";
                    String data ="";
                    String msg ="";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                         // data is taken as a string and parsed again, because statistic_result
                         // sits one level deeper inside the data object.
                         data = bodyJson.getString("data");
                        JSONObject dataJson=new JSONObject(data);
                        statistic_result = dataJson.getString("statistic_result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Server codes from 1000 to 1999 count as success; for example, 1000 fills the
                    // list, while 2001 or an unparsed 0 opens the bug dialog with the server
                    // message.
                    if (1000 <= code && code < 2000) {
                        Log.e("======慰问统计详情", "====" + data);
                        // The field is assigned on the callback thread, and only then is showView
                        // posted, so the UI thread reads the new list.
                        condoleStatisticsBeens = Utils.changeGsonToList(statistic_result, CondoleStatisticsBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showView();
                            }
                        });
                    } else {
                        Utils.startBugDialog(context, msg, code);
                        Log.e("======获取慰问统计详情失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("======获取慰问统计详情失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取慰问统计详情失败");
                    Utils.stopProgressDialog();
                }
            }
        });
    }

    /**
     * Builds a new adapter over the current list on every call instead of updating the old one, so
     * each query fully replaces the rows shown.
     */
    private void showView() {
        condoleStatisticsAdapter = new CondoleStatisticsAdapter(context, condoleStatisticsBeens);
        condoleStatisticsAdapter.notifyDataSetChanged();
        lvCondoleStatistic.setAdapter(condoleStatisticsAdapter);
    }

    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears a static flag shared with CondoleMain before closing, so that screen can
                // see how this one was left.
                CondoleMain.isCondoleSubback = false;
                finish();
            }
        });
        edtStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar starts at today, which is the dialog's initial date, and is then
                // reused to hold the picked date for formatting.
                Calendar c = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        c.set(year, monthOfYear, dayOfMonth);
                        // The date is shown as year年month月day日, and Utils.getTime turns that text
                        // back into the value compared below and sent to the server.
                        edtStartTime.setText(DateFormat.format("yyyy年MM月dd日", c));
                        // With a stop date present the two are compared as longs; a start later
                        // than the stop shows a toast, clears the start and sends no request, so
                        // the list keeps its previous rows.
                        if (edtStopTime.getText().toString() != null && (!edtStopTime.getText().toString().equals(""))) {
                            if (Long.valueOf(Utils.getTime(edtStartTime.getText().toString())) > Long.valueOf(Utils.getTime(edtStopTime.getText().toString()))) {
                                Toast.makeText(context, "请选择正确的开始时间", Toast.LENGTH_SHORT).show();
                                edtStartTime.setText("");
                            } else {
                                getData(Utils.getTime(edtStartTime.getText().toString()), Utils.getTime(edtStopTime.getText().toString()));
                            }
                        } else {
                            // With no stop date, the query is bounded only from the start, and end
                            // goes out empty.
                            getData(Utils.getTime(edtStartTime.getText().toString()),"");
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
                        .get(Calendar.DAY_OF_MONTH));
                dialog.show();
       }
        });
        // Mirrors the start picker, except that an invalid order clears the stop date instead of
        // the start date.
        edtStopTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        c.set(year, monthOfYear, dayOfMonth);
                        edtStopTime.setText(DateFormat.format("yyyy年MM月dd日", c));
                        if (edtStartTime.getText().toString() != null && (!edtStartTime.getText().toString().equals(""))) {
                            if (Long.valueOf(Utils.getTime(edtStartTime.getText().toString())) > Long.valueOf(Utils.getTime(edtStopTime.getText().toString()))) {
                                Toast.makeText(context, "请选择正确的结束时间", Toast.LENGTH_SHORT).show();
                                edtStopTime.setText("");
                            } else {
                                getData(Utils.getTime(edtStartTime.getText().toString()),Utils.getTime(edtStopTime.getText().toString()));
                            }
                        } else {
                            // Because startTiem is "" here and not null, getData still forwards
                            // this end value as the end parameter.
                            getData("",Utils.getTime(edtStopTime.getText().toString()));
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
                        .get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });
    }
}
