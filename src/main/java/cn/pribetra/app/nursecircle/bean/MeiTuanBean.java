package cn.pribetra.app.nursecircle.bean;

import java.io.Serializable;

/**
 * Location result read back from a Bundle; none of its data is used.
 */
public class MeiTuanBean implements Serializable {
}
