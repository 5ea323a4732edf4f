/*
 * Declares the app's HTTP API as a Retrofit service interface, covering courses and orders, login
 * and account, the circle feed and its topics, study exercises, knowledge and video progress, Q&A,
 * and sign-in. Each method maps one server path to a call whose reply is parsed into the shared
 * Data wrapper, with its payload type as the type argument. Requests go out as query strings on
 * GET, as form fields on most POSTs, or as a serialized body. Most methods return an RxJava
 * Observable; upPic and questionShare return a Flowable.
 */
package cn.pribetra.app.api;

import cn.pribetra.app.entity.CheckVersion;
import cn.pribetra.app.entity.CourseTypeClass;
import cn.pribetra.app.entity.VideoDownTitleBean;
import cn.pribetra.app.entity.base.Data;
import cn.pribetra.app.entity.base.EveryOpenBean;
import cn.pribetra.app.entity.course.CommentCourseBean;
import cn.pribetra.app.entity.course.CourseInfo;
import cn.pribetra.app.entity.course.CourseOrderList;
import cn.pribetra.app.entity.course.CourseSpecBean;
import cn.pribetra.app.entity.course.CourseTypeInfo;
import cn.pribetra.app.entity.course.FreeExamSingle;
import cn.pribetra.app.entity.course.FreightBean;
import cn.pribetra.app.entity.course.HistorySearchBean;
import cn.pribetra.app.entity.course.HomeCourse;
import cn.pribetra.app.entity.course.HotCourseBean;
import cn.pribetra.app.entity.course.LogsisticInfo;
import cn.pribetra.app.entity.course.OrderDetailsBean;
import cn.pribetra.app.entity.learn.AnswerStatic;
import cn.pribetra.app.entity.learn.CollectCourseBean;
import cn.pribetra.app.entity.learn.CollectExercisesBean;
import cn.pribetra.app.entity.learn.CollectExercisesMany;
import cn.pribetra.app.entity.learn.CollectExercisesSingle;
import cn.pribetra.app.entity.learn.CollectExercisesTitle;
import cn.pribetra.app.entity.learn.ErrorExercisesBean;
import cn.pribetra.app.entity.learn.ExamAnswerCommit;
import cn.pribetra.app.entity.learn.ExamCollectAnswerCommit;
import cn.pribetra.app.entity.learn.ExamFeedbackBean;
import cn.pribetra.app.entity.learn.ExamInfoBean;
import cn.pribetra.app.entity.learn.ExamJsonBean;
import cn.pribetra.app.entity.learn.FreeCourseBean;
import cn.pribetra.app.entity.learn.FreeExamManyBean;
import cn.pribetra.app.entity.learn.KnowledgeCategory;
import cn.pribetra.app.entity.learn.KnowledgeDetails;
import cn.pribetra.app.entity.learn.KnowledgeManyBean;
import cn.pribetra.app.entity.learn.KnowledgeSingle;
import cn.pribetra.app.entity.learn.KnowledgeSpeed;
import cn.pribetra.app.entity.learn.LearnExamManyBean;
import cn.pribetra.app.entity.learn.LearnExamSingleBean;
import cn.pribetra.app.entity.learn.LearnExamSpeed;
import cn.pribetra.app.entity.learn.LearnExamTitle;
import cn.pribetra.app.entity.learn.LearnReportBean;
import cn.pribetra.app.entity.learn.LearnVideoMany;
import cn.pribetra.app.entity.learn.LearnVideoSingle;
import cn.pribetra.app.entity.learn.LearnVideoTitle;
import cn.pribetra.app.entity.learn.ShareCourseBean;
import cn.pribetra.app.entity.learn.UserCourseBean;
import cn.pribetra.app.entity.learn.UserErrorTitle;
import cn.pribetra.app.entity.learn.UserReportBean;
import cn.pribetra.app.entity.login.LoginBean;
import cn.pribetra.app.entity.min.AboutUsBean;
import cn.pribetra.app.entity.min.AllArea;
import cn.pribetra.app.entity.min.BEAN;
import cn.pribetra.app.entity.min.CustomerService;
import cn.pribetra.app.entity.min.NewsDetailBean;
import cn.pribetra.app.entity.min.OssKeyBean;
import cn.pribetra.app.entity.min.SingInBean;
import cn.pribetra.app.entity.min.SingInRecordBean;
import cn.pribetra.app.entity.min.SingStateBean;
import cn.pribetra.app.entity.min.SingStatusBean;
import cn.pribetra.app.entity.min.UserAddressBean;
import cn.pribetra.app.entity.min.UserInfoBean;
import cn.pribetra.app.entity.subject.SubjectChooseBean;
import cn.pribetra.app.nursecircle.bean.CircleAd;
import cn.pribetra.app.nursecircle.bean.CircleUserInfo;
import cn.pribetra.app.nursecircle.bean.CommentParent;
import cn.pribetra.app.nursecircle.bean.NewHotSearchParent;
import cn.pribetra.app.nursecircle.bean.OssImgUp;
import cn.pribetra.app.nursecircle.bean.PicBean;
import cn.pribetra.app.nursecircle.bean.QuestionAnswer;
import cn.pribetra.app.nursecircle.bean.QuestionListCircle;
import cn.pribetra.app.nursecircle.bean.QuestionType;
import cn.pribetra.app.nursecircle.bean.SearchUserInfoParent;
import cn.pribetra.app.nursecircle.bean.Subject;
import cn.pribetra.app.nursecircle.bean.SubjectParent;
import cn.pribetra.app.nursecircle.bean.Topic;
import cn.pribetra.app.nursecircle.bean.TopicParent;
import cn.pribetra.app.nursemine.bean.NewsList;
import cn.pribetra.app.nursenews.bean.NewsListBean;
import cn.pribetra.app.nursenews.bean.SearchResult;
import cn.pribetra.app.nursenews.bean.TitleType;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IPService {

    /***
     * 关于我们
     * @param tag
     * @return
     */
    @FormUrlEncoded
    @POST("/user/personal/center/aboutWe")
    Observable<Data<AboutUsBean>> aboutUs(@Field("tag") String tag);

    /***
     * 获取课程类别
     * @return
     */
    @GET("/user/intention/course/list")
    Observable<Data<ArrayList<SubjectChooseBean>>> coureList();

    /***
     * 提交意向课程
     * @param courseId 课程id
     * @param userId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("/user/intention/course/choose")
    Observable<Data> userSubmitCourse(@Field("courseId") String courseId, @Field("userId") String userId);

    /***
     * 查询课程分类
     * @param courseTypeId 课程类别id-当前课程
     * @param level 课程等级
     * @return
     */
    @GET("/course/getTopAndNextCourseType")
    Observable<Data<CourseTypeClass>> courseTypeClass(@Query("courseTypeId") String courseTypeId, @Query("level") String level);

    /***
     * 查询课程列表
     * @param courseTypeId
     * @param level
     * @param userId
     * @param isTotal
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/course/getCourseList")
    Observable<Data<HotCourseBean>> courseClassList(@Query("courseTypeId") String courseTypeId, @Query("level") String level, @Query("userId") String userId,
                                                   @Query("isTotal") String isTotal, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /***
     * 根据课程ID查询规格信息
     * @param courseId
     * @return
     */
    @GET("/course/getCourseModels")
    Observable<Data<ArrayList<CourseSpecBean>>> courseSpec(@Query("courseId") String courseId);

    /***
     * 获取运费
     * @param courseId 课程id
     * @param areaName 收货地址区域名称
     * @return
     */
    @GET("/course/getFreight")
    Observable<Data<FreightBean>> courseFreight(@Query("courseId") String courseId, @Query("areaName") String areaName);

    /***
     * 查询用户地址信息（收货）
     * @param userId 用户id
     * @return
     */
    @FormUrlEncoded
    @POST("/user/personal/center/getOrderAddressList")
    Observable<Data<ArrayList<UserAddressBean>>> userAddressList(@Field("userId") String userId);

    /***
     * 删除用户地址
     * @param userId 用户id
     * @param addressId 地址id
     * @return
     */
    @FormUrlEncoded
    @POST("/user/personal/center/del/address")
    Observable<Data> userDeleteAddress(@Field("userId") String userId, @Field("addressId") String addressId);


    /***
     * 获取课程历史搜索词
     * @param userId
     * @return
     */
    @GET("/course/getKeywords")
    Observable<Data<ArrayList<HistorySearchBean>>> courseHistorySearch(@Query("userId") String userId);


    /***
     * 删除搜索历史
     * @param userId  用户id
     * @param id 搜索词汇id
     * @return
     */
    @FormUrlEncoded
    @POST("/course/del/keywords")
    Observable<Data> deleteHistorySearch(@Field("userId") String userId, @Field("id") String id);

    /***
     * 课程订单列表
     * @param userId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/course/order/list")
    Observable<Data<CourseOrderList>> courseOrderList(@Query("userId") String userId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /***
     * 课程订单详情
     * @param orderNo
     * @return
     */
    @GET("/course/order/info")
    Observable<Data<OrderDetailsBean>> courseOrderInfo(@Query("orderNo") String orderNo);

    /**
     * 课程包详情
     *
     * @param courseId
     * @param userId
     * @return
     */
    @GET("/course/info")
    Observable<Data<CourseInfo>> courseInfo(@Query("courseId") String courseId, @Query("userId") String userId);

    /***
     * 课程详情切换标签
     * @param courseId
     * @param type
     * @param userId
     * @param categoryId
     * @param listType
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/course/infoType/change")
    Observable<Data<CourseTypeInfo>> courseTypeTab(@Query("courseId") String courseId, @Query("type") String type, @Query("userId") String userId,
                                                   @Query("categoryId") String categoryId, @Query("listType") String listType,
                                                   @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /***
     * 首页课程搜索
     * @param keywords 关键词汇
     * @param pageNo
     * @param pageSize
     * @param userId
     * @return
     */
    @GET("/course/search")
    Observable<Data<HotCourseBean>> homeCourseSearch(@Query("keywords") String keywords, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize
            , @Query("userId") String userId);


    /***
     * 确认收获
     * @param orderNo
     * @return
     */
    @GET("/course/confirmReceipt")
    Observable<Data> userConfirmReceipt(@Query("orderNo") String orderNo);

    /***
     * 课程收藏、取消收藏
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("/course/collect")
    Observable<Data> courseCollect(@Field("userId") String userId, @Field("courseId") String courseId, @Field("type") String type);


    /***
     * 课程提交订单
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("/course/orderPay")
    Observable<Data> courseOrderPay(@Field("userId") String userId, @Field("addressId") String addressId, @Field("freight") String freight, @Field("isDelivery") int isDelivery,
                                    @Field("payType") int payType, @Field("price") String price, @Field("productsJson") String productsJson);

    /***
     *课程评论列表分页
     * @param courseId
     * @param userId
     * @return
     */
    @GET("/course/getComment")
    Observable<Data<CommentCourseBean>> courseComment(@Query("courseId") String courseId, @Query("userId") String userId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /***
     * 添加商品评论
     * @param courseId 课程id
     * @param orderNo 订单编号
     * @param scoreLevel 评论级别
     * @param userId 用户id
     * @param comment
     */
    @FormUrlEncoded
    @POST("/course/add/comment")
    Observable<Data> courseAddComment(@Field("courseId") String courseId, @Field("orderNo") String orderNo, @Field("scoreLevel") int scoreLevel, @Field("userId") String userId, @Field("comment") String comment);

    /***
     * 新增或修改收货地址
     * @param userId
     * @param address
     * @param area
     * @param name
     * @param phone
     * @param id 地址id
     * @param isDefault
     * @return
     */
    @FormUrlEncoded
    @POST("/user/personal/center/addOrUpdateOrderAddress")
    Observable<Data> userModifyAddress(@Field("userId") String userId, @Field("address") String address, @Field("area") String area, @Field("name") String name, @Field("phone") String phone, @Field("id") String id
            , @Field("isDefault") String isDefault);

    /***
     * 查询分类
     * @return
     */
    @POST("/course/nursing/circle/category/list")
    Observable<Data<ArrayList<TitleType>>> getTypeList();

    /***
     * 首页两分类
     * @return
     */
    @GET("/course/index")
    Observable<Data<HomeCourse>> homeIndex(@Query("courseTypeId") String courseTypeId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("userId") String userId);

    /***
     * 每天首次打开app
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("/user/firstEntry")
    Observable<Data<EveryOpenBean>> userEveryOpen(@Field("userId") String userId);

    /***
     * 登录
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("/user/phone/code/login")
    Observable<Data<LoginBean>> userSmsLogin(@Field("phone") String phone, @Field("code") String code);

    /***
     * 登录
     * @param phone
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST("/user/pwd/login")
    Observable<Data<LoginBean>> userPwdLogin(@Field("phone") String phone, @Field("pwd") String pwd);

    /***
     * 验证码
     * @param phone
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/user/send/code")
    Observable<Data> userSendCode(@Field("phone") String phone, @Field("type") String type);

    /***
     * 设置密码
     * @param phone
     * @param confirmPwd
     * @param newPwd
     * @return
     */
    @FormUrlEncoded
    @POST("/user/setPwd")
    Observable<Data> userSetPwd(@Field("phone") String phone, @Field("confirmPwd") String confirmPwd, @Field("newPwd") String newPwd);

    /***
     * 验证验证码
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("/user/retrieve/pwd/verify")
    Observable<Data> userVerifyCode(@Field("phone") String phone, @Field("code") String code);

    /***
     * 绑定微信
     * @param unionid
     * @param accessToken
     * @param openid
     * @param nickname
     * @param uid
     * @param sex
     * @param headimgurl
     * @param type
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("/user/bindQqOrWeChat")
    Observable<Data<LoginBean>> userBindWx(@Field("unionid") String unionid,
                                           @Field("accessToken") String accessToken,
                                           @Field("openid") String openid,
                                           @Field("nickname") String nickname,
                                           @Field("uid") String uid,
                                           @Field("sex") String sex,
                                           @Field("headimgurl") String headimgurl,
                                           @Field("type") String type,
                                           @Field("userId") String userId);

    /***
     * 绑定手机
     * @param phone
     * @param code
     * @param userId
     * @param openId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/user/bindPhone")
    Observable<Data<LoginBean>> userBindPhone(@Field("phone") String phone,
                                              @Field("code") String code,
                                              @Field("userId") String userId,
                                              @Field("openId") String openId,
                                              @Field("type") String type);

    /***
     * 微信登录
     * @param unionid
     * @param accessToken
     * @param openid
     * @param nickname
     * @param uid
     * @param sex
     * @param headimgurl
     * @param type
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("/user/thirdparty")
    Observable<Data<LoginBean>> wxAuthorizeLogin(@Field("unionid") String unionid,
                                                 @Field("accessToken") String accessToken,
                                                 @Field("openid") String openid,
                                                 @Field("nickname") String nickname,
                                                 @Field("uid") String uid,
                                                 @Field("sex") String sex,
                                                 @Field("headimgurl") String headimgurl,
                                                 @Field("type") String type, @Field("userId") String userId);

    /***
     * 退出登录
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("/user/outLogin")
    Observable<Data> userExitLogin(@Field("userId") String userId);

    /***
     * 解绑第三方
     * @param userId
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/user/personal/center/untying")
    Observable<Data> userCancelBind(@Field("userId") String userId, @Field("type") String type);


    /***
     * 首页搜索热词
     * @param
     * @return
     */

    @POST("/course/nursing/circle/search/keywords/list")
    Observable<Data<List<String>>> searchHotKey();

    /***
     * 首页搜索
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/searchNew")
    Observable<Data<SearchResult>> searchHot(@Field("query") String query, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /***
     * 首页搜索关键词列表
     * @param
     * @return
     */
    @POST("/course/nursing/circle/searchList")
    Observable<Data<NewHotSearchParent>> circleKeyWords();

    /***
     * 首页广告
     * @param
     * @return
     */
    @POST("/course/nursing/circle/banner/list")
    Observable<Data<ArrayList<CircleAd>>> adList();

    /***
     * 检查版本更新
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/force")
    Observable<Data<CheckVersion>> checkVersion(@Field("androidVersion") String androidVersion, @Field("iosVersion") String iosVersion);

    /***
     * 首页文章列表
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/list")
    Observable<Data<NewsListBean>> newsList(@FieldMap Map<String, String> map);


    /***
     * 收藏列表
     * @param
     * @return
     */
    @GET("/course/nursing/circle/getFavoriteList")
    Observable<Data<NewsList>> getNewColloctionList(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("userId") String userId);

    /***
     * 文章详情
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/info")
    Observable<Data<NewsDetailBean>> newsDetail(@Field("id") String id);

    /***
     * 首页收藏、取消收藏、喜欢、
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/operate")
    Observable<Data> operate(@FieldMap Map<String, String> map);


    /***
     * 首页评论列表
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/getTopicCommentList")
    Observable<Data<CommentParent>> commentList(@FieldMap Map<String, String> map);

    /***
     * 发表评论
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/addComment")
    Observable<Data<BEAN>> addComment(@Field("topicId") String topicId, @Field("topicAuthor") String topicAuthor, @Field("replayId") String replayId,
                                      @Field("replayNickname") String replayNickname, @Field("replayCommentId") String replayCommentId,
                                      @Field("context") String context, @Field("userId") String userId);

    /***
     * 分享
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/circleShare")
    Observable<Data<BEAN>> circleShare(@Field("images") String content);

    /***
     * 增加文章浏览次数
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/updateViewCount")
    Observable<Data> addViewNews(@Field("articleId") String articleId);

    /***
     * 订阅号文章评论
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/comment/create")
    Observable<Data> comment(@Field("articleId") String articleId, @Field("content") String content, @Field("reply_to") String replyId);

    /***
     * 点赞
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/circleUp")
    Observable<Data<BEAN>> upTopicAdd(@Field("topicId") String topicId, @Field("topicAuthor") String topicAuthor, @Field("type") String type, @Field("userId") String userId);

    /***
     * 删除点赞
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/deleteUp")
    Observable<Data<BEAN>> upTopicDelete(@Field("topicId") String topicId, @Field("type") String type);

    /***
     * 举报
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/report")
    Observable<Data<BEAN>> postPeople(@Field("userId") String userId, @Field("toUserId") String toUserId, @Field("type") String type, @Field("targetId") String targetId, @Field("content") String content);

    /***
     * 首页火热专题列表
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/getHotSubject/list")
    Observable<Data<SubjectParent>> getHotSubject(@Field("pageNo") String pageNo, @Field("pageSize") String pageSize);


    /***
     * 首页专题列表
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/getHotSubject/list")
    Observable<Data<SubjectParent>> subjectList(@FieldMap Map<String, String> map);

    /***
     * 订阅号——首页专题列表
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/topic/create")
    Observable<Data<BEAN>> getSubjectList(@Field("type") String type, @Field("file") String file);

    /***
     * 上传图片
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/topic/create")
    Observable<Data<BEAN>> uploadImage(@Field("type") String type, @Field("file") String file);

    /***
     * 首页专题详情
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/getSubjectInfo")
    Observable<Data<Subject>> subjectGet(@Field("subjectTitle") String key, @Field("toUserId") String userId);

    /***
     * 首页专题关注
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/addfollow")
    Observable<Data> addFollowSubject(@Field("subjectTitle") String subjectTitle, @Field("userId") String userId);

    /***
     * 首页专题取消关注
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/delfollow")
    Observable<Data<BEAN>> delFollowSubject(@Field("subjectTitle") String subjectTitle, @Field("userId") String userId);

    /***
     * 首页关注列表
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/myfollows")
    Observable<Data<SubjectParent>> attentionSujectList(@FieldMap Map<String, String> map);

    /***
     * 首页点赞
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/circleUp")
    Observable<Data<BEAN>> circleUp(@Field("topicId") String topicId, @Field("topicAuthor") String topicAuthor, @Field("type") String type, @Field("userId") String userId);

    /***
     * 首页取消点赞
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/deleteUp")
    Observable<Data<BEAN>> circleDeleteUp(@Field("topicId") String topicId, @Field("topicAuthor") String topicAuthor, @Field("type") String type, @Field("userId") String userId);

    /***
     * 首页话题列表
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/getTopicList")
    Observable<Data<TopicParent>> topicList(@FieldMap Map<String, String> map);

    /***
     * 首页话题详情
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/getTopicById")
    Observable<Data<Topic>> topic2Detail(@Field("topicId") String topicId);

    /***
     * 首页话题关注
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/followAdd")
    Observable<Data> topic2FollowAdd(@Field("userId") String userId);

    /***
     * 首页话题取消关注
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/followDel")
    Observable<Data> topic2FollowDelete(@Field("userId") String userId);

    /***
     * 首页话题中增加话题
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/issuePost")
    Observable<Data> addCircle(@FieldMap HashMap<String, String> map);

    /***
     * 进入用户个人界面
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/userInfo")
    Observable<Data<CircleUserInfo>> circleUserInfo(@Field("userId") String userId, @Field("toUserId") String toUserId);

    /***
     * 进入用户个人界面（增加关注）
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/followAdd")
    Observable<Data<CircleUserInfo>> addAttention(@Field("userId") String userId);

    /***
     * 进入用户个人界面（取消关注）
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/followDel")
    Observable<Data<CircleUserInfo>> cancelAttention(@Field("userId") String userId);

    /***
     * 获取上传签名
     * @param
     * @return
     */
    @POST("/user/personal/center/cdn/sign")
    Observable<Data<OssKeyBean>> getOSSKey();

    /***
     * 上传图片
     * @param
     * @return
     */
    @POST("media/upload")
    Flowable<Data<PicBean>> upPic(@Body RequestBody inputFile);

    /***
     * 上传图片（订阅号）
     * @param
     * @return
     */
    @POST("media/upload")
    Observable<Data<PicBean>> upPic2(@Body RequestBody inputFile);

    /***
     * 上传视频、图片以获得id
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/mediaCreate")
    Observable<Data<ArrayList<OssImgUp>>> upImg(@Field("medias") String content);

    /***
     * 首页增加文章
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/topic/create")
    Observable<Data<BEAN>> createTopic(@Field("content") String content, @Field("zone_id") String zone_id, @Field("images") String images);

    /***
     * 发表评论
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/topic/comment/create")
    Observable<Data<BEAN>> createComment(@Field("topic_id") String topicId, @Field("content") String content, @Field("reply_to") String reply_to);

    /***
     * 首页专题搜索
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/searchSubject")
    Observable<Data<SubjectParent>> searchSubject(@Field("keyword") String keyword);

    /***
     * 首页话题搜索
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/searchTopic")
    Observable<Data<TopicParent>> searchTopic2(@Field("keyword") String keyword);

    /***
     * 首页用户搜索
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/searchUser")
    Observable<Data<SearchUserInfoParent>> searchUser(@Field("keyword") String keyword);

    /***
     * 首页专题搜索
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/searchSubject")
    Observable<Data<SubjectParent>> searchSubjectList(@FieldMap Map<String, String> map);


    /***
     * 获取用户错题课程列表
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userIncorrectQuestion/getUserIncorrectCourse")
    Observable<Data<ArrayList<ErrorExercisesBean>>> queryErrorExercises(@Field("userId") String userId);

    /**
     * [第一——收藏]收藏获取课程列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userCollectCourse/getUserCollectCourse")
    Observable<Data<CollectCourseBean>> queryCollectCourse(@Field("userId") String userId);

    /**
     * 删除收藏的课程
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userCollectCourse/deleteUserCollectCourse")
    Observable<Data> deleteCollectCourse(@Field("ids") String ids);

    /**
     * [第一——收藏]收藏获取课程列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userCollectQuestion/getUserCollectCourse")
    Observable<Data<ArrayList<CollectExercisesBean>>> queryCollectExercises(@Field("userId") String userId);

    /**
     * 查询收藏大标题
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userCollectQuestion/getCollectExamCategory")
    Observable<Data<ArrayList<CollectExercisesTitle>>> queryCollectExercisesTitle(@Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * 收藏获取单选题
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userCollectQuestion/getCollectExamByCategoryId")
    Observable<Data<ArrayList<CollectExercisesSingle>>> queryCollectSingle(@Field("userId") String userId, @Field("courseId") String courseId, @Field("id") String id);


    /**
     * 收藏获取多选题
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userCollectQuestion/getCollectExamChapterByCategoryId")
    Observable<Data<ArrayList<CollectExercisesMany>>> queryCollectMany(@Field("userId") String userId, @Field("courseId") String courseId, @Field("id") String id);

    /**
     * 收藏获取题目详情
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userCollectQuestion/getCollectQuestionByExamId")
    Observable<Data<ArrayList<ExamJsonBean>>> queryCollectDetail(@Field("courseCategoryId") String courseCategoryId, @Field("courseId") String courseId,
                                                                 @Field("examId") String examId, @Field("userId") String userId);

    /***
     * [第一——错误]
     * 获取错题分类
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userIncorrectQuestion/getIncorrectExamCategory")
    Observable<Data<ArrayList<UserErrorTitle>>> queryErrorTitle(@Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * [第一——错误]
     * 获取错题单选
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userIncorrectQuestion/getIncorrectExamByCategoryId")
    Observable<Data<ArrayList<CollectExercisesSingle>>> queryErrorSingle(@Field("userId") String userId, @Field("courseId") String courseId, @Field("id") String id);

    /**
     * [第一——错误]
     * 获取错题多选
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userIncorrectQuestion/getIncorrectChapterByCategoryId")
    Observable<Data<ArrayList<CollectExercisesMany>>> queryErrorMany(@Field("userId") String userId, @Field("courseId") String courseId, @Field("id") String id);


    /**
     * [第一——错误]
     * 获取错误题目详情
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userIncorrectQuestion/getIncorrectQuestionByExamId")
    Observable<Data<ArrayList<ExamJsonBean>>> queryErrorDetail(@Field("courseCategoryId") String courseCategoryId, @Field("courseId") String courseId,
                                                               @Field("examId") String examId, @Field("userId") String userId);

    /**
     * [第一——体验题]题目分类
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userCourse/getFreeExamCategory")
    Observable<Data<FreeCourseBean>> queryFreeCourse(@Field("courseTypeId") String courseTypeId, @Field("userId") String userId);


    /**
     * [第一——体验题]多选题
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userCourse/getExamChapterByCategoryId")
    Observable<Data<FreeExamManyBean>> queryExamMany(@Field("userId") String userId, @Field("id") String id, @Field("courseId") String courseId);


    /**
     * [第一——体验题]单选题
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userCourse/getExamByCategoryId")
    Observable<Data<FreeExamSingle>> queryExamSingle(@Field("userId") String userId, @Field("id") String id, @Field("courseId") String courseId);

    /**
     * [第一——课程]课程列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userCourse/getUserCourseNotExceed")
    Observable<Data<ArrayList<UserCourseBean>>> queryUserCourse(@Field("userId") String userId);

    /**
     * [第一——课程]过期课程
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userCourse/getUserExceedCourse")
    Observable<Data<ArrayList<UserCourseBean>>> queryUserExpriedCourse(@Field("userId") String userId);

    /***
     * 题目意见反馈
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userFeedback/insertUserFeedback")
    Observable<Data> addExamFeedback(@Field("userId") String userId, @Field("feedbackContent") String feedbackContent, @Field("questionId") String questionId, @Field("feedbackType") String feedbackType);


    /***
     * 获取用户意见反馈列表
     * @param
     * @return
     */
    @POST("/study/userFeedback/getUserFeedbackList")
    Observable<Data<ArrayList<ExamFeedbackBean>>> queryExamFeedback();

    /**
     * 获取分享的课程
     *
     */
    @FormUrlEncoded
    @POST("/study/userCourse/getUserCourseById")
    Observable<Data<ShareCourseBean>> queryShareCourseInfo(@Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * 学习报告
     *
     */
    @FormUrlEncoded
    @POST("/study/userStudyReport/getStudyReportStatic")
    Observable<Data<LearnReportBean>> queryStudyReport(@Field("userId") String userId, @Field("courseTypeCode") String courseTypeCode);

    /**
     * 保存题目到课程包题目收藏
     *
     */
    @FormUrlEncoded
    @POST("/study/useExam/saveQuestionCollect")
    Observable<Data> saveUserCollect(@Field("courseId") String courseId, @Field("userId") String userId, @Field("examId") String examId, @Field("questionId") String questionId);

    /**
     * 取消课程包题目收藏
     *
     */
    @POST("/study/useExam/deleteQuestionCollect")
    @FormUrlEncoded
    Observable<Data> cancelUserCollect(@Field("collectQuestionId") String collectQuestionId);

    /**
     * 删除错题
     *
     */
    @POST("/study/userIncorrectQuestion/deleteIncorrectQuestion")
    @FormUrlEncoded
    Observable<Data> removeError(@Field("incorrectQuestionId") String incorrectQuestionId);

    /**
     * 题目答题统计
     *
     */
    @FormUrlEncoded
    @POST("/study/useExam/getAnswerQeustionStatic")
    Observable<Data<ArrayList<AnswerStatic>>> getAnswerStatic(@Field("userId") String userId, @Field("questionId") String questionId);


    /**
     * 保存答案
     *
     */
    @POST("/study/useExam/submissionExamAnswer")
    Observable<Data<UserReportBean>> commitUserAnswer(@Body ExamAnswerCommit examanswer);


    /**
     * 保存答案
     *
     */
    @POST("/study/userCollectQuestion/createCollectAnswer")
    Observable<Data<UserReportBean>> commitUserCollectAnswer(@Body ExamCollectAnswerCommit answer);

    /**
     * 保存答案
     *
     */
    @POST("/study/userIncorrectQuestion/createIncorrectAnswer")
    Observable<Data<UserReportBean>> commitUserErrorAnswer(@Body ExamAnswerCommit answer);

    /***
     * 查询题目分类
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/useExam/getQuestionClassById")
    Observable<Data<ArrayList<LearnExamTitle>>> queryExam(@Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * 用户试卷详情
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/useExam/getExamById")
    Observable<Data<ExamInfoBean>> queryExamDetail(@Field("userId") String userId, @Field("userExamId") String userExamId);

    /**
     * 试卷信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/admin/exam/getExamById")
    Observable<Data<ExamInfoBean>> queryExamInfo(@Field("id") String id);

    /**
     * [第一——测试]单选题
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/useExam/getExamByCategoryId")
    Observable<Data<LearnExamSingleBean>> queryExamsSingle(@Field("userId") String userId, @Field("id") String id, @Field("courseId") String courseId);


    /**
     * [第一——测试]多选题
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/useExam/getExamChapterByCategoryId")
    Observable<Data<LearnExamManyBean>> queryExamsMany(@Field("userId") String userId, @Field("id") String id, @Field("courseId") String courseId);

    /**
     * [第一——测试]单选题（分页）
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/useExam/getExamByCategoryId")
    Observable<Data<LearnExamSpeed>> queryChapterSingle(@Field("userId") String userId, @Field("id") String id, @Field("courseId") String courseId,
                                                        @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * [第一——测试]多选题（分页）
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/useExam/getExamChapterByCategoryId")
    Observable<Data<LearnExamSpeed>> queryChapterMany(@Field("userId") String userId, @Field("id") String id, @Field("courseId") String courseId,
                                                      @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * [第一——测试]
     * 进度
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/useExam/getExamProgress")
    Observable<Data<LearnExamSpeed>> queryLearnSpeed(@Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * [第一——测试]题目分类
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/useExam/getExamCategory")
    Observable<Data<ArrayList<LearnExamTitle>>> queryLearnSmallTitle(@Field("userId") String userId, @Field("courseId") String courseId);


    /**
     * [第一——视频]视频多选
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userVideo/getVideoChapterByCategoryId")
    Observable<Data<LearnVideoMany>> queryVideoMany(@Field("userId") String userId, @Field("id") String id, @Field("courseId") String courseId);

    /**
     * [第一——视频]视频单选
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userVideo/getVideosByCategoryId")
    Observable<Data<LearnVideoSingle>> queryVideoSingle(@Field("userId") String userId, @Field("id") String id, @Field("courseId") String courseId);

    /**
     * [第一——视频]视频标题

     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userVideo/getVideoCategory")
    Observable<Data<ArrayList<LearnVideoTitle>>> queryLearnVideoTitle(@Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * [第一——知识]知识分类
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userKnowledge/getKnowledgeCategory")
    Observable<Data<ArrayList<KnowledgeCategory>>> queryKnowledgeSmallTitle(@Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * [第一——知识]知识多选
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userKnowledge/getKnowledgeChapterByCategoryId")
    Observable<Data<KnowledgeManyBean>> queryKnowledgeMany(@Field("userId") String userId, @Field("id") String id, @Field("courseId") String courseId);

    /**
     * [第一——知识]知识单选
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userKnowledge/getKnowledgeByCategoryId")
    Observable<Data<KnowledgeSingle>> queryKnowledgeSingle(@Field("userId") String userId, @Field("id") String id, @Field("courseId") String courseId);


    /**
     * [第一——知识]知识详情
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userKnowledge/getKnowledgeDetailPage")
    Observable<Data<KnowledgeDetails>> queryKnowledgeDetails(@Field("userId") String userId, @Field("knowledgeId") String knowledgeId, @Field("userKnowledgeId") String userKnowledgeId, @Field("courseId") String courseId);

    /**
     * [第一——知识]知识进度
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userKnowledge/getKnowledgeProgress")
    Observable<Data<KnowledgeSpeed>> queryKnowledgeSpeed(@Field("userId") String userId, @Field("courseId") String courseId);

    /**
     * [第一——知识]更新知识状态
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userKnowledge/updateKnowledgeStatus")
    Observable<Data> queryKnowledgeStatus(@Field("userId") String userId, @Field("knowledgeId") String knowledgeId, @Field("userKnowledgeId") String userKnowledgeId, @Field("knowledgeDetailId") String knowledgeDetailId);

    /**
     * [第一——知识]更新知识观看状态
     *
     * @param
     * @return
     */


    @FormUrlEncoded
    @POST("/study/userKnowledge/updateKnowledgeIsWatch")
    Observable<Data> queryKnowledgeWacth(@Field("userId") String userId, @Field("knowledgeId") String knowledgeId, @Field("userKnowledgeId") String userKnowledgeId, @Field("knowledgeDetailId") String knowledgeDetailId);


    /**
     * 视频状态
     *
     * @param
     * @return
     */


    @FormUrlEncoded
    @POST("/study/userVideo/updateVideoStatus")
    Observable<Data> modifyVideoStatus(@Field("isStudying") int isStudying, @Field("userVideoId") String userVideoId, @Field("watchVideoTime") int watchVideoTime);


    /**
     * 问题列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/nursing/circle/getQuestionList")
    Observable<Data<ArrayList<QuestionListCircle>>> questionList(@FieldMap Map<String, Object> map);

    /**
     * 问题详情
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/wenda/question/detail")
    Observable<Data<QuestionListCircle>> questionDetail(@Field("id") String id);

    /**
     * 问题回复列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/wenda/answer/list")
    Observable<Data<ArrayList<QuestionAnswer>>> questionAnswerList(@FieldMap Map<String, String> map);

    /**
     * 问题点赞
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/wenda/question/up")
    Observable<Data> addUp(@Field("question_id") String question_id);

    /**
     * 问题回复点赞
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/wenda/answer/up")
    Observable<Data> answerUpAdd(@Field("answer_id") String answer_id);

    /**
     * 问答关键词
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/wenda/keywords/getKeys")
    Observable<Data<List<String>>> questionKeyWords(@FieldMap Map<String, Integer> map);

    /**
     * 问题回复
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/wenda/answer/add")
    Observable<Data> answerAdd(@FieldMap Map<String, String> map);

    /**
     * 问答回复列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/wenda/answer/reply/list")
    Observable<Data<ArrayList<QuestionAnswer>>> repayList(@FieldMap Map<String, String> map);

    /**
     * 发布问题
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/wenda/question/add")
    Observable<Data> sendQuestion(@FieldMap HashMap<String, String> map);

    /**
     * 问答分享
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/wenda/question/share")
    Flowable<Data> questionShare(@Field("question_id") String question_id);

    /**
     * 问答分类
     *
     * @param
     * @return
     */
    @POST("/wenda/type/list")
    Observable<Data<ArrayList<QuestionType>>> questTypeList();

    /**
     * 回复详情
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("wenda/answer/detail")
    Observable<Data<QuestionAnswer>> answerDetail(@Field("id") String id);

    /**
     * 选择最佳答案
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/wenda/answer/chooseBestAnswer")
    Observable<Data> chooseBestAnswer(@Field("question_id") String question_id, @Field("answer_id") String answer_id);

    /**
     * 下载视频多选
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userVideoDownload/getVideoChapterByCategoryId")
    Observable<Data> queryVideoDownMany(@Field("courseId") String courseId, @Field("id") String id, @Field("userId") String userId);

    /**
     * 下载视频分类
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userVideoDownload/getDownloadVideoCategory")
    Observable<Data<ArrayList<VideoDownTitleBean>>> queryVideoDownTitle(@Field("courseId") String courseId, @Field("userId") String userId);

    /**
     * 下载视频单选
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userVideoDownload/getDownloadVideosByCategoryId")
    Observable<Data<ArrayList<VideoDownTitleBean>>> queryVideoDownSingle(@Field("courseId") String courseId, @Field("id") String id, @Field("userId") String userId);

    /**
     * 确认并保存下载状态
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/study/userVideo/saveVideoDownload")
    Observable<Data> modifyVideoDownloadStatus(@Field("courseId") String courseId, @Field("status") String status, @Field("videoId") String videoId, @Field("userId") String userId);

    /**
     * 查询物流
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/course/queryDetail")
    Observable<Data<LogsisticInfo>> queryLogsistic(@Field("postId") String postId, @Field("type") String type);

    /**
     * 保存微信openId
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/marathon/createOpenId")
    Observable<Data> getWXOpenId(@Field("open_id") String open_id);

    /***
     * 删除文章
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/circle/topic2/delete")
    Observable<Data> deleteTopic2(@Field("topic_id") String topic_id);


    /**
     * 拉黑用户
     */
    @FormUrlEncoded
    @POST("/user/blacklist/create")
    Observable<Data> addBlackList(@Field("userId") String userId);

    /**
     * 用户反馈意见
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/user/personal/center/insertFeedback")
    Observable<Data> userFeedback(@FieldMap HashMap<String, String> map);


    /**
     * 商品评论
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/product/comment/create")
    Observable<Data> discussGood(@FieldMap Map<String, String> map);

    /**
     * 获取全部地区
     *
     * @param
     * @return
     */
    @POST("/user/personal/center/getAllArea")
    Observable<Data<ArrayList<AllArea>>> getAllArea();

    /**
     * 用户信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/user/personal/center/userInfo")
    Observable<Data<UserInfoBean>> userBaseInfo(@Field("userId") String userId);


    /**
     * 修改用户信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/user/personal/center/updateUserInfo")
    Observable<Data<UserInfoBean>> userModifyInfo(@Field("userId") String userId,
                                                  @Field("birthday") String birthday,
                                                  @Field("headImg") String headImg,
                                                  @Field("nickName") String nickName,
                                                  @Field("sex") String sex);

    /**
     * 修改密码
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/user/personal/center/updatePwd")
    Observable<Data> userModifyPwd(@Field("userId") String userId, @Field("oldPwd") String oldPwd, @Field("confirmPwd") String confirmPwd, @Field("newPwd") String newPwd);

    /**
     * 签到
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/user/personal/center/signin")
    Observable<Data<SingInBean>> userSign(@Field("userId") String userId);

    /**
     * 签到记录
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/user/personal/center/getSigninRecord")
    Observable<Data<SingInRecordBean>> userSignInRecord(@Field("userId") String userId, @Field("year") String year, @Field("month") String month);

    /**
     * 积分
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/user/personal/center/getBalance")
    Observable<Data<SingStateBean>> userSignState(@Field("userId") String userId);


    /**
     * 判断是否签到
     *
     * @param
     * @return
     */
    @POST("/user/personal/center/signin/judge")
    Observable<Data<SingStatusBean>> userSignStatus();

    /**
     * 获得联系客服
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/user/personal/center/contact/customer")
    Observable<Data<CustomerService>> customerService(@Field("tag") String tag);

}
