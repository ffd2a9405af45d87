/*
 * Binds one ranking entry in one of two modes, chosen by the RankingType given at construction.
 * Personal mode shows a player on an alternating background and opens their profile when the
 * header is tapped. Team mode shows the team's area, recent ranks, streak, member count, level
 * badge and experience. The constructor looks up only the views its mode uses, so a holder must be
 * bound with data of its own mode; both modes share the rank number, name and social status.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralreria.gaming.activity.PersonalActivity;
import com.ralreria.gaming.bean.Ranking;
import com.ralreria.gaming.bean.RankingType;
import com.ralreria.gaming.bean.Team;
import com.ralreria.gaming.util.FontManager;
import com.ralreria.gaming.util.FontType;
import com.ralreria.gaming.util.ImageHelper;
import com.cdsjrydjkj.bountygaming.android.R;

public class RankingItemHolder extends RecyclerView.ViewHolder {

	private Context context;
	/**
	 * Fixed per holder, this decides which views the constructor finds and which branch setData
	 * takes.
	 */
	private RankingType rankingType;
	private TextView numberTv;
	private ImageView icon;
	private ImageView header;
	private ImageView levelImage;

	private RatingBar ratingBar;
	private TextView nameTv;
	private TextView socialStatusTv;
	
	private View back;
	private TextView areaTv;
	private TextView latestRanksTv;
	
	private TextView maxStraightNumberTv;
	private TextView membersTv;

	
	public RankingItemHolder(View view, Context context, RankingType rankingType) {
		super(view);
		this.context = context;
		this.rankingType = rankingType;
		numberTv = (TextView)view.findViewById(R.id.numberTv);
		// Rank digits use the FANGSONG typeface from FontManager.
		numberTv.setTypeface(FontManager.getInstance(context).getTypeFaceByType(FontType.FANGSONG));
		icon = (ImageView) view.findViewById(com.yancy.imageselector.R.id.icon);
		header = (ImageView) view.findViewById(R.id.header);
		levelImage = (ImageView) view.findViewById(R.id.levelImage);
		ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
		nameTv = (TextView) view.findViewById(R.id.nameTv);
		socialStatusTv = (TextView) view.findViewById(R.id.socialStatusTv);
		// In personal mode areaTv and the other team fields stay null, and in team mode back stays
		// null. setData reads only the fields of its own branch.
		if (rankingType == RankingType.PERSONAL) {
			back = view.findViewById(R.id.layout1);
		} else {
			areaTv = (TextView) view.findViewById(R.id.areaTv);
			latestRanksTv = (TextView) view.findViewById(R.id.latestRanksTv);
			maxStraightNumberTv = (TextView) view.findViewById(R.id.maxStraightNumberTv);
			membersTv = (TextView) view.findViewById(R.id.membersTv);

		}
	}
	
	public void setData(int position, final Ranking ranking) {
		
		numberTv.setText(ranking.getRank() +"");
		int socialStatus = ranking.getSocialStatus().intValue();
		// Values of 100000 and above show in units of 10,000 using integer division, e.g. 234567
		// becomes "23万".
		if (socialStatus >= 100000) {
			socialStatusTv.setText(socialStatus/10000 +"万");
		} else {
			socialStatusTv.setText(socialStatus +"");
		}
		if (rankingType == RankingType.PERSONAL) {
			// Even positions get bg1 and odd positions get bg2, which stripes the rows.
			if (position % 2 == 0) {
				back.setBackgroundResource(R.drawable.ranking_list_item_personal_bg1);
			} else {
				back.setBackgroundResource(R.drawable.ranking_list_item_personal_bg2);
			}
			// The player header takes priority over the account header. If both are empty, the
			// image view is left as it was.
			if (!TextUtils.isEmpty(ranking.getUserDetail().getPlayerHeader())) {
				ImageHelper.getInstance(context).disPlayQiniuImageFitView(ranking.getUserDetail().getPlayerHeader(), header);
			} else if(!TextUtils.isEmpty(ranking.getUserDetail().getHeaderFilePath())){
				ImageHelper.getInstance(context).disPlayQiniuImageFitView(ranking.getUserDetail().getHeaderFilePath(), header);
			}
			nameTv.setText(ranking.getUserDetail().getNickname());
			header.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalActivity.class);
					// Passes the ranking's user id to PersonalActivity under "userId".
					intent.putExtra("userId", ranking.getUserId());
					context.startActivity(intent);
				}
			});
		} else if (rankingType == RankingType.TEAM) {
			Team team = ranking.getTeam();
			if (!TextUtils.isEmpty(ranking.getTeam().getLogo())) {
				ImageHelper.getInstance(context).disPlayQiniuImage(ranking.getTeam().getLogo(), header);
			}
			nameTv.setText(team.getChineseName());
			areaTv.setText(team.getProvince() + "    " + team.getCity());
			// The three latest rankings are joined by slashes, e.g. "3/1/7".
			latestRanksTv.setText(team.getLatestRanking1() + "/" + team.getLatestRanking2() + "/" + team.getLatestRanking3());
			maxStraightNumberTv.setText(team.getMaxStraightNumber() +"");
			// The member count is shown out of a fixed 10, e.g. "6/10".
			membersTv.setText(team.getMemberNumber() + "/10");
			// Levels 1 to 5 each select their own badge drawable; any other level leaves
			// levelImage unchanged.
			if (team.getLevel().intValue() == 1) {
				levelImage.setImageResource(R.drawable.team_level1);
			} else if (team.getLevel().intValue() == 2) {
				levelImage.setImageResource(R.drawable.team_level2);
			} else if (team.getLevel().intValue() == 3) {
				levelImage.setImageResource(R.drawable.team_level3);
			} else if (team.getLevel().intValue() == 4) {
				levelImage.setImageResource(R.drawable.team_level4);
			} else if (team.getLevel().intValue() == 5) {
				levelImage.setImageResource(R.drawable.team_level5);
			}
			// Experience is passed to the rating bar as a whole number from intValue().
			ratingBar.setRating(team.getExperience().intValue());
		}
	}

}
