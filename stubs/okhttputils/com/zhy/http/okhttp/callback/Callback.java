// Stand-in for okhttp-utils' Callback: turns the HTTP response into T on the network thread, then
// gets onResponse or onError on the main thread. id is the request id (always 0 here).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
