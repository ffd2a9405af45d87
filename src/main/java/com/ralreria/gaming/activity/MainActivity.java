/*
 * The home screen, holding seven tab pages in one fragment container. onCreate wires each tab
 * TextView to onClick, which maps the clicked view's id to its index in TAB_IDS and calls select.
 * select hides the current fragment, shows or creates the chosen one, and recolours the tabs. The
 * tabs and fragments arrays run parallel to TAB_IDS, so the case numbers in create must follow the
 * same order. The activity also sets the static fields other classes read, starts background music
 * unless the user turned it off, and passes photo-picker results and resume events on to other
 * components.
 */
package com.ralreria.gaming.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralreria.gaming.audioplayer.SharePreferrencUtils;
import com.ralreria.gaming.fragment.ApplyFragment;
import com.ralreria.gaming.fragment.BlogFragment;
import com.ralreria.gaming.fragment.CompetitionFragment;
import com.ralreria.gaming.fragment.MessageFragment;
import com.ralreria.gaming.fragment.MineFragment;
import com.ralreria.gaming.fragment.RankingFragment;
import com.ralreria.gaming.fragment.ShoppingFragment;
import com.ralreria.gaming.util.MusicService;
import com.ralreria.gaming.view.TeamEditDialog;
import com.cdsjrydjkj.bountygaming.android.R;
import com.yancy.imageselector.ImageSelectorActivity;

import java.util.List;

/**
 * The app's home: the top-level pages as tabs. A page is created when its tab is first chosen and
 * only hidden when another tab is; choosing it again calls its onShow where it has one.
 */
public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * The live instance, for screens that refresh the home after a login; null when none runs.
     */
    public static MainActivity mainActivity;
    /**
     * True from creation to destruction; AudioPlayer's progress thread runs while it is.
     */
    public static boolean running;
    /**
     * Posts work to the main thread.
     */
    public static Handler handler;

    /**
     * This order fixes each tab's index: 0 is competition, 5 is apply and 6 is mine. Both create
     * and onResume's fragments[5] depend on it.
     */
    private static final int[] TAB_IDS = {R.id.competitionTab, R.id.blogTab, R.id.messageTab,
            R.id.shoppingTab, R.id.rankingTab, R.id.applyTab, R.id.mineTab};

    private TextView[] tabs = new TextView[TAB_IDS.length];
    private Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * A value of -1 means no tab has been chosen yet, so the first select has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mainActivity = this;
        running = true;
        handler = new Handler(Looper.getMainLooper());

        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = (TextView) findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
        }
        select(0);

        if (!SharePreferrencUtils.getInstance(this).isMusicClose()) {
            MusicService.getInstance(this).playBg();
        }
    }

    /**
     * Index 6, and any larger index, falls through to MineFragment.
     */
    private Fragment create(int index) {
        switch (index) {
            case 0:
                return new CompetitionFragment();
            case 1:
                return new BlogFragment();
            case 2:
                return new MessageFragment();
            case 3:
                return new ShoppingFragment();
            case 4:
                return new RankingFragment();
            case 5:
                return new ApplyFragment();
            default:
                return new MineFragment();
        }
    }

    private void select(int index) {
        // Choosing the tab that is already shown does nothing at all, not even an onShow call.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            // Unselected tabs turn grey; the chosen tab is set to amber below.
            tabs[current].setTextColor(Color.parseColor("#AAAAAA"));
        }
        // Checked before create fills the slot, so onShow below runs only for a page that existed
        // before. A page added just now gets no onShow call from here.
        boolean shownAgain = fragments[index] != null;
        if (shownAgain) {
            transaction.show(fragments[index]);
        } else {
            fragments[index] = create(index);
            transaction.add(R.id.fragmentContainer, fragments[index]);
        }
        // commit schedules the transaction rather than running it at once, so the onShow calls
        // below can come before the page is actually shown.
        transaction.commit();
        tabs[index].setTextColor(Color.parseColor("#FFB300"));
        current = index;

        if (shownAgain && fragments[index] instanceof MineFragment) {
            ((MineFragment) fragments[index]).onShow();
        } else if (shownAgain && fragments[index] instanceof ApplyFragment) {
            ((ApplyFragment) fragments[index]).onShow();
        }
    }

    /**
     * After a login: refreshes the pages that show the user.
     */
    public void onOnlogin() {
        // Only pages created so far are visited. Empty slots are null and fail instanceof, so a
        // MineFragment whose tab was never opened is skipped.
        for (Fragment fragment : fragments) {
            if (fragment instanceof MineFragment) {
                ((MineFragment) fragment).onShow();
            }
        }
    }

    /**
     * TeamEditDialog opens the photo picker on this activity: the picked logo goes back to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with a successful result counts. Only the first picked
        // path is passed on, and a missing or empty list is ignored.
        if (requestCode == ImageSelectorActivity.REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            List<String> images = data.getStringArrayListExtra("select_result");
            if (images != null && images.size() > 0) {
                TeamEditDialog.onImageSelected(images.get(0));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Slot 5 holds an ApplyFragment, as set by create; nothing is called until that tab has
        // been opened once.
        if (fragments[5] != null) {
            ((ApplyFragment) fragments[5]).onActivityResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;
        // The reference is cleared only if it still points here, so a newer MainActivity created
        // before this one's onDestroy keeps its reference.
        if (mainActivity == this) {
            mainActivity = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The loop does not stop at a match, but each id in TAB_IDS appears only once, so at most
        // one select runs per click.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                select(i);
            }
        }
    }
}
