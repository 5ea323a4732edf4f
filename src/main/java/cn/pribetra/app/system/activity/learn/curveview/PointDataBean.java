package cn.pribetra.app.system.activity.learn.curveview;

/**
 * One point of the curve: its label, its value and the screen position computed while drawing.
 */
public class PointDataBean {
    private String name;
    private float value;
    /**
     * x and y start at 0 and are set by the drawing code, not by the constructor.
     */
    private float x;
    private float y;

    public PointDataBean(String name, float value) {
        this.name = name;
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
