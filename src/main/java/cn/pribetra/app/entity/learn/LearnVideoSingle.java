/*
 * Holds a flat list of video rows beside one video's title, URL, id and status. Every row field is
 * read-only except check, so the list can carry a selection without changing the video data.
 * Reference fields stay null and ints stay 0 when absent.
 */
package cn.pribetra.app.entity.learn;

import java.util.List;

/**
 * Videos as a flat list, with the video last watched.
 */
public class LearnVideoSingle {
    private List<LstVideoBean> lstVideo;
    private int status;
    private String title;
    private String userVideoId;
    private String videoUrl;

    public List<LstVideoBean> getLstVideo() {
        return lstVideo;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUserVideoId() {
        return userVideoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * check marks a video chosen for download.
     */
    public static class LstVideoBean {
        private String courseId;
        private String id;
        /**
         * isDownload and status are text, so compare them with equals.
         */
        private String isDownload;
        private String status;
        private String title;
        private String videoId;
        /**
         * A long, so sizes above 2147483647, the int limit, still fit; this class does not fix the
         * unit.
         */
        private long videoSize;
        /**
         * Both time ints default to 0, so dividing watchVideoTime by videoTime for progress needs
         * a guard for videoTime 0.
         */
        private int videoTime;
        private String videoUrl;
        private int watchVideoTime;
        /**
         * Starts false on every loaded row, so a new list has nothing chosen.
         */
        private boolean check;

        public String getCourseId() {
            return courseId;
        }

        public String getId() {
            return id;
        }

        public String getIsDownload() {
            return isDownload;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoId() {
            return videoId;
        }

        public long getVideoSize() {
            return videoSize;
        }

        public int getVideoTime() {
            return videoTime;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getWatchVideoTime() {
            return watchVideoTime;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * The only setter on the row; a caller summing getVideoSize() over checked rows should add
         * in long to avoid overflow.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
