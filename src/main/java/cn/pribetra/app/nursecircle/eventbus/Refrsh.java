package cn.pribetra.app.nursecircle.eventbus;

/**
 * 刷新事件类
 */
public class Refrsh {
}
