package cn.pribetra.app.adapter.learn;

/**
 * Event: play this lesson video (url, id) in the learning video player.
 */
public class LearnVideo {
    private String videoUrl;
    private String videoId;

    /**
     * The url comes before the id. Both are strings, so swapped arguments still compile.
     */
    public LearnVideo(String videoUrl, String videoId) {
        this.videoUrl = videoUrl;
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }
}
