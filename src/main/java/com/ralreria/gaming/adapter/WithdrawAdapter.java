/*
 * Lists withdrawal records. Each Cash in the list gets one withdraw_record_item row bound by
 * WithdrawItemHolder.setData, and the item count tracks the list the caller passed in.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.Cash;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawItemHolder> {
    private Context context;
    private List<Cash> cashList;

    public WithdrawAdapter(Context context, List<Cash> cashList) {
        this.context = context;
        this.cashList = cashList;
    }

    @Override
    public WithdrawItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the row root's XML layout_* attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.withdraw_record_item,null);
        return new WithdrawItemHolder(view,context);
    }

    @Override
    public void onBindViewHolder(WithdrawItemHolder holder, int position) {
        holder.setData(cashList.get(position));
    }

    @Override
    public int getItemCount() {
        return cashList.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position.
        return 0;
    }
}
