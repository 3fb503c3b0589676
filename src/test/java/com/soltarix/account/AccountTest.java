/*
 * Robolectric tests that drive the account screens through an AppDriver, which starts activities,
 * follows the ones they open, idles the app and waits for conditions. Its server object hands out
 * the SMS codes that the tests type back. Each test gets a new driver before it runs, and the
 * driver is stopped after it. The flows cover registering, with and without a third-party profile,
 * logging in on both login screens, logout, password reset and change, bound accounts and the
 * scanned authenticity check. Other tests cover the refusals that the server or the screens show.
 */
package com.soltarix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltarix.App.R;
import com.soltarix.config.UserPrefrences;
import com.soltarix.controller.main.HomeActivity;
import com.soltarix.controller.main.me.BindListActivity;
import com.soltarix.controller.main.me.CenterSettingActivity;
import com.soltarix.controller.main.me.ChangePwdActivity;
import com.soltarix.controller.main.me.CodeVertifyActivity;
import com.soltarix.controller.main.me.FindPwdActivity;
import com.soltarix.controller.main.me.LoginActivity;
import com.soltarix.controller.main.me.RebuildPwdActivity;
import com.soltarix.controller.main.me.RegisterActivity;
import com.soltarix.controller.main.me.SmartLoginActivity;
import com.soltarix.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The account: register, log in and out, passwords, bound accounts and the authenticity check. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // A new driver for every test, so no test reuses another's driver instance.
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Signs in and waits for the login's own answer (its uid), so that no later request carries the register token it replaces. */
    private void signIn(String mobile, String password) {
        driver.signIn(mobile, password);
        // driver.until reports whether the condition came true. A uid that stays at zero therefore
        // fails the test here, before any later step can send a request with the old token.
        assertTrue(driver.until(() -> UserPrefrences.getUid(driver.app) > 0));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void click(Activity screen, int id) {
        // performClick runs the listener directly. idle then lets the work the click queued run
        // before the caller reads the screen.
        screen.findViewById(id).performClick();
        driver.idle();
    }

    private boolean toastIs(String text) {
        // Polls, because the toast only appears once the answer to the request is handled. It
        // compares against the latest toast's text, exactly.
        return driver.until(() -> text.equals(AppDriver.toast()));
    }

    /** Logs in on a fresh login screen with the typed phone and password. */
    private Activity logIn(String mobile, String password) {
        // Opens a new login screen on each call, so one test can log in more than once, as the
        // reset and change tests do to prove the new password.
        Activity login = driver.start(SmartLoginActivity.class, new Intent());
        type(login, R.id.activity_login_etTel, mobile);
        type(login, R.id.activity_login_etPwd, password);
        click(login, R.id.activity_login_btnSave);
        return login;
    }

    @Test
    public void registerFromTheLoginScreenWithTheSmsCodeMakesAnAccountThatLogsIn() {
        Activity login = driver.start(SmartLoginActivity.class, new Intent());
        click(login, R.id.activity_login_btnRegister);
        Activity register = driver.follow();
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.activity_register_etTel, "13900000001");
        type(register, R.id.activity_register_etPwd, "pass01");
        click(register, R.id.activity_register_btnGetcode);
        // The code exists on the server only after the get-code request has been handled, so the
        // test waits for it and then types that same code.
        assertTrue(driver.until(() -> driver.server.verifyCode("13900000001") != null));
        type(register, R.id.activity_register_etCode, driver.server.verifyCode("13900000001"));
        click(register, R.id.activity_changepwd_btnSave);

        assertTrue(toastIs("注册成功"));
        // Success leads on to another screen, and the login screen that opened registering is
        // finishing.
        driver.follow();
        assertTrue(login.isFinishing());
        // A new login screen comes up with the registered phone already filled in. A login with
        // just the button then succeeds, so the password was remembered too.
        Activity again = driver.start(SmartLoginActivity.class, new Intent());
        assertEquals("13900000001", text(again, R.id.activity_login_etTel));
        click(again, R.id.activity_login_btnSave);
        assertTrue(toastIs("登录成功"));
    }

    /** Whether the bound-accounts row of the platform shows the state. */
    private static boolean rowShows(Activity binds, String platform, String state) {
        // The screen's texts are in view order. The state is taken as the text right after the
        // platform name; a missing platform, or one that is the last text, gives false.
        java.util.List<String> texts = AppDriver.texts(binds);
        int at = texts.indexOf(platform);
        return at >= 0 && at + 1 < texts.size() && texts.get(at + 1).equals(state);
    }

    /** The intent SmartLoginActivity builds when the server knows no account for the platform's (here WeChat's) ids. */
    private static Intent unboundPlatform(int appType, String id, String nickname) {
        // openid and unionid are built from the id with fixed prefixes and the image is empty, so
        // different ids give different platform identities.
        return new Intent().putExtra("appType", appType).putExtra("appId", id).putExtra("openid", "open-" + id)
                .putExtra("unionid", "union-" + id).putExtra("appImage", "").putExtra("appNickname", nickname);
    }

    @Test
    public void registerWithAThirdPartyProfileBindsItAndTakesItsName() {
        // The name shown on the screen comes from the appNickname extra. Type 1 goes with the
        // WeChat row that later shows as bound.
        Activity register = driver.start(com.soltarix.controller.main.me.RegisterActivity2.class, unboundPlatform(1, "wx1", "微信小厨"));
        assertEquals("微信小厨", text(register, R.id.activity_register2_layoutDige_tvName));
        click(register, R.id.activity_register2_rbDige);
        type(register, R.id.activity_register_etTel, "13900000013");
        type(register, R.id.activity_register_etPwd, "pass13");
        click(register, R.id.activity_register_btnGetcode);
        assertTrue(driver.until(() -> driver.server.verifyCode("13900000013") != null));
        type(register, R.id.activity_register_etCode, driver.server.verifyCode("13900000013"));
        click(register, R.id.activity_changepwd_btnSave);

        assertTrue(toastIs("注册成功"));
        // This register screen finishes itself after success instead of leading to another one.
        assertTrue(register.isFinishing());
        Activity binds = driver.start(BindListActivity.class, new Intent());
        // Only the platform that was passed in shows as bound; QQ stays unbound.
        assertTrue(driver.until(() -> rowShows(binds, "微信", "绑定") && rowShows(binds, "QQ", "未绑定")));
    }

    @Test
    public void scannedAuthenticityCodeCountsEachCheck() {
        // CaptureActivity (from 2) opens the check with the scanned text as "result".
        for (int check = 1; check <= 2; check++) {
            // Checking the same code twice must report the count, first 1 and then 2, so each
            // check is counted against the code.
            Activity screen = driver.start(CodeVertifyActivity.class, new Intent().putExtra("result", "SC20240001"));
            driver.wait(Duration.ofSeconds(1));
            int n = check;
            assertTrue(driver.until(() -> text(screen, R.id.activity_codevertify_tvTwice).contains("第" + n + "次验证")));
        }
        // A code that is unknown to the server shows the failure layout instead of a count.
        Activity unknown = driver.start(CodeVertifyActivity.class, new Intent().putExtra("result", "SC99999999"));
        driver.wait(Duration.ofSeconds(1));
        assertTrue(driver.until(() -> unknown.findViewById(R.id.activity_codevertify_layoutFailed).getVisibility() == View.VISIBLE));
    }

    @Test
    public void logInWithPhoneAndPasswordSavesTheToken() {
        driver.register("13900000002", "pass02");
        // register leaves a token behind. Clearing it means that a non-empty token afterwards can
        // only come from this login.
        UserPrefrences.setToken(driver.app, "");

        Activity login = logIn("13900000002", "pass02");

        assertTrue(toastIs("登录成功"));
        assertTrue(login.isFinishing());
        assertFalse(UserPrefrences.getToken(driver.app).isEmpty());
    }

    @Test
    public void thirdPartySignInShowsTheFailureOfTheSignInService() {
        Activity login = driver.start(SmartLoginActivity.class, new Intent());
        // Each third-party button ends in the failure toast, and the login screen stays open.
        click(login, R.id.activity_login_rbWx);
        assertTrue(toastIs("授权失败"));
        click(login, R.id.activity_login_rbQQ);
        assertTrue(toastIs("授权失败"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void olderLoginScreenLogsInWithPhoneAndPassword() {
        driver.register("13900000003", "pass03");
        Activity login = driver.start(LoginActivity.class, new Intent());
        // the form shows below the title bar
        assertTrue(login.findViewById(R.id.login_send).getGlobalVisibleRect(new Rect()));
        type(login, R.id.login_cellphone, "13900000003");
        type(login, R.id.login_password, "pass03");
        click(login, R.id.login_send);

        // This screen's success text comes from a string resource, not a literal.
        assertTrue(toastIs(driver.app.getString(R.string.tips_login_success)));
        assertTrue(login.isFinishing());
    }

    @Test
    public void boundAccountsListThePlatformsAndBindingReportsTheSignInFailure() {
        // signIn waits for the uid, so the bind list's request carries the login token.
        signIn("13900000004", "pass04");
        Activity settings = driver.start(CenterSettingActivity.class, new Intent());
        click(settings, R.id.activity_centersetting_layout_bind);
        Activity binds = driver.follow();
        assertTrue(binds instanceof BindListActivity);
        assertTrue(driver.until(() -> AppDriver.texts(binds).containsAll(java.util.Arrays.asList("微信", "QQ", "微博", "未绑定"))));

        ListView list = binds.findViewById(R.id.activity_bindlist_tablayout_lv);
        // Tapping the first platform row starts a binding, which ends in the same failure toast as
        // third-party sign-in.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(toastIs("授权失败"));
    }

    @Test
    public void thirdPartyProfileIsBoundToAnAccountLoggedInOnTheRegisterScreen() {
        driver.register("13900000014", "pass14");
        // With the token cleared, the login on this register screen has to set a new one.
        UserPrefrences.setToken(driver.app, "");
        Activity register = driver.start(com.soltarix.controller.main.me.RegisterActivity2.class, unboundPlatform(2, "qq1", "QQ小厨"));
        type(register, R.id.activity_login_etTel, "13900000014");
        type(register, R.id.activity_login_etPwd, "pass14");
        click(register, R.id.activity_login_btnSave);
        assertTrue(toastIs("登录成功"));

        // The stored app type becoming the profile's type, 2, shows that the binding reached the
        // preferences.
        assertTrue(driver.until(() -> "2".equals(UserPrefrences.getAppType(driver.app))));
        Activity binds = driver.start(BindListActivity.class, new Intent());
        // QQ is bound and WeChat is not, the reverse of the other binding test.
        assertTrue(driver.until(() -> rowShows(binds, "QQ", "绑定") && rowShows(binds, "微信", "未绑定")));
    }

    @Test
    public void logOutFromTheSettingsDropsTheTokenAndGoesHome() {
        signIn("13900000005", "pass05");
        Activity settings = driver.start(CenterSettingActivity.class, new Intent());
        click(settings, R.id.activity_centersetting_btnExit);

        assertTrue(toastIs("退出登录"));
        assertTrue(UserPrefrences.getToken(driver.app).isEmpty());
        // The shadow hands over the intent that logout started, without running it. It must name
        // HomeActivity and carry the logout flag set to true.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("logout", false));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        // Registered with an old password and then logged out, so only the reset can make the
        // later login work.
        driver.register("13900000006", "old006");
        UserPrefrences.setToken(driver.app, "");
        Activity login = driver.start(SmartLoginActivity.class, new Intent());
        click(login, R.id.activity_login_btnForgetpwd);
        Activity find = driver.follow();
        assertTrue(find instanceof FindPwdActivity);
        type(find, R.id.activity_findpwd_etTel, "13900000006");
        click(find, R.id.activity_findpwd_btnGetcode);
        assertTrue(driver.until(() -> driver.server.verifyCode("13900000006") != null));
        type(find, R.id.activity_findpwd_etCode, driver.server.verifyCode("13900000006"));
        click(find, R.id.activity_findpwd_btnSave);
        // A correct code leads to the screen that sets the new password.
        Activity rebuild = driver.follow();
        assertTrue(rebuild instanceof RebuildPwdActivity);
        type(rebuild, R.id.activity_rebuildpwd_etPwd1, "new006");
        type(rebuild, R.id.activity_rebuildpwd_etPwd2, "new006");
        click(rebuild, R.id.activity_rebuildpwd_btnSave);

        assertTrue(toastIs("重置密码成功"));
        // After the reset the flow moves on, and the find-password screen is finishing as well.
        driver.follow();
        assertTrue(find.isFinishing());
        logIn("13900000006", "new006");
        assertTrue(toastIs("登录成功"));
    }

    @Test
    public void passwordIsChangedFromTheSettingsWithTheSmsCode() {
        signIn("13900000007", "old007");
        Activity settings = driver.start(CenterSettingActivity.class, new Intent());
        click(settings, R.id.activity_centersetting_layout_changePwd);
        Activity change = driver.follow();
        assertTrue(change instanceof ChangePwdActivity);
        // No phone is typed. The code goes to the signed-in number, which is why the test reads
        // the code for that phone.
        click(change, R.id.activity_changepwd_btnGetcode);
        assertTrue(driver.until(() -> driver.server.verifyCode("13900000007") != null));
        type(change, R.id.activity_changepwd_etCode, driver.server.verifyCode("13900000007"));
        type(change, R.id.activity_changepwd_etNewpwd, "new007");
        click(change, R.id.activity_changepwd_btnSave);

        assertTrue(toastIs("密码修改成功"));
        // The new password is also written to the preferences.
        assertEquals("new007", UserPrefrences.getPassword(driver.app));
        logIn("13900000007", "new007");
        assertTrue(toastIs("登录成功"));
    }

    // ---- rules and error paths

    @Test
    public void wrongPasswordAndUnknownPhoneShowTheServersMessage() {
        driver.register("13900000008", "pass08");
        // Each message comes from the server: a wrong password and a phone that was never
        // registered give different texts.
        logIn("13900000008", "wrong8");
        assertTrue(toastIs("密码错误"));
        logIn("13900000099", "pass08");
        assertTrue(toastIs("该手机号未注册"));

        Activity old = driver.start(LoginActivity.class, new Intent());
        type(old, R.id.login_cellphone, "13900000008");
        type(old, R.id.login_password, "wrong8");
        click(old, R.id.login_send);
        // The older login screen shows the server's message in its error view rather than as a
        // toast.
        assertTrue(driver.until(() -> "密码错误".equals(text(old, R.id.login_error_tips))));
    }

    @Test
    public void wrongSmsCodeAndTakenPhoneAreRefused() {
        driver.register("13900000010", "pass10");
        Activity register = driver.start(RegisterActivity.class, new Intent());
        type(register, R.id.activity_register_etTel, "13900000010");
        click(register, R.id.activity_register_btnGetcode);
        // A phone that is already registered is refused at the get-code step.
        assertTrue(toastIs("该手机号已注册"));

        type(register, R.id.activity_register_etTel, "13900000011");
        type(register, R.id.activity_register_etPwd, "pass11");
        // No code was ever requested for this phone, so the typed one cannot match and the screen
        // stays open.
        type(register, R.id.activity_register_etCode, "000000");
        click(register, R.id.activity_changepwd_btnSave);
        assertTrue(toastIs("验证码错误"));
        assertFalse(register.isFinishing());
    }

    @Test
    public void newPasswordLeftEmptyOrUnequalIsRefusedOnTheScreen() {
        Activity rebuild = driver.start(RebuildPwdActivity.class, new Intent().putExtra("mobile", "13900000012"));
        // These checks run on the screen itself, so each toast is read at once without waiting:
        // first an empty password, then a second field that differs from the first.
        click(rebuild, R.id.activity_rebuildpwd_btnSave);
        assertEquals("请输入密码", AppDriver.toast());
        type(rebuild, R.id.activity_rebuildpwd_etPwd1, "abc123");
        click(rebuild, R.id.activity_rebuildpwd_btnSave);
        assertEquals("请检查密码是否一致", AppDriver.toast());
    }
}
