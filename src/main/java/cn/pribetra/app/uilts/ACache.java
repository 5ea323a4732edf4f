/*
 * The static get methods all build a fresh ACache on a directory, by default "ACache" under the
 * app's cache dir, creating it if needed. Every put variant goes through write, which overwrites
 * the key's file with a deadline followed by the value; getAsObject reads the deadline first and
 * decides whether to return the value or delete the file. Read and write errors are printed and
 * turn into a null result or a skipped write.
 */
package cn.pribetra.app.uilts;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 简单磁盘缓存：每个键一个文件，内容为到期时间（毫秒，0 表示不过期）加序列化的值。
 * 读取已过期的条目时删除文件并返回 null。
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // mkdirs creates any missing parent directories and does nothing if the directory already
        // exists.
        cacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return get(context, "ACache");
    }

    public static ACache get(Context context, String cacheName) {
        return get(new File(context.getCacheDir(), cacheName));
    }

    public static ACache get(File cacheDir) {
        return new ACache(cacheDir);
    }

    private File file(String key) {
        // The file is named after the key's hashCode as a decimal string, so the same key always
        // maps to the same file across runs.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        write(key, value, 0);
    }

    public void put(String key, Serializable value) {
        write(key, value, 0);
    }

    /**
     * @param saveTime 保存的秒数
     */
    public void put(String key, Serializable value, int saveTime) {
        // The 1000L keeps the math in long; for example, saveTime 60 stores a deadline 60000 ms
        // after now.
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    public String getAsString(String key) {
        // Yields null for a missing, expired or unreadable entry.
        return (String) getAsObject(key);
    }

    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        boolean expired = false;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            long deadline = in.readLong();
            // A deadline of 0 skips the time check, so entries written by the two-argument put
            // never expire.
            if (deadline != 0 && System.currentTimeMillis() > deadline) {
                expired = true;
                // The flag lets the finally block delete the file after the stream has been
                // closed.
                return null;
            }
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            CommonUtil.closeSteam(in);
            if (expired) {
                file.delete();
            }
        }
    }

    private void write(String key, Object value, long deadline) {
        ObjectOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so a put replaces the previous value
            // and deadline for that key.
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtil.closeSteam(out);
        }
    }
}
