/*
 * Shows the profile photos held in PersonalEditActivity.qiniuFileList as a grid and lets the user
 * add and remove entries, capped at six. The list is edited in place, so nothing is returned to
 * the caller, and PersonalEditActivity reads the list again when this screen finishes. New picks
 * arrive through onActivityResult as local paths, and PhotoGridAdapter draws one cell per entry
 * plus a trailing add cell.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralreria.gaming.bean.BlogItemType;
import com.ralreria.gaming.bean.QiniuFile;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.util.PhotoSelectUtil;
import com.cdsjrydjkj.bountygaming.android.R;
import com.yancy.imageselector.ImageSelectorActivity;

import java.util.List;

public class PersonalSelectPhotoActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private View backImage;

    private GridView gridView;

    private PhotoGridAdapter gridAdapter = new PhotoGridAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_select_photo);
        backImage = findViewById(R.id.backImage);
        backImage.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adds picks one at a time until the list holds six. With four entries and three picks,
        // two are added and the third is dropped. New entries are unfinished, so
        // PersonalEditActivity uploads them on save.
        if (requestCode == ImageSelectorActivity.REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            List<String> photos = data.getStringArrayListExtra("select_result");
            if (photos != null && photos.size() > 0) {
                for (String path : photos) {
                    if (PersonalEditActivity.qiniuFileList.size() >= 6) {
                        break;
                    }
                    QiniuFile qiniuFile = new QiniuFile(path, BlogItemType.IMAGE, null, null, null);
                    PersonalEditActivity.qiniuFileList.add(qiniuFile);
                }
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same finish path as the back icon; no result is set, because the
        // caller reads the shared list.
        onClick(backImage);
    }

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            finish();
        }
    }

    private class PhotoGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The extra cell is the add button, so even an empty list shows it.
            return PersonalEditActivity.qiniuFileList.size() + 1;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            // Positions below the list size are photos, and the last position is the add button.
            // Views are inflated fresh on every call and convertView is not reused.
            if (position < PersonalEditActivity.qiniuFileList.size()) {
                QiniuFile qiniuFile = PersonalEditActivity.qiniuFileList.get(position);
                view = LayoutInflater.from(PersonalSelectPhotoActivity.this).inflate(R.layout.photo_select_item, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                View closeBtn = view.findViewById(R.id.closeBtn);
                // Finished entries are on Qiniu and load by Qiniu name; new picks load from their
                // local path.
                if (qiniuFile.isFinish()) {
                    ImageHelper.getInstance(PersonalSelectPhotoActivity.this).disPlayQiniuImage(qiniuFile.getQiniuFileName(), imageView);
                } else {
                    ImageHelper.getInstance(PersonalSelectPhotoActivity.this).displayLocalImage(qiniuFile.getPath(), imageView);
                }
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position bound to this view. The refresh rebinds every
                        // cell, so later cells pick up their shifted positions.
                        PersonalEditActivity.qiniuFileList.remove(position);
                        gridAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                view = LayoutInflater.from(PersonalSelectPhotoActivity.this).inflate(R.layout.photo_select_add_btn, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add cell refuses at six entries before opening the picker, and
                        // onActivityResult enforces the same cap when several photos are picked at
                        // once.
                        if (PersonalEditActivity.qiniuFileList.size() >= 6) {
                            Toast.makeText(PersonalSelectPhotoActivity.this, "最多只能上传6张照片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new PhotoSelectUtil().selectPhotoCrop(PersonalSelectPhotoActivity.this, 200, 200);
                    }
                });
            }
            return view;
        }
    }
}
