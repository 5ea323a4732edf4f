/*
 * Keeps the per-user list of video download records in a JSON file named config under external
 * storage, and offers helpers to filter, find and remove records by url. getList reads that file
 * and keeps only records whose downloaded file still exists; saveVideoList writes the whole list
 * back, while saveData asks LoadDownService to do the saving. The user directory under NEWYHZJ is
 * named by the stored user_phone, so every path here depends on that value. The remaining helpers
 * manage a .bat marker beside a video file and invert a fixed window of its bytes in place.
 */
package cn.pribetra.app.view.mindownload;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import cn.pribetra.app.uilts.CommonUtil;
import cn.pribetra.app.uilts.JsonUtils;
import cn.pribetra.app.uilts.SPUtils;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 存储视频下载的一些相关信息
 */
public class VideoLoadDownUtils {

    /**
     * 下载中的标识
     */
    public static final int LOAD_DOWNING = 1;
    /**
     * 已经下载完成的标识
     */
    public static final int HAVE_LOAD_DOWN = 2;

    private static final String BAT = ".bat";
    private static final String YHZJ = "yhzj";


    /**
     * 返回SD卡中的相应目录
     */
    public static File getSDUserDir() {

        // Falls back to Hj when no user_phone is stored, so all such records share one directory;
        // getSDUserPath builds the same location as a string.
        return new File(Environment.getExternalStorageDirectory(), "NEWYHZJ" + File.separator + (SPUtils.getIntance().getString("user_phone") == null ? "Hj" : SPUtils.getIntance().getString("user_phone")));
    }

    public static String getSDUserPath() {
        return Environment.getExternalStorageDirectory() + File.separator + "NEWYHZJ" + File.separator + (SPUtils.getIntance().getString("user_phone") == null ? "Hj" : SPUtils.getIntance().getString("user_phone"));
    }

    public static File getSDUserDownInfo() {
        return new File(getSDUserDir(), "config");
    }

    /**
     * Unlike getList, never returns null: a missing or unreadable file yields an empty list.
     */
    public static List<VideoLoadDownBean> getVideoList() {
        List<VideoLoadDownBean> list = getList();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;

    }


    /**
     * 获取下载信息
     */
    private static List<VideoLoadDownBean> getList() {
        // Returns null when the config file is absent or when reading fails before the list is
        // created; if parsing succeeds but filtering fails, the list built so far is returned.
        File file = getSDUserDownInfo();
        if (file != null && file.exists()) {
            List<VideoLoadDownBean> list = null;
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                StringBuilder sb = new StringBuilder();

                String line;
                // Lines are joined with no separator; saveVideoList writes the JSON as one
                // document.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                Type type = new TypeToken<List<VideoLoadDownBean>>() {}.getType();
                List<VideoLoadDownBean> temp = (List<VideoLoadDownBean>) JsonUtils.getInstance().fromJson(sb.toString(), type);
                list = new ArrayList<>();
                //只保留本地视频文件仍然存在的记录
                for (VideoLoadDownBean videoLoadDownBean : temp) {
                    // Records with no fileDir, or whose file is gone from the current user
                    // directory, are dropped here, but the config file itself is not rewritten.
                    if (videoLoadDownBean.getFileDir() != null) {
                        File fileDir = new File(getSDUserDir(), videoLoadDownBean.getFileDir());
                        if (fileDir.exists()) {
                            list.add(videoLoadDownBean);
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CommonUtil.closeSteam(reader);
            }
            return list;
        }
        return null;
    }

    /**
     * 保存列表的信息
     */
    public static void saveVideoList(List<VideoLoadDownBean> list) {
        // Nothing is written while no user_id is stored, or while it is empty.
        if (SPUtils.getIntance().getString("user_id") == null || SPUtils.getIntance().getString("user_id").equals("")) {
            return;
        }

        // A null list is saved as an empty JSON array, which clears all records.
        if (list == null) {
            list = new ArrayList<>();
        }
        File file = getSDUserDownInfo();
        BufferedWriter bw = null;
        try {
            // FileWriter replaces the file contents each time, so the whole list must be passed,
            // not only the changed entries.
            bw = new BufferedWriter(new FileWriter(file), 1024);
            bw.write(JsonUtils.getInstance().toJson(list));
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtil.closeSteam(bw);
        }

    }

    /**
     * 按类型获取下载中或已下载完成的条目
     */
    public static List<VideoLoadDownBean> getLoadDown(int type) {

        // Reads the config file again on every call, with the same existence filter as getList.
        return getLoadDown(getList(), type);
    }

    public static List<VideoLoadDownBean> getLoadDown(List<VideoLoadDownBean> list, int type) {
        List<VideoLoadDownBean> downBeans = new ArrayList<>();
        if (list == null) {
            return downBeans;
        }

        // Any type other than the two constants matches nothing; e.g. with one finished and two
        // unfinished beans, LOAD_DOWNING returns the two and HAVE_LOAD_DOWN the one.
        for (VideoLoadDownBean bean : list) {
            if (type == LOAD_DOWNING && !bean.isCompleted()) {
                downBeans.add(bean);
            } else if (type == HAVE_LOAD_DOWN && bean.isCompleted()) {
                downBeans.add(bean);
            }

        }

        return downBeans;
    }


    /**
     * The probe bean calls equals on each entry, so url must be non-null and list must not be
     * null.
     */
    public static boolean contains(List<VideoLoadDownBean> list, String url) {
        VideoLoadDownBean videoLoadDownBean = new VideoLoadDownBean();
        videoLoadDownBean.setUrl(url);
        return list.contains(videoLoadDownBean);
    }

    /**
     * 启动服务保存数据
     */
    public static void saveData() {
        Context context = CommonUtil.getAppContext();
        Intent intent = new Intent(context, LoadDownService.class);
        // SAVE_INFO asks LoadDownService to store the list.
        intent.putExtra("video_type", LoadDownService.SAVE_INFO);
        context.startService(intent);
    }

    /**
     * Returns the first entry with this url, or null when none matches or either argument is null.
     */
    public static VideoLoadDownBean getBean(List<VideoLoadDownBean> list, String url) {
        if (list == null || url == null) {
            return null;
        }
        for (VideoLoadDownBean bean : list) {
            if (url.equals(bean.getUrl())) {
                return bean;
            }
        }
        return null;
    }


    public static void removeBean(List<VideoLoadDownBean> list, String url) {

        if (list == null) {
            return;
        }
        int length = list.size();
        // Only the first match is removed and the loop stops right after, so the index shift from
        // remove never meets the fixed length bound; url must be non-null, while list may be null.
        for (int i = 0; i < length; i++) {
            if (url.equals(list.get(i).getUrl())) {
                list.remove(i);
                break;
            }
        }

    }

    /**
     * 判断是否存在对应的 .bat 标记文件
     */
    public static boolean isHadPwd(File f) {
        // The marker path is the file's absolute path with .bat appended, e.g. /a/b/v becomes
        // /a/b/v.bat; only its existence is checked.
        File batFile = new File(f.getAbsoluteFile() + BAT);
        if (batFile.exists()) {
            return true;
        }
        return false;
    }

    public static void createBat(File f) {
        File batFile = new File(f.getAbsoluteFile() + BAT);

        try {
            // createNewFile leaves an existing marker in place; an IOException is only printed.
            batFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteBat(File f) {
        File batFile = new File(f.getAbsoluteFile() + BAT);
        // The result of delete is ignored, so a missing marker is not an error.
        batFile.delete();
    }

    /**
     * 对视频进行加密，解密
     */
    public static void toPwd(File videoLoadDownFile) {
        // Bitwise complement is its own inverse, so the same call toggles the window both ways: a
        // byte 0x0F becomes 0xF0 and back. The window skips the first two bytes and spans the
        // buffer length.
        byte[] videoByte = new byte[80000];
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(videoLoadDownFile, "rw");
            rf.seek(2);
            rf.read(videoByte, 0, videoByte.length);
            byte[] mByte = new byte[videoByte.length];
            for (int k = 0; k < videoByte.length; k++) {
                mByte[k] = (byte) ~videoByte[k];
            }
            // Seeks back to offset 2 so the inverted bytes overwrite the ones just read.
            rf.seek(2);
            rf.write(mByte, 0, videoByte.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtil.closeSteam(rf);

        }
    }

}
