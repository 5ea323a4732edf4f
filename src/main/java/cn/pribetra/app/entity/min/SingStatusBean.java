package cn.pribetra.app.entity.min;

/**
 * Sign-in state of today: flag = signed, days signed and the share image.
 */
public class SingStatusBean {
    /**
     * Day count kept as text, unlike flag, which is a real boolean.
     */
    private String cumulativeSignInDays;
    private String imgUrl;
    private boolean flag;

    public String getCumulativeSignInDays() {
        return cumulativeSignInDays;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isFlag() {
        return flag;
    }
}
