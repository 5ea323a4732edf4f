package cn.pribetra.app.entity.min;

/**
 * Result of signing in: days signed and the share image.
 */
public class SingInBean {
    /**
     * Day count kept as text; parse it before any arithmetic.
     */
    private String cumulative;
    private String img;

    public String getCumulative() {
        return cumulative;
    }

    public String getImg() {
        return img;
    }
}
