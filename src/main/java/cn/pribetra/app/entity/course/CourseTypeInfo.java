/*
 * Holds one course tab's content. Sub-types come in classifys, and the items come either as
 * chapters in outlineReps or as a flat list in data, with isChapter telling which one applies.
 */
package cn.pribetra.app.entity.course;

import java.util.List;

/**
 * Content of one course tab: its sub-types (classifys), and either chapters (outlineReps, isChapter)
 * or a flat list (data).
 */
public class CourseTypeInfo {
    private String categoryId;
    private List<ClassifysBean> classifys;
    /**
     * The flat list of items.
     */
    private DataBean data;
    /**
     * An int flag choosing between outlineReps and data; only the chosen one is expected to hold
     * items.
     */
    private int isChapter;
    /**
     * The chapter records are OutlineRepsParent objects.
     */
    private OutlineRepsBean outlineReps;
    private String type;

    public String getCategoryId() {
        return categoryId;
    }

    public List<ClassifysBean> getClassifys() {
        return classifys;
    }

    public DataBean getData() {
        return data;
    }

    public int getIsChapter() {
        return isChapter;
    }

    public OutlineRepsBean getOutlineReps() {
        return outlineReps;
    }

    public String getType() {
        return type;
    }

    public static class ClassifysBean {
        private String id;
        /**
         * listType is kept as a string, like the id and name.
         */
        private String listType;
        private String name;

        public String getId() {
            return id;
        }

        public String getListType() {
            return listType;
        }

        public String getName() {
            return name;
        }
    }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private String id;
            /**
             * isTry is an int flag, while num and type are strings as parsed.
             */
            private int isTry;
            private String num;
            private String title;
            private String type;
            /**
             * The video URL of this item.
             */
            private String videoUrl;

            public String getId() {
                return id;
            }

            public int getIsTry() {
                return isTry;
            }

            public String getNum() {
                return num;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getVideoUrl() {
                return videoUrl;
            }
        }
    }

    public static class OutlineRepsBean {
        private List<OutlineRepsParent> records;

        public List<OutlineRepsParent> getRecords() {
            return records;
        }
    }
}
