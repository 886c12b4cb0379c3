/*
 * Form for creating a trade-union activity, or editing a draft when an id extra is given, then
 * saving it as a draft or submitting it. Text rows open PublicEditActivity and get their results
 * written back by result code. Kind, fund type, dates, departments, images and PDF attachments are
 * picked through action sheets, a date dialog, ChooseSectionActivity and the system content
 * picker. Saving validates the form, uploads new images and then new attachments in sequence, and
 * finally posts one ActivityDetatisBean as JSON to a create or update, draft or submit endpoint.
 * The image and attachment lists and their adapters are static fields, reset in each onCreate.
 */
package com.example.chinaeastairlines.main.tradeunionactivity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.adapter.AccessoryListAdapter;
import com.example.chinaeastairlines.adapter.AddActivityHorizontalListAdapter;
import com.example.chinaeastairlines.bean.ActivityDetatisBean;
import com.example.chinaeastairlines.util.GlobalVariable;
import com.example.chinaeastairlines.util.HttpUtils;
import com.example.chinaeastairlines.util.PublicEditActivity;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.ActionSheetDialog;
import com.example.chinaeastairlines.view.BaseActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请活动：新建活动，或编辑草稿(extra "id")，保存为草稿或提交审批
 */
public class AddTUActivity extends BaseActivity implements View.OnClickListener {
    //图片：服务器上已有的在前，新选的在后；新选的文件同时在activityImagesFile里
    public static List<HoriImage> activityImages;
    /**
     * Holds only newly picked image files, which are the ones upload sends. Server images live
     * only in activityImages, with a null bitmap.
     */
    public static List<File> activityImagesFile;
    public static HorizontalScrollView hsAddImage;
    public static AddActivityHorizontalListAdapter myHorizontalListAdapter;
    //附件：服务器上已有的在前，新选的在后；新选的文件同时在fileListSUb里
    public static List<PdfListFile> fileList;
    /**
     * Holds only newly picked PDFs. sub treats fileList entries whose getFile() is null as already
     * on the server.
     */
    public static List<File> fileListSUb;
    public static AccessoryListAdapter accessoryListAdapter;
    public static ListView lvDoc;

    /**
     * Local request code for the image picker; the PDF picker uses GlobalVariable.GETFILELIST
     * instead.
     */
    private static final int CHOOSEIMAGE = 41;
    /**
     * Images and attachments are both uploaded to this one path.
     */
    private static final String UPLOAD = "/file/upload/act_image";
    /**
     * KINDS and KIND_NAMES are parallel: the code sent to the server at index i is shown as the
     * label at i.
     */
    private static final String[] KINDS = {"PeiXun", "HuiYi", "SongWenNuan", "SongQingLiang", "GeLeiHuoDong"};
    private static final String[] KIND_NAMES = {"培训", "会议", "送温暖", "送清凉", "各类活动"};
    /**
     * Fund type is 1-based: type n shows TYPE_NAMES[n-1], so 0 means no type chosen.
     */
    private static final String[] TYPE_NAMES = {"慰问困难、生病员工", "慰问一线员工", "文体活动", "疗休养费", "培训费", "会务费", "固定资产", "其他"};

    private Context context;
    /**
     * Null for a new activity, and sub uses that to pick the create endpoints over update.
     */
    private String id;//草稿id
    /**
     * Stays null until a kind is picked or loaded, and canSub rejects both save paths while it is
     * null.
     */
    private String kind;
    private int type;
    /**
     * Department ids returned by ChooseSectionActivity, sent back to it as the sectionId extra
     * whenever it is reopened.
     */
    private ArrayList<String> sectionIds = new ArrayList<>();
    //返回码 -> 由PublicEditActivity编辑的那一项
    private SparseArray<TextView> editViews = new SparseArray<>();
    private TextView txtKind, txtTheme, txtStartTime, txtEndTime, txtSite, txtStetion, txtTarget, txtFlow, txtIntegral;
    private TextView txtSection, txtType, txtMoney, txtPeopleNum, txtMoneyTarget;
    private GridView horizontalGridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tua_add);
        context = this;
        // The static lists are replaced before setView builds the adapters on them, so data from
        // an earlier instance is dropped.
        activityImages = new ArrayList<>();
        activityImagesFile = new ArrayList<>();
        fileList = new ArrayList<>();
        fileListSUb = new ArrayList<>();
        setView();
        // Only an id extra triggers loading. Without it the form starts empty and saving goes to
        // the create endpoints.
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
            getData();
        }
    }

    private void setView() {
        txtKind = (TextView) findViewById(R.id.txt_kind);
        txtStartTime = (TextView) findViewById(R.id.txt_start_time);
        txtEndTime = (TextView) findViewById(R.id.txt_end_time);
        txtSection = (TextView) findViewById(R.id.txt_section);
        txtType = (TextView) findViewById(R.id.txt_type);
        // Each bindEdit row registers its code in editViews. The codes must differ from each other
        // and from GlobalVariable.CHOOSESECTION and RESULT_OK, because onActivityResult tests
        // resultCode against those in order.
        txtTheme = bindEdit(R.id.rl_theme, R.id.txt_theme, GlobalVariable.ADDTUATHEME);
        txtTarget = bindEdit(R.id.rl_target, R.id.txt_target, GlobalVariable.ADDTUATARGET);
        txtSite = bindEdit(R.id.rl_site, R.id.txt_site, GlobalVariable.ADDTUASITE);
        txtFlow = bindEdit(R.id.rl_flow, R.id.txt_flow, GlobalVariable.ADDTUAFLOW);
        txtStetion = bindEdit(R.id.rl_stetion, R.id.txt_stetion, GlobalVariable.ADDTUASTETION);
        txtIntegral = bindEdit(R.id.rl_integral, R.id.txt_integral, GlobalVariable.ADDTUAINTEGRAL);
        txtMoney = bindEdit(R.id.rl_money, R.id.txt_money, GlobalVariable.ADDTUAMONEY);
        txtMoneyTarget = bindEdit(R.id.rl_money_target, R.id.txt_money_target, GlobalVariable.ADDTUAMONEYTARGET);
        txtPeopleNum = bindEdit(R.id.rl_people_num, R.id.txt_people_num, GlobalVariable.ADDTUAMONEYPEOPLENUM);
        int[] clicks = {R.id.relatve_back, R.id.rl_kind, R.id.rl_start_time, R.id.rl_end_time, R.id.rl_section, R.id.rl_type,
                R.id.rl_add_image, R.id.rl_add_file, R.id.txt_save_draft, R.id.txt_submit_comment};
        for (int click : clicks) {
            findViewById(click).setOnClickListener(this);
        }

        hsAddImage = (HorizontalScrollView) findViewById(R.id.hs_add_image);
        horizontalGridview = (GridView) findViewById(R.id.horizontal_gridview);
        myHorizontalListAdapter = new AddActivityHorizontalListAdapter(context, activityImages);
        // Every notifyDataSetChanged on the image adapter reruns setHorizontalParameter, so the
        // grid width follows the image count.
        myHorizontalListAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                setHorizontalParameter();
            }
        });
        horizontalGridview.setAdapter(myHorizontalListAdapter);
        lvDoc = (ListView) findViewById(R.id.lv_doc);
        accessoryListAdapter = new AccessoryListAdapter(context, fileList);
        lvDoc.setAdapter(accessoryListAdapter);
    }

    /**
     * 点击该项时用PublicEditActivity编辑，结果按返回码code写回
     */
    private TextView bindEdit(int rowId, int textId, final int code) {
        final TextView textView = (TextView) findViewById(textId);
        editViews.put(code, textView);
        findViewById(rowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PublicEditActivity.class);
                intent.putExtra(GlobalVariable.PUBLICEXTRA, code);
                intent.putExtra("value", textView.getText().toString());
                // code is also the request code, but onActivityResult matches on the result code.
                // PublicEditActivity must therefore return the same code as its result for the
                // text to be written back.
                startActivityForResult(intent, code);
            }
        });
        return textView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relatve_back:
                finish();
                break;
            case R.id.rl_kind:
                ActionSheetDialog kindSheet = new ActionSheetDialog(context).builder().setTitle("选择活动类型")
                        .setCancelable(true).setCanceledOnTouchOutside(true);
                for (int i = 0; i < KINDS.length; i++) {
                    // The sheet item is identified by the captured index; the listener's own item
                    // argument is ignored.
                    final int which = i;
                    kindSheet.addSheetItem(KIND_NAMES[i], ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int item) {
                            setKind(KINDS[which]);
                        }
                    });
                }
                kindSheet.show();
                break;
            case R.id.rl_type:
                ActionSheetDialog typeSheet = new ActionSheetDialog(context).builder().setTitle("选择经费类型")
                        .setCancelable(true).setCanceledOnTouchOutside(true);
                for (int i = 0; i < TYPE_NAMES.length; i++) {
                    // Adding 1 turns the array index into the 1-based fund type, so the first
                    // entry gives type 1.
                    final int which = i + 1;
                    typeSheet.addSheetItem(TYPE_NAMES[i], ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int item) {
                            setType(which);
                        }
                    });
                }
                typeSheet.show();
                break;
            case R.id.rl_start_time:
                chooseDate(txtStartTime);
                break;
            case R.id.rl_end_time:
                chooseDate(txtEndTime);
                break;
            case R.id.rl_section:
                Intent intent = new Intent(context, ChooseSectionActivity.class);
                intent.putStringArrayListExtra("sectionId", sectionIds);
                startActivityForResult(intent, GlobalVariable.CHOOSESECTION);
                break;
            case R.id.rl_add_image:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), CHOOSEIMAGE);
                break;
            case R.id.rl_add_file:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf"), GlobalVariable.GETFILELIST);
                break;
            case R.id.txt_save_draft:
                // Draft and submit share canSub. The flag decides how many fields are checked and
                // which endpoint sub uses.
                canSub(false);
                break;
            case R.id.txt_submit_comment:
                canSub(true);
                break;
        }
    }

    private void setKind(String kind) {
        // An unknown code, or null from a draft, matches nothing and leaves kind and the label
        // unchanged.
        for (int i = 0; i < KINDS.length; i++) {
            if (KINDS[i].equals(kind)) {
                this.kind = kind;
                txtKind.setText(KIND_NAMES[i]);
            }
        }
    }

    private void setType(int type) {
        // Out-of-range values such as 0 or 9 are ignored, leaving the previous type in place.
        if (type >= 1 && type <= TYPE_NAMES.length) {
            this.type = type;
            txtType.setText(TYPE_NAMES[type - 1]);
        }
    }

    private void chooseDate(final TextView textView) {
        // The calendar starts at today, which is also the picker's initial date. The label format
        // written here is what sub hands to Utils.getTime, so the two must agree.
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                c.set(year, monthOfYear, dayOfMonth);
                textView.setText(DateFormat.format("yyyy年MM月dd日", c));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without an intent, such as a cancelled pick, is ignored.
        if (data == null) {
            return;
        }
        // Dispatch is by resultCode first, for the department screen and then the text editor.
        // Only RESULT_OK with a content URI reaches the picker branch, where requestCode tells
        // images from PDFs.
        if (resultCode == GlobalVariable.CHOOSESECTION) {
            sectionIds = data.getStringArrayListExtra("sectionId");
            // The sectionName extra must be present. Names are joined with 、, so [A, B] shows as
            // A、B.
            txtSection.setText(TextUtils.join("、", data.getStringArrayListExtra("sectionName")));
        } else if (editViews.get(resultCode) != null) {
            editViews.get(resultCode).setText(data.getStringExtra(GlobalVariable.PUBLICEDIT));
        } else if (resultCode == RESULT_OK && data.getData() != null) {
            File file = copyToCache(data.getData());
            if (file == null) {
                Toast.makeText(context, "读取文件失败", Toast.LENGTH_SHORT).show();
            } else if (requestCode == CHOOSEIMAGE) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                // A file that does not decode as an image gives null and is not added to either
                // list.
                if (bitmap == null) {
                    Toast.makeText(context, "读取图片失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                activityImages.add(new HoriImage(bitmap, file.getPath()));
                activityImagesFile.add(file);
                hsAddImage.setVisibility(View.VISIBLE);
                myHorizontalListAdapter.notifyDataSetChanged();
            } else if (requestCode == GlobalVariable.GETFILELIST) {
                fileList.add(new PdfListFile(file));
                fileListSUb.add(file);
                accessoryListAdapter.notifyDataSetChanged();
                // The list's height is recomputed from its children after each change, here and in
                // showDraft.
                Utils.setListViewHeightBasedOnChildren(lvDoc, context);
            }
        }
    }

    /**
     * 把选中的内容复制成本地文件(上传要用File)，保留原文件名
     */
    private File copyToCache(Uri uri) {
        // The last URI segment is the fallback name when the provider gives no display name.
        String name = uri.getLastPathSegment();
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        // A fresh directory per copy, named from System.nanoTime, keeps the original file name
        // without clashing with an earlier copy of the same name.
        File dir = new File(getCacheDir(), String.valueOf(System.nanoTime()));
        File file = new File(dir, name);
        try {
            dir.mkdirs();
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void setHorizontalParameter() {
        float density = getResources().getDisplayMetrics().density;
        int size = activityImages.size();
        // Width is 114 dp per image. For example, 3 images at density 2 give 3*114*2 = 684 px.
        // With one column per image, all images sit in one row inside the scroll view.
        horizontalGridview.setLayoutParams(new LinearLayout.LayoutParams((int) (size * 114 * density), LinearLayout.LayoutParams.MATCH_PARENT));
        horizontalGridview.setColumnWidth((int) (110 * density));
        horizontalGridview.setHorizontalSpacing(4);
        horizontalGridview.setStretchMode(GridView.NO_STRETCH);
        // Math.max keeps at least one column when there are no images.
        horizontalGridview.setNumColumns(Math.max(size, 1));
    }

    /**
     * 编辑草稿：取出草稿内容填入表单
     */
    private void getData() {
        Utils.startProgressDialog(context);
        Map<String, String> map = new HashMap<>();
        map.put("act_id", id);
        // Asks /activity/details for the draft by act_id. On success the act object is parsed into
        // ActivityDetatisBean and written into the form.
        HttpUtils.baseHttpGetPush(context, "/activity/details", map, new HttpUtils.HttpUtilCallBck() {
            @Override
            public void onSucceed(String submission) {
                try {
                    showDraft(Utils.changeGsonToBean(new JSONObject(submission).getString("act"), ActivityDetatisBean.class));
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
                Utils.showToastOnUI(context, "获取活动详情失败");
            }
        });
    }

    private void showDraft(ActivityDetatisBean act) {
        setKind(act.getKind());
        txtTheme.setText(act.getSubject());
        // Each date is filled only when present and not the text NaN.
        if (!"NaN".equals(act.getStart_date()) && act.getStart_date() != null) {
            txtStartTime.setText(Utils.getStrTime(act.getStart_date()));
        }
        if (!"NaN".equals(act.getEnd_date()) && act.getEnd_date() != null) {
            txtEndTime.setText(Utils.getStrTime(act.getEnd_date()));
        }
        txtSite.setText(act.getAddress());
        txtStetion.setText(act.getTarget());
        txtTarget.setText(act.getPurpose());
        txtFlow.setText(act.getProcess());
        txtIntegral.setText(act.getIntegration());
        ActivityDetatisBean.grant_apply grant = act.getGrant_apply();
        if (grant != null) {
            if (grant.getDept() != null) {
                txtSection.setText(grant.getDept().getDept_name());
            }
            if (grant.getDept_ids() != null) {
                // Copied into an ArrayList because sectionIds is passed on through
                // putStringArrayListExtra.
                sectionIds = new ArrayList<>(grant.getDept_ids());
            }
            setType(grant.getType());
            txtMoney.setText(grant.getCost());
            txtPeopleNum.setText(grant.getPeople_count());
            txtMoneyTarget.setText(grant.getPurpose());
        }
        for (ActivityDetatisBean.images image : act.getImages()) {
            // Server images get a null bitmap, which is how sub later recognises them as already
            // uploaded.
            activityImages.add(new HoriImage(null, image.getFile_path()));
        }
        if (activityImages.size() > 0) {
            hsAddImage.setVisibility(View.VISIBLE);
        }
        myHorizontalListAdapter.notifyDataSetChanged();
        for (ActivityDetatisBean.attach attach : act.getAttach()) {
            // Server attachments are built from name, size and path and carry no local File, so
            // sub sends them back as existing.
            fileList.add(new PdfListFile(attach.getFile_name(), attach.getFile_size(), attach.getFile_path()));
        }
        accessoryListAdapter.notifyDataSetChanged();
        Utils.setListViewHeightBasedOnChildren(lvDoc, context);
    }

    /**
     * 是否可以保存：草稿只要类型和主题，提交审批还要时间、积分、金额和人数
     */
    private void canSub(boolean isSubmit) {
        String integral = txtIntegral.getText().toString().trim();
        String money = txtMoney.getText().toString().trim();
        String peopleNum = txtPeopleNum.getText().toString().trim();
        // Checks run in order and stop at the first failure, with one toast each.
        if (kind == null) {
            Toast.makeText(context, "请选择活动类型", Toast.LENGTH_SHORT).show();
        } else if (txtTheme.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "请填写活动主题", Toast.LENGTH_SHORT).show();
        } else if (!isSubmit) {
            uploadImages(false);
        } else if (txtStartTime.length() == 0 || txtEndTime.length() == 0) {
            Toast.makeText(context, "请选择活动时间", Toast.LENGTH_SHORT).show();
        } else if (!integral.matches("^\\d+$")) {
            Toast.makeText(context, "请正确填写活动积分", Toast.LENGTH_SHORT).show();
        } else if (type == 0) {
            Toast.makeText(context, "请选择经费类型", Toast.LENGTH_SHORT).show();
        } else if (!money.matches("^\\d+(\\.\\d+)?$")) {
            Toast.makeText(context, "请正确填写申请金额", Toast.LENGTH_SHORT).show();
        } else if (!peopleNum.matches("^\\d+$")) {
            Toast.makeText(context, "请正确填写申请人数", Toast.LENGTH_SHORT).show();
        } else {
            uploadImages(true);
        }
    }

    /**
     * 先上传新选的图片，再上传新选的附件，最后保存活动
     */
    private void uploadImages(final boolean isSubmit) {
        upload(activityImagesFile, new Uploaded() {
            @Override
            public void onUploaded(final List<String[]> images) {
                // Nested so attachment upload starts only after image upload has returned, and sub
                // then receives both path lists.
                upload(fileListSUb, new Uploaded() {
                    @Override
                    public void onUploaded(List<String[]> files) {
                        sub(isSubmit, images, files);
                    }
                });
            }
        });
    }

    private interface Uploaded {
        //每个文件的 {file_path, file_name}
        void onUploaded(List<String[]> files);
    }

    private void upload(List<File> files, final Uploaded uploaded) {
        // With nothing new to upload, the callback runs at once on the calling thread with an
        // empty list.
        if (files.size() == 0) {
            uploaded.onUploaded(new ArrayList<String[]>());
            return;
        }
        // Failures go to SaveCallBack's handlers, which report the error and do not continue the
        // chain, so nothing is saved.
        HttpUtils.baseHttpPushFile(context, UPLOAD, files, new SaveCallBack() {
            @Override
            public void onSucceed(String submission) {
                final List<String[]> paths = new ArrayList<>();
                try {
                    // Reads file_path and file_name from each entry of files. After a parse error
                    // the paths collected so far are still passed on, so sub may save fewer
                    // entries than were uploaded.
                    JSONArray array = new JSONObject(submission).getJSONArray("files");
                    for (int i = 0; i < array.length(); i++) {
                        paths.add(new String[]{array.getJSONObject(i).getString("file_path"), array.getJSONObject(i).getString("file_name")});
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Moves to the UI thread because the next step, the second upload or sub, reads
                // the views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploaded.onUploaded(paths);
                    }
                });
            }
        });
    }

    private void sub(boolean isSubmit, List<String[]> newImages, List<String[]> newFiles) {
        ActivityDetatisBean bean = new ActivityDetatisBean();
        bean.setId(id);
        bean.setKind(kind);
        bean.setSubject(txtTheme.getText().toString().trim());
        // Dates are converted only when a label is set, so a draft without dates leaves them unset
        // in the bean.
        if (txtStartTime.length() > 0) {
            bean.setStart_date(Utils.getTime(txtStartTime.getText().toString()));
        }
        if (txtEndTime.length() > 0) {
            bean.setEnd_date(Utils.getTime(txtEndTime.getText().toString()));
        }
        bean.setAddress(txtSite.getText().toString());
        bean.setTarget(txtStetion.getText().toString());
        bean.setPurpose(txtTarget.getText().toString());
        bean.setProcess(txtFlow.getText().toString());
        bean.setIntegration(txtIntegral.getText().toString().trim());

        //服务器上已有的在前，新上传的在后
        List<String[]> imagePaths = new ArrayList<>();
        for (HoriImage horiImage : activityImages) {
            // A null bitmap marks an image already on the server. Its path is kept and placed
            // before the newly uploaded ones.
            if (horiImage.getBitmap() == null) {
                imagePaths.add(new String[]{horiImage.getPath()});
            }
        }
        imagePaths.addAll(newImages);
        List<ActivityDetatisBean.images> images = new ArrayList<>();
        for (String[] path : imagePaths) {
            ActivityDetatisBean.images image = new ActivityDetatisBean.images();
            // Only the first element is used; the name that new uploads also carry is dropped for
            // images.
            image.setFile_path(path[0]);
            images.add(image);
        }
        bean.setImages(images);
        List<String[]> filePaths = new ArrayList<>();
        for (PdfListFile pdf : fileList) {
            if (pdf.getFile() == null) {
                // Existing attachments get both path and name because file[1] is read below for
                // every entry.
                filePaths.add(new String[]{pdf.getPath(), pdf.getName()});
            }
        }
        filePaths.addAll(newFiles);
        List<ActivityDetatisBean.attach> attaches = new ArrayList<>();
        for (String[] file : filePaths) {
            ActivityDetatisBean.attach attach = new ActivityDetatisBean.attach();
            attach.setFile_path(file[0]);
            attach.setFile_name(file[1]);
            attaches.add(attach);
        }
        bean.setAttach(attaches);

        ActivityDetatisBean.grant_apply grant = new ActivityDetatisBean.grant_apply();
        grant.setDept_ids(sectionIds);
        ActivityDetatisBean.dept dept = new ActivityDetatisBean.dept();
        // The department label text goes along as dept_name, beside the id list.
        dept.setDept_name(txtSection.getText().toString());
        grant.setDept(dept);
        // Stays 0 on a draft where no fund type was chosen.
        grant.setType(type);
        grant.setCost(txtMoney.getText().toString().trim());
        grant.setPeople_count(txtPeopleNum.getText().toString().trim());
        grant.setPurpose(txtMoneyTarget.getText().toString());
        bean.setGrant_apply(grant);

        // Four endpoints: a new activity that is submitted goes to /activity/create/submit, and an
        // edited draft that is saved goes to /activity/update/draft.
        String url = (id == null ? "/activity/create/" : "/activity/update/") + (isSubmit ? "submit" : "draft");
        HttpUtils.baseHttpPushJson(context, url, new Gson().toJson(bean, ActivityDetatisBean.class), new SaveCallBack() {
            @Override
            public void onSucceed(String submission) {
                // Sets the static TUActivityMain.isSubBack flag, then closes the form on the UI
                // thread.
                TUActivityMain.isSubBack = true;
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
     * Shared failure handling for both uploads and the final save. A server status opens the error
     * dialog with its message, and any other failure shows a network toast.
     */
    private abstract class SaveCallBack implements HttpUtils.HttpUtilCallBck {
        @Override
        public void onFaild(int status, String msg) {
            Utils.startBugDialog(context, msg, status);
        }

        @Override
        public void onFaildByOther(String errorCode) {
            Utils.showToastOnUI(context, "上传活动失败，请检查网络");
        }
    }
}
