/*
 * Shows a message center: three fixed rows for announcements, system messages and red packets, fed
 * by JpushMessageDataService, and below them one row per RongIM conversation. init runs only from
 * the single-Context constructor. It inflates the layout, builds the conversation rows and sets
 * the listeners. Receive and send hooks rebuild the whole conversation list, while user and group
 * cache refreshes update the names and portraits of matching rows. This view also receives the
 * JPush count and latest-message callbacks. Each conversation row carries its Conversation as its
 * tag, which is how the cache listeners find rows by target id.
 */
package com.ralreria.gaming.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreria.gaming.activity.RedpacketListActivity;
import com.ralreria.gaming.activity.SystemMessageListActivity;
import com.ralreria.gaming.adapter.MessagePagerAdapter;
import com.ralreria.gaming.bean.JpushCustomMessage;
import com.ralreria.gaming.receiver.JpushMessageDataService;
import com.ralreria.gaming.rongcloud.RongCloudGroupInfoProvider;
import com.ralreria.gaming.rongcloud.RongCloudReceiveMessageListener;
import com.ralreria.gaming.rongcloud.RongCloudSendMessageListener;
import com.ralreria.gaming.rongcloud.RongCloudUserInfoProvider;
import com.ralreria.gaming.util.CommonUtil;
import com.ralreria.gaming.util.ImageHelper;
import com.cdsjrydjkj.bountygaming.android.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements MessageListView to be told when its page is selected, OnClickListener for the three
 * fixed rows, and JpushMessageListener for unread counts and latest messages.
 */
public class CommonMessageView extends LinearLayout implements MessagePagerAdapter.MessageListView, View.OnClickListener, JpushMessageDataService.JpushMessageListener {
    /**
     * Set by loadData on the first onSelected; nothing else in this class reads it.
     */
    private boolean isInited = false;

    /**
     * Fixed rows: layout1 opens announcements, layout2 system messages and layout3 the red-packet
     * list.
     */
    private View layout1, layout2, layout3;
    /**
     * content1/time1 and content2/time2 are filled by the announcement and system latest-message
     * callbacks.
     */
    private TextView content1, content2, content3;
    private TextView time1, time2, time3;
    private TextView announceUnreadCountTv, sysMessageUnreadCountTv, redpacketUnreadCountTv;
    private LinearLayout conversationLayout;
    /**
     * Replaced by the list from each successful fetch.
     */
    private List<Conversation> allConversations;
    /**
     * The conversation rows now shown, in fetch order. They are cleared and rebuilt together with
     * the layout on every fetch, so the cache listeners only ever touch rows that are on screen.
     */
    private List<View> messageItemList = new ArrayList<>();

    /**
     * Only this constructor calls init; the other constructors produce a view with no inflated
     * content.
     */
    public CommonMessageView(Context context) {
        super(context);
        init();
    }

    public CommonMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CommonMessageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init() {
        // Inflated into this LinearLayout itself, so the views looked up below are its own
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.message_common, this);
        layout1 = findViewById(R.id.layout1);
        layout1.setOnClickListener(this);
        layout2 = findViewById(R.id.layout2);
        layout2.setOnClickListener(this);
        layout3 = findViewById(R.id.layout3);
        layout3.setOnClickListener(this);
        content1 = (TextView) findViewById(R.id.content1);
        content2 = (TextView) findViewById(R.id.content2);
        content3 = (TextView) findViewById(R.id.content3);

        time1 = (TextView) findViewById(R.id.time1);
        time2 = (TextView) findViewById(R.id.time2);
        time3 = (TextView) findViewById(R.id.time3);

        announceUnreadCountTv = (TextView) findViewById(R.id.announceUnreadCountTv);
        sysMessageUnreadCountTv = (TextView) findViewById(R.id.sysMessageUnreadCountTv);
        redpacketUnreadCountTv = (TextView) findViewById(R.id.redpacketUnreadCountTv);
        conversationLayout = (LinearLayout) findViewById(R.id.conversationLayout);
        // The first fetch runs before any listener is set; later fetches are triggered by message
        // events.
        getConversationList();
        setOnReceiveMessageListener();

        // On a user-info refresh, every shown row whose tagged Conversation has that user id as
        // target gets the new name and, when there is one, the new portrait.
        RongCloudUserInfoProvider.getInstance(getContext()).setOnUserInfoCacheRefreshedListener(new RongCloudUserInfoProvider.OnUserInfoCacheRefreshedListener() {
            @Override
            public void onRefresh(UserInfo userInfo) {
                for (View view : messageItemList) {
                    Conversation conversation = (Conversation) view.getTag();
                    if (conversation.getTargetId().equals(userInfo.getUserId())) {
                        ImageView headerImage = (ImageView) view.findViewById(R.id.headerImage);
                        TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
                        nameTv.setText(userInfo.getName());
                        // Without a portrait URI the row's current image is left unchanged.
                        if (userInfo.getPortraitUri() != null) {
                            Log.e("peace", "userInfo.getPortraitUri()=" + userInfo.getPortraitUri());
                            ImageHelper.getInstance(getContext()).displayNetImage(userInfo.getPortraitUri().toString(), headerImage);
                        }
                    }
                }
            }
        });

        // Does the same for group-info refreshes, matching rows by group id.
        RongCloudGroupInfoProvider.getInstance(getContext()).setOnGroupInfoCacheRefreshedListener(new RongCloudGroupInfoProvider.OnGroupInfoCacheRefreshedListener() {
            @Override
            public void onRefresh(Group group) {
                for (View view : messageItemList) {
                    Conversation conversation = (Conversation) view.getTag();
                    if (conversation.getTargetId().equals(group.getId())) {
                        ImageView headerImage = (ImageView) view.findViewById(R.id.headerImage);
                        TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
                        nameTv.setText(group.getName());
                        if (group.getPortraitUri() != null) {
                            Log.e("peace", "userInfo.getPortraitUri()=" + group.getPortraitUri());
                            ImageHelper.getInstance(getContext()).displayNetImage(group.getPortraitUri().toString(), headerImage);
                        }
                    }
                }
            }
        });

        // Registered during construction as well; the attach and detach hooks below then add and
        // remove it along with window attachment.
        JpushMessageDataService.getInstance(getContext()).setJpushMessageListener(this);
    }

    // Off screen (its page or its screen gone) the view stops listening; back on screen it listens
    // again and is told the current counts and newest messages.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        JpushMessageDataService.getInstance(getContext()).setJpushMessageListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener on detach stops callbacks reaching a view that is no longer shown.
        JpushMessageDataService.getInstance(getContext()).removeJpushMessageListener(this);
    }


    /**
     * A received or a sent message triggers a full refetch and rebuild, not an update of a single
     * row.
     */
    private void setOnReceiveMessageListener() {
        RongCloudReceiveMessageListener.getInstance().setonReceiveMessageListener(
                new RongCloudReceiveMessageListener.MyOnReceiveMessageListener() {
                    @Override
                    public void onReceivedMessage(Message message, int i) {
                        getConversationList();
                    }
                }
        );

        RongCloudSendMessageListener.getInstance().setOnSendMessageListener(
                new RongCloudSendMessageListener.MyOnSendMessageListener() {
                    @Override
                    public void onSendMessage(Message message) {
                        getConversationList();
                    }
                }
        );
    }

    /**
     * 得到所有的会话信息
     */
    private void getConversationList() {
        // The fetch is asynchronous. Rows are rebuilt only in onSuccess, and an error leaves the
        // current rows as they were, because onError does nothing.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {

            @Override
            public void onSuccess(List<Conversation> conversations) {
                allConversations = conversations;
                // Old rows leave both the tracking list and the layout before rebuilding, so each
                // fetch replaces every row.
                messageItemList.clear();
                conversationLayout.removeAllViews();
                // A null result leaves the conversation section empty.
                if (conversations != null) {
                    for (final Conversation conversion : conversations) {
                        // Inflated with no parent, so the item root's layout attributes are not
                        // applied and addView gives it default parameters.
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_message_conversion_item, null);
                        // The tag lets the cache-refresh listeners map the row back to its
                        // conversation's target id.
                        view.setTag(conversion);
                        messageItemList.add(view);
                        ImageView headerImage = (ImageView) view.findViewById(R.id.headerImage);
                        final TextView nameTv = (TextView) view.findViewById(R.id.nameTv);

                        TextView timeTv = (TextView) view.findViewById(R.id.timeTv);
                        TextView contentTv = (TextView) view.findViewById(R.id.contentTv);
                        final TextView unreadCountTv = (TextView) view.findViewById(R.id.unreadCountTv);
                        // The badge shows only for a positive count, as its decimal text; for
                        // example, 3 unread shows "3".
                        int unreadCount = conversion.getUnreadMessageCount();
                        if (unreadCount > 0) {
                            unreadCountTv.setVisibility(View.VISIBLE);
                            unreadCountTv.setText("" + unreadCount);
                        } else {
                            unreadCountTv.setVisibility(View.GONE);
                        }
                        // Only text and information-notification messages give a preview; for any
                        // other type, or none, contentTv keeps its layout content.
                        if (conversion.getLatestMessage() instanceof TextMessage) {
                            TextMessage messageContent = (TextMessage) conversion.getLatestMessage();
                            contentTv.setText(messageContent.getContent());
                        } else if (conversion.getLatestMessage() instanceof InformationNotificationMessage) {

                            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) conversion.getLatestMessage();
                            contentTv.setText(informationNotificationMessage.getMessage());

                        }
                        // The conversation's own title wins. When it is empty, the title comes
                        // from the RongContext template registered for the type's name.
                        String title = conversion.getConversationTitle();
                        if (TextUtils.isEmpty(title)) {
                            title = getTitle(conversion.getConversationType().getName(), conversion);
                        }
                        Log.e("peace", "title=" + title);
                        nameTv.setText(title);

                        // Messages sent today show only hour:minute, and older ones show month-day
                        // before it. The comparison uses the current clock at each rebuild, and
                        // the formatter uses the default locale and time zone.
                        if (CommonUtil.isSameDay(new Date(), new Date(conversion.getSentTime()))) {
                            timeTv.setText(new SimpleDateFormat("HH:mm").format(conversion.getSentTime()));
                        } else {
                            timeTv.setText(new SimpleDateFormat("MM-dd HH:mm").format(conversion.getSentTime()));
                        }

                        conversationLayout.addView(view);

                        // Tapping hides this row's badge at once and opens the RongIM conversation
                        // screen for the row's type, target id and title.
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unreadCountTv.setVisibility(View.GONE);
                                final Conversation cs = conversion;
                                RongIM.getInstance().startConversation(
                                        getContext(),
                                        cs.getConversationType(),
                                        cs.getTargetId(),
                                        cs.getConversationTitle()
                                );
                            }
                        });


                        // A conversation may have no latest message (its history cleared): then
                        // there is none to log.
                        if (conversion.getLatestMessage() != null) {
                            // Writes the conversation's fields to the error log.
                            Log.e("peace", "conversion=" +
                                    conversion.getTargetId() +
                                    "-- " + conversion.getSenderUserName() +
                                    "-- " + conversion.getConversationTitle() +
                                    "-- " + conversion.getPortraitUrl() +
                                    "--" + conversion.getLatestMessage() +
                                    "--" + conversion.getLatestMessage().getJSONUserInfo() +
                                    "--" + conversion.getLatestMessage().getMentionedInfo() +
                                    "--" + conversion.getLatestMessage().getUserInfo() +
                                    "--" + conversion.getMentionedCount() +
                                    "--" + conversion.getUnreadMessageCount() +
                                    "--" + conversion.getReceivedTime() +
                                    "--" + conversion.getSentTime() +
                                    "--" + conversion.getConversationType() +
                                    "--" + conversion.getDraft() +
                                    "--" + conversion.getSenderUserName()

                            );
                            Log.e("peace", "getJSONUserInfo=" + conversion.getLatestMessage().getJSONUserInfo());
                        }

                        // For private and group chats, the title set above is replaced by the
                        // cached user or group name and portrait; other conversation types keep
                        // the title.
                        if (conversion.getConversationType() == Conversation.ConversationType.PRIVATE) {
                            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversion.getTargetId());
                            if (userInfo == null) {
                                // The provider is asked only when RongUserInfoManager has no
                                // entry; if the info is refreshed later, the user-info listener
                                // above updates this row by target id.
                                userInfo = RongCloudUserInfoProvider.getInstance(getContext()).getUserInfo(conversion.getTargetId());
                            }
                            nameTv.setText(userInfo.getName());
                            // With no portrait URI the header keeps its layout image.
                            if (userInfo.getPortraitUri() != null) {
                                ImageHelper.getInstance(getContext()).displayNetImage(userInfo.getPortraitUri().toString(), headerImage);
                            }

                        } else if (conversion.getConversationType() == Conversation.ConversationType.GROUP) {
                            Group group = RongUserInfoManager.getInstance().getGroupInfo(conversion.getTargetId());
                            if (group == null) {
                                Log.e("peace", "CommonMessageView group=null");
                                // Falls back to the provider the same way when the IM cache has no
                                // group entry.
                                group = RongCloudGroupInfoProvider.getInstance(getContext()).getGroupInfo(conversion.getTargetId());
                            }
                            nameTv.setText(group.getName());
                            if (group.getPortraitUri() != null) {
                                ImageHelper.getInstance(getContext()).displayNetImage(group.getPortraitUri().toString(), headerImage);
                            }
                        }
                    }
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });

    }

    /**
     * 根据 conversation type 去获得对应标题
     */

    private String getTitle(String type, Conversation conversation) {
        // Looks up the template registered for the type name and asks it for the title of the
        // target id.
        return RongContext.getInstance().getConversationTemplate(type).getTitle(conversation.getTargetId());
    }


    @Override
    public void onSelected() {
        // Only the first selection calls loadData; later ones do nothing.
        if (!isInited) {
            loadData();
        }
    }

    /**
     * Only marks the page as initialized; the rows come from init and the message listeners, not
     * from here.
     */
    public void loadData() {
        isInited = true;
    }

    @Override
    public void onClick(View v) {
        // Each fixed row clears its own unread count in JpushMessageDataService before opening its
        // list.
        if (v == layout1) {
            JpushMessageDataService.getInstance(getContext()).clearAnnounceUnreadCount();
            Intent intent = new Intent(getContext(), SystemMessageListActivity.class);
            // Announcements and system messages share SystemMessageListActivity and are told apart
            // by the type extra.
            intent.putExtra("type", SystemMessageListActivity.TYPE_ANNOUNCE);
            getContext().startActivity(intent);
        } else if (v == layout2) {
            JpushMessageDataService.getInstance(getContext()).clearSysMessageUnreadCount();
            Intent intent = new Intent(getContext(), SystemMessageListActivity.class);
            intent.putExtra("type", SystemMessageListActivity.TYPE_SYS);
            getContext().startActivity(intent);
        } else if (v == layout3) {
            JpushMessageDataService.getInstance(getContext()).clearRedpacketUnreadCount();
            Intent intent = new Intent(getContext(), RedpacketListActivity.class);
            getContext().startActivity(intent);
        }
    }

    /**
     * The total unread count is not shown on this page.
     */
    @Override
    public void onAllUnReadCountRefresh(int unReadCount) {
    }

    @Override
    public void onSystemUnReadCountRefresh(int count) {
        // A count of zero or less hides the badge, and a positive count shows the number; the
        // announcement and red-packet handlers below use the same rule.
        if (count > 0) {
            sysMessageUnreadCountTv.setText("" + count);
            sysMessageUnreadCountTv.setVisibility(View.VISIBLE);
        } else {
            sysMessageUnreadCountTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnnounceUnReadCountRefresh(int count) {
        if (count > 0) {
            announceUnreadCountTv.setText("" + count);
            announceUnreadCountTv.setVisibility(View.VISIBLE);
        } else {
            announceUnreadCountTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRedpacketUnReadCountRefresh(int count) {
        if (count > 0) {
            redpacketUnreadCountTv.setText("" + count);
            redpacketUnreadCountTv.setVisibility(View.VISIBLE);
        } else {
            redpacketUnreadCountTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSystemLatestMessageRefresh(JpushCustomMessage message) {
        content2.setText(message.getContent());
        // Made visible whenever a latest message is delivered; the time uses the same same-day
        // rule as the conversation rows.
        time2.setVisibility(View.VISIBLE);
        if (CommonUtil.isSameDay(new Date(), new Date(message.getDate()))) {
            time2.setText(new SimpleDateFormat("HH:mm").format(message.getDate()));
        } else {
            time2.setText(new SimpleDateFormat("MM-dd HH:mm").format(message.getDate()));
        }
    }

    @Override
    public void onAnnounceLatestMessageRefresh(JpushCustomMessage message) {
        // Announcement previews show the message's extra1 field, whereas system previews show its
        // content.
        content1.setText(message.getExtra1());
        time1.setVisibility(View.VISIBLE);
        if (CommonUtil.isSameDay(new Date(), new Date(message.getDate()))) {
            time1.setText(new SimpleDateFormat("HH:mm").format(message.getDate()));
        } else {
            time1.setText(new SimpleDateFormat("MM-dd HH:mm").format(message.getDate()));
        }
    }
}
