package cn.pribetra.app.eventbus;

/**
 * 刷新新闻列表，主要是刷新评论和点赞效果
 */
public class NewsRefresh {
}
