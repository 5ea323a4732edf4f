/*
 * States recorded on a DownloadInfo as a download starts, runs, pauses, stops, fails or finishes.
 */
package cn.pribetra.app.view.download.download;

public enum DownloadState {
    START,
    DOWNLOAD,
    PAUSE,
    STOP,
    ERROR,
    FINISH,
}
