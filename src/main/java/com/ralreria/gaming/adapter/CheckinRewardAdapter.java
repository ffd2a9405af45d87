/*
 * Fills a list or grid with six check-in reward cells whose values are fixed by position in
 * getView, not read from data. Each call inflates a new cell and sets the streak-days label, the
 * amount and which prop display shows, then returns the cell; no passed-in view is reused.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.bean.CheckinInfo;
import com.cdsjrydjkj.bountygaming.android.R;

public class CheckinRewardAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;


    public CheckinRewardAdapter(Context context, CheckinInfo checkinInfo) {
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(
                context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // Fixed at six, since getView has a case for each position from 0 to 5.
        return 6;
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
        // Every call inflates a fresh layout, and the null root means the layout's root params are
        // not resolved against a parent.
        View convertView = inflater.inflate(R.layout.checkin_reward_item, null);
        convertView.findViewById(R.id.label);
        TextView amountTv = (TextView) convertView.findViewById(R.id.amountTv);
        ImageView propIcon = (ImageView) convertView.findViewById(R.id.propIcon);
        ImageView propIcon2 = (ImageView) convertView.findViewById(R.id.propIcon2);
        TextView propNameTv = (TextView) convertView.findViewById(R.id.propNameTv);
        TextView daysTv = (TextView) convertView.findViewById(R.id.daysTv);
        // These are defaults that the cases below overwrite. Position 0 keeps amount 1000 and gets
        // 2 days, and position 3 gets 14 days and 5000.
        int days = 0;
        int amount = 1000;

        if (position == 0) {
            days = 2;
        }

        if (position == 1) {
            amount = 3000;
            days = 4;
        }

        if (position == 2) {
            days = 7;
            amount = 5000;
        }
        if (position == 3) {
            days = 14;
            amount = 5000;
        }

        if (position == 4) {
            days = 21;
            amount = 10000;
        }

        if (position == 5) {
            days = 30;
            amount = 10000;
        }

        daysTv.setText("连续" + days + "天");

        // Positions 3 and 5 show an image in propIcon2 and hide the name text; every other
        // position hides propIcon2 and shows the name.
        if (position == 3) {
            propIcon2.setVisibility(View.VISIBLE);
            propIcon2.setImageResource(R.drawable.checkin_badge);
            propNameTv.setVisibility(View.GONE);
        } else if (position == 5) {
            propIcon2.setVisibility(View.VISIBLE);
            propIcon2.setImageResource(R.drawable.checkin_card);
            propNameTv.setVisibility(View.GONE);
        } else {
            propIcon2.setVisibility(View.GONE);
            propNameTv.setVisibility(View.VISIBLE);
        }

        // Joining with an empty string turns the int into text, so 3000 becomes "3000"; setText
        // with a bare int would be taken as a string resource id.
        amountTv.setText("" + amount);

        return convertView;
    }
}
