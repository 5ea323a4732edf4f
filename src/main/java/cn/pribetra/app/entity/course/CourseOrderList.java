/*
 * Holds one page of order records as parsed. Each record has its course lines (CourseInfosBean),
 * delivery details, address, order number and status.
 */
package cn.pribetra.app.entity.course;

import java.util.List;

/**
 * One page of the user's orders. Status "1" to ship, "2" to receive, "3" done, "4" reviewed;
 * isDelivery 1 = goods with a parcel.
 */
public class CourseOrderList {
    /**
     * The page wrapper holds only the records list.
     */
    private OrderPageBean orderPage;

    public OrderPageBean getOrderPage() {
        return orderPage;
    }

    public static class OrderPageBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            /**
             * One order can hold several course lines.
             */
            private List<CourseInfosBean> courseInfos;
            /**
             * These delivery fields describe the parcel, which exists only when isDelivery is 1.
             */
            private String expressId;
            private String expressName;
            private String expressNo;
            private String expressUrl;
            /**
             * isDelivery is an int, while status is a string, so status must be compared as text,
             * for example "3".equals(status).
             */
            private int isDelivery;
            private String orderNo;
            private String postId;
            private String receiverAddress;
            private String status;

            public List<CourseInfosBean> getCourseInfos() {
                return courseInfos;
            }

            public String getExpressId() {
                return expressId;
            }

            public String getExpressName() {
                return expressName;
            }

            public String getExpressNo() {
                return expressNo;
            }

            public String getExpressUrl() {
                return expressUrl;
            }

            public int getIsDelivery() {
                return isDelivery;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getPostId() {
                return postId;
            }

            public String getReceiverAddress() {
                return receiverAddress;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
