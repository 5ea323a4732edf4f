/*
 * A read-only row naming one exercise set by course and exam id, with its title and a count.
 */
package cn.pribetra.app.entity.learn;

/**
 * An exercise set with collected (or wrong) questions.
 */
public class CollectExercisesSingle {
    private String courseId;
    private String examId;
    /**
     * An int, so absent data reads as 0.
     */
    private int incorrectQuestionCount;
    private String title;

    public String getCourseId() {
        return courseId;
    }

    public String getExamId() {
        return examId;
    }

    public int getIncorrectQuestionCount() {
        return incorrectQuestionCount;
    }

    public String getTitle() {
        return title;
    }
}
