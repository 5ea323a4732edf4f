/*
 * Event holding one callback_uri string, given to the constructor and later readable or
 * replaceable through its accessors.
 */
package cn.pribetra.app.eventbus;

public class NeedLogin {
    String callback_uri;

    public NeedLogin(String callback_uri) {
        this.callback_uri = callback_uri;
    }

    public String getCallback_uri() {
        return callback_uri;
    }

    public void setCallback_uri(String callback_uri) {
        this.callback_uri = callback_uri;
    }
}
