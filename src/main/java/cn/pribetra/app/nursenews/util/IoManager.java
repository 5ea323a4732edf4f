/*
 * Stores lists of strings as line-per-entry text files under the app cache directory, inside a
 * subfolder named after the user_name saved in SPUtils when one is present. write, read and
 * deleteFile each rebuild that same path, so a file is found again only while the stored user name
 * is unchanged. Errors are printed and swallowed, not thrown.
 */
package cn.pribetra.app.nursenews.util;

import android.content.Context;

import cn.pribetra.app.uilts.SPUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * des:用于将JsonString写到本地
 */
public class IoManager {

    /**
     * 将List<String>写入文件
     *
     * @param context
     * @param data     要写入文件的数据
     * @param fileName 文件名
     */
    public static void write(Context context, List<String> data, String fileName) {
        String path = context.getCacheDir().getAbsolutePath();
        String path1 = SPUtils.getIntance().getString("user_name");
        // A null user name leaves the path at the cache root; otherwise the name becomes a
        // subfolder, created below if needed.
        path1 = path1 == null ? "" : "//" + path1;

        File filesDir = new File(path + path1);
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }

        String path2 = path + path1;
        File file = new File(path2 + "//" + fileName);
        if (!file.exists()) {
            try {
                // A creation failure is only printed; the writer below still tries to open the
                // file.
                file.createNewFile();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // FileWriter truncates, so each write replaces the whole previous content instead of
            // appending to it.
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));
            for (String datum : data) {
                bufferedWriter.write(datum, 0, datum.length());
                // One entry per line, so an entry that itself holds a line break comes back from
                // read as two separate entries.
                bufferedWriter.newLine();
            }
            bufferedWriter.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 从文件读入数据
     *
     * @param context
     * @param fileName 文件名，读取的文件必须是有写进去的
     * @return 返回List<String>数据
     */
    public static List<String> read(Context context, String fileName) {
        String path = context.getCacheDir().getAbsolutePath();
        List<String> list = new ArrayList<>();
        String userName = SPUtils.getIntance().getString("user_name");
        // Mirrors the path built in write so both touch the same file.
        path += userName != null ? "//" + userName : "";
        File file = new File(path + "//" + fileName);
        try {
            // A missing file throws here and is caught below, so read returns an empty list
            // instead of failing; lines read before an error are kept.
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            String s = null;
            while ((s = bufferedReader.readLine()) != null) {
                list.add(s);
            }
            bufferedReader.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 删除内部存储文件
     *
     * @param context
     * @param fileName
     */
    public static void deleteFile(Context context, String fileName) {
        // Looks in the same cache directory and user name subfolder used by write and read.
        String s = context.getCacheDir().getAbsolutePath();
        String userName = SPUtils.getIntance().getString("user_name");
        s += userName != null ? "//" + userName : "";
        File file = new File(s + "//" + fileName);
        if (file.exists()) {
            file.delete();
        }
    }
}
