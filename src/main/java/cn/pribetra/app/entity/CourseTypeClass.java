package cn.pribetra.app.entity;

import java.util.List;

/**
 * Course type tree for the all-courses screen: first-level types, second-level types of the chosen one,
 * and the names of the chosen parent and second-level type.
 */
public class CourseTypeClass {
    /**
     * First-level types. This and courseTwoTypes may be null when the server omits them.
     */
    private List<CourseTypesBean> courseTypes;
    private List<CourseTypesBean> courseTwoTypes;
    private String parentCourseTypeName;
    private String courseTypeName;

    public List<CourseTypesBean> getCourseTypes() {
        return courseTypes;
    }

    public List<CourseTypesBean> getCourseTwoTypes() {
        return courseTwoTypes;
    }

    public String getParentCourseTypeName() {
        return parentCourseTypeName;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    /**
     * The same bean serves both levels, and getLevel() tells entries apart.
     */
    public static class CourseTypesBean {
        private String id;
        private String name;
        /**
         * Java default is 0 when the server omits the field.
         */
        private int level;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }
    }
}
