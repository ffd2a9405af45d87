/*
 * View for combining share-card pieces of one ShareCardLevel into a card of the next level. The
 * constructor that takes a level inflates the layout, wires the OK button and requests the user's
 * pieces at that level. Tapping OK asks the server to exchange into shareCardLevel.next() and
 * shows a toast when the server replies. Errors from either request go to
 * ApiHandleUtil.httpException.
 */
package com.ralreria.gaming.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.ExchangeShareCardResultDto;
import com.ralreria.gaming.bean.ShareCardLevel;
import com.ralreria.gaming.bean.UserProp;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

import rx.Subscriber;

/**
 * 分享卡合成视图
 */

public class ShareCardExchangeView extends LinearLayout implements View.OnClickListener {
    private Button okBtn;
    private LayoutInflater inflater;
    private ShareCardLevel shareCardLevel;

    /**
     * This is the only constructor that stores a level and calls init; the attribute-based
     * constructors leave the layout uninflated and the level null.
     */
    public ShareCardExchangeView(Context context, ShareCardLevel shareCardLevel) {
        super(context);
        inflater = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.shareCardLevel = shareCardLevel;
        init();
    }


    public ShareCardExchangeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareCardExchangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShareCardExchangeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.sharecard_exchange_view, this);
        okBtn = (Button) findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);
        loadData();
    }

    public void loadData() {
        // Requires shareCardLevel to be set, because the request is keyed by the current level.
        ApiManager.getInstance(getContext()).getMyDebrisByLevel(shareCardLevel, new Subscriber<List<UserProp>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e,getContext(),true);
            }

            @Override
            public void onNext(List<UserProp> list) {

            }
        });
    }

    public void exchangeSharecard() {
        // The request names the target level, next() of the current one, rather than the level of
        // the pieces being spent.
        ApiManager.getInstance(getContext()).exchangeSharecard(shareCardLevel.next(), new Subscriber<ExchangeShareCardResultDto>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e,getContext(),true);
            }

            @Override
            public void onNext(ExchangeShareCardResultDto dto) {
                // The toast appears for any reply that reaches onNext.
                Toast.makeText(getContext(), "恭喜你成功合成一张高级分享卡", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == okBtn) {
            exchangeSharecard();
        }
    }
}
