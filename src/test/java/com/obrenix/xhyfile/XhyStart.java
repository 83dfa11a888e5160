package com.obrenix.xhyfile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obrenix.xhyfile.stubs.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric, its host here: plays the phone and its user. It copies the
 * folder named by -Dfolder into external storage, starts XhyMainActivity, answers its storage
 * request (denied with -Ddeny=true), prints each tab's rows or empty text, and taps the row named
 * by -Dtap. Not part of the default test run: mvn -q test -Dtest=XhyStart -Dfolder=DIR [-Dtap=NAME]
 */
@RunWith(RobolectricTestRunner.class)
public class XhyStart {

    @Test
    public void start() throws IOException {
        if (System.getProperty("folder") != null) {
            copy(new File(System.getProperty("folder")), Environment.getExternalStorageDirectory());
        }
        phone();
        XhyMainActivity activity = Robolectric.setupActivity(XhyMainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        boolean denied = Boolean.getBoolean("deny");
        System.out.println("asked for " + String.join(", ", request.requestedPermissions) + ", " + (denied ? "denied" : "granted"));
        answer(activity, !denied);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("== " + tabs.getTabAt(i).getText());
            View page = page(activity, i);
            TextView empty = page.findViewById(R.id.empty_view);
            if (empty.getVisibility() == View.VISIBLE) {
                System.out.println("   " + empty.getText());
            }
            for (View row : rows(page)) {
                System.out.println("   " + text(row, R.id.file_name_tv) + "  " + text(row, R.id.file_size_tv) + "  " + text(row, R.id.file_time));
                if (text(row, R.id.file_name_tv).equals(System.getProperty("tap"))) {
                    row.performClick();
                    Intent sent = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
                    System.out.println("tapped: broadcast " + sent.getAction() + " filePath=" + sent.getStringExtra("filePath") + " fileSize=" + sent.getStringExtra("fileSize"));
                    break;
                }
            }
            if (activity.isFinishing()) {
                break;
            }
        }
        System.out.println("activity finishing: " + activity.isFinishing());
    }

    /**
     * The phone: external storage is mounted, its public folders lie in it, where the media store
     * looks, and the scan runs at once on the calling thread.
     */
    static void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The user's answer to the storage permission request. */
    static void answer(XhyMainActivity activity, boolean granted) {
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        activity.onRequestPermissionsResult(321, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the pager to tab i and returns the page's view. */
    static View page(XhyMainActivity activity, int i) {
        activity.viewPager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(activity, i).getView();
    }

    /** The pager's fragment for tab i, found by the tag that FragmentPagerAdapter gives it. */
    static Fragment fragment(XhyMainActivity activity, int i) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
    }

    /** The rows that a page's list shows. */
    static List<View> rows(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerview);
        List<View> rows = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void copy(File from, File to) throws IOException {
        for (File file : from.listFiles()) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                target.mkdirs();
                copy(file, target);
            } else {
                Files.copy(file.toPath(), target.toPath());
                target.setLastModified(file.lastModified());
            }
        }
    }
}
