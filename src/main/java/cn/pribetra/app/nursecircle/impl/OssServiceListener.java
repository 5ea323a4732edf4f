package cn.pribetra.app.nursecircle.impl;

/**
 * Listener registered with PublishDynamicActivity for the upload service; it declares no callbacks.
 */
public interface OssServiceListener {
}
