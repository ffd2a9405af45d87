/*
 * Checks how ApiHandleUtil turns a retrofit HttpException into something the user sees. For the
 * cases shown, the "message" field of a JSON error body becomes either a toast or the dialog's
 * contentTv text. A body that is not a JSON object yields no toast and no ErrorCode.
 * getErrorCodeFromException reads the message and nested errorCode.code only from HttpExceptions
 * and returns null for other exceptions.
 */
package com.ralreria.gaming.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.cdsjrydjkj.bountygaming.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

@RunWith(RobolectricTestRunner.class)
public class ApiHandleUtilTest {

    /**
     * Wraps an error Response with the given status and body. The content type is always
     * application/json, even for the HTML body, so only the body text decides how the error is
     * parsed.
     */
    private static HttpException httpError(int status, String body) {
        return new HttpException(Response.error(status,
                ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @Test
    public void serverMessageOfAnHttpErrorIsShown() {
        ApiHandleUtil.httpException(httpError(400, "{\"message\":\"密码错误\",\"errorCode\":{\"code\":400101}}"),
                RuntimeEnvironment.getApplication(), true);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // The dialog variant needs an Activity to attach to, unlike the toast variant, which is
        // given the Application.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiHandleUtil.httpExceptionWithDialog(httpError(403, "{\"message\":\"请先登录\"}"), activity, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请先登录", ((TextView) dialog.findViewById(R.id.contentTv)).getText().toString());
    }

    @Test
    public void bodyThatIsNotAJsonObjectShowsNothing() {
        ApiHandleUtil.httpException(httpError(502, "<html>Bad Gateway</html>"),
                RuntimeEnvironment.getApplication(), true);
        assertNull(ShadowToast.getLatestToast());
        // An empty body also yields a null ErrorCode rather than an exception.
        assertNull(ApiHandleUtil.getErrorCodeFromException(httpError(500, "")));
    }

    @Test
    public void errorCodeIsReadOnlyFromHttpErrors() {
        ErrorCode errorCode = ApiHandleUtil.getErrorCodeFromException(
                httpError(404, "{\"message\":\"尚未认证\",\"errorCode\":{\"code\":400801}}"));
        assertEquals(400801, errorCode.getErrorCode().getCode());
        assertEquals("尚未认证", errorCode.getMessage());

        // A network failure such as this IOException carries no response body, so it maps to null.
        assertNull(ApiHandleUtil.getErrorCodeFromException(new IOException("timeout")));
    }
}
