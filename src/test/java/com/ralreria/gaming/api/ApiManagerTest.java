/*
 * Runs the sign-up and login calls through the ApiManager singleton against a backend that is
 * started fresh for each test. Each call reports through an AppDriver.Result, whose await() the
 * test uses to block for the value. The order matters: the captcha must be sent first, because
 * register only succeeds with the code the backend stored for that phone. The login that follows
 * must resolve to the same user id.
 */
package com.ralreria.gaming.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.ralreria.gaming.AppDriver;
import com.ralreria.gaming.AppDriver.Result;
import com.ralreria.gaming.backend.StandInBackend;
import com.ralreria.gaming.bean.LoginDto;
import com.ralreria.gaming.bean.LoginResult;
import com.ralreria.gaming.bean.SendCaptchaDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    private static final String PHONE = "13800138000";

    private final Context context = AppDriver.app();
    private StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppDriver.start();
    }

    @After
    public void stopBackend() {
        AppDriver.stop(backend);
    }

    /**
     * Builds the body used by both register and login; login passes a null captcha because only
     * the password is checked there.
     */
    private static LoginDto loginDto(String password, String captcha) {
        LoginDto dto = new LoginDto();
        dto.setLoginName(PHONE);
        dto.setPassword(password);
        dto.setCaptcha(captcha);
        return dto;
    }

    @Test
    public void registerWithTheSmsCaptchaThenLogIn() throws Exception {
        SendCaptchaDto phone = new SendCaptchaDto();
        phone.setPhone(PHONE);
        Result<String> sent = new Result<>();
        ApiManager.getInstance(context).sendRegisterCaptcha(phone, sent);
        // The send-captcha callback yields the string "ok" on success.
        assertEquals("ok", sent.await());

        Result<LoginResult> wrong = new Result<>();
        ApiManager.getInstance(context).register(loginDto("secret", "wrong"), wrong);
        // This call is expected to fail, so the test waits on the done flag and reads the failure
        // from wrong.error instead of expecting a value.
        AppDriver.await(() -> wrong.done);
        assertEquals("验证码错误", ApiHandleUtil.getErrorCodeFromException(wrong.error).getMessage());

        Result<LoginResult> registered = new Result<>();
        // Reads the code the backend issued for this phone in the step above.
        ApiManager.getInstance(context).register(loginDto("secret", backend.captchaFor(PHONE)), registered);
        assertNotNull(registered.await().getToken());

        Result<LoginResult> login = new Result<>();
        ApiManager.getInstance(context).login(loginDto("secret", null), login);
        assertNotNull(login.await().getToken());
        // Both tokens belong to one account, and its name is the phone number it signed up with.
        assertEquals(registered.value.getUser().getId(), login.value.getUser().getId());
        assertEquals(PHONE, login.value.getUser().getName());
    }
}
