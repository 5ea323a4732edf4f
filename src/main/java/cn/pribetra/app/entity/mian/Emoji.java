package cn.pribetra.app.entity.mian;

/**
 * One emoji: its text code and the drawable shown for it.
 */
public class Emoji {
    private String content;
    /**
     * An int drawable resource id, not a text URI, despite the name.
     */
    private int imageUri;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImageUri() {
        return imageUri;
    }

    public void setImageUri(int imageUri) {
        this.imageUri = imageUri;
    }
}
