/*
 * Lists locally stored push messages of one kind, either system notices or official announcements,
 * chosen by the "type" intent extra. The title and empty-state text are set for that kind.
 * loadData then reads the messages from JpushMessageDataService on a worker thread and hands them
 * to the UI thread. There they are appended to messageList and the adapter is notified. Refresh
 * and load-more are both disabled, so the list is filled once per creation.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.ralreria.gaming.adapter.SystemMessageListAdapter;
import com.ralreria.gaming.bean.JpushCustomMessage;
import com.ralreria.gaming.receiver.JpushMessageDataService;
import com.ralreria.gaming.view.LoadingDialog;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import wraprecyclerview.WrapRecyclerView;

public class SystemMessageListActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final int PAGE_SIZE = 20;
    /**
     * Values of the "type" extra; any value other than TYPE_ANNOUNCE is shown as a system notice
     * list.
     */
    public static final int TYPE_SYS = 1;
    public static final int TYPE_ANNOUNCE = 2;

    private static final String TAG = "SystemMessageList";
    private View backBtn;
    private WrapRecyclerView recyclerView;
    private SystemMessageListAdapter systemMessageListAdapter;
    /**
     * Given to the adapter at construction; loadData appends to this same list and then notifies
     * the adapter.
     */
    private List<JpushCustomMessage> messageList = new ArrayList<>();
    private TextView titleTv;
    private TextView noDataTv;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_list);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Both gestures are off; the list only changes through loadData.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);

        recyclerView = (WrapRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(SystemMessageListActivity.this));
        systemMessageListAdapter = new SystemMessageListAdapter(this, messageList);
        recyclerView.setAdapter(systemMessageListAdapter);

        titleTv = (TextView) findViewById(R.id.titleTv);
        noDataTv=(TextView) findViewById(R.id.noDataTv);

        // If the extra is missing, the default is TYPE_SYS.
        int type = getIntent().getIntExtra("type", TYPE_SYS);
        // Only TYPE_ANNOUNCE selects the announcement texts; every other value falls through to
        // the system notice texts.
        if(type==TYPE_ANNOUNCE){
            titleTv.setText("官方通告");
            noDataTv.setText("暂无官方通告");
        }else{
            titleTv.setText("系统通知");
            noDataTv.setText("暂无系统通知");
        }
        loadData(type);
    }

    private void loadData(final int type) {
        // Shown on the UI thread before the worker starts, and dismissed in the posted UI
        // runnable.
        LoadingDialog.show(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The storage read runs on the worker thread, off the main thread.
                final List<JpushCustomMessage> messages;
                if(type == TYPE_ANNOUNCE){
                    messages = JpushMessageDataService.getInstance(SystemMessageListActivity.this).getAnnounceMessages();
                }else{
                    messages = JpushMessageDataService.getInstance(SystemMessageListActivity.this).getSystemMessages();
                }
                // Views and the adapter's list are touched only on the UI thread, so the append
                // and notify are posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dissmiss(SystemMessageListActivity.this);
                        messageList.addAll(messages);
                        systemMessageListAdapter.notifyDataSetChanged();
                        // The empty label appears only when the list is still empty after the
                        // append, for example when no announcements are stored.
                        if(messageList.size()==0){
                            noDataTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        }
    }
}
