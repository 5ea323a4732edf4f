/*
 * States a download passes through, set by DownloadProgressObserver.
 */
package cn.lanrezo.app.view.download.download;

public enum DownloadState {
  START, DOWNLOAD, PAUSE, STOP, ERROR, FINISH
}
