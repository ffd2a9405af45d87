/*
 * Binds one follow record to a row. It picks a user from the record, clears the time text, loads
 * that user's avatar through ImageHelper, and makes the row open that user's PersonalActivity.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.activity.PersonalActivity;
import com.ralreria.gaming.bean.User;
import com.ralreria.gaming.bean.UserCare;
import com.ralreria.gaming.util.ImageHelper;
import com.cdsjrydjkj.bountygaming.android.R;


public class UserCareItemHolder extends RecyclerView.ViewHolder {
    private Context context;
    View layout;
    ImageView icon;
    TextView nameTv;
    TextView timeTv;

    public UserCareItemHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        layout = itemView.findViewById(R.id.layout1);
        icon = itemView.findViewById(com.yancy.imageselector.R.id.icon);
        nameTv = itemView.findViewById(R.id.nameTv);
        timeTv = itemView.findViewById(R.id.timeTv);
    }

    public void setData(UserCare userCare,int type){
        // Final so the click listener can capture it; each branch assigns it exactly once.
        final User user;
        // type 0: show the cared user, otherwise the user who cares
        if(type == 0){
            user = userCare.getCaredUser();
        }else{
            user = userCare.getUser();
        }

        // Cleared on every bind so a recycled row shows no stale time.
        timeTv.setText("");

        // Removes the previous avatar before the new one is requested, so a reused row does not
        // briefly show another user's picture.
        icon.setImageBitmap(null);
        ImageHelper.getInstance(context).disPlayUserHeader(user,icon);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonalActivity.class);
                // PersonalActivity receives the id under the "userId" extra key.
                intent.putExtra("userId",user.getId());
                context.startActivity(intent);
            }
        });
    }
}
