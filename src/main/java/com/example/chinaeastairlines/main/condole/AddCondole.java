/*
 * Shows a form for recording a sympathy visit, validates it and posts it as JSON to a server.
 * onCreate binds the views and fills the department. When the intent carries an "id" extra, it
 * fetches that record in the background and copies it into the form through initDatas on the UI
 * thread. The reason text is kept in the EditText's hint whenever that field is unfocused: the
 * focus listener moves it between hint and text, and canSub clears focus first so that validation
 * and sub read the hint. The type field, set by initDatas or the type sheet, decides whether the
 * person name or the head count is required and sent.
 */
package com.example.chinaeastairlines.main.condole;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.ActionSheetDialog;
import com.example.chinaeastairlines.view.BaseActivity;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增加慰问的页面
 */
public class AddCondole extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.top)
    RelativeLayout top;
    @Bind(R.id.between_line)
    TextView betweenLine;
    /**
     * Reason field; its committed value is its hint, not its text (see the focus listener in
     * setListener).
     */
    @Bind(R.id.txt_thing)
    EditText txtThing;
    @Bind(R.id.rl_thing)
    RelativeLayout rlThing;
    @Bind(R.id.txt_start_time)
    TextView txtStartTime;
    @Bind(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.txt_section)
    TextView txtSection;
    @Bind(R.id.rl_section)
    RelativeLayout rlSection;
    @Bind(R.id.txt_type)
    TextView txtType;
    @Bind(R.id.img_type)
    ImageView imgType;
    @Bind(R.id.rl_type)
    RelativeLayout rlType;
    /**
     * Person name: required and Chinese-only for types 1 and 2, locked with a "不可编辑" hint for type
     * 3.
     */
    @Bind(R.id.txt_how)
    EditText txtHow;
    @Bind(R.id.rl_how)
    RelativeLayout rlHow;
    /**
     * Head count: for type 3 it must be digits below 10000; for types 1 and 2 sub sends 1 when it
     * is empty.
     */
    @Bind(R.id.txt_renci)
    EditText txtRenci;
    @Bind(R.id.rl_renci)
    RelativeLayout rlRenci;
    @Bind(R.id.txt_money)
    EditText txtMoney;
    @Bind(R.id.rl_money)
    RelativeLayout rlMoney;
    @Bind(R.id.txt_money_pin)
    EditText txtMoneyPin;
    @Bind(R.id.rl_money_pin)
    RelativeLayout rlMoneyPin;
    @Bind(R.id.txt_submit_comment)
    TextView txtSubmitComment;
    /**
     * The two labels carry a leading "* " on whichever of name or head count the current type
     * requires.
     */
    @Bind(R.id.tv_how)
    TextView tvHow;
    @Bind(R.id.tv_renci)
    TextView tvRenci;
    private Context context;
    /**
     * Selected category. It is 0 until a type is loaded or picked, then 1, 2 or 3; canSub only
     * reaches sub for 1, 2 or 3.
     */
    private int type;
    /**
     * Record id from the intent, null for a new entry; sub sends it and switches the endpoint when
     * it is set.
     */
    private String id;
    /**
     * Set on OkHttp's callback thread in setDataFromMain and read by initDatas after being posted
     * to the UI thread.
     */
    private CondoleDetailsBean condoleDetailsBean;
    @Bind(R.id.txt_other)
    EditText txtOther;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared static flag is raised on every destroy, so it is true whenever this screen
        // closes, whether or not anything was saved.
        CondoleMain.isCondoleSubback = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView and precede initView and setListener,
        // because the bound fields are null until then. The detail fetch runs only when an "id"
        // extra exists. Listeners are attached right away, so the form can be edited while the
        // fetch is still pending.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_condole);
        ButterKnife.bind(this);
        context = this;
        initView();
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
            setDataFromMain();
        }
        setListener();
    }

    /**
     * 从上一页获取id添加数据
     */
    private void setDataFromMain() {

        // The progress dialog opened here is closed in every callback branch below.
        Utils.startProgressDialog(context);

        /**
         * 创建okhttp请求的Client和Request
         */
        okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();
        okhttp3.Request.Builder reqBuild = new okhttp3.Request.Builder();

        /**
         * 请求网络API
         */
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.10:3000/sympathy/details").newBuilder();


        /**
         * 传入id和请求头
         */
        urlBuilder.addQueryParameter("id", id);
        // The token comes from the stored "access_token" value; both requests in this class send
        // it along with the "EA-DEVICE: app" header.
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());


        /**
         * 封装成请求Call
         */
        Call call = okHttpClient.newCall(reqBuild.build());


        /**
         * 请求网路
         */
        call.enqueue(new okhttp3.Callback() {

            /**
             * 请求网路失败
             */
            @Override
            public void onFailure(Call call, IOException e) {
                // enqueue runs its callbacks off the main thread, so the toast goes through
                // showToastOnUI instead of Toast directly.
                Utils.showToastOnUI(context, "获取疗休养详情失败");

                Utils.stopProgressDialog();
                Log.e("============获取疗休养详情失败1", "========" + call + "e" + e);

            }


            /**
             * 请求网路成功
             */
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {

                Utils.stopProgressDialog();
                if (response.isSuccessful()) {

                    Utils.stopProgressDialog();

                    // body().string() reads the whole body and can only be consumed once.
                    String bodyString = response.body().string();
                    int code = 0;
                    String data = "";
                    String details = "";
                    String msg = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        // code arrives as a string and is parsed. On a JSONException, the values
                        // read so far are kept and the rest keep their defaults, so a missing
                        // "code" leaves 0 and sends control to the error branch.
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        data = bodyJson.getString("data");

                        // "data" is itself a JSON object whose "details" member holds the record
                        // that Gson turns into CondoleDetailsBean.
                        JSONObject dataJson = new JSONObject(data);
                        details = dataJson.getString("details");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Codes 1000 through 1999 count as success. For example, 1000 fills the form,
                    // while 2001 or the default 0 opens the error dialog with msg.
                    if (1000 <= code && code < 2000) {
                        Log.e("======疗休养详情", "====" + data);
                        condoleDetailsBean = Utils.changeGsonToBean(details, CondoleDetailsBean.class);

                        // Views may only be touched on the UI thread, so initDatas is posted there
                        // once the bean is set.
                        runOnUiThread(new Runnable() {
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

    /**
     * 添加数据
     */
    private void initDatas() {
        // The reason goes into the hint, matching the rule that an unfocused reason field holds
        // its value there; canSub and sub read it from the hint.
        txtThing.setHint(condoleDetailsBean.getReason());
        txtStartTime.setText(Utils.getStrTime(condoleDetailsBean.getSympathy_date()));
        // The stored type is a string parsed here. Case 0 only sets the label and leaves type as
        // it was, so canSub will not submit until a type is picked from the sheet.
        switch (Integer.valueOf(condoleDetailsBean.getSympathy_type())) {
            case 0:
                txtType.setText("未知");
                break;
            case 1:
                txtType.setText("困难员工");
                type = 1;
                txtRenci.setText(condoleDetailsBean.getPerson_num());
                // For types 1 and 2 the head count is shown but not focusable and the name is
                // editable; the "* " labels mark the name as the field canSub requires.
                txtRenci.setFocusable(false);
                txtHow.setText(condoleDetailsBean.getPerson());
                txtHow.setFocusableInTouchMode(true);
                tvHow.setText("* 被慰问人");
                tvRenci.setText("慰问人次");
                break;
            case 2:
                txtType.setText("生病员工");
                type = 2;
                txtRenci.setText(condoleDetailsBean.getPerson_num());
                txtRenci.setFocusable(false);
                txtHow.setText(condoleDetailsBean.getPerson());
                txtHow.setFocusableInTouchMode(true);
                tvHow.setText("* 被慰问人");
                tvRenci.setText("慰问人次");
                break;
            case 3:
                txtType.setText("一线员工");
                type = 3;
                // Type 3 reverses this: the name is locked with a hint, and the head count becomes
                // editable and marked required.
                txtHow.setFocusable(false);
                txtHow.setHint("不可编辑");
                txtRenci.setText(condoleDetailsBean.getPerson_num());
                txtRenci.setFocusableInTouchMode(true);
                tvHow.setText("被慰问人");
                tvRenci.setText("* 慰问人次");
                break;
        }
        txtMoney.setText(condoleDetailsBean.getSympathy_cost());
        txtMoneyPin.setText(condoleDetailsBean.getSympathy_good_cost());
        txtOther.setText(condoleDetailsBean.getNote());

    }


    /**
     * 初始化控件属性
     */
    private void initView() {
        // The phone input class brings up a numeric keypad but still admits other characters, so
        // canSub's patterns are what actually check these values.
        txtRenci.setInputType(InputType.TYPE_CLASS_PHONE);
        txtMoney.setInputType(InputType.TYPE_CLASS_PHONE);
        txtMoneyPin.setInputType(InputType.TYPE_CLASS_PHONE);
        // The department shown is always the signed-in user's, taken from GlobalData, and sub does
        // not send it.
        txtSection.setText(GlobalData.user.getOrg().getDept_name());

    }

    /**
     * 设置点击监听
     */
    private void setListener() {

        //提交
        txtSubmitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                canSub();

            }
        });

        //设置开始时间
        txtStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar starts at today and supplies the dialog's initial date. monthOfYear
                // is zero-based like Calendar's month, so it is passed to set unchanged.
                final Calendar c = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {//修改日历控件的年，月，日
                        c.set(year, monthOfYear, dayOfMonth);
                        // sub later passes this displayed text to Utils.getTime, so changing this
                        // pattern changes what gets submitted.
                        txtStartTime.setText(DateFormat.format("yyyy年MM月dd日", c));
                    }
                }, c.get(c.YEAR), c.get(c.MONTH), c.get(c.DAY_OF_MONTH));
                dialog.show();
            }

        });

        //事由编辑区
        txtThing.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus, the hint becomes editable text, unless it is the placeholder
                // "请输入事由", in which case the field stays empty and still shows the placeholder.
                if (b) {
                    if (txtThing.getHint() != null) {
                        if (txtThing.getHint().toString().equals("请输入事由")) {

                        } else {
                            txtThing.setText(txtThing.getHint().toString());
                        }

                    }

                } else {
                    // On losing focus, the typed text is saved as the hint and the text is
                    // cleared. Leaving the field empty therefore sets an empty hint, which canSub
                    // reports as a missing reason.
                    txtThing.setHint(txtThing.getText().toString());
                    txtThing.setText("");
                }
            }
        });

        //返回键
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //选择慰问人员类型
        rlType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActionSheetDialog sheet = new ActionSheetDialog(context)
                        .builder()
                        .setTitle("选择慰问类型")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("困难员工", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        txtType.setText("困难员工");
                                        type = 1;
                                        // A single space replaces any earlier name. Its raw length
                                        // is 1, so it passes the empty check, but trimmed it fails
                                        // the Chinese-only pattern, and canSub shows that message
                                        // instead.
                                        txtHow.setText(" ");
                                        txtHow.setFocusableInTouchMode(true);
                                        tvHow.setText("* 被慰问人");
                                        tvRenci.setText("慰问人次");
                                    }
                                })
                        .addSheetItem("生病员工", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        txtType.setText("生病员工");
                                        type = 2;
                                        txtHow.setText(" ");
                                        txtHow.setFocusableInTouchMode(true);
                                        tvHow.setText("* 被慰问人");
                                        tvRenci.setText("慰问人次");
                                    }
                                })
                        .addSheetItem("一线员工", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        txtType.setText("一线员工");
                                        type = 3;
                                        // Type 3 empties and locks the name and unlocks the head
                                        // count, the same state initDatas sets for a loaded type-3
                                        // record.
                                        txtHow.setText("");
                                        txtHow.setFocusable(false);
                                        txtHow.setHint("不可编辑");
                                        txtRenci.setFocusableInTouchMode(true);
                                        tvHow.setText("被慰问人");
                                        tvRenci.setText("* 慰问人次");
                                    }
                                });

                sheet.show();
            }
        });
    }

    /**
     * 是否可以提交
     */
    private void canSub() {
        // Turning focusability off clears the reason field's focus, which runs its listener and
        // moves any typed text into the hint read below. Turning touch-mode focus back on makes
        // the field editable again.
        txtThing.setFocusable(false);
        txtThing.setFocusableInTouchMode(true);
        // p accepts digits with an optional fraction, such as "12" or "12.50" but not "12." or
        // ".5". p2 accepts digits only. p4 needs every character in the CJK range given, because
        // matches() tests the whole string.
        Pattern p = Pattern.compile("^\\d+(\\.\\d+)?$");
        Pattern p2 = Pattern.compile("^\\d+$");
        Pattern p4 = Pattern.compile("[\\u4e00-\\u9fa5]+");
        // The matchers use trimmed text, while the length checks and number parsing below use the
        // raw text.
        Matcher m1 = p.matcher(txtMoney.getText().toString().trim());
        Matcher m2 = p2.matcher(txtRenci.getText().toString().trim());
        Matcher m3 = p.matcher(txtMoneyPin.getText().toString().trim());
        Matcher m4 = p4.matcher(txtHow.getText().toString().trim());
        // Checks run in a fixed order and stop at the first failure with a toast; sub runs only
        // when every check for the current type passes.
        if (txtThing.getHint().toString().length() == 0 || txtThing.getHint().toString().equals("请输入事由")) {
            Toast.makeText(context, "请填写慰问事由", Toast.LENGTH_SHORT).show();
        } else if (txtThing.getHint().toString().length() > 50) {
            Toast.makeText(context, "慰问事由不得超过50字", Toast.LENGTH_SHORT).show();

        } else if (txtStartTime.getText().toString().length() == 0) {
            Toast.makeText(context, "请填写开始时间", Toast.LENGTH_SHORT).show();

        } else if (txtType.getText().toString().length() == 0) {
            Toast.makeText(context, "请选择慰问类型", Toast.LENGTH_SHORT).show();


        } else if (type == 1 || type == 2) {
            if (txtHow.getText().toString().length() == 0) {
                Toast.makeText(context, "请填写被慰问人", Toast.LENGTH_SHORT).show();
            } else if (!m4.matches()) {
                Toast.makeText(context, "被慰问人名只能输入中文字符", Toast.LENGTH_SHORT).show();
            } else if (txtHow.getText().toString().length() > 32) {
                Toast.makeText(context, "被慰问人姓名不得超过32个字", Toast.LENGTH_SHORT).show();

            } else if (txtMoney.getText().toString().length() == 0) {
                Toast.makeText(context, "请填写慰问金额", Toast.LENGTH_SHORT).show();


            } else if (!m1.matches()) {
                Toast.makeText(context, "慰问金额格式错误，请正确填写", Toast.LENGTH_SHORT).show();
            } else if (!(Double.valueOf(txtMoney.getText().toString()) < 10000000)) {
                Toast.makeText(context, "慰问金额超过规定数额(10000000元以下)", Toast.LENGTH_SHORT).show();

            } else if (txtMoneyPin.getText().toString().length() == 0) {
                Toast.makeText(context, "请填写慰问品金额", Toast.LENGTH_SHORT).show();

            } else if (!m3.matches()) {
                Toast.makeText(context, "慰问品金额格式错误，请正确填写", Toast.LENGTH_SHORT).show();
            } else if (!(Double.valueOf(txtMoneyPin.getText().toString()) < 10000000)) {
                Toast.makeText(context, "慰问品金额超过规定数额(10000000元以下)", Toast.LENGTH_SHORT).show();

            } else {
                sub();//提交
            }

        } else if (type == 3) {
            if (txtRenci.getText().toString().length() == 0) {
                Toast.makeText(context, "请填写慰问人次", Toast.LENGTH_SHORT).show();
            } else if (!m2.matches()) {
                Toast.makeText(context, "慰问人次格式错误，请正确填写", Toast.LENGTH_SHORT).show();
            } else if (Integer.valueOf(txtRenci.getText().toString()) >= 10000) {
                Toast.makeText(context, "慰问人次超过最大规定数（10000以下）", Toast.LENGTH_SHORT).show();

            } else if (txtMoney.getText().toString().length() == 0) {
                Toast.makeText(context, "请填写慰问金额", Toast.LENGTH_SHORT).show();


            } else if (!m1.matches()) {
                Toast.makeText(context, "慰问金额格式错误，请正确填写", Toast.LENGTH_SHORT).show();
            } else if (!(Double.valueOf(txtMoney.getText().toString()) < 10000000)) {
                Toast.makeText(context, "慰问金额超过规定数额(10000000元以下)", Toast.LENGTH_SHORT).show();

            } else if (txtMoneyPin.getText().toString().length() == 0) {
                Toast.makeText(context, "请填写慰问品金额", Toast.LENGTH_SHORT).show();

            } else if (!m3.matches()) {
                Toast.makeText(context, "慰问品金额格式错误，请正确填写", Toast.LENGTH_SHORT).show();
            } else if (!(Double.valueOf(txtMoneyPin.getText().toString()) < 10000000)) {
                Toast.makeText(context, "慰问品金额超过规定数额(10000000元以下)", Toast.LENGTH_SHORT).show();

            } else {
                sub();//直接提交
            }

        }
    }

    /**
     * 提交数据到服务器
     */
    private void sub() {
        // Builds the request body from the form; the values parsed here have already passed
        // canSub.
        AddCondoleBean condoleBean = new AddCondoleBean();
        condoleBean.setReason(txtThing.getHint().toString());
        String url;
        // With no id, a new record goes to the submit path. With an id, the id is included and the
        // draft path is used.
        if (id == null || id.equals("")) {
            url = "/sympathy/create/submit";
        } else {
            condoleBean.setId(id);
            url = "/sympathy/create/draft";
        }
        if (type == 1 || type == 2) {
            condoleBean.setPerson(txtHow.getText().toString());
            // For types 1 and 2 an empty head count is sent as 1. For example, "" gives 1 and "3"
            // gives 3.
            condoleBean.setPerson_num(txtRenci.getText().toString().length() == 0 ? 1 : Integer.valueOf(txtRenci.getText().toString()));
        }
        if (type == 3) {
            // Type 3 sends an empty name together with the head count that canSub validated.
            condoleBean.setPerson("");
            condoleBean.setPerson_num(Integer.valueOf(txtRenci.getText().toString()));
        }

        // The date is converted from the displayed text, which comes either from the date picker
        // or from initDatas.
        condoleBean.setSympathy_date(Utils.getTime(txtStartTime.getText().toString()));
        condoleBean.setSympathy_cost(Double.valueOf(txtMoney.getText().toString()));
        condoleBean.setSympathy_good_cost(Double.valueOf(txtMoneyPin.getText().toString()));
        condoleBean.setSympathy_type(type);
        condoleBean.setNote(txtOther.getText().toString());


        Gson gson = new Gson();
        String condoleBeanJSON = gson.toJson(condoleBean, AddCondoleBean.class);
        Log.e("condoleBeanJSON", "=" + condoleBeanJSON);



        okhttp3.OkHttpClient okHttpClient = new OkHttpClient();
        // Posts the JSON to the same host as the detail fetch, with the path chosen above and the
        // same two headers.
        Request request = new Request.Builder()
                .header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context))
                .header("EA-DEVICE", "app")
                .url("http://203.0.113.10:3000" + url)
                .post(RequestBody.create(MediaType.parse("application/json"), condoleBeanJSON))
                .build();

        Call call = okHttpClient.newCall(request);

        call.enqueue(new okhttp3.Callback() {

            /**
             * 请求网路失败
             */
            @Override
            public void onFailure(Call call, IOException e) {

                // A network failure only shows a toast, and the form stays filled so the user can
                // submit again.
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "上传慰问失败，请检查网络");
                Log.e("============上传慰问失败1", "========" + call + "e" + e);

            }


            /**
             * 请求网路成功
             */
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {

                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    String bodyString = response.body().string();
                    Log.e("========上传慰问返回数据", "====" + bodyString);
                    int code = 0;
                    String data = "";
                    String msg = "";
                    try {
                        JSONObject bodyJson = new JSONObject(bodyString);
                        // Parsed the same way as in setDataFromMain: a JSONException leaves code
                        // at 0 unless "code" was already read.
                        code = Integer.valueOf(bodyJson.getString("code"));
                        msg = bodyJson.getString("message");
                        data = bodyJson.getString("data");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Codes 1000 through 1999 raise the shared flag and close the screen. Any
                    // other code, including 0 after a parse failure, opens the error dialog and
                    // keeps the form.
                    if (1000 <= code && code < 2000) {
                        Log.e("========上传慰问返回数据", "====" + data);
                        CondoleMain.isCondoleSubback = true;
                        finish();
                    } else {
                        Log.e("======上传慰问失败2", "========" + response.toString());
                        Utils.startBugDialog(context, msg, code);

                    }

                } else {

                    // A non-2xx HTTP status is handled the same way as a network failure: a toast
                    // is shown and the screen stays open.
                    Log.e("============上传慰问失败3", "========" + response.toString());
                    Utils.stopProgressDialog();
                    Utils.showToastOnUI(context, "上传慰问失败，请检查网络");

                }
            }

        });


    }
}
