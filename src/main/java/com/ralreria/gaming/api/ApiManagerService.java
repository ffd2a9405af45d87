/*
 * Declares the app's REST API for Retrofit, which builds the implementation at runtime: each
 * method maps to one HTTP verb and a path relative to the base URL configured where Retrofit is
 * built. Every method returns an RxJava 1 Observable that sends its request when subscribed and
 * emits the decoded body, so each new subscription makes a new request. @Query values go into the
 * URL, @Body objects are serialized by the configured converter, and {name} segments are filled
 * from @Path arguments. Error responses reach subscribers as HttpException errors, the type
 * ApiHandleUtil reads for its messages and toasts.
 */
package com.ralreria.gaming.api;

import com.ralreria.gaming.bean.Account;
import com.ralreria.gaming.bean.AdvConfig;
import com.ralreria.gaming.bean.Album;
import com.ralreria.gaming.bean.AppVersion;
import com.ralreria.gaming.bean.ApplyInfo;
import com.ralreria.gaming.bean.ApplyPrice;
import com.ralreria.gaming.bean.ApplyStatus;
import com.ralreria.gaming.bean.Banner;
import com.ralreria.gaming.bean.Blog;
import com.ralreria.gaming.bean.BlogCollect;
import com.ralreria.gaming.bean.BlogComment;
import com.ralreria.gaming.bean.BlogPraise;
import com.ralreria.gaming.bean.Box;
import com.ralreria.gaming.bean.BuyInvitationReturnDto;
import com.ralreria.gaming.bean.CardSynthetiseConfig;
import com.ralreria.gaming.bean.Cash;
import com.ralreria.gaming.bean.CheckinInfo;
import com.ralreria.gaming.bean.CheckinResult;
import com.ralreria.gaming.bean.ClickApplyResultDto;
import com.ralreria.gaming.bean.CommitInviteCodeResultDto;
import com.ralreria.gaming.bean.CompetitionConfig;
import com.ralreria.gaming.bean.CreditValueDto;
import com.ralreria.gaming.bean.DebrisPosition;
import com.ralreria.gaming.bean.ExchangeShareCardResultDto;
import com.ralreria.gaming.bean.Feedback;
import com.ralreria.gaming.bean.ForgetResetPasswordDto;
import com.ralreria.gaming.bean.ForgetValidateRequestDto;
import com.ralreria.gaming.bean.ForgetValidateReturnDto;
import com.ralreria.gaming.bean.FunctionSwitch;
import com.ralreria.gaming.bean.LineupType;
import com.ralreria.gaming.bean.LoginDto;
import com.ralreria.gaming.bean.LoginResult;
import com.ralreria.gaming.bean.LotteryInfo;
import com.ralreria.gaming.bean.MatchGroup;
import com.ralreria.gaming.bean.Message;
import com.ralreria.gaming.bean.MessageNotRead;
import com.ralreria.gaming.bean.ModifyAliDto;
import com.ralreria.gaming.bean.ModifyIdcardDto;
import com.ralreria.gaming.bean.ModifyPhotoDto;
import com.ralreria.gaming.bean.MyTaskResultDto;
import com.ralreria.gaming.bean.Order;
import com.ralreria.gaming.bean.PayType;
import com.ralreria.gaming.bean.Period;
import com.ralreria.gaming.bean.PeriodUser;
import com.ralreria.gaming.bean.PriceAndCoupon;
import com.ralreria.gaming.bean.Product;
import com.ralreria.gaming.bean.ProjectLevel;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.bean.PropType;
import com.ralreria.gaming.bean.QQLoginDto;
import com.ralreria.gaming.bean.Ranking;
import com.ralreria.gaming.bean.RankingType;
import com.ralreria.gaming.bean.RedPacket;
import com.ralreria.gaming.bean.RelationType;
import com.ralreria.gaming.bean.RongGroup;
import com.ralreria.gaming.bean.SendCaptchaDto;
import com.ralreria.gaming.bean.ShareCardLevel;
import com.ralreria.gaming.bean.Singer;
import com.ralreria.gaming.bean.Song;
import com.ralreria.gaming.bean.Team;
import com.ralreria.gaming.bean.Tipoff;
import com.ralreria.gaming.bean.User;
import com.ralreria.gaming.bean.UserApplyStatusDto;
import com.ralreria.gaming.bean.UserCare;
import com.ralreria.gaming.bean.UserDetail;
import com.ralreria.gaming.bean.UserProp;
import com.ralreria.gaming.bean.UserSetting;
import com.ralreria.gaming.bean.UserSociality;
import com.ralreria.gaming.bean.UserView;
import com.ralreria.gaming.bean.ValidateBindAliCaptchaResult;
import com.ralreria.gaming.bean.Verify;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiManagerService {

    /**
     * page and pageSize are primitive ints, so they are sent on every call; the result comes
     * wrapped in Page.
     */
    @GET("v1/banner")
    Observable<Page<Banner>> getBanners(@Query("page") int page,
                                        @Query("pageSize") int pageSize);

    /**
     * The id is a primitive long, so this path segment can never be null.
     */
    @GET("v1/banner/{id}")
    Observable<Banner> bannerDetail(@Path("id") long bannerId);

    /**
     * register and login take the same LoginDto body and return the same LoginResult; only the
     * path differs.
     */
    @POST("v1/user/register")
    Observable<LoginResult> register(@Body LoginDto loginDto);

    @POST("v1/user/login")
    Observable<LoginResult> login(@Body LoginDto loginDto);

    /**
     * Returns a plain list with no paging parameters.
     */
    @GET("v1/song/keywords-hot")
    Observable<List<String>> getHotKeywords();

    @GET("v1/song/keyword-recommend")
    Observable<String> getRecommendKeyword();

    /**
     * singerId is a boxed Long; Retrofit leaves a query parameter out of the URL when its value is
     * null, so passing null sends no singerId at all.
     */
    @GET("v1/song")
    Observable<Page<Song>> getSongs(@Query("page") int page, @Query("pageSize") int pageSize, @Query("singerId") Long singerId);

    @GET("v1/singer")
    Observable<Page<Singer>> getSingers(@Query("page") int page, @Query("pageSize") int pageSize);


    /**
     * Both captcha senders post the same SendCaptchaDto shape and differ only in their path.
     */
    @POST("v1/user/forget/forget-captcha-sms")
    Observable<String> sendForgetPwdCaptcha(@Body SendCaptchaDto sendCaptchaDto);

    @POST("v1/user/register/register-captcha-sms")
    Observable<String> sendRegisterCaptcha(@Body SendCaptchaDto sendCaptchaDto);

    /**
     * The three forget-password calls share the v1/user/forget prefix and each post their own dto
     * type.
     */
    @POST("v1/user/forget/validate")
    Observable<ForgetValidateReturnDto> validateForgetPwdCaptcha(@Body ForgetValidateRequestDto forgetValidateRequestDto);

    @POST("v1/user/forget/reset-password")
    Observable<String> forgetRestPassword(@Body ForgetResetPasswordDto forgetResetPasswordDto);

    @GET("v1/core/qiniu-uptoken")
    Observable<QiniuToken> qiniuUptoken();

    /**
     * userId is nullable; a null value drops the parameter from the query string.
     */
    @GET("v1/core/rongcloud-token")
    Observable<RongCloudToken> getRongCloudToken(@Query("userId") Long userId);

    /**
     * Retrofit percent-encodes query values by default, so a keyword with spaces or non-ASCII text
     * can be passed as typed.
     */
    @GET("v1/song/search")
    Observable<Page<Song>> songSearch(@Query("page") int page, @Query("pageSize") int pageSize, @Query("keyword") String keyword);

    /**
     * The parameter is sent as lowercase blogid, unlike blogId in the praise and comment lists;
     * query names go out exactly as written in the annotation.
     */
    @GET("v1/song/blog-song")
    Observable<Song> getSongByBlogId(@Query("blogid") long blogId);

    /**
     * Posts the whole Blog as the body and emits the Blog the server sends back.
     */
    @POST("v1/blog")
    Observable<Blog> createBlog(@Body Blog blog);

    @GET("v1/blog")
    Observable<Page<Blog>> getMyBlogs(@Query("page") int page, @Query("pageSize") int pageSize);

    @POST("v1/blog-praise")
    Observable<BlogPraise> createBlogPraise(@Body BlogPraise blogPraise);

    /**
     * blogId is nullable and is dropped from the URL when null; page and pageSize are always sent.
     */
    @GET("v1/blog-praise")
    Observable<Page<BlogPraise>> blogPraiseList(@Query("blogId") Long blogId, @Query("page") int page, @Query("pageSize") int pageSize);

    @POST("v1/blog-comment")
    Observable<BlogComment> createBlogComments(@Body BlogComment blogComment);

    @POST("v1/blog-collect")
    Observable<BlogCollect> createBlogCollect(@Body BlogCollect blogCollect);

    @DELETE("v1/blog/{id}")
    Observable<String> deleteBlog(@Path("id") Long id);

    @GET("v1/blog/blog-comment-list")
    Observable<Page<BlogComment>> getBlogComments(@Query("page") int page, @Query("pageSize") int pageSize, @Query("blogId") Long blogId);

    @POST("v1/user-care")
    Observable<UserCare> createUserCare(@Body UserCare userCare);

    /**
     * DELETE with only a query parameter and no body.
     */
    @DELETE("v1/user-care/cancel")
    Observable<String> cancelUserCare(@Query("caredUserId") Long caredUserId);

    /**
     * type is a boxed Integer, so null leaves it out of the query.
     */
    @GET("v1/user-care")
    Observable<Page<UserCare>> getCareUserList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("userId") Long userId, @Query("type") Integer type);

    /**
     * The Java parameter is called pageIndex but is sent under the query name page, like the other
     * paged calls.
     */
    @GET("v1/blog/all")
    Observable<Page<Blog>> getBlogs(@Query("page") int pageIndex, @Query("pageSize") int pageSize, @Query("type") Integer type);

    /**
     * Combines a path segment for the user with query paging, unlike getMyCollectBlogs, which
     * sends no user id.
     */
    @GET("v1/blog/collect/{userId}")
    Observable<Page<Blog>> getUserCollectBlogs(@Path("userId") Long userId, @Query("page") int page, @Query("pageSize") int pageSize);

    //查看用户信息
    @GET("v1/user/user-info")
    Observable<User> getUserInfo(@Query("userId") Long userId);

    /**
     * No user id is sent; the request carries only paging.
     */
    @GET("v1/blog/mycollection")
    Observable<Page<Blog>> getMyCollectBlogs(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Primitive long id, so the path segment is always present.
     */
    @GET("v1/blog/{id}/detail")
    Observable<Blog> getBlogDetail(@Path("id") long blogId);


    @GET("v1/album/{id}")
    Observable<Album> getAlbumDetail(@Path("id") Long id);

    /**
     * Together with the two calls below, each posts one dto and emits a Verify.
     */
    @POST("v1/verify/ali")
    Observable<Verify> commitPersonalAli(@Body ModifyAliDto modifyAliDto);

    // 身份证信息
    @POST("v1/verify/cardid")
    Observable<Verify> commitIdCardInfo(@Body ModifyIdcardDto modifyIdcardDto);

    // 照片信息
    @POST("v1/verify/photo")
    Observable<Verify> commitPersonalPhotos(@Body ModifyPhotoDto modifyPhotoDto);

    /**
     * Creating posts a Team body, while joining, kicking and quitting below send only query
     * parameters on a POST with no body.
     */
    @POST("v1/team/create")
    Observable<Team> createTeam(@Body Team team);

    @GET("v1/team/my-team-detail")
    Observable<Team> getMyTeam();

    @GET("v1/team/detail/{id}")
    Observable<Team> teamDetail(@Path("id") Long teamId);

    @POST("v1/team/apply")
    Observable<String> applyTeam(@Query("teamId") Long teamId);

    /**
     * Agree and reject take the same userId plus a String msgId, both sent as query parameters.
     */
    @POST("v1/team/apply-agree")
    Observable<String> agreeUserToJoinTeam(@Query("userId") Long userId, @Query("msgId") String msgId);

    @POST("v1/team/apply-reject")
    Observable<String> rejectUserToJoinTeam(@Query("userId") Long userId, @Query("msgId") String msgId);

    @POST("v1/team/kickout")
    Observable<String> kickoutTeamMember(@Query("userId") Long userId);

    /**
     * Enum arguments such as LineupType become query text through Retrofit's string conversion, by
     * default their toString value; the Boolean is dropped when null.
     */
    @POST("v1/team/setup-member")
    Observable<String> setupTeammember(@Query("userId") Long userId, @Query("lineupType") LineupType lineupType, @Query("isAssistantCaptain") Boolean isAssistantCaptain);

    @POST("v1/team/quit")
    Observable<String> quitTeam(@Query("userId") Long userId);

    @GET("v1/message/mine")
    Observable<Page<Message>> getMessages(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Takes no arguments at all; the request carries no team id.
     */
    @POST("v1/team/dismiss")
    Observable<String> dismissTeam();

    @POST("v1/feedback")
    Observable<String> feedback(@Body Feedback feedback);

    @GET("v1/team/recommend")
    Observable<List<Team>> getRecommendTeams();

    /**
     * Sends the id in the path and the edited Team as the JSON body of a PUT.
     */
    @PUT("v1/team/update/{id}")
    Observable<Team> updateTeam(@Path("id") Long teamId, @Body Team team);

    /**
     * The body is a UserDetail, but the response decodes as a User.
     */
    @PUT("v1/user/mine")
    Observable<User> editUserInfo(@Body UserDetail user);

    /**
     * GET and POST on v1/account are told apart only by the verb: this one lists records in pages,
     * applyCash posts a new Cash.
     */
    @GET("v1/account")
    Observable<Page<Cash>> getWithdrawRecord(@Query("page") int page, @Query("pageSize") int pageSize);

    @POST("v1/account")
    Observable<Cash> applyCash(@Body Cash cash);

    @GET("v1/account/mine")
    Observable<Account> getAccount();

    @GET("v1/redpacket/my-redpackets")
    Observable<Page<RedPacket>> getRedpacket(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * The red packet id is a String here, unlike the Long ids most other path parameters use.
     */
    @POST("v1/redpacket/{id}/receive")
    Observable<RedPacket> receiveRedpacket(@Path("id") String redpacketId);

    /**
     * Emits one User, not a list or a page.
     */
    @GET("v1/user-sociality/search")
    Observable<User> searchUsers(@Query("keyword") String keyword);

    /**
     * Emits a single Team, in the same way as searchUsers.
     */
    @GET("v1/team/search")
    Observable<Team> searchTeam(@Query("keyword") String keyword);

    /**
     * careOthers and cancelCareOthers use POST and DELETE on different paths with the same
     * relationUserId query.
     */
    @POST("v1/user-sociality/create")
    Observable<String> careOthers(@Query("relationUserId") Long relationUserId);

    @DELETE("v1/user-sociality/cancel")
    Observable<String> cancelCareOthers(@Query("relationUserId") Long relationUserId);

    /**
     * relationType is an enum sent as query text, and userId is dropped when null.
     */
    @GET("v1/user-sociality")
    Observable<Page<UserSociality>> getSocialityList(@Query("userId") Long userId, @Query("relationType") RelationType relationType, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * PUT with both the setting id in the path and the full UserSetting as body.
     */
    @PUT("v1/user-setting/{id}/edit")
    Observable<UserSetting> editUserSetting(@Path("id") Long id, @Body UserSetting userSetting);

    @GET("v1/user-setting/mine")
    Observable<UserSetting> myUserSetting();

    @GET("v1/user-view")
    Observable<Page<UserView>> getUserViewList(@Query("userId") Long userId, @Query("page") int page, @Query("pageSize") int pageSize);

    @POST("v1/user/tipoff")
    Observable<String> tipoff(@Body Tipoff tipoff);

    /**
     * The invite code travels as a query parameter on a POST with no body.
     */
    @POST("v1/user/invitecode")
    Observable<CommitInviteCodeResultDto> commitInviteCode(@Query("code") String code);

    /**
     * Reads ApplyInfo for one ProjectType; updateApplyInfo below posts the edited ApplyInfo back
     * as a body.
     */
    @GET("v1/apply/mine")
    Observable<ApplyInfo> getApplyInfo(@Query("projectType") ProjectType projectType);

    @POST("v1/apply")
    Observable<ApplyInfo> updateApplyInfo(@Body ApplyInfo applyInfo);

    // 查看所有报名价格信息和优惠券
    @GET("v1/apply/price-coupon-new")
    Observable<PriceAndCoupon> getPriceAndCoupon(@Query("shoppingConfigCode") String shoppingConfigCode);

    /**
     * The Java name shoppingConfigCode is sent as code; a null couponUserPropId is left out of the
     * query, and payType is an enum.
     */
    @POST("v1/shopping/create-order")
    Observable<BuyInvitationReturnDto> confirmPay(@Query("code") String shoppingConfigCode, @Query("couponUserPropId") String couponUserPropId, @Query("payType") PayType payType);

    /**
     * appType is free text, while projectType is an enum sent as query text.
     */
    @GET("v1/apply/price-info")
    Observable<ApplyPrice> getApplyPrice(@Query("appType") String appType, @Query("projectType") ProjectType projectType);

    @GET("v1/applystatus/by-project")
    Observable<ApplyStatus> getProjectApplyStatus(@Query("projectType") ProjectType projectType);

    /**
     * click, cancel and confirm are all GET requests taking projectType and code; confirm also
     * sends an Integer type, omitted when null.
     */
    @GET("v1/applystatus/click-apply")
    Observable<ClickApplyResultDto> clickApply(@Query("projectType") ProjectType projectType, @Query("code") String code);

    @GET("v1/applystatus/cancel-apply")
    Observable<String> cancelApply(@Query("projectType") ProjectType projectType, @Query("code") String code);

    @GET("v1/applystatus/confirm-apply")
    Observable<String> confirmApply(@Query("projectType") ProjectType projectType, @Query("code") String code, @Query("type") Integer type);


    /**
     * POST with only a projectType query and no body.
     */
    @POST("v1/apply/apply-commit")
    Observable<String> commitGameApply(@Query("projectType") ProjectType projectType);

    @GET("v1/lottery/my-info")
    Observable<LotteryInfo> lotteryInfo();

    /**
     * times and isFree are boxed types, so either one is left out of the query when null.
     */
    @POST("v1/lottery")
    Observable<LotteryInfo> lottery(@Query("times") Integer times, @Query("isFree") Boolean isFree);

    /**
     * isClose true turns the message notices off; it is sent as the Boolean query "isClose".
     */
    @POST("v1/feedback/notice-close")
    Observable<String> noticeClose(@Query("isClose") Boolean isClose);

    /**
     * Plain list, no paging.
     */
    @GET("v1/user-sociality/recommend")
    Observable<List<User>> recommendUsers();

    @GET("v1/apply/apply-status")
    Observable<UserApplyStatusDto> findGameApplyStatus(@Query("projectType") ProjectType projectType);

    /**
     * The caller supplies the entire relative path; this method and getCardSynthetiseConfig share
     * the {path} template and differ only in the type Gson decodes the response into, so the path
     * passed in must return JSON of that shape.
     */
    @GET("{path}")
    Observable<List<CompetitionConfig>> getCompetitionConfig(@Path("path") String path);

    @GET("v1/prop/sharecard-and-badge")
    Observable<List<UserProp>> shareCardAndBadge();

    /**
     * POST with one ShareCardLevel enum query; emits the list of props the server returns.
     */
    @POST("v1/prop/synthetise-new")
    Observable<List<UserProp>> synthetise(@Query("shareCardLevel") ShareCardLevel shareCardLevel);

    @GET("{path}")
    Observable<CardSynthetiseConfig> getCardSynthetiseConfig(@Path("path") String path);

    /**
     * Two enum query parameters select the level and the position.
     */
    @POST("v1/prop/user-debris")
    Observable<UserProp> userDebris(@Query("shareCardLevel") ShareCardLevel shareCardLevel, @Query("debrisPosition") DebrisPosition debrisPosition);

    @GET("v1/prop/my-level-debris")
    Observable<List<UserProp>> getMyDebrisByLevel(@Query("shareCardLevel") ShareCardLevel shareCardLevel);

    /**
     * The Java name productType is sent as the query name type, and a null value drops it.
     */
    @GET("v1/product")
    Observable<Page<Product>> getProducts(@Query("page") int page, @Query("pageSize") int pageSize, @Query("type") Integer productType);

    @GET("v1/adv-config")
    Observable<List<AdvConfig>> getAdvConfigList();

    /**
     * toUserId is a Long while userPropId is a String, both sent as query parameters.
     */
    @POST("v1/prop/give-badge")
    Observable<String> giveProp(@Query("toUserId") Long toUserId, @Query("userPropId") String userPropId);

    @GET("v1/order/{id}")
    Observable<Order> getOrderById(@Path("id") Long orderId);

    /**
     * POST with only a path id and no body.
     */
    @POST("v1/product/{id}/view")
    Observable<String> viewProduct(@Path("id") Long productId);

    @GET("v1/match/group-list")
    Observable<Page<MatchGroup>> getMatchGroupList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * groupId goes in the query string, not the path, unlike most detail lookups here.
     */
    @GET("v1/match/group-detail")
    Observable<MatchGroup> getGroupDetail(@Query("groupId") Long groupId);

    @GET("v1/im/my-team-group")
    Observable<RongGroup> myTeamGroup();

    /**
     * rankingType is an enum converted to query text; page and pageSize are always sent.
     */
    @GET("v1/ranking")
    Observable<Page<Ranking>> getRankingList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("rankingType") RankingType rankingType);

    /**
     * A single code emits a list of Box results.
     */
    @POST("v1/redeem-code/redeem")
    Observable<List<Box>> redeem(@Query("code") String code);

    @GET("v1/message/notread-count")
    Observable<MessageNotRead> getMessageNotReadCount();

    /**
     * Returns the same LoginResult type as login and register, from a QQLoginDto body.
     */
    @POST("v1/user/login-qq")
    Observable<LoginResult> loginByQq(@Body QQLoginDto qqLoginDto);

    /**
     * Plain GET with no parameters that emits a String.
     */
    @GET("v1/user/update-login-time")
    Observable<String> updateUserLoginTime();

    @GET("v1/prop/my-type-props")
    Observable<List<UserProp>> getMyPropsByType(@Query("propType") PropType propType);

    /**
     * Both period endpoints use the path segment competiton exactly as written; either enum filter
     * is dropped from the query when null.
     */
    @GET("v1/competiton")
    Observable<Page<Period>> getPeriodList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("projectType") ProjectType projectType, @Query("projectLevel") ProjectLevel projectLevel);

    @GET("v1/competiton/{id}/records")
    Observable<Page<PeriodUser>> getPeriodUserList(@Path("id") Long id, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * GET with one enum query naming the target level.
     */
    @GET("v1/prop/exchange-sharecard")
    Observable<ExchangeShareCardResultDto> exchangeSharecard(@Query("targetShareCardLevel") ShareCardLevel targetShareCardLevel);

    @GET("v1/verify/my-credit-value")
    Observable<CreditValueDto> myCreditValue();

    /**
     * sendBindAliCaptcha takes no arguments; validateBindAliCaptcha then sends the typed captcha
     * as a query value.
     */
    @POST("v1/verify/ali-bind-captcha")
    Observable<String> sendBindAliCaptcha();

    @GET("v1/verify/ali-bind-captcha-validate")
    Observable<ValidateBindAliCaptchaResult> validateBindAliCaptcha(@Query("captcha") String captcha);

    /**
     * The Java name currentVersion is sent as version, as a Long.
     */
    @GET("v1/functionswitch")
    Observable<List<FunctionSwitch>> getFunctionSwitch(@Query("platform") String platform, @Query("version") Long currentVersion);

    @GET("v1/app-version/info")
    Observable<AppVersion> getLatestVersion(@Query("appCode") String appCode);

    @GET("v1/verify/mine")
    Observable<List<Verify>> getMyVerifyInfo();

    @GET("v1/task/mine")
    Observable<MyTaskResultDto> myTasks();

    @GET("v1/task/apply-test-competency")
    Observable<String> applyTestCompetency();

    /**
     * The check-in pair lives under a v2 prefix, while every other path here starts with v1 or is
     * given whole by the caller.
     */
    @GET("v2/checkin/my-tasks")
    Observable<CheckinInfo> getMyCheckinInfo();

    @POST("v2/checkin/commit")
    Observable<CheckinResult> checkin();
}
