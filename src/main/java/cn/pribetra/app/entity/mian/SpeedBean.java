package cn.pribetra.app.entity.mian;

/**
 * One play speed of the speed menu; select = the current one.
 */
public class SpeedBean {
    private String name;
    /**
     * Mutable so the menu can move the mark; keeping exactly one selected is up to the caller.
     */
    private boolean select;

    public SpeedBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
