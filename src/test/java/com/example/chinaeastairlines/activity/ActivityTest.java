/*
 * Drives the activity screens under Robolectric against the shared backend replacement, after
 * logging in before each test. The helpers build screens from the intents that earlier screens
 * started. They feed results back through shadow activities, read rows straight from list
 * adapters, and tap items in the latest dialog. Tests change the backend's activity, evaluation,
 * approval, sign and user tables, and undo those changes in finally blocks so later tests see the
 * original data.
 */
package com.example.chinaeastairlines.activity;

import static com.example.chinaeastairlines.TestSupport.clickText;
import static com.example.chinaeastairlines.TestSupport.pickDate;
import static com.example.chinaeastairlines.TestSupport.pullUp;
import static com.example.chinaeastairlines.TestSupport.text;
import static com.example.chinaeastairlines.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.TestSupport;
import com.example.chinaeastairlines.data.GlobalData;
import com.example.chinaeastairlines.main.QRcode.QRbackActivity;
import com.example.chinaeastairlines.main.tradeunionactivity.AddTUActivity;
import com.example.chinaeastairlines.main.tradeunionactivity.ChooseSectionActivity;
import com.example.chinaeastairlines.main.tradeunionactivity.TUActivityComment;
import com.example.chinaeastairlines.main.tradeunionactivity.TUActivityDetils;
import com.example.chinaeastairlines.main.tradeunionactivity.TUActivityMain;
import com.example.chinaeastairlines.main.tradeunionactivity.TUActivityMain2;
import com.example.chinaeastairlines.util.PublicEditActivity;
import com.example.chinaeastairlines.view.MyZxingActivity;
import com.example.chinaeastairlines.view.ShowPDFActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    /**
     * Set in setUp. pick, activity and record read its tables and its file map.
     */
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // Logs in with a bare Activity as the context, which stores the session in GlobalData and
        // in prefs before any screen is built.
        TestSupport.login(Robolectric.buildActivity(Activity.class).get(), "13800000001", "123456");
        // Resets this static flag, which tests set to true, so a test does not start with a value
        // left by another.
        TUActivityMain.isSubBack = false;
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Opens an action sheet and taps one of its items. */
    static void sheet(View opener, String item) {
        // Opens the sheet and searches the latest dialog's view tree for the item text. The item
        // name is the failure message, so a missing item is named.
        opener.performClick();
        assertTrue(item, clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item));
    }

    /** Taps a form row, types the value in PublicEditActivity, submits, and hands its result back. */
    static void edit(Activity form, int rowId, String value) {
        // The row must start PublicEditActivity for a result. That screen is built from the same
        // intent, filled and submitted, and its result code and intent are delivered back to the
        // form.
        form.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        PublicEditActivity pea = Robolectric.buildActivity(PublicEditActivity.class, started.intent).setup().get();
        ((EditText) pea.findViewById(R.id.edt_edit)).setText(value);
        pea.findViewById(R.id.txt_submit).performClick();
        shadowOf(form).receiveResult(started.intent, shadowOf(pea).getResultCode(), shadowOf(pea).getResultIntent());
    }

    /** Picks a file in the system chooser the form opens. */
    void pick(Activity form, int rowId, String name, String served) throws Exception {
        // The form must ask for ACTION_GET_CONTENT. served must be a key of backend.files: its
        // bytes are written to the app's files folder under name, and the file Uri returns as
        // RESULT_OK.
        form.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(backend.files.get(served)); }
        shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static TUActivityMain2 hub() {
        return Robolectric.buildActivity(TUActivityMain2.class).setup().get();
    }

    /** The list of one kind, opened from the hub's tile. */
    static ActivityController<TUActivityMain> list(int tile) {
        TUActivityMain2 hub = hub();
        hub.findViewById(tile).performClick();
        // Builds the list from the intent the tile started, then waits until the list has an
        // adapter before returning.
        ActivityController<TUActivityMain> ctl = Robolectric.buildActivity(TUActivityMain.class, shadowOf(hub).getNextStartedActivity()).setup();
        waitFor(() -> rows(ctl.get()).getAdapter() != null);
        return ctl;
    }

    static ListView rows(TUActivityMain main) {
        return main.findViewById(R.id.trade_union_main_list);
    }

    static View row(ListView list, String subject) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no convertView inflates a fresh row each time. A title matches when it
            // begins with the subject plus the "——" separator, so "季度工会会议——结束" matches the subject
            // "季度工会会议". The method returns null when no row matches, which deleteActivity relies
            // on.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.txt_title)).getText().toString().startsWith(subject + "——")) return row;
        }
        return null;
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.txt_title)).getText().toString();
    }

    static String button(View row) {
        return ((TextView) row.findViewById(R.id.show)).getText().toString();
    }

    JsonObject activity(String subject) {
        // Returns the first backend activity whose subject is exactly equal, or null.
        for (JsonObject a : backend.table("activity")) if (a.get("subject").getAsString().equals(subject)) return a;
        return null;
    }

    /** A record of user 1 put straight into the backend's state. */
    JsonObject record(String kind, String subject) {
        // A deep copy of activity 2 with its id removed, so insert stores a separate record and
        // nested arrays are not shared with record 2. The returned object carries the new id that
        // deleteActivity reads.
        JsonObject a = backend.find("activity", "2").deepCopy();
        a.remove("id");
        a.addProperty("kind", kind);
        a.addProperty("subject", subject);
        return backend.insert("activity", a);
    }

    // ---- jobs ----------------------------------------------------------------------------------

    /** The hub opens the lists by kind; its add button shows only with the create permission. */
    @Test
    public void hubAndCreatePermission() throws Exception {
        TUActivityMain2 hub = hub();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.rl_img_add).getVisibility());
        // Tile 4 must start the list with the kind's display name as the "name" extra.
        hub.findViewById(R.id.rl_my_application_4).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(TUActivityMain.class.getName(), next.getComponent().getClassName());
        assertEquals("送清凉", next.getStringExtra("name"));
        // Runs posted main-looper work before the second tap. TestSupport notes that click
        // re-enabling is posted there.
        shadowOf(Looper.getMainLooper()).idle();
        hub.findViewById(R.id.rl_img_add).performClick();
        assertEquals(AddTUActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // Logging in as the second account replaces GlobalData's permissions, so a freshly built
        // hub hides the add button.
        TestSupport.login(hub, "13800000002", "123456");
        assertEquals(View.GONE, hub().findViewById(R.id.rl_img_add).getVisibility());
    }

    /** Rows show state, end and evaluation in title and button; load-more asks 20..39 then 40..59 (end index moved once), and 20..39 again after a reload. */
    @Test
    public void listByStateAndLoadMore() {
        ListView meetings = rows(list(R.id.rl_my_application_2).get());
        // One seeded meeting per state: an ended one offers evaluation, a passed one offers
        // viewing and a draft offers editing.
        assertEquals("季度工会会议——结束", title(row(meetings, "季度工会会议")));
        assertEquals("立即评价", button(row(meetings, "季度工会会议")));
        assertEquals("职工代表大会——已通过", title(row(meetings, "职工代表大会")));
        assertEquals("立即查看", button(row(meetings, "职工代表大会")));
        assertEquals("新春联欢会筹备——草稿", title(row(meetings, "新春联欢会筹备")));
        assertEquals("立即编辑", button(row(meetings, "新春联欢会筹备")));

        List<JsonObject> added = new ArrayList<>();
        // 45 records give three pages of 20, 20 and 5. The last page is partial, so it shows where
        // loading stops.
        for (int i = 0; i < 45; i++) added.add(record("GeLeiHuoDong", "读书会" + i));
        try {
            ActivityController<TUActivityMain> ctl = list(R.id.rl_my_application_5);
            TUActivityMain main = ctl.get();
            ListView lv = rows(main);
            assertEquals(20, lv.getAdapter().getCount());
            pullUp(main, lv);
            waitFor(() -> lv.getAdapter().getCount() == 40);
            pullUp(main, lv);
            waitFor(() -> lv.getAdapter().getCount() == 45);
            // The limit sent is offset plus 19: offset 20 gives limit 39 and offset 40 gives limit
            // 59.
            assertTrue(backend.log.contains("GET /activity/list?offset=20&limit=39&kind=GeLeiHuoDong"));
            assertTrue(backend.log.contains("GET /activity/list?offset=40&limit=59&kind=GeLeiHuoDong"));
            assertNotNull(row(lv, "读书会0"));
            // With the flag true, restarting reloads only the first page. The next pull-up must
            // then fetch 20..39 again, bringing the count back to 40.
            TUActivityMain.isSubBack = true; // back from a form: the first page again, then 20..39
            ctl.pause().stop().restart();
            waitFor(() -> lv.getAdapter().getCount() == 20);
            pullUp(main, lv);
            waitFor(() -> lv.getAdapter().getCount() == 40);
        } finally {
            // Removes exactly the inserted objects by identity, leaving the seeded records in
            // place.
            backend.table("activity").removeAll(added);
        }
    }

    /** After the first load failed at the network a pull-up loads the first page. */
    @Test
    public void pullUpAfterFailedLoad() throws Exception {
        TUActivityMain2 hub = hub();
        hub.findViewById(R.id.rl_my_application_2).performClick();
        // The network goes down after the hub is built but before the list is built, so only the
        // list's first load fails.
        TestSupport.networkDown();
        TUActivityMain main = Robolectric.buildActivity(TUActivityMain.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        waitFor(() -> "获取活动列表失败".equals(ShadowToast.getTextOfLatestToast()));
        // Calling backend() again points the proxy back at the running backend.
        TestSupport.backend();
        // Drags without scrolling first, because the list has no adapter after the failed load.
        TestSupport.dragUp(main.findViewById(R.id.swiperefresh));
        waitFor(() -> rows(main).getAdapter() != null);
        assertNotNull(row(rows(main), "季度工会会议"));
    }

    /** The row's delete, confirmed, removes the activity from the backend and from the list. */
    @Test
    public void deleteActivity() {
        String id = record("SongWenNuan", "冬季慰问").get("id").getAsString();
        TUActivityMain main = list(R.id.rl_my_application_3).get();
        // The delete button must open a confirmation dialog; tapping its yes button sends the
        // delete.
        row(rows(main), "冬季慰问").findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Both effects must happen: the record leaves the backend and the row leaves the list.
        waitFor(() -> backend.find("activity", id) == null && row(rows(main), "冬季慰问") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** Details: the act, its statistics, the flow, the evaluations and the grant; an attachment opens the PDF viewer. */
    @Test
    public void details() {
        TUActivityMain main = list(R.id.rl_my_application_2).get();
        row(rows(main), "季度工会会议").findViewById(R.id.cardview).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The row passes the activity id as a string extra to the details screen.
        assertEquals("1", next.getStringExtra("id"));
        TUActivityDetils d = Robolectric.buildActivity(TUActivityDetils.class, next).setup().get();
        // Waits for the name, which appears once the details response is shown. The fields below
        // are read only after that.
        waitFor(() -> text(d, R.id.txt_activity_name).equals("季度工会会议"));
        assertEquals("已通过", text(d, R.id.state));
        assertEquals(View.VISIBLE, d.findViewById(R.id.canyudu).getVisibility());
        assertEquals("1", text(d, R.id.canyu_one));
        assertEquals("1", text(d, R.id.canyu_two));
        assertEquals("10分", text(d, R.id.txt_activity_integral));
        assertEquals("全体会员", text(d, R.id.txt_activity_to));
        assertEquals("会务费", text(d, R.id.txt_things));
        assertEquals("工会办公室", text(d, R.id.txt_section));
        assertEquals("500", text(d, R.id.txt_money));
        // Two entries are expected in the approval flow and one evaluation is expected.
        assertEquals(2, ((ListView) d.findViewById(R.id.lv_auditlist)).getAdapter().getCount());
        ListView comments = d.findViewById(R.id.lv_comment);
        assertEquals(1, comments.getAdapter().getCount());
        assertEquals("会议组织得很好", ((TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.txt_name)).getText().toString());
        ListView files = d.findViewById(R.id.lv_fujian);
        // Clicking the first attachment must start the PDF viewer with the file's full URL.
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        Intent pdf = shadowOf(d).getNextStartedActivity();
        assertEquals(ShowPDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://203.0.113.10:3000/files/activity-sample.pdf", pdf.getStringExtra("PDFFILEURL"));
    }

    /** An ended activity is evaluated: over 500 characters refused, then sent; the row then offers to view it. */
    @Test
    public void evaluate() {
        ActivityController<TUActivityMain> ctl = list(R.id.rl_my_application_2);
        row(rows(ctl.get()), "季度工会会议").findViewById(R.id.show).performClick();
        Intent next = shadowOf(ctl.get()).getNextStartedActivity();
        assertEquals(TUActivityComment.class.getName(), next.getComponent().getClassName());
        TUActivityComment c = Robolectric.buildActivity(TUActivityComment.class, next).setup().get();
        // Settling first lets earlier requests land, so the log size taken next is a clean
        // baseline.
        TestSupport.settle();
        int asked = backend.log.size();
        ((EditText) c.findViewById(R.id.edt_comment)).setText(new String(new char[501]).replace('\0', '好'));
        c.findViewById(R.id.txt_submit_comment).performClick();
        assertEquals("评论文字不能超过500字", ShadowToast.getTextOfLatestToast());
        // The over-long text must be refused locally, with no evaluation request sent after the
        // baseline.
        TestSupport.assertNoRequest(backend, asked, "/activity/evaluation");

        sheet(c.findViewById(R.id.rl_choose_satisfaction), "不满意");
        assertEquals("不满意", text(c, R.id.txt_satisfaction));
        ((EditText) c.findViewById(R.id.edt_comment)).setText("时间太短");
        c.findViewById(R.id.txt_submit_comment).performClick();
        waitFor(c::isFinishing);
        // The newest evaluation row is assumed to be the one just sent; it is removed in finally.
        JsonObject e = backend.table("evaluation").get(backend.table("evaluation").size() - 1);
        try {
            assertEquals("时间太短", e.get("content").getAsString());
            // The chosen satisfaction option is stored as result false.
            assertFalse(e.get("result").getAsBoolean());
            assertEquals("1", e.get("user_id").getAsString());
            ctl.pause().stop().restart();
            // After restart the row's button must switch from evaluating to viewing.
            waitFor(() -> "立即查看".equals(button(row(rows(ctl.get()), "季度工会会议"))));
        } finally {
            backend.table("evaluation").remove(e);
        }
    }

    /** New activity: refused for approval while incomplete, saved as a draft, edited and submitted for approval. */
    @Test
    public void createDraftThenSubmit() throws Exception {
        TUActivityMain2 hub = hub();
        hub.findViewById(R.id.rl_img_add).performClick();
        AddTUActivity add = Robolectric.buildActivity(AddTUActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        sheet(add.findViewById(R.id.rl_kind), "培训");
        edit(add, R.id.rl_theme, "急救知识培训");
        edit(add, R.id.rl_site, "培训中心");
        pick(add, R.id.rl_add_image, "poster.png", "/files/activity-sample.png");
        pick(add, R.id.rl_add_file, "agenda.pdf", "/files/activity-sample.pdf");
        assertEquals(View.VISIBLE, add.findViewById(R.id.hs_add_image).getVisibility());
        assertEquals(1, ((ListView) add.findViewById(R.id.lv_doc)).getAdapter().getCount());
        TestSupport.settle();
        int asked = backend.log.size();
        add.findViewById(R.id.txt_submit_comment).performClick();
        // Submitting without a time is refused with a toast, and nothing under /activity/ is
        // requested.
        assertEquals("请选择活动时间", ShadowToast.getTextOfLatestToast());
        TestSupport.assertNoRequest(backend, asked, "/activity/");
        add.findViewById(R.id.txt_save_draft).performClick();
        waitFor(add::isFinishing);
        // Saving a draft must set the flag that makes the list reload its first page.
        assertTrue(TUActivityMain.isSubBack);

        JsonObject draft = activity("急救知识培训");
        // The approval count is taken before submitting, so the test can count the one new
        // approval and remove only what it added.
        int approvals = backend.table("approval").size();
        try {
            // State "0" marks a draft, and the kind is stored as its code rather than its label.
            assertEquals("0", draft.get("state").getAsString());
            assertEquals("PeiXun", draft.get("kind").getAsString());
            assertEquals("培训中心", draft.get("address").getAsString());
            String image = draft.getAsJsonArray("images").get(0).getAsJsonObject().get("file_path").getAsString();
            assertTrue(backend.files.containsKey(image));
            assertEquals("agenda.pdf", draft.getAsJsonArray("attach").get(0).getAsJsonObject().get("file_name").getAsString());

            ActivityController<TUActivityMain> ctl = list(R.id.rl_my_application_1);
            View row = row(rows(ctl.get()), "急救知识培训");
            assertEquals("急救知识培训——草稿", title(row));
            row.findViewById(R.id.show).performClick();
            Intent next = shadowOf(ctl.get()).getNextStartedActivity();
            assertEquals(draft.get("id").getAsString(), next.getStringExtra("id"));
            AddTUActivity again = Robolectric.buildActivity(AddTUActivity.class, next).setup().get();
            waitFor(() -> text(again, R.id.txt_theme).equals("急救知识培训"));
            assertEquals("培训", text(again, R.id.txt_kind));
            // Reopened images have no bitmap, which shows they are the stored ones rather than
            // freshly picked ones.
            assertNull(AddTUActivity.activityImages.get(0).getBitmap());
            ListView docs = again.findViewById(R.id.lv_doc);
            // The newly picked file goes after the stored one, at index 1.
            pick(again, R.id.rl_add_file, "notes.pdf", "/files/activity-sample.pdf"); // after the stored one
            while (shadowOf(again).getNextStartedActivity() != null) ; // the pickers
            View picked = docs.getAdapter().getView(1, null, docs);
            // Binds row 0 into the view made for row 1. Tapping the stored file's area in that
            // recycled view must start nothing.
            docs.getAdapter().getView(0, picked, docs).findViewById(R.id.rl_file).performClick(); // stored row, recycled view
            assertNull(shadowOf(again).getNextStartedActivity());
            // Deletes index 1 first and then index 0, so each index is still valid when it is
            // used.
            docs.getAdapter().getView(1, null, docs).findViewById(R.id.delete).performClick();
            docs.getAdapter().getView(0, null, docs).findViewById(R.id.delete).performClick();
            assertEquals(0, docs.getAdapter().getCount());

            // pickDate takes months from 1 to 12, so 9 means September.
            pickDate(again.findViewById(R.id.rl_start_time), 2030, 9, 1);
            pickDate(again.findViewById(R.id.rl_end_time), 2030, 9, 2);
            edit(again, R.id.rl_integral, "6");
            sheet(again.findViewById(R.id.rl_type), "文体活动");
            edit(again, R.id.rl_money, "300");
            edit(again, R.id.rl_people_num, "5");
            again.findViewById(R.id.rl_section).performClick();
            ShadowActivity.IntentForResult choose = shadowOf(again).getNextStartedActivityForResult();
            ChooseSectionActivity csa = Robolectric.buildActivity(ChooseSectionActivity.class, choose.intent).setup().get();
            // Waits for the department tree to load before submitting, so the choice has data.
            waitFor(() -> ((ListView) csa.findViewById(R.id.lv_tree)).getAdapter() != null);
            csa.findViewById(R.id.submit).performClick();
            shadowOf(again).receiveResult(choose.intent, shadowOf(csa).getResultCode(), shadowOf(csa).getResultIntent());
            assertEquals("工会办公室", text(again, R.id.txt_section));
            again.findViewById(R.id.txt_submit_comment).performClick();
            waitFor(again::isFinishing);

            // State "1" means submitted for approval. The attachment list is empty after both
            // deletes, and the image path is unchanged.
            assertEquals("1", draft.get("state").getAsString());
            assertEquals(0, draft.getAsJsonArray("attach").size());
            assertEquals(image, draft.getAsJsonArray("images").get(0).getAsJsonObject().get("file_path").getAsString());
            JsonObject grant = draft.getAsJsonObject("grant_apply");
            // The sheet choice and the money field end up in grant_apply. The department chosen
            // without changes includes id "1".
            assertEquals(3, grant.get("type").getAsInt());
            assertEquals("300", grant.get("cost").getAsString());
            assertTrue(grant.getAsJsonArray("dept_ids").toString().contains("\"1\""));
            assertEquals(approvals + 1, backend.table("approval").size());
            JsonObject approval = backend.table("approval").get(approvals);
            // Exactly one approval is added, and it refers to this activity's id.
            assertEquals(draft.get("id").getAsString(), approval.get("ref_id").getAsString());
            ctl.pause().stop().restart();
            waitFor(() -> "急救知识培训——待审批".equals(title(row(rows(ctl.get()), "急救知识培训"))));
        } finally {
            // The draft is removed from the backend, and the approvals added after the saved count
            // are removed by index.
            backend.table("activity").remove(draft);
            while (backend.table("approval").size() > approvals) backend.table("approval").remove(approvals);
        }
    }

    /** Departments: the given and the user's own are checked; select-all and clear-all keep the own one; without the list submit does nothing. */
    @Test
    public void chooseDepartments() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ChooseSectionActivity.class);
        ArrayList<String> given = new ArrayList<>();
        // Department "3" is passed in as already checked.
        given.add("3");
        in.putStringArrayListExtra("sectionId", given);
        ChooseSectionActivity csa = Robolectric.buildActivity(ChooseSectionActivity.class, in).setup().get();
        ListView tree = csa.findViewById(R.id.lv_tree);
        waitFor(() -> tree.getAdapter() != null);
        assertEquals(5, tree.getAdapter().getCount());
        csa.findViewById(R.id.submit).performClick();
        // Submitting returns result code 213. The names include the given department and the
        // user's own department.
        assertEquals(213, shadowOf(csa).getResultCode());
        assertEquals("[工会办公室, 客舱部]", shadowOf(csa).getResultIntent().getStringArrayListExtra("sectionName").toString());

        ChooseSectionActivity all = Robolectric.buildActivity(ChooseSectionActivity.class, in).setup().get();
        ListView allTree = all.findViewById(R.id.lv_tree);
        waitFor(() -> allTree.getAdapter() != null);
        // The first select-all tap checks every department; the second clears all but the user's
        // own department.
        for (String names : new String[]{"[工会办公室, 飞行部, 客舱部]", "[工会办公室]"}) {
            all.findViewById(R.id.choose_all).performClick();
            // Binds every row through getView before submitting.
            for (int i = 0; i < allTree.getAdapter().getCount(); i++) allTree.getAdapter().getView(i, null, allTree);
            all.findViewById(R.id.submit).performClick();
            assertEquals(names, shadowOf(all).getResultIntent().getStringArrayListExtra("sectionName").toString());
        }
        // The network is down only for the third screen, whose tree never loads. Submit must then
        // leave it open.
        TestSupport.networkDown();
        ChooseSectionActivity failed = Robolectric.buildActivity(ChooseSectionActivity.class, in).setup().get();
        waitFor(() -> "网络请求失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        failed.findViewById(R.id.submit).performClick();
        assertFalse(failed.isFinishing());
    }

    /** A scanned code holding act_id signs the user in: the result screen shows the name and the points, which grow. */
    @Test
    public void signInByQrCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MyZxingActivity zx = Robolectric.buildActivity(MyZxingActivity.class).setup().get();
        CaptureFragment camera = (CaptureFragment) zx.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // A 200×200 QR code carrying an act_id is drawn pixel by pixel into the frame, black where
        // a module is set.
        BitMatrix code = new QRCodeWriter().encode("http://203.0.113.10:3000/activity?act_id=2", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) frame.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        JsonObject user = backend.find("user", "1");
        // Points are read both from the backend user and from the session, because the scan must
        // raise both by 5.
        int before = user.get("integration").getAsInt(), session = GlobalData.user.getIntegration();
        try {
            camera.onFrame(frame);
            // peek leaves the intent in place, so getNextStartedActivity can still take it on the
            // next line.
            waitFor(() -> shadowOf(zx).peekNextStartedActivity() != null);
            Intent next = shadowOf(zx).getNextStartedActivity();
            QRbackActivity back = Robolectric.buildActivity(QRbackActivity.class, next).setup().get();
            assertEquals("职工代表大会", text(back, R.id.name));
            assertEquals("5", text(back, R.id.jifen));
            assertEquals(before + 5, user.get("integration").getAsInt());
            assertEquals(session + 5, GlobalData.user.getIntegration());
        } finally {
            // Restores the points and removes this user's sign record for activity 2, so the scan
            // can be repeated.
            user.addProperty("integration", before);
            backend.table("sign").removeIf(s -> s.get("act_id").getAsString().equals("2") && s.get("user_id").getAsString().equals("1"));
        }
    }
}
