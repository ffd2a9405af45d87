/*
 * Shows a RedPacketListView from the layout, with a back button that finishes the activity. Apart
 * from looking up the list view and keeping a reference to it, the activity does nothing with the
 * list.
 */
package com.ralreria.gaming.activity;

import android.os.Bundle;
import android.view.View;

import com.ralreria.gaming.view.RedPacketListView;
import com.cdsjrydjkj.bountygaming.android.R;

public class RedpacketListActivity extends BaseAppCompatActivity implements View.OnClickListener{

    private View backImage;
    private RedPacketListView redpacketListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_redipacket_list);

        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);

        redpacketListView = (RedPacketListView)findViewById(R.id.redpacketListView);

    }

    @Override
    public void onClick(View v) {
        if(v == backImage){
            finish();
        }
    }

}
