/*
 * Collects one submission through setters: user and exam ids, a question count, an optional course
 * scope and a list of question-answer pairs. It and its nested pair type implement Serializable,
 * so the whole object can travel through Java serialization, for instance as an Android Intent or
 * Bundle extra. Only the answer list and question ids have getters.
 */
package cn.pribetra.app.entity.learn;

import java.io.Serializable;
import java.util.List;

/**
 * Answers of one exam sent to the server (also handed to the answer report).
 */
public class ExamAnswerCommit implements Serializable {
    private String userId;
    private String examId;
    private String userExamId;
    /**
     * Text rather than an int, so the caller formats the count itself.
     */
    private String questionCount;
    /** What a wrong-question practice covers when it is a chapter or a whole course, not one exam. */
    private String courseId;
    private String courseCategoryId;
    /**
     * Java serialization writes this list's elements too, so the list type and every element must
     * be serializable or writing throws NotSerializableException.
     */
    private List<ErrorWQuestion> errorWQuestionDTO;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setUserExamId(String userExamId) {
        this.userExamId = userExamId;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseCategoryId(String courseCategoryId) {
        this.courseCategoryId = courseCategoryId;
    }

    public List<ErrorWQuestion> getErrorWQuestionDTO() {
        return errorWQuestionDTO;
    }

    public void setErrorWQuestionDTO(List<ErrorWQuestion> errorWQuestionDTO) {
        this.errorWQuestionDTO = errorWQuestionDTO;
    }

    /**
     * Must stay Serializable; without it, serializing any commit that holds answers fails.
     */
    public static class ErrorWQuestion implements Serializable {
        private String questionId;
        private String userAnswer;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        /**
         * Write-only here, because no getter in this class reads it back.
         */
        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }
    }
}
