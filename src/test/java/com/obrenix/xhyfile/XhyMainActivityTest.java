/*
 * Robolectric tests for XhyMainActivity, run against files that the tests write under external
 * storage. Each test clears the static DummyContent lists, prepares the phone through
 * XhyStart.phone(), and creates files with exact sizes and modified times. Most tests then start
 * the activity with storage already granted, turn the pager to a tab and read the visible rows.
 * Other tests check the permission request, the broadcast sent on a tap, and the static and
 * instance helpers for size, file type, folder listing and storage root.
 */
package com.obrenix.xhyfile;

import static com.obrenix.xhyfile.XhyStart.answer;
import static com.obrenix.xhyfile.XhyStart.fragment;
import static com.obrenix.xhyfile.XhyStart.page;
import static com.obrenix.xhyfile.XhyStart.rows;
import static com.obrenix.xhyfile.XhyStart.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenix.xhyfile.dummy.DummyContent;
import com.obrenix.xhyfile.ui.main.PageViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XhyMainActivityTest {

    /**
     * Relative to the external storage root. Files under this folder are expected in
     * DummyContent.ITEMS2, and the documents among them on tab 0.
     */
    static final String WX = "Android/data/com.tencent.mm/MicroMsg/Download/";

    @Before
    public void setUp() {
        // The DummyContent lists are static and outlive a test, so they are emptied first. phone()
        // mounts storage, registers the media store provider and makes AsyncTasks run at once on
        // the calling thread, so a scan is finished when setup returns.
        DummyContent.ITEMS.clear();
        DummyContent.ITEMS2.clear();
        XhyStart.phone();
    }

    /** A file of the given size under external storage, last modified at the given time. */
    static File file(String path, long size, String time) throws IOException, ParseException {
        // setLength gives the file exactly size bytes. The time is parsed with the same
        // "yyyy-MM-dd HH:mm" pattern DocScannerTask formats with, so a row shows the given text
        // back, to the minute.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime());
        return file;
    }

    static XhyMainActivity startGranted() {
        // The permission is granted before the activity is created, so it finds storage access
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.setupActivity(XhyMainActivity.class);
    }

    static List<String> names(View page) {
        List<String> names = new ArrayList<>();
        // rows() gives nothing when the list is hidden, so a tab that shows its empty view yields
        // an empty list.
        for (View row : rows(page)) {
            names.add(text(row, R.id.file_name_tv));
        }
        return names;
    }

    @Test
    public void opensInPortraitWithProgressUntilTheScanReports() {
        List<Runnable> scans = new ArrayList<>();
        // This replaces phone()'s immediate executor with one that only collects the task. The
        // scan is then held, so the progress bar can be checked before it reports.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        XhyMainActivity activity = startGranted();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("选择文件", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView).getVisibility());
        View progress = activity.findViewById(R.id.progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());

        scans.forEach(Runnable::run);
        // Idling the main looper delivers onPostExecute after the scan has been run by hand.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(5, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void asksForStorageAndScansOnceGranted() {
        XhyMainActivity activity = Robolectric.setupActivity(XhyMainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(321, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Without the grant, the activity only asks, with request code 321, and starts no scan.
        assertNull(activity.docScannerTask);

        answer(activity, true);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void explainsWhyOnceTheUserHasSaidNo() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Robolectric.setupActivity(XhyMainActivity.class);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("需要存储权限才能获取文件", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void closesWhenStorageIsDenied() {
        XhyMainActivity activity = Robolectric.setupActivity(XhyMainActivity.class);
        // A denied answer starts no scan and finishes the activity.
        answer(activity, false);
        assertNull(activity.docScannerTask);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabsListThePhonesDocumentsByType() throws Exception {
        file("Documents/report.pdf", 500, "2026-11-02 08:30");
        // The query's LIKE ignores ASCII case, so the upper-case ".DOCX" still lands on the Word
        // tab.
        file("Download/Letter.DOCX", 1536, "2026-11-03 09:00");
        file("Download/old.doc", 10, "2026-11-03 09:00");
        // The provider indexes subfolders, so a file two levels down is found. photo.jpg matches
        // no suffix and appears on no tab.
        file("Work/2026/sheet.xls", 10, "2026-11-03 09:00");
        file("Work/sheet.xlsx", 10, "2026-11-03 09:00");
        file("talk.pptx", 10, "2026-11-03 09:00");
        file("Work/photo.jpg", 10, "2026-11-03 09:00");
        XhyMainActivity activity = startGranted();

        View pdf = page(activity, 1);
        assertEquals(List.of("report.pdf"), names(pdf));
        assertEquals("500B", text(rows(pdf).get(0), R.id.file_size_tv));
        assertEquals("2026-11-02 08:30", text(rows(pdf).get(0), R.id.file_time));
        // The query has no sort order, so the order within these tabs is not fixed and the names
        // are sorted before comparing.
        assertEquals(List.of("Letter.DOCX", "old.doc"), sorted(names(page(activity, 2))));
        assertEquals(List.of("sheet.xls", "sheet.xlsx"), sorted(names(page(activity, 3))));
        assertEquals(List.of("talk.pptx"), names(page(activity, 4)));
        // Nothing lies under WX, so tab 0 has no rows.
        assertEquals(List.of(), names(page(activity, 0)));
    }

    static List<String> sorted(List<String> names) {
        // A null comparator sorts by the strings' natural order, in place.
        names.sort(null);
        return names;
    }

    @Test
    public void weChatTabListsItsDownloadsNewestFirst() throws Exception {
        file(WX + "old.pdf", 10, "2026-10-01 10:00");
        // The file in the subfolder counts as well.
        file(WX + "sub/new.docx", 10, "2026-12-01 10:00");
        file(WX + "mid.jpg", 10, "2026-11-01 10:00");
        file("Documents/elsewhere.pdf", 10, "2026-12-05 10:00");
        XhyMainActivity activity = startGranted();

        List<String> all = new ArrayList<>();
        for (Object item : DummyContent.ITEMS2) {
            all.add(((DummyContent.DummyItem) item).title);
        }
        // ITEMS2 holds every file under WX, newest first: new.docx is the newest and old.pdf the
        // oldest. elsewhere.pdf is newer than all of them but lies outside WX, so it is absent.
        assertEquals(List.of("new.docx", "mid.jpg", "old.pdf"), all);
        // Tab 0 keeps only documents, so mid.jpg is dropped from it.
        assertEquals(List.of("new.docx", "old.pdf"), names(page(activity, 0)));
    }

    @Test
    public void tabsAreTitledInOrderAndShowIconsOrTheirEmptyView() throws Exception {
        file("a.pdf", 10, "2026-11-03 09:00");
        file("b.docx", 10, "2026-11-03 09:00");
        file("c.xlsx", 10, "2026-11-03 09:00");
        // The ".ppt" suffix also goes to the PPT tab.
        file("d.ppt", 10, "2026-11-03 09:00");
        XhyMainActivity activity = startGranted();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"微信", "PDF", "Word", "Excel", "PPT"};
        // Tab 0 has no rows, so its icon entry is never read.
        int[] icons = {0, R.mipmap.icon_pdf, R.mipmap.icon_word, R.mipmap.icon_xls, R.mipmap.icon_ppt};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            View page = page(activity, i);
            // Only tab 0, with no files under WX, shows its empty view.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, page.findViewById(R.id.empty_view).getVisibility());
            assertEquals(i == 0 ? 0 : 1, rows(page).size());
            if (i > 0) {
                ImageView icon = rows(page).get(0).findViewById(R.id.file_iv);
                assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        // The pager has destroyed the PDF page's view on the way to the last tab.
        PageViewModel model = new ViewModelProvider(fragment(activity, 1), new ViewModelProvider.NewInstanceFactory()).get(PageViewModel.class);
        // The fragment's own ViewModelStore returns the page's existing PageViewModel. Having no
        // observers means the list's observer went away together with the destroyed view.
        assertFalse(model.list.hasObservers());
        // Turning back rebuilds the page, which shows its one row again.
        assertEquals(1, rows(page(activity, 1)).size());
    }

    @Test
    public void tappingARowBroadcastsItsPathAndSizeAndCloses() throws Exception {
        File report = file("Documents/report.pdf", 2048, "2026-11-03 09:00");
        XhyMainActivity activity = startGranted();
        rows(page(activity, 1)).get(0).performClick();

        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("XhyBroadCastActionWeeFileUp", sent.get(0).getAction());
        assertEquals(report.getAbsolutePath(), sent.get(0).getStringExtra("filePath"));
        // 2048 bytes over 1024 gives the text "2.00KB".
        assertEquals("2.00KB", sent.get(0).getStringExtra("fileSize"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeIconClosesTheActivity() {
        XhyMainActivity activity = startGranted();
        activity.findViewById(R.id.imageView).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getFileSizeWritesUnitsAndNullForAMissingFile() throws Exception {
        // Under 1024 bytes the size is in bytes without decimals. 1536 / 1024 = 1.50KB, 1572864 =
        // 1.5 × 1024² gives 1.50MB, and 1610612736 = 1.5 × 1024³ gives 1.50GB.
        assertEquals("1023B", XhyMainActivity.getFileSize(file("a", 1023, "2026-11-03 09:00")));
        assertEquals("1.50KB", XhyMainActivity.getFileSize(file("b", 1536, "2026-11-03 09:00")));
        assertEquals("1.50MB", XhyMainActivity.getFileSize(file("c", 1572864, "2026-11-03 09:00")));
        assertEquals("1.50GB", XhyMainActivity.getFileSize(file("d", 1610612736L, "2026-11-03 09:00")));
        // 3221225472 is larger than an int can hold, so this checks a size beyond int range.
        assertEquals("3.00GB", XhyMainActivity.getFileSize(file("e", 3221225472L, "2026-11-03 09:00")));
        assertNull(XhyMainActivity.getFileSize(new File(Environment.getExternalStorageDirectory(), "none")));
    }

    @Test
    public void getFileTypeGivesTheTextAfterTheLastDot() {
        // get() without setup does not run onCreate, so the helpers are called without a
        // permission request or a scan.
        XhyMainActivity activity = Robolectric.buildActivity(XhyMainActivity.class).get();
        assertEquals("pdf", activity.getFileType("a.pdf"));
        assertEquals("gz", activity.getFileType("x.tar.gz"));
        // As pinned here, "a.b", a leading dot, a trailing dot and no dot each give an empty
        // string.
        assertEquals("", activity.getFileType("a.b"));
        assertEquals("", activity.getFileType(".nomedia"));
        assertEquals("", activity.getFileType("file."));
        assertEquals("", activity.getFileType("readme"));
    }

    @Test
    public void getSonNodeTakesAFoldersOwnFilesOnly() throws Exception {
        File folder = file("f/a.pdf", 10, "2026-11-03 09:00").getParentFile();
        file("f/b.txt", 10, "2026-11-03 09:00");
        file("f/sub/c.doc", 10, "2026-11-03 09:00");
        XhyMainActivity activity = Robolectric.buildActivity(XhyMainActivity.class).get();

        // The folder holds a.pdf, b.txt and the folder sub. The count of 2 means only the folder's
        // own files are returned, and both are added to ITEMS2.
        assertEquals(2, activity.getSonNode(folder).size());
        assertEquals(2, DummyContent.ITEMS2.size());
        List<?> wx = (List<?>) DummyContent.documentMap2.get("wx");
        // Only the .pdf goes into the "wx" group of documentMap2, while b.txt does not.
        assertEquals(1, wx.size());
        assertEquals("a.pdf", ((DummyContent.DummyItem) wx.get(0)).title);
        // Called on a file rather than a folder, getSonNode returns null.
        assertNull(activity.getSonNode(new File(folder, "a.pdf")));
    }

    @Test
    public void storageRootFallsBackToTheDataDirectory() {
        XhyMainActivity activity = Robolectric.buildActivity(XhyMainActivity.class).get();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // setUp mounted storage, so both paths give the external storage root.
        assertEquals(root, activity.getSDPath());
        assertEquals(root, activity.getBasePath());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // Once storage is unmounted, getSDPath gives null and getBasePath uses the data directory
        // instead.
        assertNull(activity.getSDPath());
        assertEquals(Environment.getDataDirectory().getAbsolutePath(), activity.getBasePath());
    }
}
