/*
 * Builds a user search screen that lists people as tappable cards. On creation it asks the API for
 * recommended users and appends one card per user. The search button sends the typed text to the
 * API and replaces the list with the single user it returns. Each card is built by
 * addItemToUserLayout, which fills in the user's details and shows a same-city badge when the
 * user's city matches that of the logged-in user held in me. Tapping a card opens PersonalActivity
 * for that user. me has to be set before any card is built, because the same-city check reads it.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.User;
import com.ralreria.gaming.core.Sex;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.view.LoadingDialog;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

import rx.Subscriber;

public class SocialitySearchActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private View backBtn;
    private TextView searchEdit;
    private View searchBtn;
    private LinearLayout usersLayout;
    /**
     * Logged-in user, read during creation and replaced when loadUserInfo succeeds.
     * addItemToUserLayout compares each card's city against this user's city.
     */
    private User me;
    /**
     * Heading above the recommended list; it is hidden once a search result replaces the cards.
     */
    private View recommendTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sociality_search);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        searchBtn = findViewById(R.id.searchBtn);
        searchBtn.setOnClickListener(this);
        recommendTitleLayout = findViewById(R.id.recommendTitleLayout);
        searchEdit = (TextView) findViewById(R.id.searchEdit);
        usersLayout = (LinearLayout) findViewById(R.id.usersLayout);
        me = UserService.getInstance(this).getCurrentLoginUser();
        // Recommendations are requested only after me is assigned, because building a card reads
        // me whenever the card's city is non-empty.
        loadRecommendUser();
    }

    private void loadUserInfo() {
        // Fetches the current login user's record, stores it in me and then requests
        // recommendations again. Those cards are appended to whatever the layout already holds.
        ApiManager.getInstance(SocialitySearchActivity.this).getUserInfo(UserService.getInstance(SocialitySearchActivity.this).getCurrentLoginUser().getId(), new Subscriber<User>() {

            @Override
            public void onError(Throwable e) {
                ApiHandleUtil.httpException(e, SocialitySearchActivity.this, true);
            }

            @Override
            public void onNext(User user) {
                me = user;
                loadRecommendUser();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        } else if (v == searchBtn) {
            // With empty search text, only a prompt toast is shown and no request is sent; the
            // loading dialog opens only after this check passes.
            if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                Toast.makeText(SocialitySearchActivity.this, "请输入其他选手的ID或手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            LoadingDialog.show(SocialitySearchActivity.this);
            ApiManager.getInstance(SocialitySearchActivity.this).searchUsers(searchEdit.getText().toString(), new Subscriber<User>() {

                @Override
                public void onError(Throwable e) {
                    ApiHandleUtil.httpException(e, SocialitySearchActivity.this, true);
                    // The dialog is dismissed on the error path too, so a failed search does not
                    // leave it on screen.
                    LoadingDialog.dissmiss(SocialitySearchActivity.this);
                }

                @Override
                public void onNext(final User user) {
                    LoadingDialog.dissmiss(SocialitySearchActivity.this);
                    // Clearing first makes the search result the only card, removing any
                    // recommended cards.
                    usersLayout.removeAllViews();
                    addItemToUserLayout(user);
                    recommendTitleLayout.setVisibility(View.GONE);
                }

                @Override
                public void onCompleted() {
                }
            });
        }
    }

    private void addItemToUserLayout(final User user) {
        View item = LayoutInflater.from(SocialitySearchActivity.this).inflate(R.layout.sociality_search_list_item, null);
        ImageView headerImage = (ImageView) item.findViewById(R.id.headerImage);
        TextView nameTv = (TextView) item.findViewById(R.id.nameTv);
        TextView cityTv = (TextView) item.findViewById(R.id.cityTv);
        TextView friendCodeTv = (TextView) item.findViewById(R.id.friendCodeTv);
        TextView relationStatusTv = (TextView) item.findViewById(R.id.relationStatusTv);

        // The avatar is loaded only when a header path exists; otherwise the image view keeps the
        // layout's default.
        if (!TextUtils.isEmpty(user.getUserDetail().getHeaderFilePath())) {
            ImageHelper.getInstance(SocialitySearchActivity.this).disPlayQiniuImage(user.getUserDetail().getHeaderFilePath(), headerImage);
        }
        ImageView sexIcon = (ImageView) item.findViewById(R.id.sexIcon);

        // Only FEMALE swaps the icon; any other value keeps the layout's default sex icon.
        if (user.getUserDetail().getSex() == Sex.FEMALE) {
            sexIcon.setImageResource(R.drawable.sex_femail_white);
        }

        TextView ageTv = (TextView) item.findViewById(R.id.ageTv);
        // Appending an empty string turns the age into text, so setText takes the CharSequence
        // overload rather than treating the number as a resource id.
        ageTv.setText(user.getUserDetail().getAge() + "");

        nameTv.setText(user.getUserDetail().getNickname());

        // Region text and the same-city badge are set only when the user has a city. The badge
        // needs an exact string match, so "Chengdu" matches "Chengdu" but not "chengdu".
        if (!TextUtils.isEmpty(user.getUserDetail().getCity())) {
            Log.e("peace", "city------------" + user.getUserDetail().getCity() + "  " + me.getUserDetail().getCity());
            cityTv.setText(user.getUserDetail().getProvince() + "  " + user.getUserDetail().getCity());
            //查看是否同城
            if (user.getUserDetail().getCity().equals(me.getUserDetail().getCity())) {
                relationStatusTv.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(user.getUserDetail().getDescription())) {
            friendCodeTv.setText(user.getUserDetail().getDescription());
        }
        // Cards are appended in call order, so recommended users appear in the order the API
        // returns them.
        usersLayout.addView(item);

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SocialitySearchActivity.this, PersonalActivity.class);
                // PersonalActivity receives the tapped user's id under the key "userId".
                intent.putExtra("userId", user.getId());
                startActivity(intent);
            }
        });


    }

    private void loadRecommendUser() {
        // Request errors are ignored here and leave the layout unchanged. Each returned user is
        // appended without clearing, so a second call adds to the cards already shown.
        ApiManager.getInstance(SocialitySearchActivity.this).recommendUsers(new Subscriber<List<User>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<User> users) {
                for (User user : users) {
                    addItemToUserLayout(user);
                }
            }
        });
    }
}
