/*
 * Holds one named group and its subjects for a picker; after parsing, only each subject's checked
 * flag can change.
 */
package cn.pribetra.app.entity.subject;

import java.util.List;

/**
 * A subject group with its subjects; checked = the subject chosen.
 */
public class SubjectChooseBean {
    private String name;
    private List<LowerLevelsBean> lowerLevels;

    public String getName() {
        return name;
    }

    public List<LowerLevelsBean> getLowerLevels() {
        return lowerLevels;
    }

    /**
     * Static nested, so a subject can be held on its own without its SubjectChooseBean.
     */
    public static class LowerLevelsBean {
        private String id;
        private String name;
        private String code;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Sets this one flag only; nothing here clears the others, so keeping a single choice is
         * up to the caller.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
