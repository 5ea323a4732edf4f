// Stand-in for ImagePicker's ImageGridActivity (device gallery and camera). It shows nothing and
// returns at once: the images are the files a run or test has put in the app's external files
// dir "Pictures" (newest first), or the paths in testImages when a test has set them. It returns
// up to ImagePicker's select limit of them, as RESULT_CODE_ITEMS with EXTRA_RESULT_ITEMS; with the
// "TAKE" extra (camera) it returns the newest one. With no image it returns RESULT_CANCELED.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageGridActivity extends Activity {

    /** Test hook: image paths to return instead of the "Pictures" folder's files; null uses the folder. */
    public static List<String> testImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<File> files = new ArrayList<>();
        if (testImages != null) {
            for (String path : testImages) {
                files.add(new File(path));
            }
        } else {
            File[] found = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    return f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)");
                }
            });
            if (found != null) {
                files.addAll(Arrays.asList(found));
            }
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
        }
        int limit = getIntent().getBooleanExtra("TAKE", false) ? 1 : ImagePicker.getInstance().getSelectLimit();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File file : files) {
            if (items.size() >= limit) {
                break;
            }
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            item.name = file.getName();
            item.size = file.length();
            items.add(item);
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        }
        finish();
    }
}
