/*
 * Models an exercise-set row for a multi-type list from the BaseRecyclerViewAdapterHelper library,
 * with read-only progress fields and a settable lastOne flag. Its data fields match
 * LearnExamSingleBean.SingleExamBean, so the same set data can appear in chapter or flat form.
 */
package cn.pribetra.app.entity.learn;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Child row (one exercise set) of an exercise chapter; lastOne marks the last child of its chapter.
 */
public class LearnExamManyChild implements MultiItemEntity {
    private String id;
    private int isStudying;
    /**
     * The question number, right count and right rate are text, while isStudying and status are
     * ints that default to 0.
     */
    private String questionNum;
    private String rightQuestion;
    private String rightRate;
    private int status;
    private String title;
    /**
     * Defaults to false and is not part of the set data; it changes only through setLastOne.
     */
    private boolean lastOne;

    public String getId() {
        return id;
    }

    public int getIsStudying() {
        return isStudying;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public String getRightQuestion() {
        return rightQuestion;
    }

    public String getRightRate() {
        return rightRate;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLastOne() {
        return lastOne;
    }

    public void setLastOne(boolean lastOne) {
        this.lastOne = lastOne;
    }

    /**
     * Fixed at 1, the same child value OutlineRepsChild uses, so any parent row type in the same
     * adapter must return a different value.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
