/*
 * Support-library fragment that only inflates the home_singerpager_item layout with no parent and
 * adds no other behavior.
 */
package com.ralreria.gaming.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cdsjrydjkj.bountygaming.android.R;

public class BlogListFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_singerpager_item,null);
    }
}
