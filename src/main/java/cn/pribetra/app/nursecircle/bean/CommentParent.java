/*
 * Pairs two CommentMiddleBean values, data and hot, which the constructor sets together and the
 * setters can replace one at a time; neither value is checked for null anywhere here.
 */
package cn.pribetra.app.nursecircle.bean;

public class CommentParent {

    CommentMiddleBean data;
    CommentMiddleBean hot;

    public CommentParent(CommentMiddleBean data, CommentMiddleBean hot) {
        this.data = data;
        this.hot = hot;
    }

    public CommentMiddleBean getData() {
        return data;
    }

    public void setData(CommentMiddleBean data) {
        this.data = data;
    }

    public CommentMiddleBean getHot() {
        return hot;
    }

    public void setHot(CommentMiddleBean hot) {
        this.hot = hot;
    }


}
