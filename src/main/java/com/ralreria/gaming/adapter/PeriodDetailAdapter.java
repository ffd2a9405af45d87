/*
 * Feeds a RecyclerView with one row per PeriodUser, inflating period_detail_item and binding it
 * through the inner PeriodDetailItemHolder. The adapter keeps the caller's list and reads it on
 * every count and bind, so the caller changes the list and then notifies the adapter. Each bind
 * fills the rank, team name, area and reward, plus six images, from a single PeriodUser.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.bean.PeriodUser;
import com.ralreria.gaming.util.ImageHelper;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

public class PeriodDetailAdapter extends RecyclerView.Adapter<PeriodDetailAdapter.PeriodDetailItemHolder>{

	/**
	 * This is the list object the caller passed in, not a copy, so its size and order are what the
	 * RecyclerView shows.
	 */
	private List<PeriodUser> periodUserList;
	private Context context;
	
	
	public PeriodDetailAdapter(Context context, List<PeriodUser> periodUserList) {
		super();
		this.context = context;
		this.periodUserList = periodUserList;
	}
	
	@Override
	public PeriodDetailItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.period_detail_item, null);
		return new PeriodDetailItemHolder(view, context);
	}
	
	@Override
	public void onBindViewHolder(PeriodDetailItemHolder holder, int position) {
		// The position indexes periodUserList directly, so rows follow list order.
		holder.setData(periodUserList.get(position));
	}

	@Override
	public int getItemCount() {
		return periodUserList.size();
	}

	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * 内部类
	 */
	public class PeriodDetailItemHolder extends RecyclerView.ViewHolder {
		private Context context;
		ImageView teamIcon;
		ImageView userHeader1;
		ImageView userHeader2;
		ImageView userHeader3;
		ImageView userHeader4;
		ImageView userHeader5;
		TextView rankTv;
		TextView rewardTv;
		TextView teamNameTv;
		TextView addressTv;
		
		public PeriodDetailItemHolder(View view, Context context) {
			super(view);
			this.context = context;
			teamIcon = (ImageView) view.findViewById(R.id.teamIcon);
			userHeader1 = (ImageView) view.findViewById(R.id.userHeader1);
			userHeader2 = (ImageView) view.findViewById(R.id.userHeader2);
			userHeader3 = (ImageView) view.findViewById(R.id.userHeader3);
			userHeader4 = (ImageView) view.findViewById(R.id.userHeader4);
			userHeader5 = (ImageView) view.findViewById(R.id.userHeader5);
			rankTv = (TextView) view.findViewById(R.id.rankTv);
			rewardTv = (TextView) view.findViewById(R.id.rewardTv);
			teamNameTv = (TextView) view.findViewById(R.id.teamNameTv);
			addressTv = (TextView) view.findViewById(R.id.addressTv);
		}
		
		public void setData(PeriodUser periodUser) {
			// Appending "" turns the int into text, because setText with a bare int would be read
			// as a string resource id.
			rankTv.setText(periodUser.getRank() + "");
			teamNameTv.setText(periodUser.getTeamName());
			// Province and city are joined by four spaces, giving "<province>    <city>".
			addressTv.setText(periodUser.getProvince() + "    " + periodUser.getCity());
			ImageHelper.getInstance(context).disPlayQiniuImage(periodUser.getTeamLogo(), teamIcon);
			// The reward is shown as a whole number from intValue() with the 元 suffix, e.g. a
			// reward of 120 shows as "120元".
			rewardTv.setText(periodUser.getReward().intValue() +"元");
			// The five member headers load with the fit-view variant, while the team logo above
			// uses the plain display call.
			ImageHelper.getInstance(context).disPlayQiniuImageFitView(periodUser.getUser1Header(), userHeader1);
			ImageHelper.getInstance(context).disPlayQiniuImageFitView(periodUser.getUser2Header(), userHeader2);;
			ImageHelper.getInstance(context).disPlayQiniuImageFitView(periodUser.getUser3Header(), userHeader3);;
			ImageHelper.getInstance(context).disPlayQiniuImageFitView(periodUser.getUser4Header(), userHeader4);;
			ImageHelper.getInstance(context).disPlayQiniuImageFitView(periodUser.getUser5Header(), userHeader5);
		}
		
	}

}
