/*
 * Gives each Robolectric test a freshly started fake backend, a set-up Activity and SDK statics
 * reset to known values, and shuts the backend down afterwards. setUpSdk starts SdkServer first,
 * which points SdkConfig.BASE_URL at it. It then hands the Activity to KyzhLib and KyzhSdk and
 * clears config, login and stubbed cloud, OAID and float-ball state. The helpers drive and observe
 * the UI by pumping the main looper: awaitDialog and awaitToast poll through await, which fails
 * the test after ten seconds, while click and typeInLoginDialog act on dialogs as a player would.
 */
package testsupport;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.cloudplay.messagesdk.MessageSDK;
import com.sydador.xzj.heibu.R;
import com.tellerel.sdk2.init.KyzhLib;
import com.tellerel.sdk2.init.KyzhSdk;
import com.tellerel.sdk2.utils.DialogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import config.SdkConfig;
import floatball.FloatBallManager;
import sdkserver.SdkServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Robolectric setup shared by the tests: the server stand-in, an Activity, clean SDK state. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected SdkServer server;
    protected Activity activity;

    @Before
    public void setUpSdk() throws Exception {
        // Set before the server and the SDK start, so that code reading this property during setup
        // treats the JVM as an Android runtime.
        System.setProperty("java.vm.name", "Dalvik");
        // Must run first: start() sets SdkConfig.BASE_URL, so every SDK request made later in the
        // test reaches this server.
        server = new SdkServer().start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both static contexts are reassigned on every test, so SDK calls use this test's Activity
        // and not one built for an earlier test.
        KyzhLib.context = activity;
        KyzhSdk.Kyzhcontext = activity;
        // Static fields keep their values between tests in one JVM, so each is reset here and a
        // test changes only what its case needs.
        KyzhLib.isPaymentEnabled = true;
        KyzhLib.messageSDK = null;
        SdkConfig.appId = "1001";
        SdkConfig.appKey = "login-key";
        SdkConfig.payKey = "pay-key";
        SdkConfig.token = "";
        SdkConfig.gameToken = "";
        SdkConfig.uid = "";
        SdkConfig.realNameVerified = false;
        // Null selects the stubs' defaults, not in the cloud and no OAID; a test opts into either
        // by setting the field after this method.
        MessageSDK.cloudConfig = null;
        MdidSdkHelper.oaid = null;
        // Cleared so that no controller, view or listener left by an earlier test carries over.
        FloatBallManager.controller = null;
        FloatBallManager.floatView = null;
        FloatBallManager.clickListener = null;
    }

    @After
    public void tearDownSdk() throws Exception {
        // Runs even when the test failed, closing a loading dialog left open by a request that
        // never finished.
        DialogUtils.dismissLoadingDialog();
        server.shutdown();
    }

    /** Waits for a shown AlertDialog with this title. */
    protected AlertDialog awaitDialog(String title) throws InterruptedException {
        // The dialog must be showing and its title must match, so a dismissed dialog, or one with
        // another title, does not end the wait; String.valueOf turns the CharSequence title, or
        // null, into text for equals.
        await("dialog " + title, () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
        });
        // Fetched again after the wait; it is the matched dialog unless a newer one appeared in
        // between.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for a toast with this text. */
    protected void awaitToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so a toast replaced by another within one looper pass
        // is never seen.
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types into the shown login dialog and presses its login button. */
    protected Dialog typeInLoginDialog(String account, String password) {
        // Assumes the newest dialog is the login dialog; otherwise findViewById gives null and the
        // casts below throw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etAccount)).setText(account);
        ((EditText) dialog.findViewById(R.id.etAccountPassword)).setText(password);
        // performClick runs the handler at once without idling the looper, so the caller awaits
        // whatever the click starts.
        dialog.findViewById(R.id.btAccountLogin).performClick();
        return dialog;
    }

    /** Clicks a dialog button as a player does; the dialog handles it on the main looper. */
    protected void click(AlertDialog dialog, int button) {
        // button is an AlertDialog.BUTTON_* constant; getButton gives null for a button the dialog
        // lacks.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    protected void await(String what, BooleanSupplier done) throws InterruptedException {
        // The deadline uses wall-clock time because requests to the server finish on other
        // threads; at 5 ms per pass, ten seconds allows roughly 2000 polls before fail throws and
        // ends the loop.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Runs tasks that background work has posted to the main thread, then sleeps so those
            // threads can progress before the next check.
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
