/*
 * Copies a file byte for byte through an 8 KB buffer, creating or truncating the destination;
 * failures are only printed, so the caller gets no signal of whether the copy completed.
 */
package cn.pribetra.app.uilts;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件复制。
 */
public class FIleUtil {

    public static void copyFile(String oldPath, String newPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(oldPath);
            out = new FileOutputStream(newPath);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are passed to CommonUtil.closeSteam even when one is still null because
            // opening it failed.
            CommonUtil.closeSteam(in);
            CommonUtil.closeSteam(out);
        }
    }
}
