/*
 * Event object holding one tip string, fixed at construction and read through getTip.
 */
package cn.pribetra.app.eventbus;

/**
 * 用户未认证，去认证的event
 */

public class Authentication {
    String tip;

    public Authentication(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}
