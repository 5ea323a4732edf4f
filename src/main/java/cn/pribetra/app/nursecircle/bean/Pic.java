package cn.pribetra.app.nursecircle.bean;

import cn.pribetra.app.entity.min.BEAN;

/**
 * Response of one picture upload; getRecords returns the uploaded picture.
 */
public class Pic extends BEAN {
    private PicBean value;

    /**
     * Narrows the inherited return type to PicBean; it is null unless value was parsed.
     */
    @Override
    public PicBean getRecords() {
        return value;
    }
}
