/*
 * Robolectric tests drive the public-document screens and the PDF viewer: the centre with its
 * unread badge, the unread list, the four-tab list of all documents, the details and the readers
 * list. Each test logs in a seeded user, builds activities with Robolectric, follows the intents
 * they start with next(), and waits for asynchronous loads with waitFor or settle. The Backend
 * from TestSupport answers the requests and records each one in its log. Calling networkDown()
 * makes loads fail, and calling backend() again brings them back. Rows a test inserts are removed
 * in a finally block, so later tests see only the seeded documents. completeDownload does the
 * download service's work so that the details and the viewer can finish a PDF fetch.
 */
package com.example.chinaeastairlines.document;

import static com.example.chinaeastairlines.TestSupport.next;
import static com.example.chinaeastairlines.TestSupport.pullUp;
import static com.example.chinaeastairlines.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.chinaeastairlines.R;
import com.example.chinaeastairlines.TestSupport;
import com.example.chinaeastairlines.main.publicdocument.AllPD;
import com.example.chinaeastairlines.main.publicdocument.PDDetails;
import com.example.chinaeastairlines.main.publicdocument.PDMain;
import com.example.chinaeastairlines.main.publicdocument.UnreadPD;
import com.example.chinaeastairlines.main.publicdocument.UnreadPeople;
import com.example.chinaeastairlines.util.Utils;
import com.example.chinaeastairlines.view.ShowPDFActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Public documents and the PDF viewer, reached as the app reaches them, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {
    /**
     * The url that completeDownload requires the single enqueued request to point at. The backend
     * serves the same file from its files map under this path, which the viewer test writes to a
     * local copy.
     */
    private static final String PDF = "http://203.0.113.10:3000/files/doc/notice.pdf";
    /**
     * The Robolectric application, used for logins, permission grants and the check for leftover
     * registered receivers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test because Robolectric resets shadow state between tests. It puts the
     * public directories under the external storage root, where the destination of each enqueued
     * download then lies.
     */
    @Before
    public void publicDirectoriesOnExternalStorage() throws Exception {
        // as on a device: Downloads lies under the external storage root that the FileProvider shares
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /**
     * User 3 starts with nothing unread, so the badge begins hidden. The test relies on reopen
     * making PDMain ask for the count again.
     */
    @Test
    public void centreBadgeHidesAtZeroAndCapsAbove99() throws Exception {
        Backend b = TestSupport.backend();
        TestSupport.login(app, "13800000003", "123456"); // has read every seeded document
        ActivityController<PDMain> c = Robolectric.buildActivity(PDMain.class).setup();
        TextView badge = c.get().findViewById(R.id.unread_num);
        TestSupport.settle();
        assertEquals(View.GONE, badge.getVisibility());
        // Five unread documents for user 3. The returned rows are kept so the finally block
        // removes exactly these.
        List<JsonObject> added = addUnread(b, "3", 5);
        try {
            reopen(c);
            TestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE);
            assertEquals("5", badge.getText().toString());
            // 95 more make 100 unread, above 99, so the badge switches from the plain count to the
            // capped text.
            added.addAll(addUnread(b, "3", 95));
            reopen(c);
            TestSupport.waitFor(() -> "99+".equals(badge.getText().toString()));
        } finally {
            // Removed before the last reopen, so the final check sees the badge hide again once
            // the count is back at zero.
            b.table("document").removeAll(added);
        }
        reopen(c);
        TestSupport.waitFor(() -> badge.getVisibility() == View.GONE);
    }

    /** A pull-up after a failed first page loads it; a failed load-more leaves no progress dialog; pages of 20
     *  follow, and coming back to the screen starts again from its first page. */
    @Test
    public void unreadListLoadsMoreAPageAtATime() throws Exception {
        Backend b = TestSupport.backend();
        TestSupport.login(app, "13800000003", "123456");
        List<JsonObject> added = addUnread(b, "3", 25);
        try {
            PDMain centre = Robolectric.buildActivity(PDMain.class).setup().get();
            centre.findViewById(R.id.ll_top_1).performClick();
            TestSupport.settle();
            // The network is cut before the list is built, so its first-page request fails with
            // the first toast.
            TestSupport.networkDown();
            ActivityController<UnreadPD> c = Robolectric.buildActivity(UnreadPD.class, next(centre, UnreadPD.class)).setup();
            UnreadPD list = c.get();
            ListView lv = list.findViewById(R.id.unread_pd_list);
            TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
            TestSupport.backend();
            // The pull-up on the refresh layout retries the missing first page. With the backend
            // back, it brings the first 20 of the 25 rows.
            TestSupport.dragUp(list.findViewById(R.id.swiperefresh));
            TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20);
            TestSupport.networkDown();
            // A load-more with the network down must raise a second toast, and its progress dialog
            // must be closed, as checked two lines on.
            pullUp(list, lv);
            TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
            TestSupport.backend();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            pullUp(list, lv);
            // The second page holds the remaining 5 rows, so 20 + 5 = 25.
            TestSupport.waitFor(() -> lv.getAdapter().getCount() == 25);
            pullUp(list, lv);
            // The logged request is the sign that one more page was asked for. Settle lets its
            // answer arrive, and the count stays at 25 because no rows are left.
            TestSupport.waitFor(() -> b.log.contains("GET /doc/list/unread?offset=40&limit=59"));
            TestSupport.settle();
            assertEquals(25, lv.getAdapter().getCount());
            // Coming back discards the loaded pages and starts from page one again (20 rows). One
            // pull-up then reaches 25 again.
            reopen(c);
            TestSupport.waitFor(() -> lv.getAdapter().getCount() == 20);
            pullUp(list, lv);
            TestSupport.waitFor(() -> lv.getAdapter().getCount() == 25);
        } finally {
            b.table("document").removeAll(added);
        }
    }

    /** A tab whose first page failed loads it on a pull-up; a failed load-more leaves no progress dialog. */
    @Test
    public void allDocumentsTabAfterAFailedFirstPage() throws Exception {
        Backend b = TestSupport.backend();
        TestSupport.login(app, "13800000003", "123456");
        // addUnread gives every row type 4, so all 25 land in the fourth tab.
        List<JsonObject> added = addUnread(b, "3", 25); // of type 4
        try {
            TestSupport.networkDown();
            // With the network down while the tabs are built, each of the four tabs fails its
            // first page, hence the wait for four toasts. Index 3 is the tab whose HOME_COLID
            // matches the added rows.
            Fragment page = Robolectric.buildActivity(AllPD.class).setup().get().getSupportFragmentManager().getFragments().get(3);
            assertEquals("4", page.getArguments().getString("HOME_COLID"));
            TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 4);
            TestSupport.backend();
            View layout = page.getView().findViewById(R.id.swiperefresh);
            ListView lv = page.getView().findViewById(R.id.lv_public_pd);
            TestSupport.dragUp(layout);
            TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20);
            TestSupport.networkDown();
            // A failed load-more in this tab must add the fifth toast and leave no progress dialog
            // showing.
            pullUp(layout, lv);
            TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 5);
            TestSupport.backend();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            b.table("document").removeAll(added);
        }
    }

    @Test
    public void allDocumentsShowEachTypeInItsTab() throws Exception {
        TestSupport.login(app, "13800000001", "123456");
        PDMain centre = Robolectric.buildActivity(PDMain.class).setup().get();
        centre.findViewById(R.id.ll_top_2).performClick();
        AllPD all = Robolectric.buildActivity(AllPD.class, next(centre, AllPD.class)).setup().get();
        String[] titles = {"关于做好年度职工疗休养工作的通知", "股份公司工会经费使用管理办法", "集团关于开展劳动竞赛的决定",
                "分公司工会换届选举工作安排"};
        // The pages are the fragments of the four tabs, one per document type.
        List<Fragment> pages = all.getSupportFragmentManager().getFragments();
        assertEquals(4, pages.size());
        for (Fragment page : pages) {
            // Each tab reads its type from the HOME_COLID argument. titles[type - 1] is that
            // type's single seeded document: the tab with "3" must show the third title.
            int type = Integer.parseInt(page.getArguments().getString("HOME_COLID"));
            ListView lv = page.getView().findViewById(R.id.lv_public_pd);
            TestSupport.waitFor(() -> lv.getAdapter() != null);
            assertEquals(1, lv.getAdapter().getCount());
            assertEquals(titles[type - 1], rowTitle(lv, 0));
        }
    }

    @Test
    public void openingADocumentShowsItAndMarksItRead() throws Exception {
        Backend b = TestSupport.backend();
        TestSupport.login(app, "13800000001", "123456");
        // The download that the details start needs storage permission, and completeDownload
        // expects exactly one enqueued request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UnreadPD list = Robolectric.buildActivity(UnreadPD.class).setup().get();
        ListView lv = list.findViewById(R.id.unread_pd_list);
        TestSupport.waitFor(() -> lv.getAdapter() != null);
        int unread = lv.getAdapter().getCount();
        assertEquals("集团关于开展劳动竞赛的决定", rowTitle(lv, 0)); // the newest unread one
        // The click goes to the card view inside the row, which is what starts the details; next()
        // then gives the started intent.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.cardview).performClick();

        ActivityController<PDDetails> opened = Robolectric.buildActivity(PDDetails.class, next(list, PDDetails.class)).setup();
        PDDetails details = opened.get();
        TestSupport.waitFor(() -> text(details, R.id.title).equals("集团关于开展劳动竞赛的决定"));
        assertEquals("紧急", text(details, R.id.state));
        assertEquals("集团文件", text(details, R.id.type));
        assertEquals("王强", text(details, R.id.target));
        // The expected time comes from the app's own formatter applied to the seeded create_time,
        // so the check follows that formatter rather than a fixed string.
        assertEquals(Utils.getStrTimeMiao("1709251200"), text(details, R.id.time));
        assertEquals("2/3", text(details, R.id.read_people));
        // Opening the details has already put user 1 into the server's read_by for document 3.
        // This mark-as-read is also what shortens the unread list at the end.
        assertTrue(b.find("document", "3").getAsJsonArray("read_by").toString().contains("\"1\""));

        File pdf = completeDownload(details);
        // The wait view hides only after the completion broadcast from completeDownload has been
        // handled.
        TestSupport.waitFor(() -> details.findViewById(R.id.wait).getVisibility() == View.GONE);
        assertTrue(pdf.length() > 0);
        opened.destroy();
        // Destroying the details must unregister its download-complete receiver. If it did not,
        // the receiver would still be listed for that action.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());

        UnreadPD again = Robolectric.buildActivity(UnreadPD.class).setup().get();
        ListView lv2 = again.findViewById(R.id.unread_pd_list);
        TestSupport.waitFor(() -> lv2.getAdapter() != null);
        assertEquals(unread - 1, lv2.getAdapter().getCount());
    }

    /**
     * User 3 reads document 1, whose publisher is user 1. With the details first left unloaded,
     * the readers list still opens, but it gets no publisher.
     */
    @Test
    public void readersListShowsWhoHasRead() throws Exception {
        TestSupport.login(app, "13800000003", "123456");
        TestSupport.networkDown(); // details not loaded: the readers list opens, no publisher known
        PDDetails unloaded = Robolectric.buildActivity(PDDetails.class,
                new Intent(app, PDDetails.class).putExtra("id", "1")).setup().get();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        TestSupport.backend();
        unloaded.findViewById(R.id.un_read_people).performClick();
        // The details never loaded, so there is no publisher id to pass and the extra is absent.
        assertEquals(null, next(unloaded, UnreadPeople.class).getStringExtra("PublisherId"));
        PDDetails details = Robolectric.buildActivity(PDDetails.class,
                new Intent(app, PDDetails.class).putExtra("id", "1")).setup().get();
        TestSupport.waitFor(() -> !text(details, R.id.read_people).isEmpty());
        details.findViewById(R.id.un_read_people).performClick();
        Intent intent = next(details, UnreadPeople.class);
        assertEquals("1", intent.getStringExtra("PublisherId"));

        UnreadPeople people = Robolectric.buildActivity(UnreadPeople.class, intent).setup().get();
        ListView lv = people.findViewById(R.id.lv_unread_people);
        TestSupport.waitFor(() -> lv.getAdapter() != null);
        assertEquals("已读 1 / 3", text(people, R.id.read_total));
        // Expected rows in adapter order: the publisher first with its marker, then the other
        // receivers. Only the third has read, which matches the 1 of 3 in the total.
        String[][] rows = {{"张伟（发布人）", "未读"}, {"李娜", "未读"}, {"王强", "已读"}};
        for (int i = 0; i < rows.length; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.state)).getText().toString());
        }
    }

    @Test
    public void pdfViewerShowsALocalFileAndAsksBeforeDownloading() throws Exception {
        Backend b = TestSupport.backend();
        // The local copy holds the same bytes the backend serves for the url. The 1 / 1 shown
        // below proves it has a single page.
        File local = new File(app.getCacheDir(), "local.pdf");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(b.files.get("/files/doc/notice.pdf"));
        }
        ShowPDFActivity shown = Robolectric.buildActivity(ShowPDFActivity.class,
                new Intent(app, ShowPDFActivity.class).putExtra("PDFFILE", local)).setup().get();
        assertEquals("1 / 1", text(shown, R.id.txt_nowposition));
        // rl_back stays hidden for a file handed over directly, because nothing needs downloading.
        assertEquals(View.GONE, shown.findViewById(R.id.rl_back).getVisibility());

        Intent byUrl = new Intent(app, ShowPDFActivity.class).putExtra("PDFFILEURL", PDF);
        ActivityController<ShowPDFActivity> refused = Robolectric.buildActivity(ShowPDFActivity.class, byUrl).setup();
        // Without the storage permission the viewer enqueues nothing, so completeDownload could
        // not be used on it.
        assertEquals(0, downloads(refused.get()).getRequestCount()); // storage permission not granted
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ShowPDFActivity> viewing = Robolectric.buildActivity(ShowPDFActivity.class, byUrl).setup();
        ShowPDFActivity viewer = viewing.get();
        // rl_back is visible while the download is pending and hides once the completion broadcast
        // arrives.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.rl_back).getVisibility());
        completeDownload(viewer);
        TestSupport.waitFor(() -> viewer.findViewById(R.id.rl_back).getVisibility() == View.GONE);
        // Both viewers are destroyed, including the one that refused, before the check that no
        // download-complete receiver is left.
        refused.destroy();
        viewing.destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }

    @Test
    public void withoutViewPermissionNoListIsAsked() throws Exception {
        Backend b = TestSupport.backend();
        TestSupport.login(app, "13800000002", "123456");
        // The log size before the screens open, so only requests made by these two screens are
        // examined.
        int before = b.log.size();
        UnreadPD unread = Robolectric.buildActivity(UnreadPD.class).setup().get();
        AllPD all = Robolectric.buildActivity(AllPD.class).setup().get();
        TestSupport.settle();
        assertEquals(View.GONE, unread.findViewById(R.id.swiperefresh).getVisibility());
        for (Fragment page : all.getSupportFragmentManager().getFragments())
            assertEquals(View.GONE, page.getView().findViewById(R.id.swiperefresh).getVisibility());
        for (String request : b.log.subList(before, b.log.size()))
            assertFalse(request, request.startsWith("GET /doc/list"));
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Adds n documents that the user has received and not read. */
    private static List<JsonObject> addUnread(Backend b, String user, int n) {
        // create_time grows with i, so the last one added is the newest. Each row has type 4, the
        // given user as its only receiver and an empty read_by, which makes it unread for that
        // user. The rows returned by insert are collected for removal.
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("doc_title", "通知" + i);
            d.addProperty("doc_level", "general");
            d.addProperty("doc_type", "4");
            d.addProperty("doc_note", "");
            d.addProperty("create_time", String.valueOf(1600000000 + i));
            d.addProperty("publisher", "1");
            JsonArray receivers = new JsonArray();
            receivers.add(user);
            d.add("receivers", receivers);
            d.add("read_by", new JsonArray());
            d.add("attach", new JsonArray());
            added.add(b.insert("document", d));
        }
        return added;
    }

    private static void reopen(ActivityController<?> c) {
        // Takes the activity through pause, stop, restart, start and resume, as when the user
        // leaves and comes back. Code in onRestart, onStart and onResume runs again without the
        // activity being recreated, so views found earlier stay valid.
        c.pause().stop().restart().start().resume();
    }

    /** The row shows the title split over two text views. */
    private static String rowTitle(ListView lv, int position) {
        // Joining the two views gives back the full stored title, which the tests compare with the
        // seeded text.
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(R.id.txt_detils)).getText().toString()
                + ((TextView) row.findViewById(R.id.accessory_name)).getText();
    }

    private static ShadowDownloadManager downloads(Activity a) {
        // The shadow records enqueued requests instead of downloading, so a test can inspect their
        // count, uri and destination.
        return shadowOf((DownloadManager) a.getSystemService(Activity.DOWNLOAD_SERVICE));
    }

    /** Plays the system's download service: fetches the enqueued url to its destination and announces it. */
    private static File completeDownload(Activity a) throws Exception {
        ShadowDownloadManager dm = downloads(a);
        // Exactly one request is expected; a second enqueue, such as one from a repeated load,
        // fails here.
        assertEquals(1, dm.getRequestCount());
        DownloadManager.Request request = null;
        // The id the shadow gave is not known to the test, so ids are tried from 0 upward. The
        // count check above ensures the loop finds the request.
        for (long id = 0; request == null; id++) request = dm.getRequest(id);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        assertEquals(PDF, shadow.getUri().toString());
        File file = new File(shadow.getDestination().getPath());
        // The destination's directory may not exist yet, so it is created before writing.
        file.getParentFile().mkdirs();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(shadow.getUri().toString()).build())
                .execute(); FileOutputStream out = new FileOutputStream(file)) {
            // The file body is fetched from the backend with OkHttp, so the written file holds the
            // served bytes and has a length above zero.
            out.write(response.body().bytes());
        }
        // The broadcast carries only the action and no download id. The app's receiver then ends
        // its waiting state.
        a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        return file;
    }
}
