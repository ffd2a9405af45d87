/*
 * Shows a list of Period objects, one period_list_item row each, and hands binding and click
 * handling to PeriodItemHolder. The constructor replaces the empty default list with the caller's
 * list, which is then read directly on each count and bind.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.Period;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.ArrayList;
import java.util.List;

public class PeriodListAdapter extends RecyclerView.Adapter<PeriodItemHolder>{

	private List<Period> periodList = new ArrayList<Period>();
	private Context context;
	

	public PeriodListAdapter(Context context, List<Period> periodList) {
		super();
		this.context = context;
		this.periodList = periodList;
	}
	
	@Override
	public PeriodItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.period_list_item, null);
		return new PeriodItemHolder(view, context);
	}
	
	@Override
	public void onBindViewHolder(PeriodItemHolder holder, int position) {
		// Positions map one-to-one onto periodList order.
		holder.setData(periodList.get(position));
	}

	@Override
	public int getItemCount() {
		return periodList.size();
	}

	

	@Override
	public long getItemId(int position) {
		return 0;
	}


}
