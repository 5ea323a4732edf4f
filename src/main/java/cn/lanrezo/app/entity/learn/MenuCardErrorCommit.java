package cn.lanrezo.app.entity.learn;

/**
 * 题目纠错需要提交的数据结构
 */

public class MenuCardErrorCommit {


}
