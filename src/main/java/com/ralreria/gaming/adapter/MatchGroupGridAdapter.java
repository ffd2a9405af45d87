/*
 * Shows match groups through a BaseAdapter, inflating a new cell on each getView call and filling
 * in the title, the match name, and either the start time or a live label. Tapping a cell opens
 * MatchListActivity for that group's id, or shows an alert dialog instead when the group has not
 * begun. The constructor replaces the field's initial empty list with the list passed in.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreria.gaming.activity.MatchListActivity;
import com.ralreria.gaming.bean.MatchGroup;
import com.ralreria.gaming.bean.MatchStatus;
import com.ralreria.gaming.view.CommonDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MatchGroupGridAdapter extends BaseAdapter {
    private List<MatchGroup> groups = new ArrayList<MatchGroup>();

    private Context context;
    private LayoutInflater inflater;

    public MatchGroupGridAdapter(Context context, List<MatchGroup> groups) {
        this.context = context;
        this.groups = groups;

        inflater = (LayoutInflater) context.getSystemService(
                context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.competition_group_item, null);
        TextView titileTv = (TextView) convertView.findViewById(R.id.titileTv);
        TextView matchNameTv = (TextView) convertView.findViewById(R.id.matchNameTv);
        TextView timeTv = (TextView) convertView.findViewById(R.id.timeTv);
        TextView liveTv = (TextView) convertView.findViewById(R.id.liveTv);

        final MatchGroup matchGroup = groups.get(position);
        // Title and group name are joined by four spaces into a single line.
        titileTv.setText(matchGroup.getTitle() + "    " + matchGroup.getGroupName());
        matchNameTv.setText(matchGroup.getMatchName());

        // Month and day, then the time: 5 March 14:30 shows as "03-05 14:30".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        timeTv.setText(simpleDateFormat.format(matchGroup.getStartDate()));

        // A live group hides the start time and shows the live label; any other group shows the
        // time and hides the label.
        if (matchGroup.getLive()) {
            timeTv.setVisibility(View.GONE);
            liveTv.setVisibility(View.VISIBLE);
        } else {
            timeTv.setVisibility(View.VISIBLE);
            liveTv.setVisibility(View.GONE);
        }

        // Copied into a final local so the anonymous listener can capture it, and sent as the long
        // extra "groupId".
        final long groupId = matchGroup.getId();
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The status is read when the tap happens, not when the cell was built.
                if (matchGroup.getStatus() == MatchStatus.NOT_BEGIN) {
                    // 未开始的比赛不允许观看
                    new CommonDialog(context, "比赛还未开启，无法观看").alert();

                } else {
                    Intent intent = new Intent(context, MatchListActivity.class);
                    intent.putExtra("groupId", groupId);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }
}
