/*
 * Builds one funding application form: a category picker, free-text rows edited in
 * PublicEditActivity, and a PDF attachment list kept in public static fields shown by
 * AccessoryMoneyAuditListAdapter. When started with an id, it fetches /grant/details and fills the
 * form and the existing attachments. Save and submit both go through canSub validation. upload
 * then sends any new files, and sub posts the form as JSON to the draft or submit endpoint, sets
 * the MoneyAuditMain flag and finishes. Attachment order matters: newly picked files sit before
 * the draft's own files, which are mirrored in fileListSUbMoney.
 */
package com.example.chinaeastairlines.main.moneyaudit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.AccessoryMoneyAuditListAdapter;
import com.example.chinaeastairlines.bean.ActivityDetatisBean;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.main.tradeunionactivity.PdfListFile;
import com.example.chinaeastairlines.util.GlobalVariable;
import com.example.chinaeastairlines.util.HttpUtils;
import com.example.chinaeastairlines.util.PublicEditActivity;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.ActionSheetDialog;
import com.example.chinaeastairlines.view.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建经费申请，或编辑草稿（extra id）；保存草稿或提交审批
 */
public class AddMoneyAudit extends BaseActivity {

    @Bind(R.id.relatve_back)
    RelativeLayout relatveBack;
    @Bind(R.id.txt_section)
    TextView txtSection;
    @Bind(R.id.txt_site)
    TextView txtSite;
    @Bind(R.id.rl_kind)
    RelativeLayout rlKind;
    @Bind(R.id.txt_kind)
    TextView txtKind;
    @Bind(R.id.rl_flow)
    RelativeLayout rlFlow;
    @Bind(R.id.txt_thing)
    TextView txtThing;
    @Bind(R.id.rl_money)
    RelativeLayout rlMoney;
    @Bind(R.id.txt_flow)
    TextView txtFlow;
    @Bind(R.id.rl_to)
    RelativeLayout rlTo;
    @Bind(R.id.txt_todo)
    TextView txtTodo;
    @Bind(R.id.rl_people_number)
    RelativeLayout rlPeopleNumber;
    @Bind(R.id.txt_people_number)
    TextView txtPeopleNumber;
    @Bind(R.id.rl_other)
    RelativeLayout rlOther;
    @Bind(R.id.txt_other)
    TextView txtOther;
    @Bind(R.id.rl_add_doc)
    RelativeLayout rlAddDoc;
    @Bind(R.id.txt_save)
    TextView txtSave;
    @Bind(R.id.txt_submit)
    TextView txtSubmit;

    /**
     * 显示的附件；草稿原有的附件排在最后，同时在fileListSUbMoney里（删除时按这个顺序对应）
     */
    public static List<PdfListFile> fileListMoney = new ArrayList<>();
    /**
     * Draft attachments exactly as received; on save they are posted again by path and name
     * without being uploaded again.
     */
    public static List<ActivityDetatisBean.attach> fileListSUbMoney = new ArrayList<>();
    /**
     * Public static and replaced in onCreate each time the screen opens, so entries from an
     * earlier instance do not carry over.
     */
    public static AccessoryMoneyAuditListAdapter accessoryMoneyAuditListAdapter;
    public static ListView lvDoc;

    /**
     * The index into this array is the kind value sent to the server, from 0 for 疗休养 to 3 for 其他.
     */
    private static final String[] KINDS = {"疗休养", "小额物品采购", "固定资产", "其他"};
    private Context context;
    /**
     * Non-null only when editing a draft; it is sent as id in the save request.
     */
    private String id;
    /**
     * -1 means no category has been chosen yet, which canSub rejects for both save and submit.
     */
    private int kind = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_audit_add);
        ButterKnife.bind(this);
        context = this;
        lvDoc = (ListView) findViewById(R.id.lv_doc);
        // New lists and a new adapter are made on each creation because the static fields outlive
        // any one activity instance.
        fileListMoney = new ArrayList<>();
        fileListSUbMoney = new ArrayList<>();
        accessoryMoneyAuditListAdapter = new AccessoryMoneyAuditListAdapter(context, fileListMoney);
        lvDoc.setAdapter(accessoryMoneyAuditListAdapter);
        // Department and applicant name come from the logged-in user in GlobalData and cannot be
        // edited here.
        txtSection.setText(GlobalData.user.getDepartment().getDept_name());
        txtSite.setText(GlobalData.user.getName());
        // With an id extra the form is filled from the server; without one it starts blank as a
        // new application.
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
            getData();
        }
        // Listeners are attached at once, while the details request, if any, completes later.
        setListener();
    }

    /**
     * 编辑草稿：取回原来填写的内容
     */
    private void getData() {
        // Sends the id in the parameter map to /grant/details and hands the details object, parsed
        // into MoneyDetailsBean, to initDatas.
        Utils.startProgressDialog(context);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        HttpUtils.baseHttpGetPush(context, "/grant/details", map, new HttpUtils.HttpUtilCallBck() {
            @Override
            public void onSucceed(String submission) {
                try {
                    // If the details cannot be parsed, the exception is only logged and the form
                    // stays blank.
                    initDatas(Utils.changeGsonToBean(new JSONObject(submission).getString("details"), MoneyDetailsBean.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFaild(int status, String msg) {
            }

            @Override
            public void onFaildByOther(String errorCode) {
                Utils.stopProgressDialog();
                Utils.showToastOnUI(context, "获取经费申请详情失败");
            }
        });
    }

    private void initDatas(MoneyDetailsBean bean) {
        // type is a numeric string used directly as the KINDS index. For example, "2" shows 固定资产
        // and sets kind, so a later save sends the same category.
        kind = Integer.valueOf(bean.getType());
        txtKind.setText(KINDS[kind]);
        txtThing.setText(bean.getType_string());
        txtFlow.setText(bean.getCost());
        txtTodo.setText(bean.getPurpose());
        txtPeopleNumber.setText(bean.getPeople_count());
        txtOther.setText(bean.getOthers());
        // Each draft attachment goes into both lists in the same order, so the draft files form
        // the tail of fileListMoney and match fileListSUbMoney one to one.
        for (ActivityDetatisBean.attach a : bean.getAttach()) {
            fileListMoney.add(new PdfListFile(a.getFile_name(), a.getFile_size(), a.getFile_path()));
            fileListSUbMoney.add(a);
        }
        accessoryMoneyAuditListAdapter.notifyDataSetChanged();
        // The list's height is recomputed from its rows after each change to the attachments.
        Utils.setListViewHeightBasedOnChildren(lvDoc, context);
    }

    private void setListener() {
        relatveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlKind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheetDialog sheet = new ActionSheetDialog(context).builder().setTitle("选择申请类别")
                        .setCancelable(true).setCanceledOnTouchOutside(true);
                for (int i = 0; i < KINDS.length; i++) {
                    // k copies the loop index so each item's callback sets its own category.
                    final int k = i;
                    sheet.addSheetItem(KINDS[i], ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            kind = k;
                            txtKind.setText(KINDS[k]);
                        }
                    });
                }
                sheet.show();
            }
        });
        // Each row opens PublicEditActivity with its own GlobalVariable code, which
        // onActivityResult uses to put the text back in the matching TextView. Note that the
        // rlMoney row writes to txtFlow.
        edit(rlFlow, txtThing, GlobalVariable.ADDMONEYAUDITTHING);
        edit(rlMoney, txtFlow, GlobalVariable.ADDMONEYAUDITMONEY);
        edit(rlTo, txtTodo, GlobalVariable.ADDMONEYAUDITTODO);
        edit(rlPeopleNumber, txtPeopleNumber, GlobalVariable.ADDMONEYAUDITPEOPLENUM);
        edit(rlOther, txtOther, GlobalVariable.ADDMONEYAUDITOTHER);
        rlAddDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system picker for one openable PDF; the result comes back under
                // GETFILELIST.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, GlobalVariable.GETFILELIST);
            }
        });
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false means a draft save, which needs only a category.
                canSub(false);
            }
        });
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canSub(true);
            }
        });
    }

    //点击一行，到PublicEditActivity编辑，结果按返回码放回这一行
    private void edit(View row, final TextView value, final int code) {
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PublicEditActivity.class);
                intent.putExtra(GlobalVariable.PUBLICEXTRA, code);
                // The current text is passed so the editor starts from it; the code doubles as the
                // request code.
                intent.putExtra("value", value.getText().toString());
                startActivityForResult(intent, code);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and editors return no data and leave the form untouched.
        if (data == null) {
            return;
        }
        if (requestCode == GlobalVariable.GETFILELIST) {
            // Only a successful pick that carries a URI adds a file.
            if (resultCode == RESULT_OK && data.getData() != null) {
                addFile(data.getData());
            }
            return;
        }
        String value = data.getStringExtra(GlobalVariable.PUBLICEDIT);
        // The switch keys on resultCode, not requestCode, so PublicEditActivity must return the
        // row's code as its result code. Any other result code is ignored.
        switch (resultCode) {
            case GlobalVariable.ADDMONEYAUDITTHING:
                txtThing.setText(value);
                break;
            case GlobalVariable.ADDMONEYAUDITMONEY:
                txtFlow.setText(value);
                break;
            case GlobalVariable.ADDMONEYAUDITTODO:
                txtTodo.setText(value);
                break;
            case GlobalVariable.ADDMONEYAUDITPEOPLENUM:
                txtPeopleNumber.setText(value);
                break;
            case GlobalVariable.ADDMONEYAUDITOTHER:
                txtOther.setText(value);
                break;
        }
    }

    //新选的附件放在草稿原有附件之前
    private void addFile(Uri uri) {
        File file;
        // A file: URI already points at a readable path and is used in place. Other URIs, such as
        // content:, are copied into the cache directory so a File exists for the later upload.
        if ("file".equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            // The last path segment is made usable as a file name by replacing every character
            // other than letters, digits, underscore, dot and hyphen. For example, "a b(1).pdf"
            // becomes "a_b_1_.pdf".
            file = new File(getCacheDir(), uri.getLastPathSegment().replaceAll("[^\\w.-]", "_"));
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read reports the end; try-with-resources closes both
                // streams, even on failure.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                // On a read failure nothing is added to the list.
                Toast.makeText(context, "读取附件失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The insert position keeps draft files last. With 3 entries shown and 2 from the draft,
        // the new file goes to index 1, after the one earlier new file and before both draft
        // files.
        fileListMoney.add(fileListMoney.size() - fileListSUbMoney.size(), new PdfListFile(file));
        accessoryMoneyAuditListAdapter.notifyDataSetChanged();
        Utils.setListViewHeightBasedOnChildren(lvDoc, context);
    }

    /**
     * 是否可以保存：草稿只需选定类别，提交还要填写事项、金额和执行主体
     */
    private void canSub(boolean submit) {
        // Both values are trimmed once here; their formats are checked whenever they are
        // non-empty, even for a draft.
        String cost = txtFlow.getText().toString().trim();
        String people = txtPeopleNumber.getText().toString().trim();
        // Checks run in order, and only the first failure is shown.
        if (kind < 0) {
            Toast.makeText(context, "请选择申请类别", Toast.LENGTH_SHORT).show();
        } else if (submit && txtThing.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "请填写申请事项", Toast.LENGTH_SHORT).show();
        } else if (submit && cost.length() == 0) {
            Toast.makeText(context, "请填写申请金额", Toast.LENGTH_SHORT).show();
        } else if (cost.length() > 0 && !cost.matches("^\\d+(\\.\\d+)?$")) {
            Toast.makeText(context, "申请金额格式错误，请正确填写", Toast.LENGTH_SHORT).show();
        } else if (submit && txtTodo.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "请填写执行主体", Toast.LENGTH_SHORT).show();
        } else if (people.length() > 0 && !people.matches("^\\d+$")) {
            Toast.makeText(context, "人数格式错误，请正确填写", Toast.LENGTH_SHORT).show();
        } else {
            upload(submit);
        }
    }

    //先上传新选的附件，再保存
    private void upload(final boolean submit) {
        // Entries whose getFile() is non-null are collected for upload.
        List<File> files = new ArrayList<>();
        for (PdfListFile p : fileListMoney) {
            if (p.getFile() != null) {
                files.add(p.getFile());
            }
        }
        // attach starts with the kept draft attachments as file_path and file_name pairs. The
        // objects returned for newly uploaded files are appended after them.
        final JSONArray attach = new JSONArray();
        for (ActivityDetatisBean.attach a : fileListSUbMoney) {
            try {
                attach.put(new JSONObject().put("file_path", a.getFile_path()).put("file_name", a.getFile_name()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With nothing to upload, the form is saved straight away.
        if (files.size() == 0) {
            sub(submit, attach);
            return;
        }
        // All new files go in one request, and its response must contain a files array.
        HttpUtils.baseHttpPushFile(context, "/file/upload/act_image", files, new Callback("上传附件失败，请检查网络") {
            @Override
            public void onSucceed(String submission) {
                try {
                    JSONArray uploaded = new JSONObject(submission).getJSONArray("files");
                    for (int i = 0; i < uploaded.length(); i++) {
                        attach.put(uploaded.getJSONObject(i));
                    }
                    sub(submit, attach);
                } catch (JSONException e) {
                    // A malformed upload response stops the save, and the form stays open for
                    // another try.
                    Utils.showToastOnUI(context, "上传附件失败");
                }
            }
        });
    }

    /**
     * 保存到服务器：草稿 /grant/create/draft，提交 /grant/create/submit；编辑草稿时带上id
     */
    private void sub(boolean submit, JSONArray attach) {
        JSONObject bean = new JSONObject();
        try {
            // For a new application id is null, and Android's JSONObject.put removes the key
            // rather than storing null, so no id is sent.
            bean.put("id", id);
            // kind is sent as a string, for example "1" for 小额物品采购.
            bean.put("kind", String.valueOf(kind));
            bean.put("type_string", txtThing.getText().toString().trim());
            bean.put("cost", txtFlow.getText().toString().trim());
            bean.put("purpose", txtTodo.getText().toString().trim());
            bean.put("people_count", txtPeopleNumber.getText().toString().trim());
            bean.put("others", txtOther.getText().toString().trim());
            bean.put("attach", attach);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Chosen before the request so the success callback can show it.
        final String done = submit ? "提交成功" : "草稿已保存";
        HttpUtils.baseHttpPushJson(context, submit ? "/grant/create/submit" : "/grant/create/draft", bean.toString(),
                new Callback("保存经费申请失败，请检查网络") {
                    @Override
                    public void onSucceed(String submission) {
                        // Set only on success; a failed save leaves the flag as it was.
                        MoneyAuditMain.isMoneySubback = true;
                        Utils.showToastOnUI(context, done);
                        // finish is posted to the UI thread because this callback may run
                        // elsewhere.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                });
    }

    /**
     * Shared failure handling for both the upload and the save. A failure reported by the server
     * opens the bug dialog with its status and message. Any other failure shows the toast text
     * given at construction. Subclasses supply only onSucceed.
     */
    private abstract class Callback implements HttpUtils.HttpUtilCallBck {
        private final String failed;

        Callback(String failed) {
            this.failed = failed;
        }

        @Override
        public void onFaild(int status, String msg) {
            Utils.startBugDialog(context, msg, status);
        }

        @Override
        public void onFaildByOther(String errorCode) {
            Utils.showToastOnUI(context, failed);
        }
    }
}
