// Stand-in for Umeng Share's SHARE_MEDIA: the share and login platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("朋友圈"),
    QQ("QQ"),
    QZONE("QQ空间"),
    SINA("新浪微博");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** Name shown on the share board. */
    public String getShowWord() {
        return showWord;
    }
}
