package cn.pribetra.app.view.mindownload;

/**
 * Event asking the download screens to refresh their counts; it carries no data.
 */
public class LoadDownNotify {
}
