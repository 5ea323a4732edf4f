package cn.pribetra.app.eventbus;

/**
 * 微信登录出现错误的时候回传微信信息需要重新获取openid
 */
public class NeedOpenId {

}
