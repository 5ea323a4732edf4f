/*
 * Holds one news item as a mutable bean that Android can pass between components through a Parcel.
 * An instance is filled in one of three ways: the no-argument constructor followed by setters, the
 * all-fields constructor in one call, or CREATOR, which rebuilds it through the protected Parcel
 * constructor. writeToParcel and that constructor must visit the fields in exactly the same order
 * and with the same types, because a Parcel stores values by position, not by name. Flags and
 * counters are plain ints rather than booleans, and any text field may be null.
 */
package cn.pribetra.app.nursenews.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class News implements Parcelable {

    private String categoryId;
    private String thumbnail;
    /**
     * Times are kept as the raw strings given to the setters or constructors; nothing here parses
     * or checks their format, so comparing them is left to the callers.
     */
    private String createTime;
    private String id;
    private String title;
    private String url;
    private String link;
    private String summary;
    /**
     * viewCount can be changed through two setters, setView_count and setViewCount, and both store
     * to this one field.
     */
    private int viewCount;
    /**
     * Flag kept as an int; this class gives no meaning to any value, so 0 after the no-argument
     * constructor is only the int default.
     */
    private int isFavorite;
    private String teacher;
    private int recommend;
    /**
     * Counters are stored as given: no setter rejects negatives or guards against overflow, so a
     * caller that increments them owns those checks.
     */
    private int shareCount;
    private int commentCount;
    private int isUp;
    private int upCount;
    private String author;
    private String subTitle;
    private String pushTime;
    private int source;
    private String color;
    private int isHot;
    private int isTop;
    private int isLogin;

    /**
     * Fields from here down are also parcelled, but they come after isLogin in the parcel,
     * together with isUp and source, which are declared higher up.
     */
    private String keywords;
    private int isRecommend;
    private String pushBy;
    private int isQuarters;
    private String updateBy;
    private String updateTime;
    private String createBy;
    private String templateUrl;
    private String showTime;
    private String banner;
    private String relatedArticle;

    /**
     * Leaves every String null and every int 0 until the setters run; those nulls still parcel,
     * since writeString and readString carry null.
     */
    public News() {
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * Same effect as setViewCount; if both are called, the later call decides the value.
     */
    public void setView_count(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and ints are written, with no file descriptors that would
        // need the CONTENTS_FILE_DESCRIPTOR bit.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 35 values in a fixed order that the Parcel constructor reads back slot by slot.
        // Suppose a new string were written between author and categoryId here but not read there.
        // The reader would then put that string into categoryId, read categoryId's string as the
        // commentCount int, and shift every field after it.
        dest.writeString(this.author);
        dest.writeString(this.categoryId);
        dest.writeInt(this.commentCount);
        dest.writeString(this.createTime);
        dest.writeString(this.teacher);
        // color sits here in the parcel, between teacher and isHot, although it is declared near
        // the end of the field list; the reader must keep it in the same slot.
        dest.writeString(this.color);
        dest.writeInt(this.isHot);
        dest.writeString(this.id);
        dest.writeString(this.pushTime);
        dest.writeInt(this.recommend);
        dest.writeInt(this.shareCount);
        dest.writeString(this.subTitle);
        dest.writeString(this.summary);
        dest.writeString(this.thumbnail);
        dest.writeString(this.title);
        dest.writeInt(this.isTop);
        dest.writeInt(this.upCount);
        dest.writeString(this.url);
        dest.writeString(this.link);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.isFavorite);
        dest.writeInt(this.isLogin);
        // The later fields start here and run to relatedArticle; any new field should be added at
        // this end in both methods at once.
        dest.writeString(this.keywords);
        dest.writeInt(this.isRecommend);
        dest.writeString(this.pushBy);
        dest.writeInt(this.isQuarters);
        // isUp and source are written here, after isQuarters, and not next to the counters they
        // are declared with; the read side mirrors this.
        dest.writeInt(this.isUp);
        dest.writeInt(this.source);
        dest.writeString(this.updateBy);
        dest.writeString(this.updateTime);
        dest.writeString(this.createBy);
        dest.writeString(this.templateUrl);
        dest.writeString(this.showTime);
        dest.writeString(this.banner);
        dest.writeString(this.relatedArticle);
    }

    /**
     * Called only by CREATOR in this class. Each read must match the write at the same position in
     * writeToParcel: String with readString, int with readInt. A mismatch does not fail here but
     * fills fields with the wrong values from that point on.
     */
    protected News(Parcel in) {
        this.author = in.readString();
        this.categoryId = in.readString();
        this.commentCount = in.readInt();
        this.createTime = in.readString();
        this.teacher = in.readString();
        // Reads color in its parcel slot, matching writeToParcel, not in declaration order.
        this.color = in.readString();
        this.isHot = in.readInt();
        this.id = in.readString();
        this.pushTime = in.readString();
        this.recommend = in.readInt();
        this.shareCount = in.readInt();
        this.subTitle = in.readString();
        this.summary = in.readString();
        this.thumbnail = in.readString();
        this.title = in.readString();
        this.isTop = in.readInt();
        this.upCount = in.readInt();
        this.url = in.readString();
        this.link = in.readString();
        this.viewCount = in.readInt();
        this.isFavorite = in.readInt();
        // Last of the early block; the later fields follow from here in the order writeToParcel
        // uses after isLogin.
        this.isLogin = in.readInt();
        this.keywords = in.readString();
        this.isRecommend = in.readInt();
        this.pushBy = in.readString();
        this.isQuarters = in.readInt();
        this.isUp = in.readInt();
        this.source = in.readInt();
        this.updateBy = in.readString();
        this.updateTime = in.readString();
        this.createBy = in.readString();
        this.templateUrl = in.readString();
        this.showTime = in.readString();
        this.banner = in.readString();
        this.relatedArticle = in.readString();
    }

    /**
     * Parameters follow the parcel order, not the declaration order. Many neighbouring parameters
     * share a type, such as isTop, upCount and the ints around them, so arguments passed in the
     * wrong position still compile and land in the wrong fields.
     */
    public News(String author, String categoryId, int commentCount, String createTime, String teacher, String color, int isHot, String id, String pushTime, int recommend, int shareCount, String subTitle, String summary, String thumbnail, String title, int isTop, int upCount, String url, String link, int viewCount, int isFavorite, int isLogin, String keywords, int isRecommend, String pushBy, int isQuarters, int isUp, int source, String updateBy, String updateTime, String createBy, String templateUrl, String showTime, String banner, String relatedArticle) {
        this.author = author;
        this.categoryId = categoryId;
        this.commentCount = commentCount;
        this.createTime = createTime;
        this.teacher = teacher;
        this.color = color;
        this.isHot = isHot;
        this.id = id;
        this.pushTime = pushTime;
        this.recommend = recommend;
        this.shareCount = shareCount;
        this.subTitle = subTitle;
        this.summary = summary;
        this.thumbnail = thumbnail;
        this.title = title;
        this.isTop = isTop;
        this.upCount = upCount;
        this.url = url;
        this.link = link;
        this.viewCount = viewCount;
        this.isFavorite = isFavorite;
        this.isLogin = isLogin;
        this.keywords = keywords;
        this.isRecommend = isRecommend;
        this.pushBy = pushBy;
        this.isQuarters = isQuarters;
        this.isUp = isUp;
        this.source = source;
        this.updateBy = updateBy;
        this.updateTime = updateTime;
        this.createBy = createBy;
        this.templateUrl = templateUrl;
        this.showTime = showTime;
        this.banner = banner;
        this.relatedArticle = relatedArticle;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Same assignment as setView_count; kept next to the other accessors that were added later.
     */
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getPushBy() {
        return pushBy;
    }

    public void setPushBy(String pushBy) {
        this.pushBy = pushBy;
    }

    public int getIsQuarters() {
        return isQuarters;
    }

    public void setIsQuarters(int isQuarters) {
        this.isQuarters = isQuarters;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getRelatedArticle() {
        return relatedArticle;
    }

    public void setRelatedArticle(String relatedArticle) {
        this.relatedArticle = relatedArticle;
    }

    /**
     * Android finds the factory through this public static field named CREATOR when it unparcels a
     * News, so renaming it or making it non-static breaks reading from a Parcel.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            // Sends the read to the protected constructor, which consumes the 35 values in the
            // order writeToParcel produced them.
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            // Returns an array of the requested size with every element null; the framework fills
            // the slots when it unparcels a News array.
            return new News[size];
        }
    };


}
