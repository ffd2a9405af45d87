/*
 * Shows a vertical list of promotion images with no paging. loadData fills discountActList from
 * the image paths in the config file, or with five bundled drawables when no config is available.
 * The inner adapter binds each DiscountAct to an item whose ImageView shows either the remote
 * image or the drawable. The list instance is shared between the activity and the adapter.
 */
package com.ralreria.gaming.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralreria.gaming.bean.ImagesConfig;
import com.ralreria.gaming.service.ConfigFileService;
import com.ralreria.gaming.util.ImageHelper;
import com.cdsjrydjkj.bountygaming.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import wraprecyclerview.WrapRecyclerView;

public class DiscountActActivity extends BaseAppCompatActivity implements View.OnClickListener, OnLoadmoreListener {

    private View backBtn;
    private WrapRecyclerView recyclerView;

    private SmartRefreshLayout mRefreshLayout;
    private View noDataLayout;
    private View loadingLayout;

    private DiscountActAdapter discountActAdapter;

    /**
     * Filled once by loadData; the adapter reads this same instance.
     */
    private List<DiscountAct> discountActList = new ArrayList<DiscountAct>();

    public static final int PAGE_SIZE = 20;
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_act);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnLoadmoreListener(this);
        // Refresh and load-more are both turned off, since loadData adds all items at once.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        noDataLayout = findViewById(R.id.noDataLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        recyclerView = (WrapRecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        discountActAdapter = new DiscountActAdapter(this, discountActList);
        recyclerView.setAdapter(discountActAdapter);

        loadData();
    }

    private void loadData() {
        // A non-null config supplies one item per path in its activity list; null falls back to
        // the five built-in images in order.
        ImagesConfig imagesConfig = ConfigFileService.getInstance(this).getImages();
        if (imagesConfig != null) {
            for (String imagePath : imagesConfig.getActivity()) {
                DiscountAct discountAct = new DiscountAct(imagePath);
                discountActList.add(discountAct);
            }
        } else {
            DiscountAct discountAct = new DiscountAct(R.drawable.discount_act1);
            discountActList.add(discountAct);
            discountAct = new DiscountAct(R.drawable.discount_act2);
            discountActList.add(discountAct);
            discountAct = new DiscountAct(R.drawable.discount_act3);
            discountActList.add(discountAct);
            discountAct = new DiscountAct(R.drawable.discount_act4);
            discountActList.add(discountAct);
            discountAct = new DiscountAct(R.drawable.discount_act5);
            discountActList.add(discountAct);
        }
        // One notify after all the adds redraws the whole list.
        discountActAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }

    public class DiscountActAdapter extends RecyclerView.Adapter<DiscountActItemHolder> {

        private Context context;
        private List<DiscountAct> discountActList;

        public DiscountActAdapter(Context context, List<DiscountAct> discountActList) {
            this.context = context;
            this.discountActList = discountActList;
        }

        @Override
        public DiscountActItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the root's layout parameters from the item XML
            // are not applied; the layout manager supplies its defaults.
            View view = LayoutInflater.from(context).inflate(R.layout.discount_act_list_item, null);
            return new DiscountActItemHolder(view, context);
        }

        @Override
        public void onBindViewHolder(DiscountActItemHolder viewHolder, int position) {
            // Positions index straight into the shared list, and getItemCount returns that list's
            // size, which bounds them.
            DiscountAct discountAct = discountActList.get(position);
            viewHolder.setData(discountAct);
        }

        @Override
        public int getItemCount() {
            return discountActList.size();
        }

        /**
         * Every position reports id 0.
         */
        public long getItemId(int position) {
            return 0;
        }
    }
    public class DiscountActItemHolder extends RecyclerView.ViewHolder {
        private Context context;
        ImageView icon;

        public DiscountActItemHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            icon = (ImageView) itemView.findViewById(R.id.icon);
        }

        /**
         * A non-empty path wins and is loaded through ImageHelper; otherwise the drawable id is
         * set. Items built from a path have id 0, and items built from a drawable have a null
         * path, so the branch follows the constructor used.
         */
        public void setData(DiscountAct discountAct) {
            if (!TextUtils.isEmpty(discountAct.getImagePath())) {
                ImageHelper.getInstance(DiscountActActivity.this).disPlayQiniuImage(discountAct.getImagePath(), icon);
            } else {
                icon.setImageResource(discountAct.getImageId());
            }
        }
    }
    /**
     * One promotion image; each constructor sets only one of the two fields, leaving the other at
     * 0 or null.
     */
    public class DiscountAct {
        private int imageId;
        private String imagePath;

        DiscountAct(int imageId) {
            this.imageId = imageId;
        }
        DiscountAct(String imagePath) {
            this.imagePath = imagePath;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
