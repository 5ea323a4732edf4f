/*
 * Carries the home page payload as nested read-only beans: the outer class holds lists and two
 * page objects, and each nested class holds one row's fields. No field has a setter, so values
 * must come from outside the class's own code. Any field never filled stays null for references
 * and 0 for ints. Each getter returns the stored list itself, not a copy, so a caller that edits
 * it edits the bean's list.
 */
package cn.pribetra.app.entity.course;

import java.util.List;

/**
 * Home page content: banners, adverts, recommended types and courses, hot courses and the chosen course type.
 */
public class HomeCourse {
    /**
     * Null, not empty, when no banners were filled in, so check before iterating.
     */
    private List<BannersBean> banners;
    private List<AdvertisementsBean> advertisements;
    private List<CourseClassRecommendsBean> courseClassRecommends;
    private String courseTypeId;
    private String courseTypeName;
    /**
     * Reuses the page type of the hot-course list, so its rows carry the count and sale fields
     * that the recommended rows lack.
     */
    private HotCourseBean hotCourse;
    /**
     * The recommended block is wrapped in its own page object rather than a bare list, so reaching
     * its rows takes getRecommendCourse().getRecords() with a null check on each step.
     */
    private RecommendCourseBean recommendCourse;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public List<AdvertisementsBean> getAdvertisements() {
        return advertisements;
    }

    public List<CourseClassRecommendsBean> getCourseClassRecommends() {
        return courseClassRecommends;
    }

    public String getCourseTypeId() {
        return courseTypeId;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public HotCourseBean getHotCourse() {
        return hotCourse;
    }

    public RecommendCourseBean getRecommendCourse() {
        return recommendCourse;
    }

    public static class BannersBean {
        private String banner;

        public String getBanner() {
            return banner;
        }
    }

    public static class AdvertisementsBean {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class CourseClassRecommendsBean {
        private String courseTypeId;
        private String iconUrl;
        private String name;
        /**
         * An int, so a missing value reads as 0 rather than null.
         */
        private int type;

        public String getCourseTypeId() {
            return courseTypeId;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }

    public static class RecommendCourseBean {
        private List<RecordsBeanX> records;

        public List<RecordsBeanX> getRecords() {
            return records;
        }

        /**
         * Has the same row fields as HotCourseBean.RecordsBean minus kgCount, questionCount, sale
         * and videoCount, so the two row types cannot stand in for one another.
         */
        public static class RecordsBeanX {
            private String courseName;
            /**
             * Discount and price stay text, so any arithmetic on them needs parsing first.
             */
            private String discount;
            private int displayType;
            private String id;
            private String imgUrl;
            private String price;
            private int type;

            public String getCourseName() {
                return courseName;
            }

            public String getDiscount() {
                return discount;
            }

            public int getDisplayType() {
                return displayType;
            }

            public String getId() {
                return id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getPrice() {
                return price;
            }

            public int getType() {
                return type;
            }
        }
    }
}
