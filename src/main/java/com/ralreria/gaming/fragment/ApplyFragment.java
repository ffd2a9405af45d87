/*
 * Shows five game buttons over a looping background video. Three buttons open ApplyActivity with a
 * matching ProjectType extra, and two show a "coming soon" dialog. onShow replays the buttons'
 * drop-in animation and resumes the video, while onActivityResume only resumes the video. Both
 * check videoView for null because they can run before onCreateView assigns it.
 */
package com.ralreria.gaming.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.VideoView;

import com.ralreria.gaming.activity.ApplyActivity;
import com.ralreria.gaming.bean.ProjectType;
import com.ralreria.gaming.view.CommonDialog;
import com.cdsjrydjkj.bountygaming.android.R;

public class ApplyFragment extends Fragment implements View.OnClickListener{

    private ImageView wzryImageView;
    private ImageView yxlmImageView;
    private ImageView qqdzzImageView;
    private ImageView cjzcImageView;
    private ImageView hyxdImageView;
    private VideoView videoView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_apply,null);
        wzryImageView = (ImageView) view.findViewById(R.id.wzryBtn);
        wzryImageView.setOnClickListener(this);
        yxlmImageView = (ImageView) view.findViewById(R.id.yxlmBtn);
        yxlmImageView.setOnClickListener(this);
        qqdzzImageView = (ImageView) view.findViewById(R.id.qqdzzBtn);
        qqdzzImageView.setOnClickListener(this);
        cjzcImageView = (ImageView) view.findViewById(R.id.cjzcBtn);
        cjzcImageView.setOnClickListener(this);
        hyxdImageView = (ImageView) view.findViewById(R.id.hyxdBtn);
        hyxdImageView.setOnClickListener(this);
        // This runs before videoView is assigned, so on first creation it only animates the
        // buttons; the video is started below.
        onShow();

        videoView = (VideoView) view.findViewById(R.id.videoView);
        // Builds an android.resource URI from the package name and the raw resource id.
        videoView.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.apply_video));
        // When the first playback ends, the player is restarted and set to loop, so the video
        // keeps repeating.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });
        videoView.start();

        return view;
    }

    public void onShow(){
        if(getActivity()!=null){
            // One loaded animation is shared by all five buttons; without an attached Activity,
            // nothing is loaded or animated.
            AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(getActivity(),R.anim.game_pop_down);
            wzryImageView.startAnimation(animationSet);
            yxlmImageView.startAnimation(animationSet);
            qqdzzImageView.startAnimation(animationSet);
            cjzcImageView.startAnimation(animationSet);
            hyxdImageView.startAnimation(animationSet);
        }
        if(videoView!=null){
            videoView.start();
        }
    }

    public void onActivityResume(){
        if(videoView!=null){
            videoView.start();
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons are identified by reference against the stored views.
        if(view==wzryImageView){
            Intent intent = new Intent(getActivity(),ApplyActivity.class);
            intent.putExtra("projectType", ProjectType.WZRY);
            getActivity().startActivity(intent);
        }
        else if(view==yxlmImageView){
            Intent intent = new Intent(getActivity(),ApplyActivity.class);
            intent.putExtra("projectType", ProjectType.YXLM);
            getActivity().startActivity(intent);
        }
        else if(view==qqdzzImageView){
            Intent intent = new Intent(getActivity(),ApplyActivity.class);
            intent.putExtra("projectType",ProjectType.QQDZZ);
            getActivity().startActivity(intent);
        }
        else if(view==cjzcImageView){
            // The dialog is final so that its own OK callback can dismiss it.
            final CommonDialog commonDialog = new CommonDialog(getActivity(),"即将开启，敬请期待");
            commonDialog.alert(new CommonDialog.CommonDialogOkListener() {
                @Override
                public void onOk() {
                    commonDialog.dismiss();
                }
            });
        }
        else if(view==hyxdImageView){
            final CommonDialog commonDialog = new CommonDialog(getActivity(),"即将开启，敬请期待");
            commonDialog.alert(new CommonDialog.CommonDialogOkListener() {
                @Override
                public void onOk() {
                    commonDialog.dismiss();
                }
            });
        }
    }
}
