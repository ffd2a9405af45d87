/*
 * Shows a list of UserCare follow records with one user_list_item row each. It passes a fixed type
 * to every holder bind to pick which side of the relation is displayed.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.UserCare;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

public class UserCareAdapter extends RecyclerView.Adapter<UserCareItemHolder> {
    private Context context;
    private List<UserCare> userList;

    /**
     * Set once by the constructor; as UserCareItemHolder.setData reads it, 0 shows the cared user
     * and any other value shows the follower.
     */
    private int type = 0;

    public UserCareAdapter(Context context, List<UserCare> userList,int type) {
        this.context = context;
        this.userList =  userList;
        this.type = type;
    }

    @Override
    public UserCareItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_list_item,null);
        return new UserCareItemHolder(view,context);
    }

    @Override
    public void onBindViewHolder(UserCareItemHolder holder, int position) {
        holder.setData(userList.get(position),type);
    }

    @Override
    public int getItemCount() {
        // The count follows the list the caller passed in, which is held by reference.
        return userList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
