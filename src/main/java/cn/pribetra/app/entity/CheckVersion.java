package cn.pribetra.app.entity;

/**
 * Version check answer: the latest version name, whether updating is forced (0 = optional) and where
 * its package is.
 */
public class CheckVersion {
    private String version;
    private int isUpdate;
    private String apkUrl;

    public String getVersion() {
        return version;
    }

    /**
     * Compare with 0 only. Every nonzero value means forced.
     */
    public int getIsUpdate() {
        return isUpdate;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
