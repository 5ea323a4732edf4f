package cn.pribetra.app.entity.base;

/**
 * Server envelope {code, msg, data}: code 0 = success, 40009 = session ended (log in again),
 * 40000 = account frozen (msg carries the time).
 */
public class Data<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getValue() {
        return data;
    }

    /**
     * Only code 0 counts as success.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isTokenInvalid() {
        // 40000 (frozen) has no helper here, so compare getCode() directly.
        return code == 40009;
    }

    /** A failure that carries a message for the user. */
    public boolean isShowToast() {
        // True for any non-empty msg, whatever the code. Check isSuccess() first.
        return msg != null && !msg.isEmpty();
    }
}
