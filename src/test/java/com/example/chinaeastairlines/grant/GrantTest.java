/*
 * Robolectric tests for the grant screens, covering the hub, each kind's paged list, swipe delete,
 * details with the approval flow and attachments, and the form that creates and edits drafts. Each
 * test logs in a seeded user, drives the screens, then checks the views and the rows the Backend
 * holds, or the requests in its log. setUp takes the Backend from TestSupport and clears the
 * static MoneyAuditMain.isMoneySubback flag, which a save on the form sets. The helpers open a
 * list by kind name, tap labelled views inside dialogs, and fill form rows through the separate
 * PublicEditActivity, whose result they hand back to the form.
 */
package com.example.chinaeastairlines.grant;

import static com.example.chinaeastairlines.TestSupport.drag;
import static com.example.chinaeastairlines.TestSupport.text;
import static com.example.chinaeastairlines.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.TestSupport;
import com.example.chinaeastairlines.main.moneyaudit.AddMoneyAudit;
import com.example.chinaeastairlines.main.moneyaudit.MoneyAuditMain;
import com.example.chinaeastairlines.main.moneyaudit.MoneyAuditMain2;
import com.example.chinaeastairlines.main.moneyaudit.MoneyDetails;
import com.example.chinaeastairlines.util.GlobalVariable;
import com.example.chinaeastairlines.util.PublicEditActivity;
import com.example.chinaeastairlines.view.ShowPDFActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GrantTest {
    /**
     * Set before each test; its tables, rows and request log are read through it.
     */
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // A static flag outlives a single test. draftThenEditAndSubmit expects it to turn true
        // only from its own save.
        MoneyAuditMain.isMoneySubback = false;
    }

    // ---- helpers -------------------------------------------------------------------------------

    void login(String mobile) throws Exception {
        // A plain Activity built without setup is enough as the context for the login helper. All
        // tests here use the same password.
        TestSupport.login(Robolectric.buildActivity(Activity.class).get(), mobile, "123456");
    }

    static MoneyAuditMain openList(String name) {
        // The kind is chosen only by its display name in the "name" extra, the same extra the hub
        // sets.
        Intent intent = new Intent().putExtra("name", name);
        return Robolectric.buildActivity(MoneyAuditMain.class, intent).setup().get();
    }

    static ListView list(Activity a) {
        return a.findViewById(R.id.lv_auditmain_list);
    }

    /** Taps the text among a dialog's (or screen's) views. */
    static void tapText(View root, String label) {
        // Searches depth first and clicks every TextView whose whole text equals the label, not
        // only the first one. A label that appears twice is therefore tapped twice.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(label)) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tapText(((ViewGroup) root).getChildAt(i), label);
        }
    }

    /** Taps a row of the form, types into the editor it opens and sends the result back. */
    static void edit(AddMoneyAudit form, int row, String value) {
        // Clicking a form row starts the editor, and the started intent is taken from the shadow
        // to build that editor.
        form.findViewById(row).performClick();
        Intent started = shadowOf(form).getNextStartedActivity();
        PublicEditActivity editor = Robolectric.buildActivity(PublicEditActivity.class, started).setup().get();
        ((EditText) editor.findViewById(R.id.edt_edit)).setText(value);
        editor.findViewById(R.id.txt_submit).performClick();
        // The editor and the form are separate controllers, so the editor's result code and intent
        // are delivered to the form's onActivityResult by hand.
        shadowOf(form).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    static void chooseKind(AddMoneyAudit form, String kind) {
        // The kind row opens a dialog, and the choice is made by tapping its label in the latest
        // dialog's view tree.
        form.findViewById(R.id.rl_kind).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), kind);
    }

    int count(String table) {
        // The row count of a backend table, compared before and after a test's actions.
        return backend.table(table).size();
    }

    // ---- jobs ----------------------------------------------------------------------------------

    /** The hub opens the list of each kind and, with "create", the new application. */
    @Test
    public void hubOpensKindsAndNewApplication() throws Exception {
        login("13800000001");
        MoneyAuditMain2 hub = Robolectric.buildActivity(MoneyAuditMain2.class).setup().get();
        // User 1 may create, so the add button is visible.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.rl_img_add).getVisibility());
        // The list the hub starts takes its kind from the "name" extra.
        hub.findViewById(R.id.rl_my_application_2).performClick();
        Intent list = shadowOf(hub).getNextStartedActivity();
        assertEquals(MoneyAuditMain.class.getName(), list.getComponent().getClassName());
        assertEquals("小额物品采购", list.getStringExtra("name"));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        hub.findViewById(R.id.rl_img_add).performClick();
        assertEquals(AddMoneyAudit.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without "view" (user 2) the list is hidden and never asked for; without "create" there is no add button. */
    @Test
    public void noPermissionHidesListAndAdd() throws Exception {
        login("13800000002");
        MoneyAuditMain2 hub = Robolectric.buildActivity(MoneyAuditMain2.class).setup().get();
        // User 2 lacks create, so the add button is gone.
        assertEquals(View.GONE, hub.findViewById(R.id.rl_img_add).getVisibility());
        // The log size before the list opens, so only the list's own requests are searched for a
        // grant list call.
        int asked = backend.log.size();
        MoneyAuditMain main = openList("疗休养");
        TestSupport.settle();
        // The list area is hidden rather than filled with an empty result.
        assertEquals(View.GONE, main.findViewById(R.id.swiperefresh).getVisibility());
        for (String line : backend.log.subList(asked, backend.log.size())) assertFalse(line, line.contains("/grant/list"));
    }

    /** A kind's list shows the user's grants newest first, twenty a page; pulling up at the end loads the next page. */
    @Test
    public void listShowsPageAndLoadsMore() throws Exception {
        login("13800000003");
        for (int i = 1; i <= 21; i++) {
            JsonObject g = new JsonObject();
            g.addProperty("kind", "3");
            g.addProperty("user_id", "3");
            // Only the 21st grant has state 1; the rest have state 2. The first row's status text
            // is therefore that of state 1.
            g.addProperty("state", i == 21 ? 1 : 2);
            g.addProperty("cost", String.valueOf(100 * i));
            g.addProperty("type_string", "办公用品" + i);
            g.addProperty("purpose", "客舱部");
            // All rows share one apply_time. The order checked below, grant 21 first and grant 1
            // last, is told apart by the numbered type_string.
            g.addProperty("apply_time", "1514736000");
            backend.insert("grant", g);
        }
        MoneyAuditMain main = openList("其他");
        ListView list = list(main);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("其他", text(main, R.id.title));
        assertEquals(20, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("办公用品21", text(first, R.id.txt_theme));
        assertEquals("待审批", text(first, R.id.txt_status));
        // The money text is the cost after a currency sign: 100 × 21 = 2100 for the first row.
        assertEquals("￥2100", text(first, R.id.txt_money));
        assertEquals("客舱部", text(first, R.id.txt_target));
        // Selecting the last of the 20 rows scrolls the list to its end, and idling lets layout
        // finish, so the upward drag counts as a pull-up at the bottom.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = main.findViewById(R.id.swiperefresh);
        // The drag starts at 80% of the height and moves 200 px up.
        drag(refresh, refresh.getWidth() / 2f, refresh.getHeight() * 0.8f, 0, -200);
        waitFor(() -> list.getAdapter().getCount() == 21);
        // The one grant beyond the first page is the first inserted, with cost 100, and it arrives
        // as row 21.
        assertEquals("办公用品1", text(list.getAdapter().getView(20, null, list), R.id.txt_theme));
    }

    /** A first page lost to the network loads on a pull up; a load-more lost to it leaves no progress dialog. */
    @Test
    public void failedLoadsThenPullUp() throws Exception {
        login("13800000003");
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < 21; i++)
            added.add(backend.insert("grant", new JsonParser().parse("{\"kind\":\"3\",\"user_id\":\"3\",\"state\":2,\"cost\":\"100\","
                    + "\"type_string\":\"文具\",\"purpose\":\"客舱部\",\"apply_time\":\"1514736000\"}").getAsJsonObject()));
        // The network is cut before the list opens, so its first page fails and the failure toast
        // appears.
        TestSupport.networkDown();
        try {
            MoneyAuditMain main = openList("其他");
            waitFor(() -> "获取经费申请列表失败".equals(ShadowToast.getTextOfLatestToast()));
            TestSupport.backend();
            View refresh = main.findViewById(R.id.swiperefresh);
            // The pull-up retries the failed first page, which brings 20 of the 21 rows.
            drag(refresh, refresh.getWidth() / 2f, refresh.getHeight() * 0.8f, 0, -200);
            waitFor(() -> list(main).getAdapter() != null);
            assertEquals(20, list(main).getAdapter().getCount());

            TestSupport.networkDown();
            // The toast count is taken before the failing load-more, so a higher count shows that
            // the failure was reported.
            int toasts = ShadowToast.shownToastCount();
            list(main).setSelection(19);
            shadowOf(Looper.getMainLooper()).idle();
            drag(refresh, refresh.getWidth() / 2f, refresh.getHeight() * 0.8f, 0, -200);
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The network comes back even when an assertion failed, and the 21 inserted rows are
            // removed by reference.
            TestSupport.backend();
            backend.table("grant").removeAll(added);
        }
    }

    /** Swiping a row shows the delete item; after the confirmation the grant is gone from the server and the list. */
    @Test
    public void swipeDeletesGrant() throws Exception {
        login("13800000001");
        MoneyAuditMain main = openList("固定资产");
        ListView list = list(main);
        // For user 1 this kind shows exactly one row, the seeded grant 3.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // A 300 px leftward drag from 10 px inside the right edge, at the row's vertical middle,
        // reveals the row's menu.
        drag(list, list.getWidth() - 10, row.getTop() + row.getHeight() / 2f, -300, 0);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        // After the confirmation the server no longer has grant 3.
        assertNull(backend.find("grant", "3"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** The details show the application, its flow (the approver's step above the applicant's) and attachments; an attachment opens in the PDF viewer. */
    @Test
    public void detailsShowFlowAndOpenAttachment() throws Exception {
        login("13800000001");
        MoneyDetails details = Robolectric.buildActivity(MoneyDetails.class, new Intent().putExtra("id", "2")).setup().get();
        // The section text appearing is the sign that the details request has filled the screen.
        waitFor(() -> text(details, R.id.txt_section).length() > 0);
        assertEquals("张伟", text(details, R.id.txt_site));
        assertEquals("12000元", text(details, R.id.txt_flow));
        assertEquals("一线员工疗休养", text(details, R.id.txt_thing));
        assertEquals("8", text(details, R.id.txt_people_number));
        ListView flows = details.findViewById(R.id.lv_auditlist);
        assertEquals(2, flows.getAdapter().getCount());
        assertEquals("王强", text(flows.getAdapter().getView(0, null, flows), R.id.txt_name));
        assertEquals("张伟", text(flows.getAdapter().getView(1, null, flows), R.id.txt_name));
        ListView files = details.findViewById(R.id.lv_fujian);
        // Clicking the first attachment starts the viewer with the file's url rather than a
        // downloaded file.
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        Intent pdf = shadowOf(details).getNextStartedActivity();
        assertEquals(ShowPDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://203.0.113.10:3000/files/grant-budget.pdf", pdf.getStringExtra("PDFFILEURL"));
    }

    /** New application saved as a draft (no approval), reopened from the list, completed with an attachment and submitted. */
    @Test
    public void draftThenEditAndSubmit() throws Exception {
        login("13800000003");
        int approvals = count("approval");
        AddMoneyAudit form = Robolectric.buildActivity(AddMoneyAudit.class).setup().get();
        // The section is already filled before any row is edited.
        assertEquals("客舱部", text(form, R.id.txt_section));
        chooseKind(form, "小额物品采购");
        // Text typed for the rl_flow row comes back as txt_thing when the draft is reopened.
        edit(form, R.id.rl_flow, "乘务组急救包");
        form.findViewById(R.id.txt_save).performClick();
        waitFor(form::isFinishing);
        assertTrue(MoneyAuditMain.isMoneySubback);
        // The draft is the last row of the grant table, so it is the one this save inserted. State
        // 0 marks a draft, and the chosen kind is stored as "1".
        JsonObject draft = backend.table("grant").get(count("grant") - 1);
        assertEquals(0, draft.get("state").getAsInt());
        assertEquals("1", draft.get("kind").getAsString());
        // Saving as a draft creates no approval.
        assertEquals(approvals, count("approval"));

        MoneyAuditMain main = openList("小额物品采购");
        ListView list = list(main);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("草稿", text(list.getAdapter().getView(0, null, list), R.id.txt_status));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        // Tapping a row opens the form for that grant by its id, so the later submit updates the
        // same row.
        assertEquals(draft.get("id").getAsString(), started.getStringExtra("id"));
        AddMoneyAudit edit = Robolectric.buildActivity(AddMoneyAudit.class, started).setup().get();
        waitFor(() -> text(edit, R.id.txt_thing).equals("乘务组急救包"));
        assertEquals("小额物品采购", text(edit, R.id.txt_kind));
        edit(edit, R.id.rl_money, "860.5");
        edit(edit, R.id.rl_to, "客舱部");
        File pdf = new File(edit.getCacheDir(), "quote.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // A few bytes with a PDF header make up the file that gets picked.
            out.write("%PDF-1.4\n%%EOF\n".getBytes("UTF-8"));
        }
        edit.findViewById(R.id.rl_add_doc).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker's result is given as a file Uri for the cached file.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // fileListMoney is a static list on the form and now holds the one picked file.
        assertEquals(1, AddMoneyAudit.fileListMoney.size());
        edit.findViewById(R.id.txt_submit).performClick();
        waitFor(edit::isFinishing);
        JsonObject sent = backend.find("grant", draft.get("id").getAsString());
        // The submit updated the draft in place: state 1, the cost kept as the typed string, and
        // the picked file's name in attach.
        assertEquals(1, sent.get("state").getAsInt());
        assertEquals("860.5", sent.get("cost").getAsString());
        assertEquals("quote.pdf", sent.getAsJsonArray("attach").get(0).getAsJsonObject().get("file_name").getAsString());
        // The approval count rose by one. The newest approval, of type "3", points back at the
        // grant through ref_id.
        JsonObject approval = backend.table("approval").get(count("approval") - 1);
        assertEquals(approvals + 1, count("approval"));
        assertEquals("3", approval.get("approval_type").getAsString());
        assertEquals(sent.get("id").getAsString(), approval.get("ref_id").getAsString());
        // its details now show the pending approver's step above the applicant's
        MoneyDetails details = Robolectric.buildActivity(MoneyDetails.class, new Intent().putExtra("id", sent.get("id").getAsString())).setup().get();
        // The details are built after the submit, so the flow comes from the approval just
        // created.
        ListView flows = details.findViewById(R.id.lv_auditlist);
        waitFor(() -> flows.getAdapter() != null);
        assertEquals("张伟", text(flows.getAdapter().getView(0, null, flows), R.id.txt_name));
        assertEquals("王强", text(flows.getAdapter().getView(1, null, flows), R.id.txt_name));
    }

    /** A draft's stored attachment opens nothing, also in a row view recycled from a new file's row. */
    @Test
    public void storedAttachmentRowOpensNothing() throws Exception {
        login("13800000001");
        JsonObject draft = backend.find("grant", "4");
        // deepCopy keeps grant 2's own attach array apart from grant 4. Grant 4 is changed in
        // place in the backend table, hence the finally block.
        draft.add("attach", backend.find("grant", "2").get("attach").deepCopy());
        try {
            AddMoneyAudit edit = Robolectric.buildActivity(AddMoneyAudit.class, new Intent().putExtra("id", "4")).setup().get();
            ListView docs = edit.findViewById(R.id.lv_doc);
            waitFor(() -> docs.getAdapter().getCount() == 1);
            File pdf = new File(edit.getCacheDir(), "quote.pdf");
            try (FileOutputStream out = new FileOutputStream(pdf)) {
                out.write("%PDF-1.4\n%%EOF\n".getBytes("UTF-8"));
            }
            edit.findViewById(R.id.rl_add_doc).performClick();
            shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
            // The new file is at position 0, so the stored attachment moves to position 1.
            View picked = docs.getAdapter().getView(0, null, docs); // new files come before the stored ones
            // The new file's row is passed as convertView, so the stored attachment's row reuses
            // it. A click handler left over from the recycled view would show up as a started
            // activity.
            docs.getAdapter().getView(1, picked, docs).findViewById(R.id.rl_file).performClick();
            assertNull(shadowOf(edit).getNextStartedActivity());
        } finally {
            // The draft is left with an empty attach array, whatever the test's outcome.
            draft.add("attach", new com.google.gson.JsonArray());
        }
    }

    /** Submitting with a required field empty is stopped on the form; nothing reaches the server. */
    @Test
    public void submitWithEmptyRequiredFieldIsStopped() throws Exception {
        login("13800000003");
        int grants = count("grant");
        AddMoneyAudit form = Robolectric.buildActivity(AddMoneyAudit.class).setup().get();
        // Kind, subject and target are filled but the amount row (rl_money) is not, so the submit
        // must stop at the amount check.
        chooseKind(form, "疗休养");
        edit(form, R.id.rl_flow, "夏季疗休养");
        edit(form, R.id.rl_to, "客舱部");
        form.findViewById(R.id.txt_submit).performClick();
        TestSupport.settle();
        assertEquals("请填写申请金额", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // No grant row was added, so the stopped submit sent nothing.
        assertEquals(grants, count("grant"));
    }
}
