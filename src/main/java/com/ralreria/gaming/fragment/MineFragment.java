/*
 * Drives the personal profile screen, where every row view opens its own activity through a single
 * onClick that compares the clicked view against the stored fields. The header row chooses its
 * target from the login state and from whether the current user has a nickname. loadMyInfo asks
 * ApiManager for the logged-in user's details and, in an RxJava Subscriber, shows the player body
 * image and up to four tags. It runs when the view is created and again whenever onShow is called.
 */
package com.ralreria.gaming.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.activity.AccountActivity;
import com.ralreria.gaming.activity.CheckinActivity;
import com.ralreria.gaming.activity.CompetionRecordActivity;
import com.ralreria.gaming.activity.DiscountActActivity;
import com.ralreria.gaming.activity.ExchangeGiftBagActivity;
import com.ralreria.gaming.activity.InviteActivity;
import com.ralreria.gaming.activity.LoginActivity;
import com.ralreria.gaming.activity.LotteryActivity;
import com.ralreria.gaming.activity.PersonalActivity;
import com.ralreria.gaming.activity.PersonalEditActivity;
import com.ralreria.gaming.activity.QaActivity;
import com.ralreria.gaming.activity.SettingActivity;
import com.ralreria.gaming.activity.ShareCardActivity;
import com.ralreria.gaming.activity.SocialityActivity;
import com.ralreria.gaming.activity.VerifyActivity;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.User;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.ImageHelper;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;

public class MineFragment extends Fragment implements View.OnClickListener{
    /**
     * Request code for both profile activities started from the header, so their results come back
     * to this fragment tagged 1111.
     */
    public static final int REQUEST_CODE_EDIT_INFO=1111;

    private View headerLayout,verifyLayout,settingLayout,checkinLayout,lotteryLayout,shareCardLayout;
    private View socialityLayout,inviteLayout,exchangeGiftLayout,activityLayout,bountyQaLayout;
    private View competionRecordLayout,accountLayout;
    /**
     * Fixed slots for at most four tags; a fifth or later tag is never shown.
     */
    private TextView tag1,tag2,tag3,tag4;
    private ImageView playerBodyImage;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_mine, null);
        this.headerLayout =  convertView.findViewById(R.id.headerLayout);
        headerLayout.setOnClickListener(this);
        this.verifyLayout =  convertView.findViewById(R.id.verifyLayout);
        verifyLayout.setOnClickListener(this);
        this.settingLayout =  convertView.findViewById(R.id.settingLayout);
        settingLayout.setOnClickListener(this);
        this.checkinLayout =  convertView.findViewById(R.id.checkinLayout);
        checkinLayout.setOnClickListener(this);
        this.lotteryLayout =  convertView.findViewById(R.id.lotteryLayout);
        lotteryLayout.setOnClickListener(this);
        this.shareCardLayout =  convertView.findViewById(R.id.shareCardLayout);
        shareCardLayout.setOnClickListener(this);
        this.socialityLayout =  convertView.findViewById(R.id.socialityLayout);
        socialityLayout.setOnClickListener(this);
        this.inviteLayout =  convertView.findViewById(R.id.inviteLayout);
        inviteLayout.setOnClickListener(this);
        this.exchangeGiftLayout =  convertView.findViewById(R.id.exchangeGiftLayout);
        exchangeGiftLayout.setOnClickListener(this);
        this.activityLayout =  convertView.findViewById(R.id.activityLayout);
        activityLayout.setOnClickListener(this);
        this.bountyQaLayout =  convertView.findViewById(R.id.bountyQaLayout);
        bountyQaLayout.setOnClickListener(this);
        this.competionRecordLayout =  convertView.findViewById(R.id.competionRecordLayout);
        competionRecordLayout.setOnClickListener(this);
        this.accountLayout =  convertView.findViewById(R.id.accountLayout);
        accountLayout.setOnClickListener(this);

        this.tag1 =  convertView.findViewById(R.id.tag1);
        this.tag2 =  convertView.findViewById(R.id.tag2);
        this.tag3 =  convertView.findViewById(R.id.tag3);
        this.tag4 =  convertView.findViewById(R.id.tag4);
        this.playerBodyImage =  convertView.findViewById(R.id.playerBodyImage);
        // Fetches as soon as the views exist. The subscriber writes into the tag and image fields,
        // so they must be assigned before this call.
        loadMyInfo();
        return convertView;
    }
    /**
     * Re-runs the fetch, since onCreateView fetches only once for each created view.
     */
    public void onShow(){
        loadMyInfo();
    }

    @Override
    public void onClick(View v) {
        // There are three outcomes here. With no login, LoginActivity opens through the activity,
        // so no result comes back here. A logged-in user whose nickname is null or empty goes to
        // PersonalEditActivity with the whole User under "user". Otherwise, PersonalActivity gets
        // only the id under "userId".
        if(v==headerLayout){
            if(!UserService.getInstance(getActivity()).isLogin()){
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            }else{
                if(TextUtils.isEmpty(UserService.getInstance(getActivity()).getCurrentLoginUser().getUserDetail().getNickname())){
                    Intent intent = new Intent(getActivity(),PersonalEditActivity.class);
                    intent.putExtra("user",UserService.getInstance(getActivity()).getCurrentLoginUser());
                    startActivityForResult(intent,REQUEST_CODE_EDIT_INFO);
                }else{
                    Intent intent = new Intent(getActivity(),PersonalActivity.class);
                    intent.putExtra("userId",UserService.getInstance(getActivity()).getCurrentLoginUser().getId());
                    startActivityForResult(intent,REQUEST_CODE_EDIT_INFO);
                }

            }
        }else if(v==verifyLayout){
            // Each of the remaining rows opens one activity with no extras and expects no result.
            startActivity(new Intent(getActivity(), VerifyActivity.class));
        }else if(v==settingLayout){
            startActivity(new Intent(getActivity(), SettingActivity.class));
        }else if(v==checkinLayout){
            startActivity(new Intent(getActivity(), CheckinActivity.class));
        }else if(v==lotteryLayout){
            startActivity(new Intent(getActivity(), LotteryActivity.class));
        }else if(v==shareCardLayout){
            startActivity(new Intent(getActivity(), ShareCardActivity.class));
        }else if(v==socialityLayout){
            startActivity(new Intent(getActivity(), SocialityActivity.class));
        }else if(v==inviteLayout){
            startActivity(new Intent(getActivity(), InviteActivity.class));
        }else if(v==exchangeGiftLayout){
            startActivity(new Intent(getActivity(), ExchangeGiftBagActivity.class));
        }else if(v==activityLayout){
            startActivity(new Intent(getActivity(), DiscountActActivity.class));
        }else if(v==bountyQaLayout){
            startActivity(new Intent(getActivity(), QaActivity.class));
        }else if(v==competionRecordLayout){
            startActivity(new Intent(getActivity(), CompetionRecordActivity.class));
        }else if(v==accountLayout){
            startActivity(new Intent(getActivity(), AccountActivity.class));
        }


    }
    private void loadMyInfo(){

        // The request uses the id of UserService's current login user, and the response is
        // delivered to the Subscriber below.
        ApiManager.getInstance(getActivity()).getUserInfo(UserService.getInstance(getActivity()).getCurrentLoginUser().getId(), new Subscriber<User>() {

            @Override
            public void onCompleted() {

            }

            // Errors are dropped, so the views keep whatever they showed before.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(User user) {
                Log.e("peace","user==="+user.getUserDetail().getNickname());
                // An empty or missing player body value keeps the previous image instead of
                // clearing it; a non-empty value is loaded through ImageHelper.disPlayQiniuImage.
                if(!TextUtils.isEmpty(user.getUserDetail().getPlayerBody())){
                    ImageHelper.getInstance(getActivity()).disPlayQiniuImage(user.getUserDetail().getPlayerBody(),playerBodyImage);
                }
                // Null and empty tag lists both hide all four slots. For example, a list of two
                // tags shows tag1 and tag2 and hides tag3 and tag4, while a list of five tags
                // fills all four slots and drops the fifth.
                if(user.getUserDetail().getTagList()==null||user.getUserDetail().getTagList().size()<=0 ){
                    tag1.setVisibility(View.GONE);
                    tag2.setVisibility(View.GONE);
                    tag3.setVisibility(View.GONE);
                    tag4.setVisibility(View.GONE);
                }else{
                    // Tags beyond the list's size are hidden, so a later load with fewer tags
                    // shows no old ones.
                    if(user.getUserDetail().getTagList().size()>0){
                        // tag1 needs no hiding branch because this branch is reached only with at
                        // least one tag.
                        tag1.setText(user.getUserDetail().getTagList().get(0));
                        tag1.setVisibility(View.VISIBLE);
                    }
                    if(user.getUserDetail().getTagList().size()>1){
                        tag2.setText(user.getUserDetail().getTagList().get(1));
                        tag2.setVisibility(View.VISIBLE);
                    }else{
                        tag2.setVisibility(View.GONE);
                    }
                    if(user.getUserDetail().getTagList().size()>2){
                        tag3.setText(user.getUserDetail().getTagList().get(2));
                        tag3.setVisibility(View.VISIBLE);
                    }else{
                        tag3.setVisibility(View.GONE);
                    }

                    if(user.getUserDetail().getTagList().size()>3){
                        tag4.setText(user.getUserDetail().getTagList().get(3));
                        tag4.setVisibility(View.VISIBLE);
                    }else{
                        tag4.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
