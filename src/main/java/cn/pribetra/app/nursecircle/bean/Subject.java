package cn.pribetra.app.nursecircle.bean;

import cn.pribetra.app.nursecircle.impl.CrossTarget;

import java.io.Serializable;

/**
 * A circle subject (topic tag). The title carries its surrounding marks, e.g. "#title#"; in the
 * gallery the title is the caption and the image the thumbnail.
 */
public class Subject implements CrossTarget, Serializable {
    private String id;
    private String title;
    private String image;
    private String comment;
    /**
     * Only followPeople and isFollow have setters, so follow state is the only part changed
     * locally.
     */
    private int followPeople;
    private int hasPeople;
    private int isFollow;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getComment() {
        return comment;
    }

    public int getFollowPeople() {
        return followPeople;
    }

    public void setFollowPeople(int followPeople) {
        this.followPeople = followPeople;
    }

    public int getHasPeople() {
        return hasPeople;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    @Override
    public String getImageText() {
        // The caption keeps the title's marks, so "#title#" is shown exactly as "#title#".
        return title;
    }

    @Override
    public String getImageThum() {
        return image;
    }
}
