package cn.pribetra.app.nursecircle.bean;

/**
 * Points earned by an action; amount above zero is shown as "+amount".
 */
public class CirclePoint {
    /**
     * Defaults to 0, which does not get the plus display.
     */
    private int amount;

    public int getAmount() {
        return amount;
    }
}
