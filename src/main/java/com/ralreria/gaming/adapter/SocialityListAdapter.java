/*
 * Shows a list of UserSociality rows, passing every holder the same relation type and prop id
 * along with its own item. As a result, one adapter shows either relation statuses or give buttons
 * for all of its rows.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.RelationType;
import com.ralreria.gaming.bean.UserSociality;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.ArrayList;
import java.util.List;

public class SocialityListAdapter extends RecyclerView.Adapter<SocialityItemHolder> {
    private Context context;
    private List<UserSociality> socialityList = new ArrayList<>();
    private RelationType relationType;
    /**
     * A null or empty value gives rows in relation-status mode; any other value turns each row's
     * button into one that gives this prop to that row's user.
     */
    private String giveUserPropId;

    public SocialityListAdapter(Context context, RelationType relationType, List<UserSociality> socialityList, String giveUserPropId) {
        this.context = context;
        this.relationType = relationType;
        // The list is stored by reference, so follow clicks change the status of objects in it
        // directly.
        this.socialityList = socialityList;
        this.giveUserPropId = giveUserPropId;
    }

    @Override
    public SocialityItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from the app's R; the holder finds its icon id through the image
        // selector library's R.
        View view = LayoutInflater.from(context).inflate(R.layout.sociality_list_item, null);
        return new SocialityItemHolder(view, context);
    }

    @Override
    public void onBindViewHolder(SocialityItemHolder holder, int position) {
        holder.setData(relationType, socialityList.get(position), giveUserPropId);
    }

    @Override
    public int getItemCount() {
        return socialityList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
