/*
 * Lets the user pick a tag from a fixed grid of preset strings, or type their own, and returns it
 * to the calling activity. onCreate builds one TextView per preset, and the adapter hands those
 * same views to the grid. Tapping a preset stores it in selectTag and copies it into the edit box.
 * Every text change restyles the grid so that only a preset exactly equal to the text looks
 * selected. The OK button returns the edit box text under the key "tag", or selectTag when the box
 * is empty.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cdsjrydjkj.bountygaming.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义标签
 */
public class PersonalSelectTagActivity extends BaseAppCompatActivity implements View.OnClickListener{

    private View backImage;
    private EditText customTagEdit;
    private GridView gridView;
    private View okBtn;
    /** 网格布局上的item的View列表 */
    private List<TextView> tagViews = new ArrayList<>();
    /** 预制标签字符串 */
    private static final String[] allTags = {"西门大官人","火凤燎原","电竞陈伟霆","赏金宝宝",
            "湮灭","超神选手","再见前任","王者荣耀","球球大作战","英雄联盟","水晶塔","莫提","安其拉","剑圣风暴",
            "实力上单","超神超鬼","王牌选手","精英选手","老大","笑笑不说话","偷龙高手"};
    /**
     * Last preset tapped, or null if none was tapped. Editing or clearing the box does not reset
     * it, so OK can still return it after the user empties the box.
     */
    private String selectTag = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_select_tag);
        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        customTagEdit = (EditText)findViewById(R.id.customTagEdit);
        okBtn = findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);
        // All views are made up front in allTags order. The adapter looks them up by position, so
        // index i of tagViews must stay the preset at index i of allTags.
        for(final String tagStr : allTags){
            TextView view = new TextView(this);
            view.setText(tagStr);
            view.setPadding(5,5,0,5);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.drawable.btn_apply_edit_btngroup_normal);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTag = tagStr;
                    // Setting the text also fires the TextWatcher below, which runs the same grid
                    // restyle.
                    customTagEdit.setText(tagStr);
                    updateGridTagsStatus(tagStr);
                }
            });
            tagViews.add(view);
        }
        gridView = (GridView)findViewById(R.id.gridView);
        gridView.setAdapter(new TagAdapter());
        customTagEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The match is exact and case-sensitive: typing only "湮" highlights nothing, while
                // typing the full "湮灭" highlights that preset.
                updateGridTagsStatus(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 更新标签的显示状态
     *  当选定tag时，此tag对应的tagView变成选中状态，其余view变成灰色
     * @param selectTag    选定的tag字符串
     */
    private void updateGridTagsStatus(String selectTag){
        // Each view is compared by its own text. With a null or unmatched argument, every view
        // falls to the grey, unselected style.
        for(TextView tagView : tagViews){
            if(!tagView.getText().toString().equals(selectTag)){
                tagView.setBackgroundResource(R.drawable.btn_apply_edit_btngroup_normal);
                tagView.setTextColor(Color.parseColor("#7b7b7b"));
            }else{
                tagView.setTextColor(Color.parseColor("#ffffff"));
                tagView.setBackgroundResource(R.drawable.btn_apply_edit_btngroup_select);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v == backImage){
            finish();
        }
        else if(v == okBtn){
            Intent intent = new Intent();
            String tag = customTagEdit.getText().toString();
            // TextUtils.isEmpty counts both null and "" as empty, but whitespace-only text is not
            // empty and is returned as typed.
            if(!TextUtils.isEmpty(tag)){
                intent.putExtra("tag",tag);
            }else{
                intent.putExtra("tag",selectTag);
            }
            // Uses result code 1 rather than Activity.RESULT_OK, so a caller must compare against
            // 1.
            setResult(1,intent);
            finish();
        }
    }

    /**
     * getCount follows allTags and getView returns the prebuilt views. getItem (null) and
     * getItemId (0) give no per-position data.
     */
    private class TagAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return allTags.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns the same view instance for a position on every call and ignores convertView,
            // so nothing is recycled.
            return tagViews.get(position);
        }
    }
}
