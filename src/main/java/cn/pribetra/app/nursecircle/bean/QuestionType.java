package cn.pribetra.app.nursecircle.bean;

/**
 * A question category; colour is a colour string such as "#RRGGBB".
 */
public class QuestionType {
    private String name;
    /**
     * Stored as given; nothing here checks its format.
     */
    private String colour;

    public String getName() {
        return name;
    }

    public String getColour() {
        return colour;
    }
}
