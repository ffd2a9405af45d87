/*
 * Runs the sign-in screen, which switches among four panels inside one activity: the login form,
 * the register view, the forgot-password view and the reset-password view. Each panel gets this
 * activity and calls back into backToLogin, gotToView and the reset id accessors. A password login
 * posts a LoginDto through ApiManager and stores the result and the typed credentials in
 * UserService. It then broadcasts action_login_success and finishes, sometimes opening
 * MainActivity first. A QQ login result comes back through onActivityResult to the Tencent SDK,
 * and BaseUiListener turns its access token into a second login call, while a looping background
 * video plays throughout.
 */
package com.ralreria.gaming.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.ralreria.gaming.api.ApiHandleUtil;
import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.ImagesConfig;
import com.ralreria.gaming.bean.LoginDto;
import com.ralreria.gaming.bean.LoginResult;
import com.ralreria.gaming.bean.QQLoginDto;
import com.ralreria.gaming.core.LoginUserType;
import com.ralreria.gaming.service.ConfigFileService;
import com.ralreria.gaming.service.UserService;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.util.LocationUtils;
import com.ralreria.gaming.util.MusicService;
import com.ralreria.gaming.view.ForgetPwdView;
import com.ralreria.gaming.view.ForgetResetPwdView;
import com.ralreria.gaming.view.LoadingDialog;
import com.ralreria.gaming.view.RegisterView;
import com.ralreria.gaming.view.scrollback.LoginBackSurfaceView;
import com.cdsjrydjkj.bountygaming.android.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class LoginActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private static final int REQUEST_CODE_PERMISSION = 1;


    private View loginLayout;
    private ImageView icon;
    private View backBtn;
    private EditText nameEdit;
    private EditText pwdEdit;
    private String loginName;
    private String pwd;
    private View loginBtn;
    private View forgetPwdBtn;
    private View registerBtn;
    private View qqLoginBtn;
    private RegisterView registerView;
    private ForgetPwdView forgetPwdView;
    /**
     * Read from the launching intent. When true, the register sound plays in onCreate and
     * MainActivity is started after a password login.
     */
    private boolean goHome;
    /**
     * Boxed, but filled from getBooleanExtra with a false default, so it is never null here. When
     * true, a password login starts MainActivity with the fromLogin extra.
     */
    private Boolean isFromSplash;
    /**
     * Panels that gotToView switches among, filled in onCreate and matched by their exact runtime
     * class.
     */
    private List<View> allViews = new ArrayList<>();
    private ForgetResetPwdView forgetResetPwdView;
    /**
     * Only stored and returned here, so that the forgot-password and reset panels can hand the id
     * between them.
     */
    private String resetId;
    private LoginBackSurfaceView earth;
    private VideoView videoView;
    private View qqLoginLayout;
    /**
     * Created once in onCreate and passed to the Tencent SDK on every activity result.
     */
    private BaseUiListener uiListener;
    /**
     * Overlay shown when an activity result arrives and hidden by the QQ login subscriber.
     */
    private View loadingLayout;
    /**
     * When non-null, its city and coordinates are copied into the QQ login request.
     */
    private LocationUtils.LocationInfo locationInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goHome = getIntent().getBooleanExtra("goHome", false);
        isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);


        setContentView(R.layout.activity_login);
        loginLayout = findViewById(R.id.loginLayout);
        registerView = (RegisterView) findViewById(R.id.registerView);
        forgetPwdView = (ForgetPwdView) findViewById(R.id.forgetPwdView);
        icon = (ImageView) findViewById(R.id.icon);
        this.forgetResetPwdView = (ForgetResetPwdView) findViewById(R.id.forgetResetPwdView);
        // Each panel gets a reference back, so it can return to the form or switch panels through
        // this activity.
        registerView.setLoginActivity(this);
        forgetPwdView.setLoginActivity(this);
        forgetResetPwdView.setLoginActivity(this);
        allViews.add(loginLayout);
        allViews.add(registerView);
        allViews.add(forgetPwdView);
        allViews.add(forgetResetPwdView);
        loadingLayout = findViewById(R.id.loadingLayout);
        backBtn = findViewById(R.id.backImage);
        backBtn.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.loginNameEdit);
        pwdEdit = (EditText) findViewById(R.id.pwdEdit);
        loginBtn = findViewById(R.id.loginBtn);
        qqLoginBtn = findViewById(R.id.qqLoginBtn);
        qqLoginBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        qqLoginLayout = findViewById(R.id.qqLoginBack);
        qqLoginLayout.setOnClickListener(this);
        registerBtn = findViewById(R.id.registerBtn);
        registerBtn.setOnClickListener(this);
        forgetPwdBtn = findViewById(R.id.forgetPwdBtn);
        forgetPwdBtn.setOnClickListener(this);
        // Prefills the form with the name and password saved by the last successful password
        // login.
        nameEdit.setText(UserService.getInstance(this).readSavedName());
        pwdEdit.setText(UserService.getInstance(this).readSavedPassword());
        uiListener = new BaseUiListener();
        earth = (LoginBackSurfaceView) findViewById(R.id.earth);
        if (goHome)
            MusicService.getInstance(this).playRegister();
        videoView = (VideoView) findViewById(R.id.videoView);
        // Plays the bundled login_video raw resource through an android.resource URI built from
        // the package name and the resource id.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.login_video));
        // On completion the player is restarted and set to loop, so the video repeats after the
        // first pass.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });
        videoView.start();

        updateIcon();
    }

    @Override
    protected void onResume() {
        // Restarts the background video each time the activity returns to the foreground.
        videoView.start();
        super.onResume();
    }

    /**
     * Loads the login logo named in the images config. When no config is available, the icon keeps
     * whatever the layout gives it.
     */
    private void updateIcon() {
        ImagesConfig imagesConfig = ConfigFileService.getInstance(this)
                .getImages();
        if (imagesConfig != null) {
            ImageHelper.getInstance(this).
                    disPlayQiniuImage(imagesConfig.getLogin(), icon);
        }
    }

    /**
     * Slides the login form in from the left and slides out whichever other panel is visible, then
     * hides all three so only the form stays. Visibility is checked per panel so that a hidden
     * panel is not animated.
     */
    public void backToLogin() {
        loginLayout.setVisibility(View.VISIBLE);
        Animation in = AnimationUtils.loadAnimation(this, R.anim.login_anim_in_left);
        loginLayout.startAnimation(in);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.login_anim_out_right);
        if (registerView.getVisibility() == View.VISIBLE) {
            registerView.startAnimation(out);
        }
        if (forgetPwdView.getVisibility() == View.VISIBLE) {
            forgetPwdView.startAnimation(out);
        }
        if (forgetResetPwdView.getVisibility() == View.VISIBLE) {
            forgetResetPwdView.startAnimation(out);
        }
        registerView.setVisibility(View.GONE);
        forgetPwdView.setVisibility(View.GONE);
        forgetResetPwdView.setVisibility(View.GONE);
    }


    /**
     * Shows the panel whose runtime class equals clazz, sliding it in from the right, and hides
     * every other panel, sliding out to the left any that was visible. Matching uses exact class
     * equality, so if clazz matches none, every panel, the form included, ends up hidden.
     */
    public void gotToView(Class clazz) {
        for (View view : allViews) {
            if (view.getClass() == clazz) {
                view.setVisibility(View.VISIBLE);
                Animation in = AnimationUtils.loadAnimation(this, R.anim.activity_anim_in_right);
                view.startAnimation(in);
            } else {
                if (view.getVisibility() == View.VISIBLE) {
                    Animation out = AnimationUtils.loadAnimation(this, R.anim.login_anim_out_left);
                    view.startAnimation(out);
                }
                view.setVisibility(View.GONE);
            }
        }
    }

    public void setResetId(String resetId) {
        this.resetId = resetId;
    }

    public String getResetId() {
        return resetId;
    }


    @Override
    public void onClick(View view) {
        // Reads both fields and stops with a toast when either is empty. Otherwise it sends an
        // APP-type request and shows the loading dialog until the subscriber answers.
        if (view == loginBtn) {
            loginName = nameEdit.getText().toString();
            pwd = pwdEdit.getText().toString();
            // TextUtils.isEmpty treats null and "" as empty, so a name of spaces still passes.
            if (TextUtils.isEmpty(loginName)) {
                Toast.makeText(this, "请输入登录名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            LoginDto dto = new LoginDto();
            dto.setLoginName(loginName);
            dto.setPassword(pwd);
            dto.setLoginUserType(LoginUserType.APP);
            dto.setVersionsNum("2.1.3");
            LoadingDialog.show(this);
            ApiManager.getInstance(this).login(dto, new Subscriber<LoginResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The dialog is dismissed before the shared error handler runs, so it does not
                    // outlive a failed call.
                    LoadingDialog.dissmiss(LoginActivity.this);
                    ApiHandleUtil.httpException(e, LoginActivity.this, true);

                }

                @Override
                public void onNext(LoginResult loginResult) {
                    LoadingDialog.dissmiss(LoginActivity.this);
                    // Stores the session, then saves the name and password captured at click time,
                    // which onCreate uses to prefill the form next time.
                    UserService.getInstance(LoginActivity.this).login(loginResult);
                    UserService.getInstance(LoginActivity.this).saveLoginNameAndPwd(loginName, pwd);
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    // Lets other components react to the new session.
                    sendBroadcast(new Intent("action_login_success"));

                    //点击后直接跳转到主界面
                    if (isFromSplash) {
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.putExtra("fromLogin", true);
                        startActivity(intent);
                    }
                    if (goHome)
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // If a MainActivity instance is held in its static field, it is also told
                    // about the login directly.
                    if (MainActivity.mainActivity != null) {
                        MainActivity.mainActivity.onOnlogin();
                    }
                    finish();
                }
            });


        } else if (view == registerBtn) {
            // Swaps the form for the register panel directly rather than through gotToView, using
            // the same in-from-right and out-to-left animations.
            loginLayout.setVisibility(View.GONE);
            registerView.setVisibility(View.VISIBLE);
            Animation in = AnimationUtils.loadAnimation(this, R.anim.activity_anim_in_right);
            registerView.startAnimation(in);
            Animation out = AnimationUtils.loadAnimation(this, R.anim.login_anim_out_left);
            loginLayout.startAnimation(out);

        } else if (view == forgetPwdBtn) {
            // Clears the password field before leaving the form for the forgot-password panel.
            pwdEdit.setText("");
            loginLayout.setVisibility(View.GONE);
            forgetPwdView.setVisibility(View.VISIBLE);
            Animation in = AnimationUtils.loadAnimation(this, R.anim.activity_anim_in_right);
            forgetPwdView.startAnimation(in);
            Animation out = AnimationUtils.loadAnimation(this, R.anim.login_anim_out_left);
            loginLayout.startAnimation(out);

        } else if (view == qqLoginBtn || view == qqLoginLayout) {
            // QQ login buttons take no action here
        } else if (view == backBtn) {
            // Because the system back key is ignored, this button is the only way the screen
            // closes itself apart from a login.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the Tencent SDK together with uiListener, whatever its
        // request code. The overlay shown here is hidden by the QQ login subscriber.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("peace", "-------------onActivityResult");
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 自定义监听器实现IUiListener接口后，需要实现的3个方法
     * <p>
     * onComplete完成 onError错误 onCancel取消
     */
    private class BaseUiListener implements IUiListener {


        @Override
        public void onComplete(Object response) {
            try {

                String accessToken = ((JSONObject) response).getString("access_token");
                QQLoginDto dto = new QQLoginDto();
                dto.setLoginUserType(LoginUserType.APP);
                dto.setVersionsNum("2.1.3");
                dto.setAccessToken(accessToken);
                // The location is optional: the city is copied whenever locationInfo exists, but
                // the coordinates only when it also holds a location.
                if (locationInfo != null) {
                    dto.setCity(locationInfo.getCity());
                    if (locationInfo.getLocation() != null) {
                        dto.setLng(locationInfo.getLocation().getLongitude());
                        dto.setLat(locationInfo.getLocation().getLatitude());
                    }

                }

                // Both onCompleted and onError hide the overlay, so it clears whether the token
                // login succeeds or fails.
                ApiManager.getInstance(LoginActivity.this).loginByQq(dto, new Subscriber<LoginResult>() {
                    @Override
                    public void onCompleted() {
                        loadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ApiHandleUtil.httpException(e, LoginActivity.this, true);
                        loadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(LoginResult loginResult) {


                        // Unlike the password login, this path saves no credentials and starts no
                        // MainActivity; it only stores the session, broadcasts and finishes.
                        UserService.getInstance(LoginActivity.this).login(loginResult);
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        sendBroadcast(new Intent("action_login_success"));
                        loadingLayout.setVisibility(View.GONE);
                        finish();
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onError(UiError uiError) {
            Log.e("peace", "-------------onError");
        }

        @Override
        public void onCancel() {
            Log.e("peace", "-------------onCancel");
        }


    }


    /**
     * Left empty so the system back key does not close the screen.
     */
    @Override
    public void onBackPressed() {

    }
}
