/*
 * Robolectric tests that drive the sympathy screens (hub, per-kind list, add form, details and
 * statistics) against an in-process backend and check both the views and the backend's tables and
 * request log. setUp gets the backend and logs in as the account whose hub shows the start and
 * statistics entries. Each test builds the activities it needs from the intents the previous
 * screen started, fires clicks, drags or dates, and polls with waitFor until the asynchronous
 * replies have reached the views. Tests that insert rows take them out again in a finally block,
 * so later tests see the same seeded tables.
 */
package com.example.chinaeastairlines.condole;

import static com.example.chinaeastairlines.TestSupport.next;
import static com.example.chinaeastairlines.TestSupport.pickDate;
import static com.example.chinaeastairlines.TestSupport.text;
import static com.example.chinaeastairlines.TestSupport.type;
import static com.example.chinaeastairlines.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.TestSupport;
import com.example.chinaeastairlines.main.condole.AddCondole;
import com.example.chinaeastairlines.main.condole.CondoleDetails;
import com.example.chinaeastairlines.main.condole.CondoleMain;
import com.example.chinaeastairlines.main.condole.CondoleMain2;
import com.example.chinaeastairlines.main.condole.CondoleStatistics;
import com.example.chinaeastairlines.main.condole.CondoleStatisticsDetails;
import com.example.chinaeastairlines.view.ShowPDFActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CondoleTest {
    Backend backend;

    @Before
    public void setUp() throws Exception {
        // Besides giving the backend, TestSupport.backend() is called again after networkDown
        // further down, and requests succeed once it has run.
        backend = TestSupport.backend();
        TestSupport.login(Robolectric.buildActivity(Activity.class).get(), "13800000001", "123456");
        // A static flag on the list screen, so it is set here before every test instead of keeping
        // whatever an earlier test left in it.
        CondoleMain.isCondoleSubback = false;
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** A tap; the hub's clicks are debounced until the main looper runs again. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the posted work, so the debounced handler has started its
        // activity before the caller looks for the next intent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry of the type sheet (0 困难员工, 1 生病员工, 2 一线员工). */
    static void pickType(AddCondole add, int which) {
        // Items are picked by child index in the sheet, and the stored sympathy_type is that index
        // plus one: picking 1 gives the label 生病员工 and saves type 2, as addSympathy checks.
        add.findViewById(R.id.rl_type).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.core_sheet_items)).getChildAt(which).performClick();
    }

    static ListView list(Activity main) {
        return main.findViewById(R.id.lv_condolemain_list);
    }

    static List<String> reasons(ListView list) {
        // Every row is built afresh through getView with no recycled view, so rows scrolled off
        // screen are read too.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_reason)).getText().toString());
        return out;
    }

    static void openRow(ListView list, String reason) {
        // indexOf gives -1 when no row has that reason, and getView then fails, so the reason must
        // already be listed.
        int at = reasons(list).indexOf(reason);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, 0);
    }

    static CondoleMain openList(String name) {
        CondoleMain main = Robolectric.buildActivity(CondoleMain.class, new Intent().putExtra("name", name)).setup().get();
        // The adapter is only set once the first page has arrived, so a null adapter means the
        // request is still in flight.
        waitFor(() -> list(main).getAdapter() != null);
        // The extra 100 ms lets work posted after the load run before the caller reads rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    /** A drag over the view from one height (fraction of it) to another, at the given x fraction. */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        // The gesture is a DOWN, five evenly spaced MOVEs 20 ms apart and an UP at 120 ms; on a
        // 1000 px high view, y0 0.1 to y1 0.9 moves through 260, 420, 580, 740 and 900 px.
        long t = SystemClock.uptimeMillis();
        float w = v.getWidth(), h = v.getHeight();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * x0, h * y0, 0));
        for (int i = 1; i <= 5; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    w * (x0 + (x1 - x0) * i / 5), h * (y0 + (y1 - y0) * i / 5), 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, w * x1, h * y1, 0));
    }

    /** A record of user 1 put straight into the backend's state. */
    JsonObject record(String reason, int type, int state) {
        // Every field is fixed except reason, sympathy_type and state: user 1, department 1, one
        // person, cost 100 and goods 50.
        JsonObject s = new JsonParser().parse("{\"user_id\":\"1\",\"dept_id\":\"1\",\"department\":{\"id\":\"1\",\"dept_name\":"
                + "\"工会办公室\"},\"person\":\"周杰\",\"person_num\":1,\"sympathy_date\":\"1600000000\",\"sympathy_cost\":\"100\","
                + "\"sympathy_good_cost\":\"50\",\"apply_time\":\"2020-09-13 20:00\",\"note\":\"走访\",\"attach\":[]}").getAsJsonObject();
        s.addProperty("reason", reason);
        s.addProperty("sympathy_type", type);
        s.addProperty("state", state);
        // The returned object is the row held in the table, so changes the server makes later,
        // such as a draft's state, can be read straight from it.
        return backend.insert("sympathy", s);
    }

    boolean approvalOpened(JsonObject s) {
        // The first approval row for this record decides, and it counts only when its
        // approval_type is "2"; a record without one gives false.
        for (JsonObject a : backend.table("approval"))
            if (a.get("kind").getAsString().equals("sympathy") && a.get("ref_id").getAsString().equals(s.get("id").getAsString()))
                return a.get("approval_type").getAsString().equals("2");
        return false;
    }

    // ---- jobs ----------------------------------------------------------------------------------

    /** The hub opens the three kinds; start and statistics show by permission only. */
    @Test
    public void hubByPermission() throws Exception {
        // The account from setUp sees both the start button and the statistics entry.
        CondoleMain2 hub = Robolectric.buildActivity(CondoleMain2.class).setup().get();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.img_add).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.txt_statistics).getVisibility());
        click(hub, R.id.rl_my_application_3);
        // The third entry opens the list with the name extra of kind 3.
        assertEquals("一线员工", next(hub, CondoleMain.class).getStringExtra("name"));
        click(hub, R.id.img_add);
        next(hub, AddCondole.class);
        click(hub, R.id.txt_statistics);
        next(hub, CondoleStatistics.class);

        // Logging in as another account and building a new hub shows that the two entries depend
        // on who is logged in.
        TestSupport.login(hub, "13800000002", "123456");
        CondoleMain2 none = Robolectric.buildActivity(CondoleMain2.class).setup().get();
        assertEquals(View.GONE, none.findViewById(R.id.img_add).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.txt_statistics).getVisibility());
    }

    /** One kind's rows with the sympathy labels (S4); pull down refreshes; load-more pages 20..39, 40..59 (S2). */
    @Test
    public void listRefreshAndLoadMore() {
        List<JsonObject> old = new ArrayList<>();
        // Forty-five approved rows of kind 3 are enough to fill the first page and two load-mores.
        for (int i = 0; i < 45; i++) old.add(record("往年慰问" + i, 3, 2));
        try {
            CondoleMain main = openList("一线员工");
            ListView list = list(main);
            assertEquals("一线员工", text(main, R.id.title));
            // limit is the last index and not a count, so offset 0 and limit 19 ask for 20 rows,
            // which is what the adapter holds.
            assertTrue(backend.log.contains("GET /sympathy/list?offset=0&limit=19&kind=YiXian"));
            assertEquals(20, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("一线员工", ((TextView) row.findViewById(R.id.sympathy_type)).getText().toString());
            // State 2 is labelled 已通过.
            assertEquals("已通过", ((TextView) row.findViewById(R.id.txt_status)).getText().toString());
            assertEquals("工会办公室", ((TextView) row.findViewById(R.id.accessory_name)).getText().toString());

            // A row added after the first load shows only after a refresh, and the list puts it
            // first.
            old.add(record("新到的慰问", 3, 1));
            // A downward drag from the top of the refresh layout is the pull-down refresh.
            drag(main.findViewById(R.id.swiperefresh), 0.5f, 0.1f, 0.5f, 0.9f);
            waitFor(() -> reasons(list(main)).get(0).equals("新到的慰问"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            ListView fresh = list(main);
            // The list must be scrolled to its last row for an upward drag to count as load-more.
            fresh.setSelection(fresh.getAdapter().getCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // An upward drag from 80% to 20% of the height is the pull-up.
            drag(main.findViewById(R.id.swiperefresh), 0.5f, 0.8f, 0.5f, 0.2f);
            waitFor(() -> fresh.getAdapter().getCount() == 40);
            fresh.setSelection(39);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drag(main.findViewById(R.id.swiperefresh), 0.5f, 0.8f, 0.5f, 0.2f);
            // 45 old rows plus the new one make at least 46; the seeded table may add rows of this
            // kind, hence >=.
            waitFor(() -> fresh.getAdapter().getCount() >= 46);
            assertTrue(backend.log.contains("GET /sympathy/list?offset=20&limit=39&kind=YiXian"));
            assertTrue(backend.log.contains("GET /sympathy/list?offset=40&limit=59&kind=YiXian"));
            // Equal counts of rows and distinct reasons show that no page repeated a row of the
            // one before.
            assertEquals(fresh.getAdapter().getCount(), new HashSet<>(reasons(fresh)).size());
        } finally {
            // The inserted rows are removed even on failure, so other tests' lists stay as seeded.
            backend.table("sympathy").removeAll(old);
        }
    }

    /** A first page lost to the network loads on a pull up; a load-more lost to it leaves no progress dialog. */
    @Test
    public void failedLoadsThenPullUp() throws Exception {
        List<JsonObject> old = new ArrayList<>();
        for (int i = 0; i < 25; i++) old.add(record("往年慰问" + i, 3, 2));
        // With the network down from the start, the first page fails and only a toast appears,
        // leaving no adapter.
        TestSupport.networkDown();
        try {
            CondoleMain main = Robolectric.buildActivity(CondoleMain.class, new Intent().putExtra("name", "一线员工")).setup().get();
            waitFor(() -> "获取慰问列表失败".equals(ShadowToast.getTextOfLatestToast()));
            TestSupport.backend();
            // With no page loaded yet, the pull-up loads the first page: 20 of the 25 rows.
            drag(main.findViewById(R.id.swiperefresh), 0.5f, 0.8f, 0.5f, 0.2f);
            waitFor(() -> list(main).getAdapter() != null);
            assertEquals(20, list(main).getAdapter().getCount());

            TestSupport.networkDown();
            int toasts = ShadowToast.shownToastCount();
            // The last of the 20 rows is selected so that the next pull-up asks for more.
            list(main).setSelection(19);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drag(main.findViewById(R.id.swiperefresh), 0.5f, 0.8f, 0.5f, 0.2f);
            // A new toast marks the failed load-more; the progress dialog it opened must then be
            // closed.
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            TestSupport.backend();
            // The backend is restored before the cleanup so later tests start with a working
            // network.
            backend.table("sympathy").removeAll(old);
        }
    }

    /** Swiping a row open and confirming removes the record and its row. */
    @Test
    public void deleteBySwipe() {
        // A submitted row of kind 2; the list is newest first, so it is row 0.
        JsonObject s = record("待删除慰问", 2, 1);
        CondoleMain main = openList("生病员工");
        ListView list = list(main);
        assertEquals("待删除慰问", reasons(list).get(0));
        View row = list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // A right-to-left swipe from 90% to 20% of the width at the row's vertical middle opens
        // the row's menu.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() * 0.9f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, list.getWidth() * 0.2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, list.getWidth() * 0.2f, y, 0));
        // The row's second child is its menu, and the menu's first child is the delete action.
        View menu = ((ViewGroup) row).getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        ((ViewGroup) menu).getChildAt(0).performClick();
        // Deleting goes through a confirm dialog; its yes button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Both conditions are waited for: the record gone from the backend and its row gone from
        // the refreshed list.
        waitFor(() -> backend.find("sympathy", s.get("id").getAsString()) == null
                && !reasons(list(main)).contains("待删除慰问"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.log.contains("POST /sympathy/remove"));
    }

    /** A new record with the head count left empty (S1: sent as 1) is submitted, listed and enters approvals. */
    @Test
    public void addSympathy() {
        CondoleMain2 hub = Robolectric.buildActivity(CondoleMain2.class).setup().get();
        click(hub, R.id.img_add);
        // The form is built from the very intent the hub started.
        AddCondole add = Robolectric.buildActivity(AddCondole.class, next(hub, AddCondole.class)).setup().get();
        assertEquals("东方工会", text(add, R.id.txt_section));
        type(add, R.id.txt_thing, "探望住院职工");
        pickDate(add.findViewById(R.id.txt_start_time), 2026, 3, 8);
        pickType(add, 1);
        assertEquals("生病员工", text(add, R.id.txt_type));
        // Choosing 生病员工 relabels the person field as a required 被慰问人.
        assertEquals("* 被慰问人", text(add, R.id.tv_how));
        ((EditText) add.findViewById(R.id.txt_how)).setText("李雷");
        ((EditText) add.findViewById(R.id.txt_money)).setText("300");
        ((EditText) add.findViewById(R.id.txt_money_pin)).setText("120.5");
        ((EditText) add.findViewById(R.id.txt_other)).setText("鲜花水果");
        // The head count field is never filled, and the saved person_num is 1.
        add.findViewById(R.id.txt_submit_comment).performClick();
        waitFor(add::isFinishing);

        // insert appends, so the new record is the last row of the table.
        JsonObject saved = backend.table("sympathy").get(backend.table("sympathy").size() - 1);
        assertEquals("探望住院职工", saved.get("reason").getAsString());
        assertEquals("李雷", saved.get("person").getAsString());
        assertEquals(1, saved.get("person_num").getAsInt());
        assertEquals(2, saved.get("sympathy_type").getAsInt());
        assertEquals("120.5", saved.get("sympathy_good_cost").getAsString());
        assertEquals("鲜花水果", saved.get("note").getAsString());
        // State 1 means submitted and not a draft, and an approval row has been opened for it.
        assertEquals(1, saved.get("state").getAsInt());
        assertTrue(approvalOpened(saved));

        // The second hub entry opens kind 2, where the new record comes first.
        click(hub, R.id.rl_my_application_2);
        CondoleMain main = Robolectric.buildActivity(CondoleMain.class, next(hub, CondoleMain.class)).setup().get();
        waitFor(() -> list(main).getAdapter() != null && reasons(list(main)).get(0).equals("探望住院职工"));
    }

    /** Each check the form makes, in its order; nothing is posted while one fails. */
    @Test
    public void formChecks() {
        AddCondole add = Robolectric.buildActivity(AddCondole.class).setup().get();
        // settle lets the form's startup requests finish, so the log size counted next covers only
        // what the submits send.
        TestSupport.settle();
        int asked = backend.log.size();
        // Each step changes one field and then submits; the expected toast is the first check
        // still failing, so the table fixes the order of checks. The values 51 and 33 characters
        // sit one past the 50 and 32 character limits.
        String[][] steps = {
                {"", "请填写慰问事由"},
                {"thing:" + new String(new char[51]).replace('\0', '事'), "慰问事由不得超过50字"},
                {"thing:看望", "请填写开始时间"},
                {"date", "请选择慰问类型"},
                {"type:0", "被慰问人名只能输入中文字符"},
                {"how:", "请填写被慰问人"},
                {"how:Tom", "被慰问人名只能输入中文字符"},
                {"how:" + new String(new char[33]).replace('\0', '张'), "被慰问人姓名不得超过32个字"},
                {"how:韩梅梅", "请填写慰问金额"},
                {"money:1-2", "慰问金额格式错误，请正确填写"},
                {"money:10000000", "慰问金额超过规定数额(10000000元以下)"},
                {"money:500", "请填写慰问品金额"},
                {"pin:1.2.3", "慰问品金额格式错误，请正确填写"},
                {"pin:10000000", "慰问品金额超过规定数额(10000000元以下)"},
                {"type:2", "请填写慰问人次"},
                {"renci:1.5", "慰问人次格式错误，请正确填写"},
                {"renci:10000", "慰问人次超过最大规定数（10000以下）"},
                {"renci:12", "慰问品金额超过规定数额(10000000元以下)"},
        };
        for (String[] step : steps) {
            // With limit 2, "how:" splits to ["how", ""] and clears the field, while "" and "date"
            // split to a single key that sets no value.
            String[] kv = step[0].split(":", 2);
            if (kv[0].equals("thing")) type(add, R.id.txt_thing, kv[1]);
            if (kv[0].equals("date")) pickDate(add.findViewById(R.id.txt_start_time), 2026, 9, 1);
            if (kv[0].equals("type")) pickType(add, Integer.parseInt(kv[1]));
            if (kv[0].equals("how")) ((EditText) add.findViewById(R.id.txt_how)).setText(kv[1]);
            if (kv[0].equals("money")) ((EditText) add.findViewById(R.id.txt_money)).setText(kv[1]);
            if (kv[0].equals("pin")) ((EditText) add.findViewById(R.id.txt_money_pin)).setText(kv[1]);
            if (kv[0].equals("renci")) ((EditText) add.findViewById(R.id.txt_renci)).setText(kv[1]);
            add.findViewById(R.id.txt_submit_comment).performClick();
            // The step key is the assertion message, so a failure shows which step broke the
            // order.
            assertEquals(step[0], step[1], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(add.isFinishing());
        // No request under /sympathy/ may be sent while any check fails.
        TestSupport.assertNoRequest(backend, asked, "/sympathy/");
    }

    /** A draft row opens the form prefilled from its details; submitting posts it with its id and submits it. */
    @Test
    public void submitDraft() {
        // State 0 makes a draft of kind 1, labelled 草稿 in the list.
        JsonObject draft = record("中秋困难员工慰问", 1, 0);
        ActivityController<CondoleMain> ctl = Robolectric.buildActivity(CondoleMain.class, new Intent().putExtra("name", "困难员工")).setup();
        CondoleMain main = ctl.get();
        waitFor(() -> list(main).getAdapter() != null);
        ListView list = list(main);
        View row = list.getAdapter().getView(reasons(list).indexOf("中秋困难员工慰问"), null, list);
        assertEquals("草稿", ((TextView) row.findViewById(R.id.txt_status)).getText().toString());
        openRow(list, "中秋困难员工慰问");
        // A draft row opens the add form with the record's id, not the details screen.
        Intent next = next(main, AddCondole.class);
        assertEquals(draft.get("id").getAsString(), next.getStringExtra("id"));
        AddCondole add = Robolectric.buildActivity(AddCondole.class, next).setup().get();
        // The form fills itself from the record's details asynchronously, so the type label is
        // waited for.
        waitFor(() -> "困难员工".equals(text(add, R.id.txt_type)));
        // The stored reason is shown as the hint of the reason field, not as its text.
        assertEquals("中秋困难员工慰问", ((EditText) add.findViewById(R.id.txt_thing)).getHint().toString());
        assertEquals("周杰", text(add, R.id.txt_how));
        assertEquals("1", text(add, R.id.txt_renci));
        assertEquals("100", text(add, R.id.txt_money));
        ((EditText) add.findViewById(R.id.txt_money)).setText("150");
        add.findViewById(R.id.txt_submit_comment).performClick();
        waitFor(add::isFinishing);
        // A draft is sent with its id to create/draft, and the server updates the existing record
        // instead of adding one.
        assertTrue(backend.log.contains("POST /sympathy/create/draft"));
        assertEquals(1, draft.get("state").getAsInt());
        assertEquals("150", draft.get("sympathy_cost").getAsString());
        assertTrue(approvalOpened(draft));
        // Going through pause, stop and restart makes the list reload, and the row then shows
        // state 1 as 待审批.
        ctl.pause().stop().restart();
        waitFor(() -> ((TextView) list.getAdapter().getView(reasons(list).indexOf("中秋困难员工慰问"), null, list)
                .findViewById(R.id.txt_status)).getText().toString().equals("待审批"));
    }

    /** A submitted row shows its record, its approval flow and its attachment, which opens the PDF viewer. */
    @Test
    public void details() {
        CondoleMain main = openList("生病员工");
        // 住院慰问 is a seeded record, not one this test inserts.
        openRow(list(main), "住院慰问");
        CondoleDetails details = Robolectric.buildActivity(CondoleDetails.class, next(main, CondoleDetails.class)).setup().get();
        waitFor(() -> text(details, R.id.txt_activity_name).equals("住院慰问"));
        assertEquals("待审批", text(details, R.id.state));
        assertEquals("赵敏", text(details, R.id.txt_activity_to));
        assertEquals("客舱部", text(details, R.id.txt_section));
        assertEquals("生病员工", text(details, R.id.txt_type));
        // Both amounts are shown with a ￥ prefix.
        assertEquals("￥500", text(details, R.id.txt_money));
        assertEquals("￥200", text(details, R.id.txt_money_things));
        // Two rows in the audit list are the record's approval steps.
        assertEquals(2, ((ListView) details.findViewById(R.id.lv_auditlist)).getAdapter().getCount());
        ListView files = details.findViewById(R.id.lv_fujian);
        assertEquals(1, files.getAdapter().getCount());
        // Tapping the attachment opens the PDF viewer with the file's URL in PDFFILEURL.
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        assertEquals("http://203.0.113.10:3000/files/sympathy-receipt.pdf",
                next(details, ShowPDFActivity.class).getStringExtra("PDFFILEURL"));
    }

    /** Statistics by department from the records, a wrong range refused, and a row's details by kind. */
    @Test
    public void statisticsWithRangeAndDetails() {
        CondoleMain2 hub = Robolectric.buildActivity(CondoleMain2.class).setup().get();
        click(hub, R.id.txt_statistics);
        CondoleStatistics stats = Robolectric.buildActivity(CondoleStatistics.class, next(hub, CondoleStatistics.class)).setup().get();
        ListView rows = stats.findViewById(R.id.lv_condole_statistic);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 2);
        // The first load sends empty start and end dates.
        assertTrue(backend.log.contains("GET /statistics/sympathy?start=&end="));
        // Each load sets a new adapter, so a reload is detected by the adapter object changing.
        ListAdapter all = rows.getAdapter();
        pickDate(stats.findViewById(R.id.edt_start_time), 2024, 6, 1);
        waitFor(() -> rows.getAdapter() != all);
        // An end date earlier than the start is refused with a toast and the field is cleared; no
        // reload follows, which is why the adapter is captured after this.
        pickDate(stats.findViewById(R.id.edt_stop_time), 2024, 5, 1);
        assertEquals("请选择正确的结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(stats, R.id.edt_stop_time));
        ListAdapter fromJune = rows.getAdapter();
        pickDate(stats.findViewById(R.id.edt_stop_time), 2024, 7, 31);
        waitFor(() -> rows.getAdapter() != fromJune);
        assertEquals(2, rows.getAdapter().getCount());
        // Row 1 holds one department's totals for June and July: 1 visit, 40 people, 2000 in money
        // and 1500 in goods.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("客舱部", ((TextView) row.findViewById(R.id.txt_tu_name)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.txt_times)).getText().toString());
        assertEquals("40", ((TextView) row.findViewById(R.id.txt_people_number)).getText().toString());
        assertEquals("2000", ((TextView) row.findViewById(R.id.txt_money_number)).getText().toString());
        assertEquals("1500", ((TextView) row.findViewById(R.id.txt_thingmoney_number)).getText().toString());

        row.performClick();
        CondoleStatisticsDetails d = Robolectric.buildActivity(CondoleStatisticsDetails.class,
                next(stats, CondoleStatisticsDetails.class)).setup().get();
        assertEquals("客舱部", text(d, R.id.tv_name));
        assertEquals("1", text(d, R.id.times));
        // In the details the 40 people all appear in txt_classes3, and txt_classes1 shows 0.
        assertEquals("0", text(d, R.id.txt_classes1));
        assertEquals("40", text(d, R.id.txt_classes3));
        assertEquals("￥2000", text(d, R.id.money));
        assertEquals("￥1500", text(d, R.id.thingMoney));
    }
}
