/*
 * Fills one praise row with the user's nickname, avatar and praise time, and opens
 * PersonalActivity for that user when the row is tapped.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.activity.PersonalActivity;
import com.ralreria.gaming.bean.BlogPraise;
import com.ralreria.gaming.bean.UserDetail;
import com.ralreria.gaming.util.ImageHelper;
import com.cdsjrydjkj.bountygaming.android.R;

import java.text.SimpleDateFormat;

public class PraiseUserItemHolder extends RecyclerView.ViewHolder {

	private Context context;
	View layout;
	ImageView icon;
	TextView nameTv;
	TextView timeTv;
	
	public PraiseUserItemHolder(View view, Context context) {
		super(view);
		this.context = context;
		// layout1 is the tap target for the whole row.
		layout = view.findViewById(R.id.layout1);
		icon = (ImageView) view.findViewById(com.yancy.imageselector.R.id.icon);
		nameTv = (TextView) view.findViewById(R.id.nameTv);
		timeTv = (TextView) view.findViewById(R.id.timeTv);
	}
	
	public void setData(BlogPraise blogPraise) {
		final UserDetail userDetail = blogPraise.getUserDetail();
		nameTv.setText(userDetail.getNickname());
		// The pattern gives month-day and 24-hour time, e.g. "03-07 14:05".
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
		timeTv.setText("点赞时间：" + df.format(blogPraise.getCreateDate()));
		
		// Clearing the image first keeps a recycled row from showing the previous user's avatar
		// until the new one loads.
		icon.setImageBitmap(null);
		ImageHelper.getInstance(context).disPlayQiniuImage(userDetail.getHeaderFilePath(), icon);
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PersonalActivity.class);
				// The profile screen receives the user id under "userId".
				intent.putExtra("userId", userDetail.getUserId());
				context.startActivity(intent);
			}
		});
	}

}
