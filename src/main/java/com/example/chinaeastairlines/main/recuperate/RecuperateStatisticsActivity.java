/*
 * Shows per-department rest and recuperation statistics in a list, optionally filtered by a start
 * and an end date that the user picks. onCreate binds the views, installs the click listeners and
 * calls getData with both bounds empty. getData sends an OkHttp GET carrying an access token, and
 * its callback runs off the main thread. That callback parses the JSON envelope, stores the
 * statistic_result rows in recuperateStatisticsBeans and posts showView to the UI thread, which
 * puts a new adapter on the list. Each picked date checks the order of the two dates and, if the
 * order is valid, fetches again.
 */
package com.example.chinaeastairlines.main.recuperate;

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
import com.example.chinaeastairlines.adapter.RecuperateStatisticAdapter;
import com.example.chinaeastairlines.bean.RecuperateStatistic;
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

//--療养团队疗养统计
public class RecuperateStatisticsActivity extends BaseActivity {
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.lv_recuperate_statistic)
    ListView lvRecuperateStatistic;
    private Context context;
    /**
     * Written by the network callback and read by showView, and it stays null until the first
     * successful response.
     */
    private List<RecuperateStatisticsBean> recuperateStatisticsBeans ;
    private List<RecuperateStatistic> recuperateStatistics = new ArrayList<>();
    /**
     * Replaced on every successful fetch rather than updated in place.
     */
    private RecuperateStatisticAdapter recuperateStatisticAdapter;
    @Bind(R.id.edt_start_time)
    TextView edtStartTime;
    @Bind(R.id.edt_stop_time)
    TextView edtStopTime;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static flag on RecuperateMain when this screen is destroyed, whichever way it
        // was closed.
        RecuperateMain.isRecuperateSubback = false;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recuperate_statistics);
        // Must come after setContentView so the ids resolve, and before setListener, which
        // dereferences the bound views.
        ButterKnife.bind(this);
        context = this;
        setListener();
        // The first load sends both range parameters as empty values.
        getData("","");
    }

    /**
     * Both start and end are always sent as query parameters, empty when no bound is given; for
     * example, getData("", x) yields start= and end=x. A progress dialog opens here, and every
     * callback path stops it.
     */
    private void getData(String startTiem, String endTime) {
        Utils.startProgressDialog(context);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/statistics/relax_action").newBuilder();
       if (startTiem!=null&&!startTiem.equals("")){
           urlBuilder.addQueryParameter("start", startTiem);
       }else {
           urlBuilder.addQueryParameter("start", "");
       }

        if (startTiem!=null&&!endTime.equals("")){
            urlBuilder.addQueryParameter("end", endTime);
        }else {
            urlBuilder.addQueryParameter("end", "");
        }
        // The token comes from Utils.getCookieString under "access_token", and the EA-DEVICE
        // header is sent alongside it on every request.
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token",context));
        reqBuild.header("EA-DEVICE","app");
        reqBuild.url(urlBuilder.build());
        // enqueue returns immediately, and its callbacks run on an OkHttp worker thread, so UI
        // work must go through showToastOnUI or runOnUiThread.
        final Call call  = okHttpClient.newCall(reqBuild.build());
        //回调
        call.enqueue(new okhttp3.Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取疗休养统计详情失败");
                Utils.stopProgressDialog();
                Log.e("====获取疗休养统计详情失败1","========"+call+"e"+e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    // The body can be read only once, and an IOException thrown here propagates
                    // out of onResponse.
                    String bodyString = response.body().string();
                    // These defaults survive if a JSON step throws, so code stays 0 and the check
                    // below routes to the error dialog with whatever msg was read before the
                    // failure.
                    int code = 0;
                    String statistic_result = "";
                    String data = "";
                    String msg = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        // The code arrives as a JSON string and is converted to an int, so a
                        // non-numeric value throws NumberFormatException, which this catch does
                        // not handle.
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        data = bodyJson.getString("data");
                        // getString on a nested object returns its JSON text, which is parsed
                        // again here to reach statistic_result.
                        JSONObject dataJson = new JSONObject(data);
                        statistic_result = dataJson.getString("statistic_result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Codes 1000 through 1999 count as success; for example, 1000 passes, while
                    // 2000 or the default 0 go to the error dialog.
                    if (1000 <= code && code < 2000) {
                        Log.e("======疗休养统计详情", "====" + data);
                        // Assigned on the worker thread and read in showView only after the
                        // runOnUiThread post, so the list is touched on the UI thread.
                        recuperateStatisticsBeans = Utils.changeGsonToList(statistic_result, RecuperateStatisticsBean.class);
                        RecuperateStatisticsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showView();
                            }
                        });
                    } else {
                        // Any other code hands the server message and code to
                        // Utils.startBugDialog.
                        Utils.startBugDialog(context, msg, code);
                        Log.e("======获取疗休养统计详情失败2", "========"+response.toString());

                    }
                } else {
                    // Reached when the HTTP status is not successful, so no body is parsed.
                    Log.e("======获取疗休养统计详情失败3", "========"+response.toString());
                    Utils.showToastOnUI(context, "获取疗休养统计详情失败");
                    Utils.stopProgressDialog();
                }
            }
                    });
    }

    /**
     * A fresh adapter each time means a new fetch replaces the whole list, and whatever list
     * parsing produced is passed to the adapter unchanged.
     */
    private void showView() {
        recuperateStatisticAdapter =  new RecuperateStatisticAdapter(context,recuperateStatisticsBeans);
        lvRecuperateStatistic.setAdapter( recuperateStatisticAdapter);
    }

    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        edtStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar starts at the current date, so the picker opens on today, and the
                // same instance is then set to the chosen day; DatePicker and Calendar both count
                // months from zero, so the month passes through unchanged.
                final Calendar c = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        c.set(year, monthOfYear, dayOfMonth);
                        // The date is shown as year, month and day with Chinese unit characters,
                        // and Utils.getTime turns this text back into a numeric string that
                        // Long.valueOf can compare and getData can send.
                        edtStartTime.setText(DateFormat.format("yyyy年MM月dd日", c));
                        // If an end date is already set, a start after it is rejected with a toast
                        // and the start field is cleared without fetching; otherwise both bounds
                        // are sent.
                        if (edtStopTime.getText().toString()!=null&&!edtStopTime.getText().toString().equals("") ){
                            if (Long.valueOf(Utils.getTime(edtStartTime.getText().toString()))>Long.valueOf(Utils.getTime(edtStopTime.getText().toString()))){
                                Toast.makeText(context,"请选择正确的开始时间",Toast.LENGTH_SHORT).show();
                                edtStartTime.setText("");
                            }else {
                                getData(Utils.getTime(edtStartTime.getText().toString()),Utils.getTime(edtStopTime.getText().toString()));
                            }
                        }else {
                            // With no end date set, only the start bound is sent.
                            getData(Utils.getTime(edtStartTime.getText().toString()),"");
                        }

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });


        edtStopTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        c.set(year, monthOfYear, dayOfMonth);
                        // Mirrors the start picker: an end before the start is rejected and the
                        // end field is cleared without fetching.
                        edtStopTime.setText(DateFormat.format("yyyy年MM月dd日", c));
                        if (edtStartTime.getText().toString()!=null&& !edtStartTime.getText().toString().equals("")){
                            if ( Long.valueOf(Utils.getTime(edtStartTime.getText().toString()))>Long.valueOf(Utils.getTime(edtStopTime.getText().toString()))){
                                Toast.makeText(context,"请选择正确的结束时间",Toast.LENGTH_SHORT).show();
                                edtStopTime.setText("");
                            }else {
                                getData(Utils.getTime(edtStartTime.getText().toString()),Utils.getTime(edtStopTime.getText().toString()));
                            }

                        }else {
                            // With no start date set, only the end bound is sent.
                            getData("",Utils.getTime(edtStopTime.getText().toString()));
                        }

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

    }


}
