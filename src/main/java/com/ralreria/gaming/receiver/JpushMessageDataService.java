/*
 * Keeps the current user's pushed messages in three newest-first lists, announcements, system
 * messages and a third kind saved under a "_redpacket" file. Each list also has a JSON array file
 * under SdcardUtil.messageFileDir named by user id. getInstance creates the one instance, or
 * reloads all three files when the logged-in user differs from the one last read. onNewMessage
 * parses a bundle's extras, puts the message first in both the list and its file, and raises that
 * kind's unread count. Every count change and each new announcement or system message is pushed to
 * the registered listeners. The clear methods zero a count and mark the whole file read.
 */
package com.ralreria.gaming.receiver;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.ralreria.gaming.bean.JpushCustomMessage;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.FileUtils;
import com.ralreria.gaming.util.SdcardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理收到的消息数据并保存到本地 并通知显示出
 */
public class JpushMessageDataService {
    private static JpushMessageDataService instance;
    private Context context;
    /**
     * Each list holds the newest message at index 0, both when read from file and when a new one
     * arrives.
     */
    private List<JpushCustomMessage> announceMessages = new ArrayList<JpushCustomMessage>();
    private List<JpushCustomMessage> systemMessages = new ArrayList<JpushCustomMessage>();
    private List<JpushCustomMessage> redpacketMessages = new ArrayList<JpushCustomMessage>();

    /**
     * Unread counts per kind; their sum is reported as the overall count.
     */
    private int announceUnreadCount;
    private int sysMessageUnreadCount;
    private int redpacketUnreadCount;

    /**
     * Receives every count change and the newest announcement or system message.
     */
    private List<JpushMessageListener> jpushMessageListeners = new ArrayList<JpushMessageListener>();
    /** The user whose messages are read. */
    private Long userId;


    /**
     * Loading runs from the constructor, while no listener is registered yet, so there the count
     * setters only store the values.
     */
    private JpushMessageDataService(Context context){
        this.context = context;
        readAllMessages();
    }

    /**
     * Each listener gets the new count for this kind and a total made from the new value plus the
     * two stored counts. For example, with 2 system and 1 red packet unread, setting announcements
     * to 4 reports 4 and a total of 7.
     */
    private void setAnnounceUnreadCount(int unreadCount){
        announceUnreadCount = unreadCount;
        for(JpushMessageListener jpushMessageListener:jpushMessageListeners){
            jpushMessageListener.onAnnounceUnReadCountRefresh(unreadCount);
            jpushMessageListener.onAllUnReadCountRefresh(unreadCount + sysMessageUnreadCount + redpacketUnreadCount);
        }
    }
    private void setSysMessageUnreadCount(int unreadCount){
        sysMessageUnreadCount = unreadCount;
        for(JpushMessageListener jpushMessageListener:jpushMessageListeners){
            jpushMessageListener.onSystemUnReadCountRefresh(unreadCount);
            jpushMessageListener.onAllUnReadCountRefresh(announceUnreadCount + unreadCount + redpacketUnreadCount);
        }
    }
    private void setRedpacketUnreadCount(int unreadCount){
        redpacketUnreadCount = unreadCount;
        for(JpushMessageListener jpushMessageListener:jpushMessageListeners){
            jpushMessageListener.onRedpacketUnReadCountRefresh(unreadCount);
            jpushMessageListener.onAllUnReadCountRefresh(announceUnreadCount + sysMessageUnreadCount + unreadCount);
        }
    }

    /**
     * The listener gets the current counts and the newest messages (index 0) right away. It is
     * kept once, until removeJpushMessageListener.
     */
    public void setJpushMessageListener(JpushMessageListener jpushMessageListener){
        // Registering the same listener again does not add it twice, but it still gets the current
        // state below.
        if(!jpushMessageListeners.contains(jpushMessageListener)){
            jpushMessageListeners.add(jpushMessageListener);
        }
        jpushMessageListener.onRedpacketUnReadCountRefresh(redpacketUnreadCount);
        jpushMessageListener.onSystemUnReadCountRefresh(sysMessageUnreadCount);
        jpushMessageListener.onAnnounceUnReadCountRefresh(announceUnreadCount);
        if(null != systemMessages && systemMessages.size()>0){
            jpushMessageListener.onSystemLatestMessageRefresh(systemMessages.get(0));
        }
        if(null != announceMessages && announceMessages.size()>0){
            jpushMessageListener.onAnnounceLatestMessageRefresh(announceMessages.get(0));
        }
        jpushMessageListener.onAllUnReadCountRefresh(announceUnreadCount + sysMessageUnreadCount + redpacketUnreadCount);
        if(null != systemMessages && systemMessages.size()>0){
            jpushMessageListener.onSystemLatestMessageRefresh(systemMessages.get(0));
        }
        if(null != announceMessages && announceMessages.size()>0){
            jpushMessageListener.onAnnounceLatestMessageRefresh(announceMessages.get(0));
        }
    }

    public void removeJpushMessageListener(JpushMessageListener jpushMessageListener){
        jpushMessageListeners.remove(jpushMessageListener);
    }

    public List<JpushCustomMessage> getAnnounceMessages() {
        return this.announceMessages;
    }
    public List<JpushCustomMessage> getSystemMessages(){
        return this.systemMessages;
    }
    public List<JpushCustomMessage> getRedpacketMessages(){
        return this.redpacketMessages;
    }

    private int getAnnounceUnreadCount() {
        return announceUnreadCount;
    }
    public void clearAnnounceUnreadCount() {
        this.setAnnounceUnreadCount(0);
        // The count is zeroed first, and that is what listeners are told; then every entry in the
        // user's announce file is marked read.
        setReaded(SdcardUtil.messageFileDir+"/" + UserService.getInstance(context).getCurrentLoginUser().getId()+"_announce");
    }

    public int getSysMessageUnreadCount(){
        return this.sysMessageUnreadCount;
    }
    public void clearSysMessageUnreadCount(){
        this.setSysMessageUnreadCount(0);
        setReaded(SdcardUtil.messageFileDir+"/" + UserService.getInstance(context).getCurrentLoginUser().getId()+"_sys");
    }

    public int getRedpacketUnreadCount(){
        return redpacketUnreadCount;
    }
    public void clearRedpacketUnreadCount(){
        this.setRedpacketUnreadCount(0);
        setReaded(SdcardUtil.messageFileDir+"/" + UserService.getInstance(context).getCurrentLoginUser().getId()+"_redpacket");
    }

    /**
     * The Context is ignored once the instance exists. When another user has logged in since the
     * messages were read, that user's messages are read first.
     */
    public static JpushMessageDataService getInstance(Context context){
        if(instance == null){
            instance = new JpushMessageDataService(context);
        } else if(UserService.getInstance(context).isLogin() && !UserService.getInstance(context).getCurrentLoginUser().getId().equals(instance.userId)){
            instance.readAllMessages();
        }
        return instance;
    }

    /**
     * 有新消息 保存到本地
     * @param bundle
     */
    public void onNewMessage(Bundle bundle){
        saveMessage(bundle);
    }

    /**
     * 保存收到的消息
     * @param bundle
     * @return
     */
    private boolean saveMessage(Bundle bundle){
        String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String savePath = null;
        try {
            // The extras must be a JSON object with content, date, type and extra1 to extra3. If
            // any key is missing, getString throws, and the whole save is skipped.
            JSONObject jsonObj = new JSONObject(extra);
            // msgId, status 0 and isRead false are added to the JSON, so the saved entry and the
            // in-memory message match.
            jsonObj.put("msgId", msgId);
            jsonObj.put("status", 0);
            jsonObj.put("isRead", false);

            JpushCustomMessage msg = new JpushCustomMessage();
            msg.setContent(jsonObj.getString("content"));
            msg.setStatus(jsonObj.getInt("status"));
            msg.setIsRead(jsonObj.getBoolean("isRead"));
            msg.setDate(jsonObj.getLong("date"));
            msg.setType(jsonObj.getString("type"));
            msg.setMsgId(jsonObj.getString("msgId"));
            msg.setExtra1(jsonObj.getString("extra1"));
            msg.setExtra2(jsonObj.getString("extra2"));
            msg.setExtra3(jsonObj.getString("extra3"));

            // Both system type codes share one file and one unread count.
            if(JpushCustomMessageReceiver.TYPE_SYS_NOTICE.equals(jsonObj.getString("type")) || JpushCustomMessageReceiver.TYPE_SYS_OPERATION.equals(jsonObj.getString("type"))){
                savePath = SdcardUtil.messageFileDir+"/"+UserService.getInstance(context).getCurrentLoginUser().getId()+"_sys";
                // For example, with 2 unread system messages the count becomes 3, and listeners
                // hear 3 plus the new total.
                setSysMessageUnreadCount(getSysMessageUnreadCount()+1);
                for (JpushMessageListener jpushMessageListener:jpushMessageListeners){
                    jpushMessageListener.onSystemLatestMessageRefresh(msg);
                }
                // Listeners get the new message before it is put at the front of the list.
                systemMessages.add(0, msg);
            } else if(JpushCustomMessageReceiver.TYPE_ANNOUNCE.equals(jsonObj.getString("type"))){
                savePath = SdcardUtil.messageFileDir+"/"+UserService.getInstance(context).getCurrentLoginUser().getId()+"_announce";
                setAnnounceUnreadCount(getAnnounceUnreadCount()+1);
                for (JpushMessageListener jpushMessageListener:jpushMessageListeners){
                    jpushMessageListener.onAnnounceLatestMessageRefresh(msg);
                }
                announceMessages.add(0, msg);
            } else if("3_1000".equals(jsonObj.getString("type"))){
                savePath = SdcardUtil.messageFileDir+"/"+UserService.getInstance(context).getCurrentLoginUser().getId()+"_redpacket";
                setRedpacketUnreadCount(getRedpacketUnreadCount()+1);
                redpacketMessages.add(0, msg);
            }
            // A null result from readFile starts a new empty array.
            String content = FileUtils.readFile(new File(savePath));
            JSONArray jsonArray = new JSONArray();
            if(content !=null){
                jsonArray = new JSONArray(content);
            }
            // 整体后移一位，把新消息放在最前面
            if(jsonArray.length()>0) {
                // The entries are moved up one place from the end. For [a,b], b is copied to index
                // 2, then a to index 1, giving [a,a,b]. Writing index 0 then gives [new,a,b].
                int i = jsonArray.length();
                do {
                    --i;
                    jsonArray.put(i + 1, jsonArray.get(i));
                } while (i > 0);
            }
            jsonArray.put(0, jsonObj);
            FileUtils.writeFile(jsonArray.toString(), savePath);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // True is returned whether or not the save succeeded.
        return true;
    }

    private List<JpushCustomMessage> readSystemMessages(){
        List<JpushCustomMessage> systemMessages = readMessages(SdcardUtil.messageFileDir + "/" + UserService.getInstance(context).getCurrentLoginUser().getId() + "_sys");
        // The unread count is taken from the isRead flags stored in the file.
        setSysMessageUnreadCount(getUnReadCount(systemMessages));
        return systemMessages;
    }

    private List<JpushCustomMessage> readAnnounceMessages(){
        List<JpushCustomMessage> announceMessages = readMessages(SdcardUtil.messageFileDir + "/" + UserService.getInstance(context).getCurrentLoginUser().getId() + "_announce");
        setAnnounceUnreadCount(getUnReadCount(announceMessages));
        return announceMessages;
    }

    private List<JpushCustomMessage> readRedpacketMessages(){
        List<JpushCustomMessage> redpacketMessages = readMessages(SdcardUtil.messageFileDir + "/" + UserService.getInstance(context).getCurrentLoginUser().getId() + "_redpacket");
        setRedpacketUnreadCount(getUnReadCount(redpacketMessages));
        return redpacketMessages;
    }

    /**
     * Every entry in the file is marked read on disk, while the message objects in the lists keep
     * their isRead values. A read or parse failure is only logged.
     */
    private void setReaded(String path){
        File saveFile = new File(path);
        try {
            String content = FileUtils.readFile(saveFile);
            JSONArray jsonArray = new JSONArray(content);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                jsonObject.put("isRead", true);
            }
            //重新存储进去
            FileUtils.writeFile(jsonArray.toString(), path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同意加入战队 更改为已同意状态
     * @param msg
     */
    public void agreeJoinTeam(JpushCustomMessage msg){
        // Status 1 is saved for this message in the system file.
        updateMessageStatus(msg, 1);
    }

    /**
     * 拒绝加入战队
     * @param msg
     */
    public void rejectJoinTeam(JpushCustomMessage msg){
        // Status 2 is saved for this message in the system file.
        updateMessageStatus(msg, 2);
    }

    /**
     *更改消息状态
     * @param msg
     * @param status  1 ---》同意 2 --》拒绝  0 --》无状态（默认）
     */
    private void updateMessageStatus(JpushCustomMessage msg, int status){
        String path = SdcardUtil.messageFileDir + "/" + UserService.getInstance(context).getCurrentLoginUser().getId() + "_sys";
        // The in-memory message is changed even if the file cannot be read.
        msg.setStatus(status);
        File saveFile = new File(path);
        try {
            String content = FileUtils.readFile(saveFile);
            JSONArray jsonArray = new JSONArray();
            if(content != null) {
                jsonArray = new JSONArray(content);
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                    // Entries are matched by msgId, and every entry with that id gets the new
                    // status.
                    if(jsonObject.getString("msgId").equals(msg.getMsgId())){
                        jsonObject.put("status", status);
                    }
                }
                //重新存储进去
                FileUtils.writeFile(jsonArray.toString(), path);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取保存到本地的所有消息
     */
    private void readAllMessages(){
        // The user id is saved before reading, so getInstance can later tell when another user has
        // logged in.
        userId = UserService.getInstance(context).getCurrentLoginUser().getId();
        systemMessages = readSystemMessages();
        announceMessages = readAnnounceMessages();
        redpacketMessages = readRedpacketMessages();
    }

    private List<JpushCustomMessage> readMessages(String storePath){
        List<JpushCustomMessage> messages = new ArrayList<JpushCustomMessage>();
        try {
            String content = FileUtils.readFile(new File(storePath));
            // If reading or parsing throws, the exception is logged, and any messages built before
            // the failure are still returned.
            JSONArray jsonArray = new JSONArray(content);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                JpushCustomMessage msg = new JpushCustomMessage();
                msg.setContent(jsonObject.getString("content"));
                msg.setStatus(jsonObject.getInt("status"));
                msg.setIsRead(jsonObject.getBoolean("isRead"));
                msg.setDate(jsonObject.getLong("date"));
                msg.setType(jsonObject.getString("type"));
                msg.setMsgId(jsonObject.getString("msgId"));
                msg.setExtra1(jsonObject.getString("extra1"));
                msg.setExtra2(jsonObject.getString("extra2"));
                msg.setExtra3(jsonObject.getString("extra3"));

                messages.add(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * 获取消息里未读消息的个数
     * @param messages
     * @return
     */
    private int getUnReadCount(List<JpushCustomMessage> messages){
        int unreadSize = 0;
        // Counts the messages whose isRead flag is false. An empty list gives 0.
        for (JpushCustomMessage message:messages){
            if(!message.getIsRead()){
                unreadSize ++;
            }
        }
        return unreadSize;
    }

    /**
     * Count callbacks come from the setters and from registration, and message callbacks from
     * saveMessage and registration.
     */
    public interface JpushMessageListener{
        public void onAnnounceUnReadCountRefresh(int unreadCount);
        public void onSystemUnReadCountRefresh(int unreadCount);
        public void onRedpacketUnReadCountRefresh(int unreadCount);
        public void onSystemLatestMessageRefresh(JpushCustomMessage message);
        public void onAnnounceLatestMessageRefresh(JpushCustomMessage message);
        public void onAllUnReadCountRefresh(int unreadCount);
    }
}
