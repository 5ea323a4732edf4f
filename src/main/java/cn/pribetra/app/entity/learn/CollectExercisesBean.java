/*
 * A read-only row describing a course card with its collected-question count, image and title.
 */
package cn.pribetra.app.entity.learn;

/**
 * A course with collected questions.
 */
public class CollectExercisesBean {
    /**
     * Kept as text, unlike the int count in ErrorExercisesBean, so it must be parsed before any
     * arithmetic.
     */
    private String collectQuestionCount;
    private String courseId;
    private String imageUrl;
    private String title;

    public String getCollectQuestionCount() {
        return collectQuestionCount;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
