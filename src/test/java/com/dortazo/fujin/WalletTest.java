package com.dortazo.fujin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.dortazo.fujin.recharge.RechargeActivity;
import com.dortazo.fujin.takemoney.TakeMoneyActivity;
import com.dortazo.fujin.transfer.TransferActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge, withdraw, transfer and back, from the home grid through each screen to the stand-in server. */
public class WalletTest extends AppTestBase {

    /**
     * The home screen from the latest launch. open() and balance() act on it.
     */
    private ActivityController<MainActivity> home;

    /** Launches the home screen as the phone with this IMSI and waits for its 微号. */
    private String launch(String imsi) throws Exception {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Overrides the IMSI set by AppTestBase, so a test can come back later as an earlier
        // phone, with the same account.
        shadowOf(tm).setSubscriberId(imsi);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        TextView weihao = home.get().findViewById(R.id.t_weihao);
        idleUntil(() -> weihao.getText().length() > 0);
        return weihao.getText().toString();
    }

    /** Back on the home screen: it reloads the balance. */
    private String balance() throws Exception {
        TextView weibi = home.get().findViewById(R.id.t_weibi);
        // Cleared first, so the wait below sees the reloaded value and not the old one.
        weibi.setText("");
        // Pausing and resuming the home screen makes it reload the balance.
        home.pause().resume();
        idleUntil(() -> weibi.getText().length() > 0);
        return weibi.getText().toString();
    }

    private <T extends Activity> T open(int cell, Class<T> type) {
        GridView grid = home.get().findViewById(R.id.mainGridView);
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        // The grid click only records the intent. The sub-screen is built from it here.
        return Robolectric.buildActivity(type, shadowOf(home.get()).getNextStartedActivity()).setup().get();
    }

    /** Fills the fields in order, clicks the button and returns the toast that answers. */
    private static String submit(Activity screen, int button, Object... fields) throws Exception {
        // fields holds pairs of a view id and the text to put in it. Fields left out keep their
        // earlier text.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) screen.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        // Reset so that a toast from an earlier submit cannot satisfy the wait.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String recharge(Activity screen, String amount) throws Exception {
        return submit(screen, R.id.money, R.id.e_recharge_je, amount);
    }

    @Test
    public void rechargeRaisesTheBalanceAndRefusesBadInput() throws Exception {
        launch("460001111111111");
        RechargeActivity screen = open(0, RechargeActivity.class);
        assertEquals("充值成功", recharge(screen, "50"));
        // A decimal amount is refused, so only whole amounts pass.
        assertEquals("输入的的格式不正确！", recharge(screen, "5.5"));
        assertEquals("不能为空！", recharge(screen, ""));
        // After 300 ms the latest toast is still the refusal, so no other toast followed it.
        Thread.sleep(300);
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());
        // Only the accepted 50 reached the balance.
        assertEquals("50", balance());
    }

    @Test
    public void takeMoneyLowersTheBalanceAndRefusesOverdraftAndEmptyFields() throws Exception {
        String weihao = launch("460002222222222");
        recharge(open(0, RechargeActivity.class), "30");
        TakeMoneyActivity screen = open(1, TakeMoneyActivity.class);
        assertEquals("提现成功",
                submit(screen, R.id.submit, R.id.e_takemoney_code, weihao, R.id.e_takemoney_xj, "10"));
        // The 微号 field still holds the 微号 from the last submit. 21 is more than the 20 left, so
        // the withdrawal is refused.
        assertEquals("提现失败", submit(screen, R.id.submit, R.id.e_takemoney_xj, "21"));
        assertEquals("金额不能为空！", submit(screen, R.id.submit, R.id.e_takemoney_xj, ""));
        // The amount is still empty as well, so this shows that the 微号 check comes before the
        // amount check.
        assertEquals("微号不能为空！", submit(screen, R.id.submit, R.id.e_takemoney_code, ""));
        // 30 recharged less 10 withdrawn leaves 20.
        assertEquals("20", balance());
    }

    @Test
    public void transferMovesMoneyToAnotherWeihaoOnly() throws Exception {
        // The first phone only supplies the receiving 微号. The second launch is the sender.
        String other = launch("460003333333333");
        launch("460004444444444");
        recharge(open(0, RechargeActivity.class), "40");
        TransferActivity screen = open(2, TransferActivity.class);
        assertEquals("转账成功",
                submit(screen, R.id.submit, R.id.e_transfer_wh, other, R.id.e_transfer_je, "15"));
        // An unknown 微号 with the amount still at 15 fails.
        assertEquals("转账失败", submit(screen, R.id.submit, R.id.e_transfer_wh, "99999999"));
        assertEquals("微号不能为空！", submit(screen, R.id.submit, R.id.e_transfer_wh, ""));
        // 40 recharged less 15 transferred leaves 25.
        assertEquals("25", balance());
        // Launching again with the first IMSI opens the same account, which now holds the 15
        // received.
        launch("460003333333333");
        assertEquals("15", balance());
    }

    @Test
    public void backClosesASubScreenAndTheHomeScreenAsksFirst() throws Exception {
        launch("460005555555555");
        TransferActivity screen = open(2, TransferActivity.class);
        screen.findViewById(R.id.b_go_back).performClick();
        assertTrue(screen.isFinishing());

        MainActivity main = home.get();
        // The back key on the home screen asks for confirmation instead of finishing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确认退出吗？", shadowOf(dialog).getMessage().toString());
        assertTrue(!main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button before checking that the screen finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
