package cn.pribetra.app.nursecircle.eventbus;

/**
 * Publish result: state "0" is success, "1" failure with msg as the error text.
 */
public class OssOver {
    /**
     * state is a string, so compare it with equals, not ==.
     */
    String state;
    String msg;

    public OssOver(String state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
