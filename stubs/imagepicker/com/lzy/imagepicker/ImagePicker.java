// Stand-in for ImagePicker's ImagePicker: the picker settings (how many images may be picked) and
// the result contract of ImageGridActivity.
package com.lzy.imagepicker;

public class ImagePicker {

    /** Result code of ImageGridActivity when images were picked. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Result extra: ArrayList<ImageItem> of the picked images. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker instance;

    private int selectLimit = 9;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }
}
