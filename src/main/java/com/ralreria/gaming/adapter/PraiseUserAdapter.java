/*
 * Lists the users who praised a post, one BlogPraise per user_list_item row, with binding and the
 * tap-to-profile action handled in PraiseUserItemHolder. The praise list is kept by reference, so
 * the caller updates it and then notifies the adapter.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.BlogPraise;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

public class PraiseUserAdapter extends RecyclerView.Adapter<PraiseUserItemHolder>{

	private List<BlogPraise> praiseList;
	private Context context;

	

	public PraiseUserAdapter(Context context, List<BlogPraise> praiseList) {
		super();
		this.context = context;
		this.praiseList = praiseList;
	}
	
	@Override
	public PraiseUserItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.user_list_item, null);
		return new PraiseUserItemHolder(view, context);
	}
	
	@Override
	public void onBindViewHolder(PraiseUserItemHolder holder, int position) {
		// The position indexes praiseList directly, so rows follow list order.
		holder.setData(praiseList.get(position));
	}

	@Override
	public int getItemCount() {
		return praiseList.size();
	}

	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	
}
