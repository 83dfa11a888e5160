/*
 * Shows a tabbed list of documents once storage permission is held. If permission is missing, it
 * asks for it through EasyPermissions and closes the screen if the request is refused.
 * pickDocClicked is the single entry point, reached from onCreate and again from
 * onPermissionsGranted. It starts a DocScannerTask whose callback attaches the pager adapter,
 * hides the progress bar and links the tabs. It then walks a fixed download folder, sorts its
 * files newest first, and turns each file into a map of FILE_INFO_* keys plus an item passed to
 * the static DummyContent lists, which onDestroy clears.
 */
package com.obrenix.xhyfile;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.obrenix.xhyfile.databinding.XhyActivityMainBinding;
import com.obrenix.xhyfile.dummy.DummyContent;
import com.obrenix.xhyfile.ui.main.SectionsPagerAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class XhyMainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private XhyActivityMainBinding binding;
    /**
     * Request code handed to EasyPermissions.requestPermissions; the library passes it back to
     * onPermissionsGranted and onPermissionsDenied.
     */
    private int RC_FILE_PICKER_PERM = 321;

    private final int REQUEST_CODE = 124;
    public static final String FILE_TYPE_FOLDER = "fName";
    /**
     * Keys of the per-file maps built by getSonNode and getFile: name, absolute File, extension,
     * folder flag, child counts, formatted size string and formatted modification time.
     */
    public static final String FILE_INFO_NAME = "fName";
    public static final String FILE_INFO_PATH = "fPath";
    public static final String FILE_INFO_TYPE = "fFileType";
    public static final String FILE_INFO_ISFOLDER = "fIsDir";
    public static final String FILE_INFO_NUM_SONDIRS = "fSonDirs";
    public static final String FILE_INFO_NUM_SONFILES = "fSonFiles";
    public static final String FILE_INFO_SIZE = "fsize";
    public static final String FILE_INFO_time = "ftime";

    /**
     * Replaced on each permitted call to pickDocClicked; its callback is what reveals the pager.
     */
    public DocScannerTask docScannerTask;
    public SectionsPagerAdapter sectionsPagerAdapter;


    /**
     * These three fields are assigned only inside the scan callback, so they stay null until it
     * has run.
     */
    public ViewPager viewPager;
    public ProgressBar progressBar;
    public TabLayout tabs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        binding = XhyActivityMainBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // The image view acts as a close control: tapping it finishes the activity.
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An IOException from loading is only printed, so the activity stays open.
        try {
            pickDocClicked();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("监听--","注销");
        // ITEMS and ITEMS2 are static, so they outlive this activity; clearing them keeps the next
        // instance from starting with this instance's entries.
        DummyContent.ITEMS.clear();
        DummyContent.ITEMS2.clear();
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions calls this after the user grants the request, so loading is simply
        // retried; hasPermissions now passes.
        Log.e("监听--","同意");
        try {
            pickDocClicked();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Without storage access there is nothing to list, so the screen closes.
        Log.e("监听--","拒绝");
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("监听--", "onRequestPermissionsResult:" + requestCode);
        // Hands the raw result to EasyPermissions, which routes it to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void pickDocClicked() throws IOException {
        // Either requests WRITE_EXTERNAL_STORAGE or, when it is held, does all loading; because
        // this runs again after a grant, each call builds a fresh adapter and task.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The adapter is built before the task so the callback can attach it when the scan
            // reports back.
            sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
            docScannerTask = new DocScannerTask(getContentResolver(),
                    new FileMapResultCallback() {
                        @Override
                        public void onResultCallback() {
                            // Views are wired only here, after the task reports back, so the
                            // progress bar stays visible until then.
                            viewPager = binding.viewPager;
                            viewPager.setAdapter(sectionsPagerAdapter);
                            progressBar = binding.progressBar;
                            progressBar.setVisibility(View.GONE);
                            tabs = binding.tabs;
                            tabs.setupWithViewPager(viewPager);
                        }
                    });
            docScannerTask.execute();

            System.out.println("hhhhhhhhhhhhhhhhhhhh");
            // Fixed folder under the public external storage root; if it is absent or unlistable,
            // getFilesye returns the list empty and getFile adds no entries.
            File file = Environment.getExternalStoragePublicDirectory("Android/data/com.tencent.mm/MicroMsg/Download");

            List<File> files = listFileSortByModifyTime(file);
            // getFile's returned list is not stored; what remains are the items it passes to
            // DummyContent.addItem2.
            getFile(files);
        }
        else
        {
            // The string is the rationale given to EasyPermissions; the outcome comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "需要存储权限才能获取文件", RC_FILE_PICKER_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    //获取文件大小
    public static String getFileSize(File fileDir) throws IOException {
        // Returns null for a missing file; otherwise the byte count from the file channel, scaled
        // by powers of 1024 and printed with two decimals. For example, 1536 bytes is below
        // 1048576, so 1536/1024 = 1.5 gives 1.50KB, while 900 bytes stays 900B.
        String size = "";
        if (fileDir.exists()) {
            DecimalFormat df = new DecimalFormat("#.00");
            // Opening throws an IOException for a file that exists but cannot be read, which
            // callers must handle.
            FileInputStream fis = new FileInputStream(fileDir);
            long fileS = fis.getChannel().size();
            fis.close();
            if (fileS < 1024) {
                size = fileS + "B";
            } else if (fileS < 1048576) {
                size = df.format((double) fileS / 1024) + "KB";
            } else if (fileS < 1073741824) {
                size = df.format((double) fileS / 1048576) + "MB";
            } else {
                size = df.format((double) fileS / 1073741824) + "GB";
            }
        } else {
            return null;
        }
        return size;
    }



    //文件夹下的文件子节点（不含子文件夹）
    public List<Map<String, Object>> getSonNode(File file) throws IOException {
        // Returns null when file is not a directory or cannot be listed. Otherwise it returns one
        // map per direct non-directory child in listFiles order, skipping subfolders rather than
        // descending into them. Each child is also passed to DummyContent.addItem2, and ITEMS2
        // then goes to createDocumentType2. An IOException from getFileSize stops the loop and
        // propagates.
        List<Map<String,Object>> fileList = null;
        int dirs = 0;
        int files = 0;
        if (file.isDirectory()) {
            File[] subFiles = file.listFiles();
            if (subFiles != null) {
                fileList = new ArrayList<>();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                for (int i = 0; i < subFiles.length; i++) {
                    Map<String, Object> temp = new HashMap<>();
                    System.out.println(subFiles[i].getName());
                    if(!subFiles[i].isDirectory()){
                        temp.put(XhyMainActivity.FILE_INFO_NAME, subFiles[i].getName());
                        temp.put(XhyMainActivity.FILE_INFO_ISFOLDER, false);
                        // dirs and files are not changed in this method, so every entry records 0
                        // for both counts.
                        temp.put(XhyMainActivity.FILE_INFO_NUM_SONDIRS, dirs);
                        temp.put(XhyMainActivity.FILE_INFO_NUM_SONFILES, files);
                        temp.put(XhyMainActivity.FILE_INFO_TYPE,getFileType(subFiles[i].getName()));
                        String fsize = getFileSize(subFiles[i].getAbsoluteFile());
                        temp.put(XhyMainActivity.FILE_INFO_SIZE,fsize);
                        String ftime = sdf.format(subFiles[i].lastModified());
                        temp.put(XhyMainActivity.FILE_INFO_time,ftime);
                        temp.put(XhyMainActivity.FILE_INFO_PATH,subFiles[i].getAbsoluteFile());
                        DummyContent.addItem2(DummyContent.createDummyItem(1,subFiles[i].getName(),fsize,ftime,String.valueOf(subFiles[i].getAbsoluteFile())));
                        fileList.add(temp);
                    }
                }
                DummyContent.createDocumentType2((ArrayList) DummyContent.ITEMS2);
            }
        }
        return fileList;
    }

    public List<Map<String, Object>> getFile(List<File> files) {
        // Returns null only for a null list; an empty list gives an empty result, but
        // createDocumentType2 is still called on ITEMS2. A size failure is caught per file and
        // leaves that entry's size null, so one unreadable file does not stop the rest.
        List<Map<String,Object>> fileList = null;
        if (files != null) {
            fileList = new ArrayList<>();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for(File file:files){
                Map<String, Object> temp = new HashMap<>();
                temp.put(XhyMainActivity.FILE_INFO_NAME, file.getName());
                temp.put(XhyMainActivity.FILE_INFO_ISFOLDER, false);
                temp.put(XhyMainActivity.FILE_INFO_NUM_SONDIRS, 0);
                temp.put(XhyMainActivity.FILE_INFO_NUM_SONFILES, 0);
                temp.put(XhyMainActivity.FILE_INFO_TYPE,getFileType(file.getName()));
                String fsize = null;
                try {
                    fsize = getFileSize(file.getAbsoluteFile());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                temp.put(XhyMainActivity.FILE_INFO_SIZE,fsize);
                String ftime = sdf.format(file.lastModified());
                temp.put(XhyMainActivity.FILE_INFO_time,ftime);
                temp.put(XhyMainActivity.FILE_INFO_PATH,file.getAbsoluteFile());
                DummyContent.addItem2(DummyContent.createDummyItem(1,file.getName(),fsize,ftime,String.valueOf(file.getAbsoluteFile())));
                fileList.add(temp);
            }
            DummyContent.createDocumentType2((ArrayList) DummyContent.ITEMS2);
        }

        return fileList;
    }

    public static List<File> listFileSortByModifyTime(File baseDir) {
        // Collects every regular file under baseDir, then orders by lastModified descending, so
        // times 300, 100, 200 come out as 300, 200, 100. Equal times compare as 0, and
        // Collections.sort is stable, so such files keep their collection order.
        List<File> filesList = new ArrayList<>();
        filesList = getFilesye(baseDir, filesList);
        if (filesList != null && filesList.size() > 0) {
            Collections.sort(filesList, new Comparator<File>() {
                public int compare(File file, File newFile) {
                    if (file.lastModified() > newFile.lastModified()) {
                        return -1;
                    } else if (file.lastModified() == newFile.lastModified()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
        return filesList;
    }

    // 递归
    public static List<File> getFilesye(File dir, List<File> filesList) {
        // Depth-first walk that adds non-directory entries to the caller's list and returns that
        // same list; each subfolder is searched where it appears in listFiles.
        File[] files = dir.listFiles();
        if (files == null) {// 不是文件夹或无权限读取
            return filesList;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                getFilesye(file.getAbsoluteFile(), filesList);
            } else {
                filesList.add(file);
            }
        }
        return filesList;
    }

    public String getSDPath()
    {
        // Holds the external storage root's absolute path only when its state is MEDIA_MOUNTED,
        // and null otherwise.
        String sdPath = null;
        String sdCard = Environment.getExternalStorageState();
        // 判断sd卡是否存在
        if (sdCard.equals(Environment.MEDIA_MOUNTED)) {
            sdPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        }
        return sdPath;
    }

    public String getBasePath()
    {
        // Falls back to the device data directory when external storage is not mounted, so a path
        // is returned either way.
        String base = getSDPath();
        if (base == null)
        {
            base = Environment.getDataDirectory().getAbsolutePath();
        }

        return base;
    }

    public String getFileType(String file_name) {
        // Returns the text after the last dot, or an empty string when the name has three
        // characters or fewer, has no dot, or has its only dot first. For example, report.pdf has
        // its last dot at index 6, so substring(7) gives pdf, and a.tar.gz gives gz.
        String file_type = "";
        if (file_name == "" || file_name.length() <= 3) {
        } else {
            int posi = file_name.lastIndexOf(".");
            if (posi > 0) {
                file_type = file_name.substring(posi + 1);
            }
        }
        return file_type;
    }

}
