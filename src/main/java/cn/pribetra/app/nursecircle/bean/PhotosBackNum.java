package cn.pribetra.app.nursecircle.bean;

/**
 * Upload progress event: size images uploaded out of totalSize.
 */
public class PhotosBackNum {
    int size;
    int totalSize;

    /**
     * For example, size 2 and totalSize 5 mean two of five images are done; nothing checks that
     * size stays within totalSize.
     */
    public PhotosBackNum(int size, int totalSize) {
        this.size = size;
        this.totalSize = totalSize;
    }

    public int getSize() {
        return size;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
