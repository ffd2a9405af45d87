/*
 * Shows a list of Ranking items in a RecyclerView, inflating a personal-row layout when the
 * adapter's RankingType is PERSONAL and a team-row layout for every other type, SIGN included.
 * Each bound row hands its position and Ranking to a RankingItemHolder, which is also given the
 * type when it is created.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.Ranking;
import com.ralreria.gaming.bean.RankingType;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.ArrayList;
import java.util.List;

public class RankingListAdapter extends RecyclerView.Adapter<RankingItemHolder> {
    private Context context;
    private List<Ranking> rankingList = new ArrayList<>();
    /**
     * Fixed for the adapter's life; it picks the row layout and is passed to every holder it
     * creates.
     */
    private RankingType rankingType;

    public RankingListAdapter(Context context, List<Ranking> rankingList, RankingType rankingType) {
        this.context = context;
        // The caller's list is stored by reference, so later changes to it show only after the
        // adapter is notified.
        this.rankingList = rankingList;
        this.rankingType = rankingType;
    }

    @Override
    public RankingItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (rankingType == RankingType.PERSONAL) {
            view = LayoutInflater.from(context).inflate(R.layout.ranking_list_item_personal, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.ranking_list_item_team, null);
        }
        return new RankingItemHolder(view, context, rankingType);
    }

    @Override
    public void onBindViewHolder(RankingItemHolder holder, int position) {
        // The position is passed along with the item so the holder can alternate the
        // row backgrounds.
        holder.setData(position, rankingList.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the stored list directly; an empty list shows no rows.
        return rankingList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
