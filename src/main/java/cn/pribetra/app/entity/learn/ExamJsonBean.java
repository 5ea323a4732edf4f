/*
 * Holds one question for display and answering: read-only question content, a list of options, two
 * media lists and a few mutable fields for this user's state. The setters cover only
 * collectQuestionId, isCollect and removed on the question, and fillAnswer and mSelected on an
 * option, so everything else is fixed once the bean is filled. Reference fields stay null and ints
 * stay 0 when absent.
 */
package cn.pribetra.app.entity.learn;

import java.util.List;

/**
 * One question: stem, material, media, answer options, right answer and analysis, plus the collect/remove
 * state of this user. type: "1" single, "2" multiple choice, and so on.
 */
public class ExamJsonBean {
    private String analysis;
    private String answer;
    /**
     * Has a setter alongside isCollect, so the collect state can be changed in place without
     * reloading the question.
     */
    private String collectQuestionId;
    private String content;
    private String id;
    private String incorrectQuestionId;
    /**
     * Int flag that defaults to 0 when absent.
     */
    private int isCollect;
    private int isMaterial;
    /**
     * The analysis and question media lists share LstQuestionMediaBean, while option media use the
     * separate LstMediaBean with the same two fields.
     */
    private List<LstQuestionMediaBean> lstAnalysisMedia;
    private List<LstQuestionAnswerBean> lstQuestionAnswer;
    private List<LstQuestionMediaBean> lstQuestionMedia;
    private String materialContent;
    private String questionClassName;
    /**
     * A String code, so compare it with equals, for example "1".equals(getType()).
     */
    private String type;
    /**
     * Not part of the question data; it is a local flag that starts false and changes only through
     * setRemoved.
     */
    private boolean removed;

    public String getAnalysis() {
        return analysis;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCollectQuestionId() {
        return collectQuestionId;
    }

    public void setCollectQuestionId(String collectQuestionId) {
        this.collectQuestionId = collectQuestionId;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getIncorrectQuestionId() {
        return incorrectQuestionId;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsMaterial() {
        return isMaterial;
    }

    public List<LstQuestionMediaBean> getLstAnalysisMedia() {
        return lstAnalysisMedia;
    }

    public List<LstQuestionAnswerBean> getLstQuestionAnswer() {
        return lstQuestionAnswer;
    }

    public List<LstQuestionMediaBean> getLstQuestionMedia() {
        return lstQuestionMedia;
    }

    public String getMaterialContent() {
        return materialContent;
    }

    public String getQuestionClassName() {
        return questionClassName;
    }

    public String getType() {
        return type;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    /**
     * One answer option; mSelected = chosen by the user.
     */
    public static class LstQuestionAnswerBean {
        private String content;
        /**
         * Besides mSelected, the only option field with a setter, so typed text can be stored on
         * the option itself.
         */
        private String fillAnswer;
        private String id;
        private String label;
        private List<LstMediaBean> lstMedia;
        /**
         * Starts false. Nothing in this class clears the other options when one is selected, so
         * keeping a single-choice answer exclusive is the caller's job.
         */
        private boolean mSelected;

        public String getContent() {
            return content;
        }

        public String getFillAnswer() {
            return fillAnswer;
        }

        public void setFillAnswer(String fillAnswer) {
            this.fillAnswer = fillAnswer;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public List<LstMediaBean> getLstMedia() {
            return lstMedia;
        }

        /**
         * The accessor names keep the m prefix: ismSelected and setmSelected.
         */
        public boolean ismSelected() {
            return mSelected;
        }

        public void setmSelected(boolean mSelected) {
            this.mSelected = mSelected;
        }

        /**
         * Same shape as LstQuestionMediaBean but a distinct type, so an instance of one cannot be
         * passed where the other is expected.
         */
        public static class LstMediaBean {
            private String mediaType;
            private String url;

            public String getMediaType() {
                return mediaType;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * mediaType is text, so telling images from other media is left to the caller.
     */
    public static class LstQuestionMediaBean {
        private String mediaType;
        private String url;

        public String getMediaType() {
            return mediaType;
        }

        public String getUrl() {
            return url;
        }
    }
}
