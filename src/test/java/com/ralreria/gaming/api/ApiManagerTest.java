package com.ralreria.gaming.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralreria.gaming.backend.StandInBackend;
import com.ralreria.gaming.bean.LoginDto;
import com.ralreria.gaming.bean.LoginResult;
import com.ralreria.gaming.bean.SendCaptchaDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    private static final String PHONE = "13800138000";

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new StandInBackend().start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** What ApiManager delivered on the main thread. */
    private static class Result<T> extends Subscriber<T> {
        T value;
        Throwable error;
        boolean done;

        @Override
        public void onCompleted() {
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }

        @Override
        public void onNext(T t) {
            value = t;
        }
    }

    private static <T> Result<T> await(Result<T> result) throws InterruptedException {
        for (int i = 0; i < 1000 && !result.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", result.done);
        return result;
    }

    private static LoginDto loginDto(String password, String captcha) {
        LoginDto dto = new LoginDto();
        dto.setLoginName(PHONE);
        dto.setPassword(password);
        dto.setCaptcha(captcha);
        return dto;
    }

    private LoginResult register() throws InterruptedException {
        SendCaptchaDto phone = new SendCaptchaDto();
        phone.setPhone(PHONE);
        Result<String> sent = new Result<>();
        ApiManager.getInstance(context).sendRegisterCaptcha(phone, sent);
        assertEquals("ok", await(sent).value);

        Result<LoginResult> wrong = new Result<>();
        ApiManager.getInstance(context).register(loginDto("secret", "wrong"), wrong);
        assertEquals("验证码错误", ApiHandleUtil.getErrorCodeFromException(await(wrong).error).getMessage());

        Result<LoginResult> registered = new Result<>();
        ApiManager.getInstance(context).register(loginDto("secret", backend.captchaFor(PHONE)), registered);
        assertNotNull(await(registered).value.getToken());
        return registered.value;
    }

    @Test
    public void registerWithTheSmsCaptchaThenLogIn() throws Exception {
        LoginResult registered = register();

        Result<LoginResult> login = new Result<>();
        ApiManager.getInstance(context).login(loginDto("secret", null), login);
        await(login);
        assertNotNull(login.value.getToken());
        assertEquals(registered.getUser().getId(), login.value.getUser().getId());
        assertEquals(PHONE, login.value.getUser().getName());
    }
}
