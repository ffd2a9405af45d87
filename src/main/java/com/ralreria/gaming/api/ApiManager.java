/*
 * Builds a single Retrofit client for the backend and wraps each ApiManagerService endpoint in a
 * method that takes a Subscriber. getInstance keeps one instance per base URL. The constructor
 * adds an OkHttp interceptor that looks up the current user's token for each request except login.
 * subscribe runs every call on the IO scheduler and delivers on the main thread. The wrapper
 * methods add nothing beyond that: the caller's subscriber gets the parsed body through onNext, or
 * the failure through onError, and each method returns before the request completes.
 */
package com.ralreria.gaming.api;

import android.content.Context;

import com.ralreria.gaming.bean.Account;
import com.ralreria.gaming.bean.ApplyInfo;
import com.ralreria.gaming.bean.ApplyPrice;
import com.ralreria.gaming.bean.ApplyStatus;
import com.ralreria.gaming.bean.Blog;
import com.ralreria.gaming.bean.BlogCollect;
import com.ralreria.gaming.bean.BlogComment;
import com.ralreria.gaming.bean.BlogPraise;
import com.ralreria.gaming.bean.Box;
import com.ralreria.gaming.bean.BuyInvitationReturnDto;
import com.ralreria.gaming.bean.Cash;
import com.ralreria.gaming.bean.CheckinInfo;
import com.ralreria.gaming.bean.CheckinResult;
import com.ralreria.gaming.bean.ClickApplyResultDto;
import com.ralreria.gaming.bean.CommitInviteCodeResultDto;
import com.ralreria.gaming.bean.CreditValueDto;
import com.ralreria.gaming.bean.DebrisPosition;
import com.ralreria.gaming.bean.ExchangeShareCardResultDto;
import com.ralreria.gaming.bean.Feedback;
import com.ralreria.gaming.bean.ForgetResetPasswordDto;
import com.ralreria.gaming.bean.ForgetValidateRequestDto;
import com.ralreria.gaming.bean.ForgetValidateReturnDto;
import com.ralreria.gaming.bean.LoginDto;
import com.ralreria.gaming.bean.LoginResult;
import com.ralreria.gaming.bean.LotteryInfo;
import com.ralreria.gaming.bean.MatchGroup;
import com.ralreria.gaming.bean.Message;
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
import com.ralreria.gaming.bean.SendCaptchaDto;
import com.ralreria.gaming.bean.ShareCardLevel;
import com.ralreria.gaming.bean.Team;
import com.ralreria.gaming.bean.Tipoff;
import com.ralreria.gaming.bean.User;
import com.ralreria.gaming.bean.UserApplyStatusDto;
import com.ralreria.gaming.bean.UserDetail;
import com.ralreria.gaming.bean.UserProp;
import com.ralreria.gaming.bean.UserSetting;
import com.ralreria.gaming.bean.UserSociality;
import com.ralreria.gaming.bean.ValidateBindAliCaptchaResult;
import com.ralreria.gaming.bean.Verify;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.Constants;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 后台接口的入口。每个方法调用 ApiManagerService 里对应的接口：请求在 IO 线程上做，结果在主线程交给
 * subscriber。已登录用户的 token 随每个请求放在 Authorization 头里（"Bearer " + token）。
 */
public class ApiManager {

    /**
     * The shared instance, replaced by getInstance whenever the base URL changes; it is read and
     * written only inside that synchronized method.
     */
    private static ApiManager instance;

    /**
     * The URL this instance was built with, compared against the current setting on each
     * getInstance call.
     */
    private final String baseUrl;
    private final ApiManagerService apiManagerService;

    private ApiManager(Context context, String baseUrl) {
        // The interceptor keeps the application context, not the caller's, so it lives as long as
        // this client without holding on to whichever activity first asked for the instance.
        final Context appContext = context.getApplicationContext();
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // UserService 的构造方法自己发出登录请求，那时它还没有实例：登录不带 token，
                        // 也就不在这里取 UserService，免得在 IO 线程上再造一个。
                        if (request.url().encodedPath().endsWith("/v1/user/login")) {
                            // Login requests go out exactly as built.
                            return chain.proceed(request);
                        }
                        // The token is looked up for every request, so a token set or cleared
                        // after the client was built applies from the next call onwards. When it
                        // is null, the request is sent without an Authorization header.
                        String token = UserService.getInstance(appContext).getToken();
                        if (token != null) {
                            // header() replaces any Authorization header already on the request
                            // instead of adding a second one.
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        // Gson turns JSON bodies into the bean types, and the RxJava call adapter makes each
        // interface method return an Observable that subscribe can schedule. Relative endpoint
        // paths are resolved against baseUrl.
        apiManagerService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiManagerService.class);
    }

    /**
     * 后台地址（以 "/" 结尾）：系统属性 bountygaming.api.url，没有设置时是 Constants.WEB_URL_API。
     */
    public static String getBaseUrl() {
        // Read afresh on each call, so changing the property takes effect at the next getInstance.
        return System.getProperty("bountygaming.api.url", Constants.WEB_URL_API);
    }

    /**
     * 地址设置变了就按新地址重建，所以先设置好属性再取实例的测试总是连到自己的服务器，哪怕之前别的测试
     * 已经建过实例。
     */
    public static synchronized ApiManager getInstance(Context context) {
        String url = getBaseUrl();
        // For example, the first call with the property unset builds a client for
        // Constants.WEB_URL_API. If the property is then set to another URL, the next call builds
        // a new instance. Callers still holding the old one keep using the old URL.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new ApiManager(context, url);
        }
        return instance;
    }

    /**
     * Calls made through the raw interface are not scheduled by subscribe, so the caller must
     * choose the threads itself.
     */
    public ApiManagerService getApiManagerService() {
        return apiManagerService;
    }

    /**
     * subscribeOn(io) keeps the HTTP call off the main thread. observeOn(mainThread) runs every
     * callback on the main thread, so subscribers may touch views, as MatchGroupActivity's does.
     * The Subscription returned is not kept; the caller can stop delivery by unsubscribing its own
     * Subscriber.
     */
    private <T> void subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes the same two arguments as rejectUserToJoinTeam: the user who asked to join and the id
     * of the message that carried the request.
     */
    public void agreeUserToJoinTeam(Long userId, String msgId, Subscriber<String> subscriber) {
        subscribe(apiManagerService.agreeUserToJoinTeam(userId, msgId), subscriber);
    }

    /**
     * The subscriber receives the Cash record the server returns; getWithdrawRecord pages through
     * these records.
     */
    public void applyCash(Cash cash, Subscriber<Cash> subscriber) {
        subscribe(apiManagerService.applyCash(cash), subscriber);
    }

    public void applyTestCompetency(Subscriber<String> subscriber) {
        subscribe(apiManagerService.applyTestCompetency(), subscriber);
    }

    // 绑定支付宝账号：服务端的接口是 commitPersonalAli（v1/verify/ali）
    public void bindAliAccount(ModifyAliDto modifyAliDto, Subscriber<Verify> subscriber) {
        subscribe(apiManagerService.commitPersonalAli(modifyAliDto), subscriber);
    }

    public void cancelCareOthers(Long relationUserId, Subscriber<String> subscriber) {
        subscribe(apiManagerService.cancelCareOthers(relationUserId), subscriber);
    }

    public void careOthers(Long relationUserId, Subscriber<String> subscriber) {
        subscribe(apiManagerService.careOthers(relationUserId), subscriber);
    }

    public void checkin(Subscriber<CheckinResult> subscriber) {
        subscribe(apiManagerService.checkin(), subscriber);
    }

    /**
     * clickApply and confirmApply both send a projectType with a code; confirmApply also passes
     * the Integer type as given.
     */
    public void clickApply(ProjectType projectType, String code, Subscriber<ClickApplyResultDto> subscriber) {
        subscribe(apiManagerService.clickApply(projectType, code), subscriber);
    }

    public void commitGameApply(ProjectType projectType, Subscriber<String> subscriber) {
        subscribe(apiManagerService.commitGameApply(projectType), subscriber);
    }

    public void commitIdCardInfo(ModifyIdcardDto modifyIdcardDto, Subscriber<Verify> subscriber) {
        subscribe(apiManagerService.commitIdCardInfo(modifyIdcardDto), subscriber);
    }

    public void commitInviteCode(String code, Subscriber<CommitInviteCodeResultDto> subscriber) {
        subscribe(apiManagerService.commitInviteCode(code), subscriber);
    }

    public void commitPersonalPhotos(ModifyPhotoDto modifyPhotoDto, Subscriber<Verify> subscriber) {
        subscribe(apiManagerService.commitPersonalPhotos(modifyPhotoDto), subscriber);
    }

    public void confirmApply(ProjectType projectType, String code, Integer type, Subscriber<String> subscriber) {
        subscribe(apiManagerService.confirmApply(projectType, code, type), subscriber);
    }

    /**
     * couponUserPropId is passed on unchanged, null included.
     */
    public void confirmPay(String shoppingConfigCode, String couponUserPropId, PayType payType, Subscriber<BuyInvitationReturnDto> subscriber) {
        subscribe(apiManagerService.confirmPay(shoppingConfigCode, couponUserPropId, payType), subscriber);
    }

    public void createBlog(Blog blog, Subscriber<Blog> subscriber) {
        subscribe(apiManagerService.createBlog(blog), subscriber);
    }

    public void createBlogCollect(BlogCollect blogCollect, Subscriber<BlogCollect> subscriber) {
        subscribe(apiManagerService.createBlogCollect(blogCollect), subscriber);
    }

    public void createBlogComments(BlogComment blogComment, Subscriber<BlogComment> subscriber) {
        subscribe(apiManagerService.createBlogComments(blogComment), subscriber);
    }

    public void createBlogPraise(BlogPraise blogPraise, Subscriber<BlogPraise> subscriber) {
        subscribe(apiManagerService.createBlogPraise(blogPraise), subscriber);
    }

    public void createTeam(Team team, Subscriber<Team> subscriber) {
        subscribe(apiManagerService.createTeam(team), subscriber);
    }

    public void deleteBlog(Long id, Subscriber<String> subscriber) {
        subscribe(apiManagerService.deleteBlog(id), subscriber);
    }

    /**
     * Sends a UserDetail, but the subscriber receives a User.
     */
    public void editUserInfo(UserDetail userDetail, Subscriber<User> subscriber) {
        subscribe(apiManagerService.editUserInfo(userDetail), subscriber);
    }

    public void editUserSetting(Long id, UserSetting userSetting, Subscriber<UserSetting> subscriber) {
        subscribe(apiManagerService.editUserSetting(id, userSetting), subscriber);
    }

    public void exchangeSharecard(ShareCardLevel targetShareCardLevel, Subscriber<ExchangeShareCardResultDto> subscriber) {
        subscribe(apiManagerService.exchangeSharecard(targetShareCardLevel), subscriber);
    }

    public void feedback(Feedback feedback, Subscriber<String> subscriber) {
        subscribe(apiManagerService.feedback(feedback), subscriber);
    }

    public void findGameApplyStatus(ProjectType projectType, Subscriber<UserApplyStatusDto> subscriber) {
        subscribe(apiManagerService.findGameApplyStatus(projectType), subscriber);
    }

    public void forgetRestPassword(ForgetResetPasswordDto forgetResetPasswordDto, Subscriber<String> subscriber) {
        subscribe(apiManagerService.forgetRestPassword(forgetResetPasswordDto), subscriber);
    }

    public void getAccount(Subscriber<Account> subscriber) {
        subscribe(apiManagerService.getAccount(), subscriber);
    }

    public void getApplyInfo(ProjectType projectType, Subscriber<ApplyInfo> subscriber) {
        subscribe(apiManagerService.getApplyInfo(projectType), subscriber);
    }

    public void getApplyPrice(String appType, ProjectType projectType, Subscriber<ApplyPrice> subscriber) {
        subscribe(apiManagerService.getApplyPrice(appType, projectType), subscriber);
    }

    /**
     * The only blog call that takes a primitive long id, so a null id cannot be passed here.
     */
    public void getBlogDetail(long blogId, Subscriber<Blog> subscriber) {
        subscribe(apiManagerService.getBlogDetail(blogId), subscriber);
    }

    // 点赞列表：服务端的接口是 blogPraiseList
    public void getBlogPraiseList(Long blogId, int page, int pageSize, Subscriber<Page<BlogPraise>> subscriber) {
        subscribe(apiManagerService.blogPraiseList(blogId, page, pageSize), subscriber);
    }

    public void getBlogs(int page, int pageSize, Integer type, Subscriber<Page<Blog>> subscriber) {
        subscribe(apiManagerService.getBlogs(page, pageSize, type), subscriber);
    }

    public void getGroupDetail(Long groupId, Subscriber<MatchGroup> subscriber) {
        subscribe(apiManagerService.getGroupDetail(groupId), subscriber);
    }

    /**
     * MatchGroupActivity calls this with page numbers starting at 0 and a page size of 20.
     */
    public void getMatchGroupList(int page, int pageSize, Subscriber<Page<MatchGroup>> subscriber) {
        subscribe(apiManagerService.getMatchGroupList(page, pageSize), subscriber);
    }

    public void getMessages(int page, int pageSize, Subscriber<Page<Message>> subscriber) {
        subscribe(apiManagerService.getMessages(page, pageSize), subscriber);
    }

    public void getMyCheckinInfo(Subscriber<CheckinInfo> subscriber) {
        subscribe(apiManagerService.getMyCheckinInfo(), subscriber);
    }

    public void getMyDebrisByLevel(ShareCardLevel shareCardLevel, Subscriber<List<UserProp>> subscriber) {
        subscribe(apiManagerService.getMyDebrisByLevel(shareCardLevel), subscriber);
    }

    public void getMyPropsByType(PropType propType, Subscriber<List<UserProp>> subscriber) {
        subscribe(apiManagerService.getMyPropsByType(propType), subscriber);
    }

    public void getMyTeam(Subscriber<Team> subscriber) {
        subscribe(apiManagerService.getMyTeam(), subscriber);
    }

    public void getMyVerifyInfo(Subscriber<List<Verify>> subscriber) {
        subscribe(apiManagerService.getMyVerifyInfo(), subscriber);
    }

    public void getOrderById(Long orderId, Subscriber<Order> subscriber) {
        subscribe(apiManagerService.getOrderById(orderId), subscriber);
    }

    public void getPeriodList(int page, int pageSize, ProjectType projectType, ProjectLevel projectLevel, Subscriber<Page<Period>> subscriber) {
        subscribe(apiManagerService.getPeriodList(page, pageSize, projectType, projectLevel), subscriber);
    }

    public void getPeriodUserList(Long id, int page, int pageSize, Subscriber<Page<PeriodUser>> subscriber) {
        subscribe(apiManagerService.getPeriodUserList(id, page, pageSize), subscriber);
    }

    public void getPriceAndCoupon(String shoppingConfigCode, Subscriber<PriceAndCoupon> subscriber) {
        subscribe(apiManagerService.getPriceAndCoupon(shoppingConfigCode), subscriber);
    }

    public void getProducts(int page, int pageSize, Integer productType, Subscriber<Page<Product>> subscriber) {
        subscribe(apiManagerService.getProducts(page, pageSize, productType), subscriber);
    }

    public void getProjectApplyStatus(ProjectType projectType, Subscriber<ApplyStatus> subscriber) {
        subscribe(apiManagerService.getProjectApplyStatus(projectType), subscriber);
    }

    // 七牛上传凭证：服务端的接口是 qiniuUptoken
    public void getQiniuToken(Subscriber<QiniuToken> subscriber) {
        subscribe(apiManagerService.qiniuUptoken(), subscriber);
    }

    // 排行榜接口不按项目分：projectType 不发给服务端（唯一的调用者传 null）
    public void getRankingList(int page, int pageSize, ProjectType projectType, RankingType rankingType, Subscriber<Page<Ranking>> subscriber) {
        subscribe(apiManagerService.getRankingList(page, pageSize, rankingType), subscriber);
    }

    public void getRecommendTeams(Subscriber<List<Team>> subscriber) {
        subscribe(apiManagerService.getRecommendTeams(), subscriber);
    }

    public void getRedpacket(int page, int pageSize, Subscriber<Page<RedPacket>> subscriber) {
        subscribe(apiManagerService.getRedpacket(page, pageSize), subscriber);
    }

    public void getRongCloudToken(Long userId, Subscriber<RongCloudToken> subscriber) {
        subscribe(apiManagerService.getRongCloudToken(userId), subscriber);
    }

    public void getSocialityList(Long userId, RelationType relationType, int page, int pageSize, Subscriber<Page<UserSociality>> subscriber) {
        subscribe(apiManagerService.getSocialityList(userId, relationType, page, pageSize), subscriber);
    }

    public void getUserInfo(Long userId, Subscriber<User> subscriber) {
        subscribe(apiManagerService.getUserInfo(userId), subscriber);
    }

    public void getWithdrawRecord(int page, int pageSize, Subscriber<Page<Cash>> subscriber) {
        subscribe(apiManagerService.getWithdrawRecord(page, pageSize), subscriber);
    }

    public void giveProp(Long toUserId, String userPropId, Subscriber<String> subscriber) {
        subscribe(apiManagerService.giveProp(toUserId, userPropId), subscriber);
    }

    /**
     * Sent without a token, because the interceptor lets /v1/user/login requests through without
     * looking one up.
     */
    public void login(LoginDto loginDto, Subscriber<LoginResult> subscriber) {
        subscribe(apiManagerService.login(loginDto), subscriber);
    }

    public void loginByQq(QQLoginDto qqLoginDto, Subscriber<LoginResult> subscriber) {
        subscribe(apiManagerService.loginByQq(qqLoginDto), subscriber);
    }

    /**
     * times and isFree are boxed, so nulls are passed on unchanged.
     */
    public void lottery(Integer times, Boolean isFree, Subscriber<LotteryInfo> subscriber) {
        subscribe(apiManagerService.lottery(times, isFree), subscriber);
    }

    public void lotteryInfo(Subscriber<LotteryInfo> subscriber) {
        subscribe(apiManagerService.lotteryInfo(), subscriber);
    }

    public void myCreditValue(Subscriber<CreditValueDto> subscriber) {
        subscribe(apiManagerService.myCreditValue(), subscriber);
    }

    public void myTasks(Subscriber<MyTaskResultDto> subscriber) {
        subscribe(apiManagerService.myTasks(), subscriber);
    }

    public void myUserSetting(Subscriber<UserSetting> subscriber) {
        subscribe(apiManagerService.myUserSetting(), subscriber);
    }

    public void noticeClose(Boolean isClose, Subscriber<String> subscriber) {
        subscribe(apiManagerService.noticeClose(isClose), subscriber);
    }

    public void receiveRedpacket(String redpacketId, Subscriber<RedPacket> subscriber) {
        subscribe(apiManagerService.receiveRedpacket(redpacketId), subscriber);
    }

    public void recommendUsers(Subscriber<List<User>> subscriber) {
        subscribe(apiManagerService.recommendUsers(), subscriber);
    }

    /**
     * The subscriber receives a list of Box objects.
     */
    public void redeem(String code, Subscriber<List<Box>> subscriber) {
        subscribe(apiManagerService.redeem(code), subscriber);
    }

    public void register(LoginDto loginDto, Subscriber<LoginResult> subscriber) {
        subscribe(apiManagerService.register(loginDto), subscriber);
    }

    public void rejectUserToJoinTeam(Long userId, String msgId, Subscriber<String> subscriber) {
        subscribe(apiManagerService.rejectUserToJoinTeam(userId, msgId), subscriber);
    }

    /**
     * Both searchTeam and searchUsers deliver a single object, not a list or page.
     */
    public void searchTeam(String keyword, Subscriber<Team> subscriber) {
        subscribe(apiManagerService.searchTeam(keyword), subscriber);
    }

    public void searchUsers(String keyword, Subscriber<User> subscriber) {
        subscribe(apiManagerService.searchUsers(keyword), subscriber);
    }

    public void sendBindAliCaptcha(Subscriber<String> subscriber) {
        subscribe(apiManagerService.sendBindAliCaptcha(), subscriber);
    }

    public void sendForgetPwdCaptcha(SendCaptchaDto sendCaptchaDto, Subscriber<String> subscriber) {
        subscribe(apiManagerService.sendForgetPwdCaptcha(sendCaptchaDto), subscriber);
    }

    public void sendRegisterCaptcha(SendCaptchaDto sendCaptchaDto, Subscriber<String> subscriber) {
        subscribe(apiManagerService.sendRegisterCaptcha(sendCaptchaDto), subscriber);
    }

    public void shareCardAndBadge(Subscriber<List<UserProp>> subscriber) {
        subscribe(apiManagerService.shareCardAndBadge(), subscriber);
    }

    public void synthetise(ShareCardLevel shareCardLevel, Subscriber<List<UserProp>> subscriber) {
        subscribe(apiManagerService.synthetise(shareCardLevel), subscriber);
    }

    public void teamDetail(Long teamId, Subscriber<Team> subscriber) {
        subscribe(apiManagerService.teamDetail(teamId), subscriber);
    }

    public void tipoff(Tipoff tipoff, Subscriber<String> subscriber) {
        subscribe(apiManagerService.tipoff(tipoff), subscriber);
    }

    public void updateApplyInfo(ApplyInfo applyInfo, Subscriber<ApplyInfo> subscriber) {
        subscribe(apiManagerService.updateApplyInfo(applyInfo), subscriber);
    }

    /**
     * The id goes as its own argument, separate from the Team body.
     */
    public void updateTeam(Long teamId, Team team, Subscriber<Team> subscriber) {
        subscribe(apiManagerService.updateTeam(teamId, team), subscriber);
    }

    public void updateUserLoginTime(Subscriber<String> subscriber) {
        subscribe(apiManagerService.updateUserLoginTime(), subscriber);
    }

    /**
     * Takes both a card level and a fragment position, and the subscriber receives one UserProp.
     */
    public void userDebris(ShareCardLevel shareCardLevel, DebrisPosition debrisPosition, Subscriber<UserProp> subscriber) {
        subscribe(apiManagerService.userDebris(shareCardLevel, debrisPosition), subscriber);
    }

    public void validateBindAliCaptcha(String captcha, Subscriber<ValidateBindAliCaptchaResult> subscriber) {
        subscribe(apiManagerService.validateBindAliCaptcha(captcha), subscriber);
    }

    public void validateForgetPwdCaptcha(ForgetValidateRequestDto forgetValidateRequestDto, Subscriber<ForgetValidateReturnDto> subscriber) {
        subscribe(apiManagerService.validateForgetPwdCaptcha(forgetValidateRequestDto), subscriber);
    }

    /**
     * The subscriber receives only a String, not product data; getProducts is the call that
     * returns Product pages.
     */
    public void viewProduct(Long productId, Subscriber<String> subscriber) {
        subscribe(apiManagerService.viewProduct(productId), subscriber);
    }
}
