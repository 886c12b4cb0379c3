/*
 * Shows the details of one record, which is looked up by the id passed in the intent. onCreate
 * binds the views and reads the "id" extra, and only when that extra is present does getData send
 * an asynchronous GET with the stored access token. The callback checks the response envelope and
 * converts the inner object into detailsRecuperateBean. It then moves to the UI thread, where
 * initDatas fills every view from that bean. Leaving through the back key or the back row clears
 * the static flag RecuperateMain.isRecuperateSubback.
 */
package com.example.chinaeastairlines.main.recuperate;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.bean.Recuperate;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class RecuperateDetails extends BaseActivity {

    /**
     * These fields are filled by the generated binder during ButterKnife.bind, so they are
     * package-private and not final.
     */
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.img_headimage)
    CircleImageView imgHeadimage;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_status)
    TextView txtStatus;
    @Bind(R.id.txt_theme)
    TextView txtTheme;
    @Bind(R.id.txt_shape)
    TextView txtShape;
    @Bind(R.id.txt_date)
    TextView txtDate;
    @Bind(R.id.txt_start_time)
    TextView txtStartTime;
    @Bind(R.id.txt_standard)
    TextView txtStandard;
    @Bind(R.id.txt_site)
    TextView txtSite;
    @Bind(R.id.txt_sponsor_time)
    TextView txtSponsorTime;
    @Bind(R.id.txt_all_peoplenum)
    TextView txtAllPeoplenum;
    @Bind(R.id.name1)
    TextView name1;
    @Bind(R.id.txt_classes1)
    TextView txtClasses1;
    @Bind(R.id.rl_classes1)
    RelativeLayout rlClasses1;
    @Bind(R.id.txt_classes2)
    TextView txtClasses2;
    @Bind(R.id.rl_classes2)
    RelativeLayout rlClasses2;
    @Bind(R.id.name3)
    TextView name3;
    @Bind(R.id.txt_classes3)
    TextView txtClasses3;
    @Bind(R.id.rl_classes3)
    RelativeLayout rlClasses3;
    @Bind(R.id.name4)
    TextView name4;
    @Bind(R.id.txt_classes4)
    TextView txtClasses4;
    @Bind(R.id.rl_classes4)
    RelativeLayout rlClasses4;
    @Bind(R.id.name5)
    TextView name5;
    @Bind(R.id.txt_classes5)
    TextView txtClasses5;
    @Bind(R.id.rl_classes5)
    RelativeLayout rlClasses5;
    @Bind(R.id.name6)
    TextView name6;
    @Bind(R.id.txt_classes6)
    TextView txtClasses6;
    @Bind(R.id.rl_classes6)
    RelativeLayout rlClasses6;
    @Bind(R.id.name7)
    TextView name7;
    @Bind(R.id.txt_classes7)
    TextView txtClasses7;
    @Bind(R.id.rl_classes7)
    RelativeLayout rlClasses7;
    @Bind(R.id.name8)
    TextView name8;
    @Bind(R.id.txt_classes8)
    TextView txtClasses8;
    @Bind(R.id.rl_classes8)
    RelativeLayout rlClasses8;
    @Bind(R.id.txt_sponsor_stetion)
    TextView txtSponsorStetion;
    @Bind(R.id.rl_sponsor_stetion)
    RelativeLayout rlSponsorStetion;
    /**
     * Holds the activity itself, so the background callback can show toasts and dialogs.
     */
    private Context context;
    /**
     * Comes from the intent extra and is sent as the query parameter. It stays null when the extra
     * is absent.
     */
    private String id;
    /**
     * Written on the network callback thread and read on the UI thread in initDatas. It is null
     * until a response with an accepted code arrives.
     */
    private DetailsRecuperateBean detailsRecuperateBean;
    private List<Recuperate> recuperates = new ArrayList<>();

    //返回键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of the back key clears the flag. The event is then passed to
        // super either way, so normal key handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            RecuperateMain.isRecuperateSubback = false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks up the views
        // in this layout.
        setContentView(R.layout.activity_recuperate_ddetails);
        ButterKnife.bind(this);
        context = this;
        // Without an id no request is made, the views keep their layout defaults, and the back
        // listener is still installed.
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
            getData();
        }
        setListener();
    }

    private void getData() {
        // The progress dialog opened here is stopped on both the failure path and the response
        // path.
        Utils.startProgressDialog(context);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/relax_action/details").newBuilder();
        // addQueryParameter encodes the id, so a value with special characters stays a single
        // parameter.
        urlBuilder.addQueryParameter("id", id);
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        // enqueue returns at once, and OkHttp runs both callbacks on a background thread. That is
        // why UI work goes through showToastOnUI or runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取疗休养详情失败");
                Utils.stopProgressDialog();
                Log.e("============获取疗休养详情失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    // string() reads the whole body and closes it, so the body can only be read
                    // once.
                    String result = response.body().string();
                    int code = 0;
                    String msg = "";
                    String data = "";
                    String recuperateDetail = "";
                    // Parses the envelope: a numeric code given as a string, a message, and a data
                    // object whose relax_action member is the record itself.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        code = Integer.valueOf(jsonObject.getString("code"));
                        msg = jsonObject.getString("message");
                        data = jsonObject.getString("data");
                        recuperateDetail = new JSONObject(data).getString("relax_action");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Codes from 1000 through 1999 count as success. For example, 1000 goes on to
                    // conversion, while 2000 goes to the bug dialog.
                    if (1000 <= code && code < 2000) {
                        Log.e("======疗休养详情", "====" + data);
                        // The JSON-to-bean conversion runs on the callback thread, and only the
                        // view update is posted to the UI thread.
                        detailsRecuperateBean = Utils.changeGsonToBean(recuperateDetail, DetailsRecuperateBean.class);
                        RecuperateDetails.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initDatas();
                            }
                        });
                    } else {
                        Utils.startBugDialog(context, msg, code);
                        Log.e("============获取疗休养详情失败2", "========" + response.toString());
                    }
                } else {
                    Log.e("============获取疗休养详情失败3", "========" + response.toString());
                    Utils.showToastOnUI(context, "获取疗休养详情失败");
                    Utils.stopProgressDialog();
                }
            }
        });
    }

    //初始化界面
    private void initDatas() {
        Log.e("头像","="+"http://203.0.113.10:3000"+detailsRecuperateBean.getPublisher().getAvatar());
        // An empty avatar path loads the local placeholder image. Any other value is a
        // server-relative path that is appended to the same host that getData calls.
        if (detailsRecuperateBean.getPublisher().getAvatar().equals("")) {
            Glide.with(context).load(R.mipmap.m_img).into(imgHeadimage);
        } else {
            Glide.with(context).load("http://203.0.113.10:3000"+detailsRecuperateBean.getPublisher().getAvatar()).into(imgHeadimage);
        }

        txtName.setText(detailsRecuperateBean.getPublisher().getName());
        // The state is parsed from a string. Values other than 1 and 2 leave the status text as it
        // is in the layout.
        if (Integer.valueOf(detailsRecuperateBean.getState()) == 1) {//1:待处理，2:已完成
            txtStatus.setText("待处理");
        } else if (Integer.valueOf(detailsRecuperateBean.getState()) == 2) {
            txtStatus.setText("已完成");
        }

        txtTheme.setText(detailsRecuperateBean.getTitle());
        // Same pattern as the state: any value outside 0 to 2 leaves the text unchanged.
        if (Integer.valueOf(detailsRecuperateBean.getAction_type()) == 0) {//0:未知，1：自行，2:委托
            txtShape.setText("未知");
        } else if (Integer.valueOf(detailsRecuperateBean.getAction_type()) == 1) {
            txtShape.setText("自行");
        } else if (Integer.valueOf(detailsRecuperateBean.getAction_type()) == 2) {
            txtShape.setText("委托");
        }

        // The day count gets a unit suffix, so a value of 3 shows as "3天".
        txtDate.setText(detailsRecuperateBean.getDays() + "天");
        txtStartTime.setText(Utils.getStrTime(detailsRecuperateBean.getDate()));
        // A budget of 500 shows as "500元/人".
        txtStandard.setText(detailsRecuperateBean.getPer_capita_budget() + "元/人");
        txtSite.setText(detailsRecuperateBean.getPlace());
        txtSponsorTime.setText(Utils.getStrTimeMiao(detailsRecuperateBean.getApply_time()));
        txtAllPeoplenum.setText(detailsRecuperateBean.getPeople_number());


        // A null list skips every category row. Each entry's person_category picks a row: for
        // example, category 3 writes its count into txtClasses4. A value outside 0 to 7 is
        // ignored, and if a category appears twice, the later entry overwrites the earlier one.
        List<DetailsRecuperateBean.people> peoples = detailsRecuperateBean.getPeople();
        if (peoples != null) {
            for (DetailsRecuperateBean.people people : peoples) {
                //人员类别 0-7 对应 txtClasses1-8
                int i = Integer.valueOf(people.getPerson_category());
                switch (i) {
                    case 0:
                        txtClasses1.setText(people.getPeople_number());
                        break;
                    case 1:
                        txtClasses2.setText(people.getPeople_number());
                        break;
                    case 2:
                        txtClasses3.setText(people.getPeople_number());
                        break;
                    case 3:
                        txtClasses4.setText(people.getPeople_number());
                        break;
                    case 4:
                        txtClasses5.setText(people.getPeople_number());
                        break;
                    case 5:
                        txtClasses6.setText(people.getPeople_number());
                        break;
                    case 6:
                        txtClasses7.setText(people.getPeople_number());
                        break;
                    case 7:
                        txtClasses8.setText(people.getPeople_number());
                        break;
                }
            }
        }
        // The total is shown with a currency-sign prefix, so a total of 1200 reads "￥1200".
        txtSponsorStetion.setText("￥" + detailsRecuperateBean.getTotal());
    }

    private void setListener() {
        //点击返回关闭
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecuperateDetails.this.finish();
                RecuperateMain.isRecuperateSubback = false;
            }
        });
    }
}
