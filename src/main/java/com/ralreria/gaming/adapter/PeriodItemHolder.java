/*
 * Binds one Period to a summary card showing its code, team count, total reward pool, the top
 * three rewards and up to three logos. Tapping the card opens PeriodDetailActivity with the period
 * id under "periodId". setData attaches the click listener again on every bind, so a recycled
 * holder opens the period it currently shows.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.activity.PeriodDetailActivity;
import com.ralreria.gaming.activity.PersonalActivity;
import com.ralreria.gaming.bean.Period;
import com.ralreria.gaming.util.ImageHelper;
import com.cdsjrydjkj.bountygaming.android.R;

public class PeriodItemHolder extends RecyclerView.ViewHolder {
	private Context context;
	/**
	 * Kept so setData can attach the click listener to the whole card.
	 */
	private View itemView;
	TextView periodNumberTv;
	TextView teamCountLabelTv;
	TextView teamCountTv;
	ImageView firstHead;
	ImageView secondHead;
	ImageView thirdHead;
	TextView firstRewardTv;
	TextView secondRewardTv;
	TextView thirdRewardTv;
	TextView bottomTv1;
	TextView bottomTv2;
	
	public PeriodItemHolder(View view, Context context) {
		super(view);
		this.itemView = view;
		this.context = context;
		periodNumberTv = (TextView) view.findViewById(R.id.periodNumberTv);
		teamCountLabelTv = (TextView) view.findViewById(R.id.teamCountLabelTv);
		teamCountTv = (TextView) view.findViewById(R.id.teamCountTv);
		firstHead = (ImageView) view.findViewById(R.id.firstHead);
		secondHead = (ImageView) view.findViewById(R.id.secondHead);
		thirdHead = (ImageView) view.findViewById(R.id.thirdHead);
		firstRewardTv = (TextView) view.findViewById(R.id.firstRewardTv);
		secondRewardTv = (TextView) view.findViewById(R.id.secondRewardTv);
		thirdRewardTv = (TextView) view.findViewById(R.id.thirdRewardTv);
		bottomTv1 = (TextView) view.findViewById(R.id.bottomTv1);
		bottomTv2 = (TextView) view.findViewById(R.id.bottomTv2);
	}
	
	public void setData(final Period period) {
		// Wraps the code as a period label, e.g. code 12 becomes "第12期".
		periodNumberTv.setText("第" + period.getCode() + "期");
		teamCountLabelTv.setText("总参赛队伍："+ period.getTeamCount());
		int totalReward = period.getTotalReward();
		String totalRewardStr = totalReward + "";
		// Totals of 100000 and above switch to units of 10,000 using integer division, so 123456
		// becomes "12万" while 99999 stays "99999".
		if (totalReward >= 100000) { //大于5位
			totalRewardStr =  totalReward / 10000 + "万";
		}
		bottomTv2.setText("按排名分" + totalRewardStr + "    >");
		// Appending "" keeps the int from being taken as a string resource id.
		teamCountTv.setText(period.getTeamCount()+"");
		// Each reward shows the whole-number value from intValue(), after a "￥ " prefix.
		firstRewardTv.setText("￥ " + period.getFirstReward().intValue());
		secondRewardTv.setText("￥ " + period.getSecondReward().intValue());
		thirdRewardTv.setText("￥ " + period.getThirdReward().intValue());
		// An empty logo leaves its slot blank, also in a recycled holder that showed another
		// period's image.
		if (!TextUtils.isEmpty(period.getFirstLogo())) {
			ImageHelper.getInstance(context).disPlayQiniuImageFitView(period.getFirstLogo(), firstHead);
		} else {
			firstHead.setImageDrawable(null);
		}
		if (!TextUtils.isEmpty(period.getSecondLogo())) {
			ImageHelper.getInstance(context).disPlayQiniuImageFitView(period.getSecondLogo(), secondHead);
		} else {
			secondHead.setImageDrawable(null);
		}
		if (!TextUtils.isEmpty(period.getThirdLogo())) {
			ImageHelper.getInstance(context).disPlayQiniuImageFitView(period.getThirdLogo(), thirdHead);
		} else {
			thirdHead.setImageDrawable(null);
		}
		// The listener captures the final period argument, so it always opens the period bound
		// last.
		itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PeriodDetailActivity.class);
				// The detail screen reads the id under the "periodId" key.
				intent.putExtra("periodId", period.getId());
				context.startActivity(intent);
			}
		});
	}
	
	/**
	 * Opens PersonalActivity for one user, passing the id under the "userId" key, the same key
	 * PraiseUserItemHolder and RankingItemHolder use.
	 */
	private void startPersonalActivity(Long userId) {
		Intent intent = new Intent(context, PersonalActivity.class);
		intent.putExtra("userId", userId);
		context.startActivity(intent);
	}

}
