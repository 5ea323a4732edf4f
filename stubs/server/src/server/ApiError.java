// Part of the stand-in backend (see ApiServer): a non-zero answer {"code": code, "msg": msg}.
package server;

public class ApiError extends Exception {
    public final int code;
    public final String msg;

    public ApiError(int code, String msg) {
        super(code + " " + msg);
        this.code = code;
        this.msg = msg;
    }
}
