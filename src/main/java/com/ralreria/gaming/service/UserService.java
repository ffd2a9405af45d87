/*
 * Keeps the signed-in user and session token in one process-wide instance and mirrors them to
 * files under SdcardUtil.userInfoDir. Creating the instance immediately starts a login with the
 * saved name and password through ApiManager. A successful reply goes to login(LoginResult), which
 * sets the fields, writes the user and token files, updates the login time, fetches and connects a
 * RongCloud token, sets the JPush alias and notifies ConfigFileService; ACTION_LOGIN_SECCESS is
 * then broadcast. logout clears the in-memory state, deletes the session files and disconnects
 * RongCloud, and isLogin only tests whether a user is held.
 */
package com.ralreria.gaming.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ralreria.gaming.activity.LoginActivity;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.api.RongCloudToken;
import com.ralreria.gaming.bean.LoginDto;
import com.ralreria.gaming.bean.LoginResult;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.bean.User;
import com.ralreria.gaming.rongcloud.RongCloudUtil;
import com.ralreria.gaming.util.Constants;
import com.ralreria.gaming.util.FileUtils;
import com.ralreria.gaming.util.SdcardUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Set;

import rx.Subscriber;

public class UserService {

    /**
     * Created on the first getInstance call; later calls ignore their Context argument and keep
     * the first one.
     */
    private static UserService instance;
    private Context context;
    /**
     * Null means logged out; isLogin and checkAndToLogin test only this field.
     */
    private User user;
    private String token;

    /**
     * Building the instance starts a network login at once, so the first getInstance call can end
     * up opening LoginActivity if the saved credentials are rejected.
     */
    private UserService(Context context){
        this.context=context;

        loginFromLocal();

    }

    public static UserService getInstance(Context context){
        if(instance==null){
            instance=new UserService(context);
        }
        return instance;
    }
    /**
     * The fields are cleared before the broadcast, so receivers already see isLogin() as false.
     * Only the user object, session token and RongCloud token files are deleted; user_n and user_p
     * stay, so a later loginFromLocal can still sign in.
     */
    public void logout(Context context){
        token=null;
        user=null;
        context.sendBroadcast(new Intent(Constants.ACTION_LOGOUT));
        //清除本地存储的用户信息
        FileUtils.delFile (SdcardUtil.userInfoDir+"/loginInfo");
        FileUtils.delFile (SdcardUtil.userInfoDir+"/token");

        deleteRongCloudToken();

        //融云
        RongCloudUtil.disConnect();

    }

    /**
     * When nothing was saved, the read methods return empty strings and the request is still sent;
     * any error then opens LoginActivity. On success the reply passes through login(LoginResult)
     * before the broadcast, so receivers find the new user already set.
     */
    public synchronized void  loginFromLocal(){
        LoginDto loginDto = new LoginDto();
        loginDto.setLoginName(readSavedName());
        loginDto.setPassword(readSavedPassword());

        ApiManager.getInstance(context).login(loginDto, new Subscriber<LoginResult>() {
            @Override
            public void onCompleted(){

            }

            @Override
            public void onError(Throwable e) {
                context.startActivity(new Intent(context, LoginActivity.class));
            }

            @Override
            public void onNext(LoginResult loginResult) {
                UserService.getInstance(context).login(loginResult);

                context.sendBroadcast(new Intent(Constants.ACTION_LOGIN_SECCESS));
            }
        });
    }

    /**
     * Same request and success path as loginFromLocal, but an error is ignored and no screen is
     * opened.
     */
    public synchronized void  loginFromLocalNotStartLoginActivity(){
        LoginDto loginDto = new LoginDto();
        loginDto.setLoginName(readSavedName());
        loginDto.setPassword(readSavedPassword());

        ApiManager.getInstance(context).login(loginDto, new Subscriber<LoginResult>() {
            @Override
            public void onCompleted(){

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(LoginResult loginResult) {
                UserService.getInstance(context).login(loginResult);

                context.sendBroadcast(new Intent(Constants.ACTION_LOGIN_SECCESS));
            }
        });
    }

    /**
     * Returns true with no side effects when a user is held; otherwise opens LoginActivity and
     * returns false so the caller can stop.
     */
    public boolean checkAndToLogin(){
        if(isLogin()){
            return true;
        }else{
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
    }

    /**
     * The two files are written in order, so an IOException on the password write can leave a new
     * name beside an old or missing password.
     */
    public void saveLoginNameAndPwd(String loginName,String password){
        FileUtils.mkdirIfnotExists(SdcardUtil.userInfoDir);
        try {
            FileUtils.writeFile(loginName, SdcardUtil.userInfoDir+"/user_n");
            FileUtils.writeFile(password, SdcardUtil.userInfoDir+"/user_p");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void saveRongCloudToken(String token) {

        FileUtils.mkdirIfnotExists(SdcardUtil.userInfoDir);
        try {

            FileUtils.writeFile(token, SdcardUtil.userInfoDir+"/user_rong_token");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike readSavedName and readSavedPassword, a failed read here yields null rather than an
     * empty string.
     */
    public String readRongCloudToken(){
        try {
            return FileUtils.readFile(SdcardUtil.userInfoDir+"/user_rong_token");
        } catch (IOException e) {
            return null;
        }
    }
    public void deleteRongCloudToken(){
        FileUtils.delFile(SdcardUtil.userInfoDir+"/user_rong_token");
    }
    public String readSavedName(){
        // Starts as the empty string, so a missing or unreadable file yields "" instead of an
        // exception.
        String loginName="";
        try {
            loginName= FileUtils.readFile(SdcardUtil.userInfoDir+"/user_n");
        } catch (IOException e) {
        }
        return loginName;
    }

    public String readSavedPassword(){
        String password="";
        try {
            password= FileUtils.readFile(SdcardUtil.userInfoDir+"/user_p");
        } catch (IOException e) {
        }
        return password;
    }

    /**
     * Removes only the password file; the saved name in user_n is kept.
     */
    public void deleteSavedPassword(){

        try {
            FileUtils.delFile(SdcardUtil.userInfoDir+"/user_p");
        } catch (Exception e) {
        }

    }

    public boolean login(LoginResult loginResult) {
        String token=loginResult.getToken();
        User user=loginResult.getUser();

        // The fields must be set before the try block because updateLoginTime returns early unless
        // isLogin() is true; they also stay set even if the file writes below fail.
        this.setToken(token);
        this.setCurrentLoginUser(user);

        try {
            //将用户信息存到本地
            FileUtils.mkdirIfnotExists(SdcardUtil.userInfoDir);
            // writeObject needs User to be Serializable; otherwise it throws
            // NotSerializableException, which the IOException handler catches, skipping the token
            // file and updateLoginTime.
            ObjectOutputStream out=new ObjectOutputStream(new FileOutputStream(SdcardUtil.userInfoDir + "/loginInfo"));
            out.writeObject(user);
            out.close();
            FileOutputStream tokenOut = new FileOutputStream (SdcardUtil.userInfoDir + "/token");
            // String.getBytes() uses the platform default charset, so the token file holds the
            // token in that encoding.
            tokenOut.write (token.getBytes ());
            tokenOut.close ();
            //修改用户最后登录时间

            updateLoginTime();


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The RongCloud token is saved to user_rong_token before connecting; an error leaves
        // RongCloud unconnected and changes nothing else.
        ApiManager.getInstance(context).getRongCloudToken(getCurrentLoginUser().getId(), new Subscriber<RongCloudToken>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(RongCloudToken rongCloudToken) {
                saveRongCloudToken(rongCloudToken.getToken());
                RongCloudUtil.connect(context, rongCloudToken.getToken(), null);

            }
        });


        //极光推送给指定用户发消息
        JPushInterface.setAlias(context, user.getId() + "",
                new TagAliasCallback()
                {

                    // The alias result is only logged; a failed registration does not affect login
                    // state.
                    @Override
                    public void gotResult(int responseCode, String alias, Set<String> tags)
                    {
                        Log.e("peace", "TagAliasCallback>>>" + responseCode + "  " + alias);
                    }
                });

        //获取配置文件
        ConfigFileService configFileService = ConfigFileService.getInstance(context);

        //each login
        configFileService.onLogin(loginResult);


        return false;
    }

    public User getCurrentLoginUser() {
        return user;
    }

    public boolean isLogin() {
        return this.getCurrentLoginUser() != null;
    }

    private void setCurrentLoginUser(User user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    private void setToken(String token) {
        this.token = token;
    }

    /**
     * Does nothing when no user is held; the server reply and any error are discarded.
     */
    public void updateLoginTime() {

        Log.e("peace", "updateLoginTime");

        if(!isLogin()) return;

        Log.e("peace", "updateLoginTime-----------------");


        ApiManager.getInstance(context).updateUserLoginTime(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {

            }
        });
    }

    /**
     * A project counts as applied only when its own flag equals 2, the value setApplied writes;
     * for example YXLM with getIsApplyYxlm() of 2 gives true, any other value false. Unlisted
     * types and a null user also give false.
     */
    public boolean isAppliedProject(ProjectType projectType) {

        if(getCurrentLoginUser() == null) return false;

        return projectType == ProjectType.WZRY && getCurrentLoginUser().getUserDetail().getIsApplyWzry() == 2
                || projectType == ProjectType.YXLM && getCurrentLoginUser().getUserDetail().getIsApplyYxlm() == 2
                || projectType == ProjectType.QQDZZ && getCurrentLoginUser().getUserDetail().getIsApplyQqdzz() == 2
                || projectType == ProjectType.CJZC && getCurrentLoginUser().getUserDetail().getIsApplyCjzc() == 2
                || projectType == ProjectType.HYXD && getCurrentLoginUser().getUserDetail().getIsApplyHyxd() == 2;
    }

    /**
     * Expects a logged-in user, since getCurrentLoginUser() is dereferenced directly. It changes
     * only the in-memory User; the loginInfo file written by login is not rewritten here.
     */
    public void setApplied(ProjectType projectType) {
        if(projectType == ProjectType.WZRY){
            getCurrentLoginUser().getUserDetail().setIsApplyWzry(2);
        }
        else if(projectType == ProjectType.YXLM){
            getCurrentLoginUser().getUserDetail().setIsApplyYxlm(2);
        }
        else if(projectType == ProjectType.QQDZZ){
            getCurrentLoginUser().getUserDetail().setIsApplyQqdzz(2);
        }
        else if(projectType == ProjectType.CJZC){
            getCurrentLoginUser().getUserDetail().setIsApplyCjzc(2);
        }
        else if(projectType == ProjectType.HYXD){
            getCurrentLoginUser().getUserDetail().setIsApplyHyxd(2);
        }
    }
}
