package cn.pribetra.app.view.mindownload;

/**
 * Download speed monitor held by VideoLoadDownBean; the present code calls nothing on it.
 */
public class SpeedMonitor {
}
