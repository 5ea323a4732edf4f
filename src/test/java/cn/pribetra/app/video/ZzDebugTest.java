package cn.pribetra.app.video;

import org.junit.Test;

public class ZzDebugTest extends cn.pribetra.app.AppTestBase {
    @Test
    public void t() throws Exception {
        System.out.println("PROXYSEL " + java.net.ProxySelector.getDefault() + " " + java.net.ProxySelector.getDefault().select(new java.net.URI("http://127.0.0.1:18765/")));
        System.out.println("PROPS " + System.getProperty("http.proxyHost") + " " + System.getProperty("java.net.useSystemProxies"));
        try (java.net.Socket s = new java.net.Socket("127.0.0.1", 18765)) { System.out.println("SOCKET OK"); }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18765/static/video/v1.mp4").openConnection(java.net.Proxy.NO_PROXY);
        System.out.println("NOPROXY " + c.getResponseCode());
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://127.0.0.1:18765/static/video/v1.mp4").build()).execute();
        System.out.println("OKHTTP " + r.code());
    }
}
