/*
 * Runs a form screen that creates or edits one record: a title, an action type, a day count, a
 * start date, a per-person standard, a place, eight category head counts and a total head count,
 * which it posts as JSON to a create or an update endpoint. onCreate binds the views, wires the
 * listeners, and, when an "id" extra is present, fetches that record and fills the form through
 * initDatas on the UI thread. The theme and site fields keep their committed value in the hint
 * rather than the text, and the focus listeners swap the two; canSub and sub read the hint. The
 * total-people and per-person fields together drive the total-cost text, and the plus and minus
 * buttons step the eight category counts. Submission goes through canSub's validation chain and
 * then sub.
 */
package com.example.chinaeastairlines.main.recuperate;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.util.ArithUtils;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.BaseActivity;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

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
 * Activity behind the form; it is also the click listener for the sixteen category buttons and the
 * start-date row, all routed through onClick.
 */
public class AddRecuperate extends BaseActivity implements View.OnClickListener {
    /**
     * Toggle for the action type. Selected means shape 1 and unselected means shape 2 when canSub
     * submits. initView selects it by default.
     */
    @Bind(R.id.ll_shape)
    LinearLayout llShape;//活动类型按钮
    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;//返回
    /**
     * Theme input. Its committed value lives in the hint: the focus listener moves typed text into
     * the hint and clears the text, so validation and submission read getHint(), not getText().
     */
    @Bind(R.id.txt_theme)
    EditText txtTheme;//主题
    @Bind(R.id.rl_theme)
    RelativeLayout rlTheme; //主题项
    @Bind(R.id.rl_shape)
    RelativeLayout rlShape;//活动类型项
    /**
     * Day count. Its input type is numeric, so sub's Integer.valueOf can parse it. Edits fire the
     * shared watcher.
     */
    @Bind(R.id.txt_long)
    EditText txtLong;//天数
    @Bind(R.id.rl_long)
    RelativeLayout rlLong;//天数项
    /**
     * Start date, filled only by the date picker in onClick as "yyyy年MM月dd日", the format that sub
     * passes to Utils.getTime.
     */
    @Bind(R.id.txt_start_time)
    TextView txtStartTime; //开始时间
    @Bind(R.id.rl_start_time)
    RelativeLayout rlStartTime;//开始时间项
    /**
     * Per-person standard. It accepts decimals, so canSub parses it with Double.valueOf. Both the
     * shared watcher and a cost watcher in setListener listen to it.
     */
    @Bind(R.id.txt_standard)
    EditText txtStandard;//人均标准
    @Bind(R.id.rl_standard)
    RelativeLayout rlStandard;//人均标准项
    /**
     * Place input. Like the theme, its committed value is kept in the hint, and canSub checks the
     * hint length against a 100-character limit.
     */
    @Bind(R.id.txt_site)
    EditText txtSite;//地点
    @Bind(R.id.rl_site)
    RelativeLayout rlSite;//地点项
    @Bind(R.id.txt_section)
    TextView txtSection;//科室
    @Bind(R.id.rl_section)
    RelativeLayout rlSection;//科室项
    /**
     * Each addN/reduceN pair steps the count shown in txtClassesN. All sixteen buttons go to
     * onClick, where N maps to person category N-1.
     */
    @Bind(R.id.txt_classes1_add)
    TextView txtClasses1Add;
    @Bind(R.id.txt_classes1_reduce)
    TextView txtClasses1Reduce;
    @Bind(R.id.txt_classes2_add)
    TextView txtClasses2Add;
    @Bind(R.id.txt_classes2_reduce)
    TextView txtClasses2Reduce;
    @Bind(R.id.txt_classes3_add)
    TextView txtClasses3Add;
    @Bind(R.id.txt_classes3_reduce)
    TextView txtClasses3Reduce;
    @Bind(R.id.txt_classes4_add)
    TextView txtClasses4Add;
    @Bind(R.id.txt_classes4_reduce)
    TextView txtClasses4Reduce;
    @Bind(R.id.txt_classes5_add)
    TextView txtClasses5Add;
    @Bind(R.id.txt_classes5_reduce)
    TextView txtClasses5Reduce;
    @Bind(R.id.txt_classes6_add)
    TextView txtClasses6Add;
    @Bind(R.id.txt_classes6_reduce)
    TextView txtClasses6Reduce;
    @Bind(R.id.txt_classes7_add)
    TextView txtClasses7Add;
    @Bind(R.id.txt_classes7_reduce)
    TextView txtClasses7Reduce;
    @Bind(R.id.txt_classes8_add)
    TextView txtClasses8Add;
    @Bind(R.id.txt_classes8_reduce)
    TextView txtClasses8Reduce;
    @Bind(R.id.name1)
    TextView name1;
    /**
     * Head count for category 0. It must always hold integer text, because getAllPeopleNum, sub
     * and onClick all parse it with Integer.valueOf.
     */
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
    /**
     * Total head count, typed by the user. The category counters never write it, and its own
     * watcher recomputes the total-cost text on every change.
     */
    @Bind(R.id.edt_all_classes)  //总人数
            EditText txtAllClasses;
    @Bind(R.id.rl_all_classes)
    RelativeLayout rlAllClasses;  //总人数项
    /**
     * Total cost shown to the user. It is written from total people × per-person standard by
     * updataAllMoney, or from the server total in initDatas.
     */
    @Bind(R.id.txt_sponsor_stetion)
    TextView txtSponsorStetion;//总费用
    @Bind(R.id.rl_sponsor_stetion)
    RelativeLayout rlSponsorStetion; //总费用项
    @Bind(R.id.txt_submit_comment)
    TextView txtSubmitComment;//提交按钮
    private Context context;
    /**
     * Action type sent to the server. canSub sets it to 1 or 2 from llShape just before
     * validating, so only the value at submit time matters.
     */
    int shape = 0;//活动类型
    /**
     * Record fetched for editing. The network callback assigns it on a background thread, and
     * initDatas reads it later on the UI thread.
     */
    private DetailsRecuperateBean detailsRecuperateBean;
    /**
     * Record id from the launching intent. When it is non-null and non-empty, sub sends it and
     * uses the update endpoint instead of create.
     */
    private String id;//数据id

    /**
     * Shared watcher on the day and per-person fields. Every change re-reads all eight category
     * counts through getAllPeopleNum.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence text, int i, int i1, int i2) {
            getAllPeopleNum();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    /**
     * Order matters here: ButterKnife.bind must run before initView and setListener, because both
     * touch the bound views. The fetch starts only after the listeners exist, so filling the form
     * later also fires them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_recuperate);
        ButterKnife.bind(this);
        context = this;
        initView();
        setListener();
        // With no "id" extra the screen stays a blank create form; with one it loads the record
        // for editing.
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
            setDataFromMain();
        }

    }

    /**
     * Loads one record by id with a GET that carries the access-token and device headers. The
     * callbacks run on an OkHttp background thread, so UI work goes through Utils.showToastOnUI or
     * runOnUiThread.
     */
    private void setDataFromMain() {
        Utils.startProgressDialog(context);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder reqBuild = new Request.Builder();
        // The id travels as a query parameter; urlBuilder encodes it.
        HttpUrl.Builder urlBuilder = HttpUrl.parse("http://203.0.113.1:3000/relax_action/details").newBuilder();
        urlBuilder.addQueryParameter("id", id);
        reqBuild.header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context));
        reqBuild.header("EA-DEVICE", "app");
        reqBuild.url(urlBuilder.build());
        Call call = okHttpClient.newCall(reqBuild.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.showToastOnUI(context, "获取疗休养详情失败");
                Utils.stopProgressDialog();
                Log.e("============获取疗休养详情失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The progress dialog is stopped before the status check, so it closes on every
                // response path, including an error code in the body.
                Utils.stopProgressDialog();
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    String body = response.body().string();
                    int code = 0;
                    String requestMessage = "";
                    String content = "";
                    String data = "";
                    // If the body is not the expected JSON, the catch leaves code at 0 and data
                    // empty. That sends control to the error-dialog branch below, with whatever
                    // message was read before the failure.
                    try {
                        JSONObject object = new JSONObject(body);
                        code = Integer.valueOf(object.getString("code"));
                        requestMessage = object.getString("message");
                        content = object.getString("data");
                        JSONObject jsonObject = new JSONObject(content);
                        // The record sits two levels deep: the "data" string is parsed again and
                        // its "relax_action" member is taken.
                        data = jsonObject.getString("relax_action");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Body codes from 1000 through 1999 count as success; any other code,
                    // including the default 0, shows the error dialog with the server message.
                    if (1000 <= code && code < 2000) {
                        Log.e("======疗休养详情", "====" + content);
                        // The bean is parsed on the background thread. Only initDatas, which
                        // touches views, is posted to the UI thread.
                        detailsRecuperateBean = Utils.changeGsonToBean(data, DetailsRecuperateBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initDatas();
                            }
                        });
                    } else {
                        Utils.startBugDialog(context, requestMessage, code);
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
     * Copies the fetched record into the form. Theme and place go into hints to match the
     * focus-swap convention; the other values go into text.
     */
    private void initDatas() {
        txtTheme.setHint(detailsRecuperateBean.getTitle());
        txtLong.setText(detailsRecuperateBean.getDays());
        txtStartTime.setText(Utils.getStrTime(detailsRecuperateBean.getDate()));
        txtStandard.setText(detailsRecuperateBean.getPer_capita_budget());
        txtSite.setHint(detailsRecuperateBean.getPlace());
        // Setting the total fires its watcher and recomputes the cost text. The next line then
        // overwrites that text with the server total, so the stored total is what appears.
        txtAllClasses.setText(detailsRecuperateBean.getPeople_number());
        txtSponsorStetion.setText(detailsRecuperateBean.getTotal());
        // Action types 0 and 1 both select the toggle and 2 clears it. Any other value leaves the
        // default selection from initView.
        if (Integer.valueOf(detailsRecuperateBean.getAction_type()) == 0) {
            llShape.setSelected(true);
        } else if (Integer.valueOf(detailsRecuperateBean.getAction_type()) == 1) {
            llShape.setSelected(true);
        } else if (Integer.valueOf(detailsRecuperateBean.getAction_type()) == 2) {
            llShape.setSelected(false);
        }

        // Each person entry's category 0–7 picks txtClasses1–8. Other categories are skipped, and
        // categories the server leaves out keep the counts from the layout.
        List<DetailsRecuperateBean.people> peoples = detailsRecuperateBean.getPeople();
        if (peoples != null) {
            for (DetailsRecuperateBean.people p : peoples) {
                int type = Integer.valueOf(p.getPerson_category());
                switch (type) {
                    case 0:
                        txtClasses1.setText(p.getPeople_number());
                        break;
                    case 1:
                        txtClasses2.setText(p.getPeople_number());
                        break;
                    case 2:
                        txtClasses3.setText(p.getPeople_number());
                        break;
                    case 3:
                        txtClasses4.setText(p.getPeople_number());
                        break;
                    case 4:
                        txtClasses5.setText(p.getPeople_number());
                        break;
                    case 5:
                        txtClasses6.setText(p.getPeople_number());
                        break;
                    case 6:
                        txtClasses7.setText(p.getPeople_number());
                        break;
                    case 7:
                        txtClasses8.setText(p.getPeople_number());
                        break;

                }
            }
        }

    }

    /**
     * Wires the buttons and sets the input types. It also shows the department of GlobalData.user,
     * so that user and its org must already be loaded.
     */
    private void initView() {
        //设置监听
        txtClasses1Add.setOnClickListener(this);
        txtClasses2Add.setOnClickListener(this);
        txtClasses3Add.setOnClickListener(this);
        txtClasses4Add.setOnClickListener(this);
        txtClasses5Add.setOnClickListener(this);
        txtClasses6Add.setOnClickListener(this);
        txtClasses7Add.setOnClickListener(this);
        txtClasses8Add.setOnClickListener(this);
        txtClasses1Reduce.setOnClickListener(this);
        txtClasses2Reduce.setOnClickListener(this);
        txtClasses3Reduce.setOnClickListener(this);
        txtClasses4Reduce.setOnClickListener(this);
        txtClasses5Reduce.setOnClickListener(this);
        txtClasses6Reduce.setOnClickListener(this);
        txtClasses7Reduce.setOnClickListener(this);
        txtClasses8Reduce.setOnClickListener(this);
        rlStartTime.setOnClickListener(this);
        // Digits only for the day count. sub later parses this text with Integer.valueOf, so a
        // decimal point here would break it.
        txtLong.setInputType(InputType.TYPE_CLASS_NUMBER);
        txtStandard.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        txtSponsorStetion.setInputType(InputType.TYPE_CLASS_PHONE);
        // New forms start with the toggle selected, so submitting without touching it sends shape
        // 1.
        llShape.setSelected(true);
        txtSection.setText(GlobalData.user.getOrg().getDept_name());
    }


    /**
     * Registers the submit, back, toggle, focus and text listeners. txtStandard gets two watchers:
     * the shared one and the cost watcher below.
     */
    private void setListener() {
        txtLong.addTextChangedListener(watcher);
        txtStandard.addTextChangedListener(watcher);
        txtSubmitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canSub();

            }
        });
        // Focus swap for the theme. On focus, the hint (the committed value) is copied into the
        // text for editing. On blur, the text becomes the hint and the text is cleared. For
        // example, typing "Spring trip" and leaving the field gives hint "Spring trip" and empty
        // text.
        txtTheme.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {//hasFocus为true表示输入框获得光标
                    if (txtTheme.getHint() != null) {
                        txtTheme.setText(txtTheme.getHint().toString());
                    }
                } else if (!b) {//失去焦点
                    txtTheme.setHint(txtTheme.getText().toString());
                    txtTheme.setText("");
                }
            }
        });

        // Same hint and text swap for the place field, so the place is read from the hint at
        // submit time.
        txtSite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {//hasFocus为true表示输入框获得光标
                    if (txtSite.getHint() != null) {
                        txtSite.setText(txtSite.getHint().toString());
                    }
                } else if (!b) {//失去焦点
                    txtSite.setHint(txtSite.getText().toString());
                    txtSite.setText("");
                }
            }
        });
        // On the keyboard's Done action, turning focus off makes the field lose focus, which fires
        // the blur swap above and commits the text into the hint. Setting focusable-in-touch-mode
        // makes it tappable again. Returning false leaves the default action handling in place.
        txtSite.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    Log.e("1", "2");
                    txtSite.setFocusable(false);
                    txtSite.setFocusableInTouchMode(true);
                }
                return false;
            }
        });

        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddRecuperate.this.finish();
            }
        });

        // Flips the action-type selection; canSub turns it into shape 1 or 2.
        llShape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llShape.isSelected()) {
                    llShape.setSelected(false);
                } else llShape.setSelected(true);
            }
        });

        // Recomputes the cost whenever the total changes. An empty total sends "0","0", and an
        // empty standard sends the standard as "0". For example, total 5 with standard 200 calls
        // updataAllMoney("5", "200").
        txtAllClasses.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (txtAllClasses.getText().toString().trim().length() > 0) {
                    if (txtStandard.getText().toString().trim().equals("")) {
                        updataAllMoney(txtAllClasses.getText().toString().trim(), "0");
                    } else
                        updataAllMoney(txtAllClasses.getText().toString().trim(), txtStandard.getText().toString().trim());
                } else {
                    updataAllMoney("0", "0");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Mirror of the watcher above for edits to the standard. When either the standard or the
        // total is empty, it passes "0","0".
        txtStandard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (txtStandard.getText().toString().trim().length() > 0) {
                    if (txtAllClasses.getText().toString().trim().equals("")) {
                        updataAllMoney("0", "0");
                    } else
                        updataAllMoney(txtAllClasses.getText().toString().trim(), txtStandard.getText().toString().trim());
                } else {
                    updataAllMoney("0", "0");

                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    /**
     * Writes the product string from ArithUtils.mulString2 straight into the total-cost view with
     * no further formatting.
     */
    private void updataAllMoney(String peopleNum, String money) {
        txtSponsorStetion.setText(ArithUtils.mulString2(peopleNum, money));
    }

    /**
     * Validates the form in a fixed order; the first failing check shows a toast and stops, and
     * only a fully valid form reaches sub.
     */
    private void canSub() {
        // Dropping and restoring focusability on both hint-backed fields forces a blur, so their
        // latest typed text is moved into the hint before the checks below read it.
        txtTheme.setFocusable(false);
        txtTheme.setFocusableInTouchMode(true);
        txtSite.setFocusable(false);
        txtSite.setFocusableInTouchMode(true);
        // shape is fixed here from the toggle, just before the fields are checked.
        if (llShape.isSelected()) {
            shape = 1;
        } else shape = 2;
        Log.e("shape", "=" + shape);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        Utils.getTime(str);
        if (txtTheme.getHint().toString().length() == 0) {
            Toast.makeText(context, "请填写主题", Toast.LENGTH_SHORT).show();
        } else if (txtLong.getText().toString().length() == 0) {
            Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
        } else if (Double.valueOf(txtLong.getText().toString()) >= 1000) {
            Toast.makeText(context, "天数超出规定最大天数(1000天以内)", Toast.LENGTH_SHORT).show();
        } else if (txtStartTime.getText().toString().length() == 0) {
            Toast.makeText(context, "请填写开始时间", Toast.LENGTH_SHORT).show();
        } else if (txtSite.getHint().toString().length() == 0) {
            Toast.makeText(context, "请填写地点", Toast.LENGTH_SHORT).show();
        } else if (txtSite.getHint().toString().length() > 100) {
            Toast.makeText(context, "疗休养地点文字长度超出限制(100个字)", Toast.LENGTH_SHORT).show();
        } else if (txtStandard.getText().toString().length() == 0) {
            Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
        } else if (!(Double.valueOf(txtStandard.getText().toString()) < 10000000)) {
            Toast.makeText(context, "人均标准超出规定金额（一千万元以内）", Toast.LENGTH_SHORT).show();
        } else if (txtAllClasses.getText().toString().equals("") || txtAllClasses.getText().toString().equals("0")) {
            Toast.makeText(context, "请填写总人数", Toast.LENGTH_SHORT).show();
        } else if (Integer.valueOf(txtAllClasses.getText().toString().trim()) > 99999) {
            Toast.makeText(context, "填写的总人数超过限制（99999人）", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("txtAllClasses", "txtAllClasses" + txtAllClasses.getText().toString());
            sub();
        }
    }

    /**
     * Builds the request body from the form and posts it. It runs on the UI thread after canSub's
     * checks, so every numeric field has already been checked for presence.
     */
    private void sub() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.startProgressDialog(context);
            }
        });

        ADDRecuperateBean addRecuperateBean = new ADDRecuperateBean();
        String url;
        // A non-empty id means an edit: the id is put in the body and the update endpoint is used;
        // otherwise the create endpoint is used.
        if (id != null && !id.equals("")) {
            addRecuperateBean.setId(id);
            url = "/relax_action/update/submit";
        } else {
            url = "/relax_action/create/submit";
        }
        // Title and place come from the hints, where the focus swap keeps their committed values.
        addRecuperateBean.setTitle(txtTheme.getHint().toString().trim());
        addRecuperateBean.setAction_type(shape);
        addRecuperateBean.setPer_capita_budget(Double.valueOf(txtStandard.getText().toString()));
        addRecuperateBean.setDays(Integer.valueOf(txtLong.getText().toString().trim()));
        // The displayed "yyyy年MM月dd日" date is converted through Utils.getTime before it is sent.
        addRecuperateBean.setDate(Utils.getTime(txtStartTime.getText().toString().trim()));
        addRecuperateBean.setPlace(txtSite.getHint().toString().trim());
        addRecuperateBean.setPeople_number(Integer.valueOf(txtAllClasses.getText().toString().trim()));
        // Always sends eight entries, for categories 0 through 7 in txtClasses1–8 order, zero
        // counts included. These are independent of the typed total head count.
        List<ADDRecuperateBean.people> peoples = new ArrayList<>();
        ADDRecuperateBean.people people = new ADDRecuperateBean.people();
        people.setPeople_number(Integer.valueOf(txtClasses1.getText().toString()));
        people.setPerson_category(0);
        peoples.add(people);
        ADDRecuperateBean.people people2 = new ADDRecuperateBean.people();
        people2.setPeople_number(Integer.valueOf(txtClasses2.getText().toString()));
        people2.setPerson_category(1);
        peoples.add(people2);
        ADDRecuperateBean.people people3 = new ADDRecuperateBean.people();
        people3.setPeople_number(Integer.valueOf(txtClasses3.getText().toString()));
        people3.setPerson_category(2);
        peoples.add(people3);
        ADDRecuperateBean.people people4 = new ADDRecuperateBean.people();
        people4.setPeople_number(Integer.valueOf(txtClasses4.getText().toString()));
        people4.setPerson_category(3);
        peoples.add(people4);
        ADDRecuperateBean.people people5 = new ADDRecuperateBean.people();
        people5.setPeople_number(Integer.valueOf(txtClasses5.getText().toString()));
        people5.setPerson_category(4);
        peoples.add(people5);
        ADDRecuperateBean.people people6 = new ADDRecuperateBean.people();
        people6.setPeople_number(Integer.valueOf(txtClasses6.getText().toString()));
        people6.setPerson_category(5);
        peoples.add(people6);
        ADDRecuperateBean.people people7 = new ADDRecuperateBean.people();
        people7.setPeople_number(Integer.valueOf(txtClasses7.getText().toString()));
        people7.setPerson_category(6);
        peoples.add(people7);
        ADDRecuperateBean.people people8 = new ADDRecuperateBean.people();
        people8.setPeople_number(Integer.valueOf(txtClasses8.getText().toString()));
        people8.setPerson_category(7);
        peoples.add(people8);

        addRecuperateBean.setPeople(peoples);
        Gson gson = new Gson();
        // Gson serialises the bean with its field names as the JSON keys the server reads.
        String addRecuperateBeanJSON = gson.toJson(addRecuperateBean, ADDRecuperateBean.class);
        Log.e("addRecuperateBeanJSON", "=" + addRecuperateBeanJSON);
        OkHttpClient okHttpClient = new OkHttpClient();
        // POSTs the JSON with the same token and device headers as the details request.
        Request request = new Request.Builder()
                .header("X-ACCESS-TOKEN", Utils.getCookieString("access_token", context))
                .header("EA-DEVICE", "app")
                .url("http://203.0.113.1:3000" + url)
                .post(RequestBody.create(MediaType.parse("application/json"), addRecuperateBeanJSON))
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "上传疗休养失败，请检查网络");
                Log.e("============上传疗休养失败1", "========" + call + "e" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On HTTP success the dialog is stopped first, so it also closes when the body
                // carries an error code.
                if (response.isSuccessful()) {
                    Utils.stopProgressDialog();
                    String body = response.body().string();
                    Log.e("========上传疗休养返回数据", "====" + body);
                    int code = 0;
                    String msg = "";
                    String data = "";
                    try {
                        JSONObject object = new JSONObject(body);
                        code = Integer.valueOf(object.getString("code"));
                        msg = object.getString("message");
                        data = object.getString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Body codes from 1000 through 1999 mean the save succeeded. In that case the
                    // static flag on RecuperateMain is raised before the screen closes, and it is
                    // set nowhere else in this file.
                    if (1000 <= code && code < 2000) {
                        Log.e("========上传疗休养返回数据", "====" + data);
                        RecuperateMain.isRecuperateSubback = true;
                        finish();
                    } else {
                        Log.e("======上传疗休养失败2", "========" + response.toString());
                        Utils.startBugDialog(context, msg, code);
                    }
                } else {
                    Log.e("============上传疗休养失败3", "========" + response.toString());
                    Utils.stopProgressDialog();
                    Utils.showToastOnUI(context, "上传疗休养失败，请检查网络");
                }
            }
        });
    }

    /**
     * Handles the date row and the sixteen category buttons. Each add or reduce case first checks
     * the day and standard fields, then changes one count and re-runs getAllPeopleNum.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_start_time:
                // The picker opens on today's date. Its callback writes the chosen day in the
                // "yyyy年MM月dd日" format that sub expects.
                final Calendar c = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        c.set(year, monthOfYear, dayOfMonth);
                        txtStartTime.setText(DateFormat.format("yyyy年MM月dd日", c));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            // An empty day count only shows a toast and still lets the count change. An empty
            // standard shows a toast and breaks, so the count stays as it is.
            case R.id.txt_classes1_add:
                if (txtLong.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
                }
                if (txtStandard.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
                    break;
                }
                int x1 = Integer.valueOf(txtClasses1.getText().toString()) + 1;
                txtClasses1.setText(String.valueOf(x1));
                getAllPeopleNum();
                break;
            // Decrement clamps at zero: a count of 3 becomes 2, and 0 stays 0, so counts never go
            // negative.
            case R.id.txt_classes1_reduce:
                if (txtLong.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
                }
                if (txtStandard.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
                    break;
                }
                int y1 = Integer.valueOf(txtClasses1.getText().toString());
                if (y1 > 0) {
                    y1--;
                }
                txtClasses1.setText(String.valueOf(y1));
                getAllPeopleNum();
                break;
            // Category 2 counterpart of the add logic above, working on txtClasses2.
            case R.id.txt_classes2_add:
                if (txtLong.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
                }
                if (txtStandard.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
                    break;
                }
                int x2 = Integer.valueOf(txtClasses2.getText().toString()) + 1;
                txtClasses2.setText(String.valueOf(x2));
                getAllPeopleNum();
                break;
            // Category 2 decrement, clamped at zero like category 1.
            case R.id.txt_classes2_reduce:
                if (txtLong.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
                }
                if (txtStandard.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
                    break;
                }
                int y2 = Integer.valueOf(txtClasses2.getText().toString());
                if (y2 > 0) {
                    y2--;
                }
                txtClasses2.setText(String.valueOf(y2));
                getAllPeopleNum();
                break;
            // Category 3 increment, using the same checks on the day and standard fields.
            case R.id.txt_classes3_add:
                if (txtLong.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
                }
                if (txtStandard.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
                    break;
                }
                int x3 = Integer.valueOf(txtClasses3.getText().toString()) + 1;
                txtClasses3.setText(String.valueOf(x3));
                getAllPeopleNum();
                break;
            // Category 3 decrement, clamped at zero.
            case R.id.txt_classes3_reduce:
                if (txtLong.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
                }
                if (txtStandard.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
                    break;
                }
                int y3 = Integer.valueOf(txtClasses3.getText().toString());
                if (y3 > 0) {
                    y3--;
                }

                txtClasses3.setText(String.valueOf(y3));
                getAllPeopleNum();
                break;
            // Category 4 increment.
            case R.id.txt_classes4_add:
                if (txtLong.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
                }
                if (txtStandard.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
                    break;
                }
                int x4 = Integer.valueOf(txtClasses4.getText().toString()) + 1;
                txtClasses4.setText(String.valueOf(x4));
                getAllPeopleNum();
                break;
            // Category 4 decrement, clamped at zero.
            case R.id.txt_classes4_reduce:
                if (txtLong.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
                }
                if (txtStandard.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
                    break;
                }
                int y4 = Integer.valueOf(txtClasses4.getText().toString());
                if (y4 > 0) {
                    y4--;
                }
                txtClasses4.setText(String.valueOf(y4));
                getAllPeopleNum();
                break;
            // Category 5 increment.
            case R.id.txt_classes5_add:
                if (txtLong.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
                }
                if (txtStandard.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
                    break;
                }
                int x5 = Integer.valueOf(txtClasses5.getText().toString()) + 1;
                txtClasses5.setText(String.valueOf(x5));
                getAllPeopleNum();
                break;
            // Category 5 decrement, clamped at zero.
            case R.id.txt_classes5_reduce:
                if (txtLong.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
                }
                if (txtStandard.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
                    break;
                }
                int y5 = Integer.valueOf(txtClasses5.getText().toString());
                if (y5 > 0) {
                    y5--;
                }
                txtClasses5.setText(String.valueOf(y5));
                getAllPeopleNum();
                break;

            // Category 6 increment.
            case R.id.txt_classes6_add:
                if (txtLong.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
                }
                if (txtStandard.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
                    break;
                }
                int x6 = Integer.valueOf(txtClasses6.getText().toString()) + 1;
                txtClasses6.setText(String.valueOf(x6));
                getAllPeopleNum();
                break;
            // Category 6 decrement, clamped at zero.
            case R.id.txt_classes6_reduce:
                if (txtLong.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
                }
                if (txtStandard.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
                    break;
                }
                int y6 = Integer.valueOf(txtClasses6.getText().toString());
                if (y6 > 0) {
                    y6--;
                }
                txtClasses6.setText(String.valueOf(y6));
                getAllPeopleNum();
                break;
            // Category 7 increment.
            case R.id.txt_classes7_add:
                if (txtLong.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
                }
                if (txtStandard.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
                    break;
                }
                int x7 = Integer.valueOf(txtClasses7.getText().toString()) + 1;
                txtClasses7.setText(String.valueOf(x7));
                getAllPeopleNum();
                break;
            // Category 7 decrement, clamped at zero.
            case R.id.txt_classes7_reduce:
                if (txtLong.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
                }
                if (txtStandard.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
                    break;
                }
                int y7 = Integer.valueOf(txtClasses7.getText().toString());
                if (y7 > 0) {
                    y7--;
                }
                txtClasses7.setText(String.valueOf(y7));
                getAllPeopleNum();
                break;
            // Category 8 increment, the last button pair, mapped to person category 7 in sub.
            case R.id.txt_classes8_add:
                if (txtLong.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
                }
                if (txtStandard.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
                    break;
                }
                int x8 = Integer.valueOf(txtClasses8.getText().toString()) + 1;
                txtClasses8.setText(String.valueOf(x8));
                getAllPeopleNum();
                break;
            // Category 8 decrement, clamped at zero.
            case R.id.txt_classes8_reduce:
                if (txtLong.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写天数", Toast.LENGTH_SHORT).show();
                }
                if (txtStandard.getText().toString().length() == 0) {
                    Toast.makeText(context, "请填写人均标准", Toast.LENGTH_SHORT).show();
                    break;
                }
                int y8 = Integer.valueOf(txtClasses8.getText().toString());
                if (y8 > 0) {
                    y8--;
                }
                txtClasses8.setText(String.valueOf(y8));
                getAllPeopleNum();
                break;
        }
    }

    /**
     * Sums the eight category counts and hands the sum to getAllMoney; it does not write the sum
     * to the total-people field. Every count must be integer text, or Integer.valueOf throws.
     */
    private void getAllPeopleNum() {
        int c1 = Integer.valueOf(txtClasses1.getText().toString());
        int c2 = Integer.valueOf(txtClasses2.getText().toString());
        int c3 = Integer.valueOf(txtClasses3.getText().toString());
        int c4 = Integer.valueOf(txtClasses4.getText().toString());
        int c5 = Integer.valueOf(txtClasses5.getText().toString());
        int c6 = Integer.valueOf(txtClasses6.getText().toString());
        int c7 = Integer.valueOf(txtClasses7.getText().toString());
        int c8 = Integer.valueOf(txtClasses8.getText().toString());
        // For example, counts 2, 0, 3, 0, 0, 1, 0, 0 give a peopleNum of 6.
        int peopleNum = c1 + c2 + c3 + c4 + c5 + c6 + c7 + c8;
        getAllMoney(peopleNum);

    }

    /**
     * Reads the day count and standard, treating empty text as 0, and builds two-decimal
     * BigDecimal values for the standard and the head count.
     */
    private void getAllMoney(int peopleNum) {
        double days = 0;
        if (txtLong.getText().toString() == null || txtLong.getText().toString().equals("")) {
            days = 0;
        } else days = Double.valueOf(txtLong.getText().toString());

        double standard;
        if (txtStandard.getText().toString() == null || txtStandard.getText().toString().equals("")) {
            standard = 0;
        } else standard = Double.valueOf(txtStandard.getText().toString());
        // The standard goes through a double first and is then rounded to two places, half up. For
        // example, 12.125, which a double holds exactly, becomes 12.13.
        BigDecimal bdnumStandard = new BigDecimal(standard);
        bdnumStandard = bdnumStandard.setScale(2, BigDecimal.ROUND_HALF_UP);

        // The head count gets the same two-place scale; for example, 6 becomes 6.00.
        BigDecimal bdnumPeopleNum = new BigDecimal(peopleNum);
        bdnumPeopleNum = bdnumPeopleNum.setScale(2, BigDecimal.ROUND_HALF_UP);
        bdnumStandard.multiply(bdnumPeopleNum);

    }
}
