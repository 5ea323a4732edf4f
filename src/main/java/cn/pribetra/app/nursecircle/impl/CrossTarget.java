package cn.pribetra.app.nursecircle.impl;

/**
 * An item of the home gallery: a caption and a thumbnail.
 */
public interface CrossTarget {
    /**
     * Subject returns its raw title here, marks included.
     */
    String getImageText();

    String getImageThum();
}
