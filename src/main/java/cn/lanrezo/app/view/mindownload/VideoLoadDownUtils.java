/*
 * Keeps the downloaded-video list as JSON in a config file under a per-user folder on external
 * storage. getList reads and filters that file, the getLoadDown overloads and getALLLoadDown build
 * views of the result, and saveVideoList writes a whole list back. contains, getBean and
 * removeBean match beans by URL. A second group marks a video as protected with an empty sibling
 * file ending in .bat, and toPwd scrambles the start of a video file in place. Paths depend on
 * user_phone, and saving on user_id, both read through SPUtils, so results change when those
 * values change.
 */
package cn.lanrezo.app.view.mindownload;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.lanrezo.app.uilts.CommonUtil;
import cn.lanrezo.app.uilts.JsonUtils;
import cn.lanrezo.app.uilts.SPUtils;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VideoLoadDownUtils {

    private final static String YHZJ = "yhzj";
    private final static String BAT = ".bat";// 加密标识文件后缀
    /**
     * Type codes for getLoadDown; only LOAD_DOWNING and HAVE_LOAD_DOWN select anything there.
     */
    public final static int LOAD_DOWNING = 1;// 下载中
    public final static int HAVE_LOAD_DOWN = 2;// 下载完成
    public final static int WAIT_LOAD_DOWNING = 3;// 准备下载

    /**
     * @return 文件存储在手机上的位置
     */
    public static File getSDUserDir() {
        // Builds external storage/NEWYHZJ/user_phone, falling back to the folder Hj when no phone
        // is stored, so each user's downloads are kept apart.
        File file = new File(Environment.getExternalStorageDirectory(),
                "NEWYHZJ" + File.separator + (SPUtils.getIntance().getString("user_phone") == null ? "Hj" : SPUtils.getIntance().getString("user_phone")));
        return file;
    }

    public static String getSDUserPath() {
        // Same path as getSDUserDir, returned as a string.
        return Environment.getExternalStorageDirectory() + File.separator + "NEWYHZJ" + File.separator + (SPUtils.getIntance().getString("user_phone") == null ? "Hj" : SPUtils.getIntance().getString("user_phone"));
    }

    /**
     * 在SD卡中，读取下载列表的配置文件
     */
    public static File getSDUserDownInfo() {
        File filePath = getSDUserDir();
        filePath = new File(filePath, "config");
        return filePath;
    }

    public static List<VideoLoadDownBean> getVideoList() {
        // getList returns null when the config file is absent, so this wraps it to always give a
        // list.
        List<VideoLoadDownBean> dbList = getList();
        if (dbList == null) {
            dbList = new ArrayList<>();
        }
        return dbList;
    }

    /**
     * 当下载任务中，下载列表有更该（更新进度，取消，暂停）时，保存到配置中
     *
     * @param downList 下载列表
     */
    public static void saveVideoList(List<VideoLoadDownBean> downList) {
        // Nothing is written while user_id is null or empty, so the config is left as it is in
        // that state.
        if (SPUtils.getIntance().getString("user_id") == null || SPUtils.getIntance().getString("user_id").equals("")) {
            return;
        }
        if (downList == null) {
            // A null list is saved as an empty one, which clears the stored list.
            downList = new ArrayList<>();
        }
        File config = getSDUserDownInfo();
        BufferedWriter writer = null;
        try {
            // FileWriter truncates the file, so the config holds exactly the latest list.
            writer = new BufferedWriter(new FileWriter(config), 1024);
            writer.write(JsonUtils.getInstance().toJson(downList));
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtil.closeSteam(writer);
        }

    }

    /**
     * 读取配置，返回下载中/已下载的列表
     *
     * @return 符合类型的列表
     */
    public static List<VideoLoadDownBean> getLoadDown(int type) {
        // Reads the config again on every call; a null result becomes an empty list in the
        // overload.
        List<VideoLoadDownBean> dbList = getList();
        return getLoadDown(dbList, type);
    }

    /**
     * 从下载列表中筛选出指定类型<br/>
     *
     * @param dbList 下载列表的完整集合
     * @param type   想得到的集合 下载中/已下载
     * @return 符合类型的列表
     */
    public static List<VideoLoadDownBean> getLoadDown(List<VideoLoadDownBean> dbList, int type) {
        List<VideoLoadDownBean> down = new ArrayList<>();
        if (dbList == null) {
            return down;
        }
        for (VideoLoadDownBean down2 : dbList) {
            Log.e("TAG", "getLoadDown: " + down2.getVideoId() + "    " + down2.getTitle());
            // Any other type, including WAIT_LOAD_DOWNING, matches nothing and gives an empty
            // list.
            if (type == LOAD_DOWNING && (!down2.isCompleted())) {
                down.add(down2);
            } else if (type == HAVE_LOAD_DOWN && down2.isCompleted()) {
                down.add(down2);
            }
        }
        return down;
    }

    /**
     * 返回全部数据的副本
     *
     * @return 新的列表
     */
    public static List<VideoLoadDownBean> getALLLoadDown(List<VideoLoadDownBean> dbList) {
        // Shallow copy: the new list holds the same bean objects, so a change to a bean shows in
        // both lists.
        List<VideoLoadDownBean> down = new ArrayList<>();
        if (dbList == null) {
            return down;
        }
        for (VideoLoadDownBean down2 : dbList) {
            Log.e("TAG", "getALLLoadDown: " + down2.getVideoId() + "    " + down2.getTitle());

            down.add(down2);
        }
        return down;
    }

    private static List<VideoLoadDownBean> getList() {
        File config = getSDUserDownInfo();
        // A missing config yields null, not an empty list; getVideoList turns that into an empty
        // list.
        if (!config.exists()) {// 不存在配置文件
            return null;
        }
        List<VideoLoadDownBean> down = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(config));
            String tempString = null;
            StringBuilder sb = new StringBuilder();
            // Lines are joined without separators, which does not change the JSON, since newlines
            // there are only whitespace.
            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString);
            }
            Type downType = new TypeToken<List<VideoLoadDownBean>>() {
            }.getType();
            List<VideoLoadDownBean> down2 = JsonUtils.getInstance().fromJson(sb.toString(), downType);
            down = new ArrayList<>();
            for (VideoLoadDownBean video : down2) {
                // Only entries with a recorded file name whose file still exists in the current
                // user's folder are kept.
                if (!TextUtils.isEmpty(video.getFileDir())) {
                    Log.e("VideoLoadDownUtils", "getList: " + video);
                    File temp = new File(getSDUserDir(), video.getFileDir());

                    if (temp.exists()) {// 缓存文件存在
                        down.add(video);
                    }
                }

            }
            // 去掉videoId重复的条目
            for (int i = 0; i < down.size(); i++) {
                for (int j = down.size() - 1; j > i; j--) {
                    if (down.get(i).getVideoId() != null && down.get(i).getVideoId().equals(down.get(j).getVideoId())) {
                        down.remove(j);
                    }
                }
            }
            return down;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtil.closeSteam(reader);
        }
        return down;
    }


    /**
     * 列表中是否包含该下载链接
     *
     * @param downList
     * @param url      下载链接
     * @return
     */
    public static boolean contains(List<VideoLoadDownBean> downList, String url) {
        // A probe bean carrying only the URL works because VideoLoadDownBean.equals compares URLs.
        VideoLoadDownBean downBean = new VideoLoadDownBean();
        downBean.setUrl(url);
        return downList.contains(downBean);
    }


    /**
     * 通知下载服务保存下载数据
     */
    public static void saveData() {
        // Sends an intent with a video_type extra of 4 to LoadDownService; the saving itself is
        // left to the service.
        Intent intent = new Intent(CommonUtil.getAppContext(), LoadDownService.class);
        intent.putExtra("video_type", 4);
        CommonUtil.getAppContext().startService(intent);
    }

    /**
     * 集合列表中，寻找相应数据
     *
     * @param dateBase 集合列表
     * @param url      下载连接
     * @return
     */
    public static VideoLoadDownBean getBean(List<VideoLoadDownBean> dateBase, String url) {
        // Returns the first bean with a matching URL, or null when either argument is null or
        // nothing matches.
        if (dateBase == null || url == null) {
            return null;
        }
        for (VideoLoadDownBean bean : dateBase) {
            if (url.equals(bean.getUrl())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 删除某个bean
     *
     * @param downList 源数据
     * @param url      需要移出的链接
     */
    public static void removeBean(List<VideoLoadDownBean> downList, String url) {
        if (downList == null) {
            return;
        }
        int size = downList.size();

        // Stops after the first match, so only one entry per URL is removed; the early return also
        // keeps the loop from using the old size after a removal.
        for (int i = 0; i < size; i++) {
            if (url.equals(downList.get(i).getUrl())) {
                downList.remove(i);
                return;
            }
        }
    }

    /**
     * 是否已经设置过密码，这是保存的标识文件.bat
     *
     * @return
     */
    public static boolean isHadPwd(File downVideoFile) {
        // The marker sits next to the video with .bat added to its full name; its presence alone
        // means a password was set.
        downVideoFile = new File(downVideoFile.getAbsoluteFile() + BAT);
        if (!downVideoFile.exists()) {// 不存在，未设置过密码
            return false;
        }
        return true;
    }


    /**
     * 设置密码时，新建该标识文件
     */
    public static void createBat(File downVideoFile) {
        downVideoFile = new File(downVideoFile.getAbsoluteFile() + BAT);
        try {
            // createNewFile leaves an existing marker as it is, so repeated calls have no further
            // effect.
            downVideoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解密时，删除该文件，私密标志
     *
     * @param downVideoFile
     */
    public static void deleteBat(File downVideoFile) {
        downVideoFile = new File(downVideoFile.getAbsoluteFile() + BAT);
        if (downVideoFile.exists()) {
            downVideoFile.delete();
        }
    }

    /**
     * 加密：从第2个字节起，将80000个字节按位取反
     *
     * @param downVideoFile
     */
    public static void toPwd(File downVideoFile) {
        RandomAccessFile rwd = null;
        try {
            rwd = new RandomAccessFile(downVideoFile, "rw");
            // Starting at byte offset 2, up to 80000 bytes are inverted in place; bitwise NOT
            // undoes itself, so running the routine again on the same file restores those bytes.
            int head = 2;
            byte[] befor = new byte[80000];
            rwd.seek(head);
            rwd.read(befor, 0, befor.length);
            byte[] after = new byte[befor.length];
            for (int i = 0; i < befor.length; i++) {
                after[i] = (byte) (~befor[i]);
            }
            // Seeking back to the same offset makes the write replace exactly the bytes that were
            // read.
            rwd.seek(head);
            rwd.write(after, 0, befor.length);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtil.closeSteam(rwd);
        }

    }
}
