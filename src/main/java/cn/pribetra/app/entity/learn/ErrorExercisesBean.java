/*
 * A read-only course card row with an image, a title and a count of wrong questions.
 */
package cn.pribetra.app.entity.learn;

/**
 * A course with wrong questions.
 */
public class ErrorExercisesBean {
    private String courseId;
    private String imageUrl;
    /**
     * An int, unlike the text count in CollectExercisesBean, so absent data reads as 0.
     */
    private int incorrectQuestionCount;
    private String title;

    public String getCourseId() {
        return courseId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIncorrectQuestionCount() {
        return incorrectQuestionCount;
    }

    public String getTitle() {
        return title;
    }
}
