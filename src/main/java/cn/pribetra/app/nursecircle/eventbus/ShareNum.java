package cn.pribetra.app.nursecircle.eventbus;

/**
 * 分享刷新
 */
public class ShareNum {
}
