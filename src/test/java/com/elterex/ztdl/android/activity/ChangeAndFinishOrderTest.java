/*
 * Tests the battery swap screen and the rental end screen, where the deposit is either refunded or
 * kept as compensation. Each test signs in as 13800000003 and launches the screen through AppHost.
 * The helpers type into EditTexts, confirm the latest dialog through its positive button and read
 * CompoundButton ticks. Outcomes are checked through AppHost.dialogText, which the tests expect to
 * be empty when no dialog is up, through toasts, and through whether the screen is finishing.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Swapping a customer's battery, ending a rental with a deposit refund or with compensation. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAndFinishOrderTest {

    @Before
    public void setUp() throws Exception {
        AppHost.prepare();
        AppHost.signIn("13800000003");
    }

    /**
     * Sets text directly, which fires no click, so only submitting starts validation.
     */
    private static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    /**
     * Clicks the positive button of the most recently shown dialog; it works only while such a
     * dialog is up.
     */
    private static void confirm() throws Exception {
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
    }

    /**
     * Works for radio buttons and check boxes alike, since both are CompoundButtons.
     */
    private static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    @Test
    public void batterySwapWithTypedAndScannedCodesNeedsAReason() throws Exception {
        ChangeBatteryActivity change = AppHost.launch(ChangeBatteryActivity.class);
        type(change, R.id.edit_old_battery_code, "0010BD2D7B");
        AppHost.click(change.findViewById(R.id.tv_new_scan));
        // Tapping scan starts the code scanner for a result with request code 0x101; the same
        // intent is used below to deliver both answers.
        ShadowActivity.IntentForResult scan = shadowOf(change).getNextStartedActivityForResult();
        assertEquals(0x101, scan.requestCode);
        shadowOf(change).receiveResult(scan.intent, Activity.RESULT_CANCELED, null); // backed out first
        // A cancelled scan leaves the new battery code empty.
        assertEquals("", ((EditText) change.findViewById(R.id.edit_new_battery_code)).getText().toString());
        // A successful scan fills the new code from its "uid" extra.
        shadowOf(change).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("uid", "0010BD2D7C"));
        AppHost.click(change.findViewById(R.id.tv_submit_change));
        // Both codes are set but no reason is, so submitting only shows "请输入电池更换原因" (please enter
        // the swap reason).
        assertEquals("请输入电池更换原因\n确定\n", AppHost.dialogText());
        confirm();

        type(change, R.id.reason_change, "电池鼓包");
        AppHost.click(change.findViewById(R.id.tv_submit_change));
        // With a reason typed, the swap goes to the server and the screen closes on success.
        AppHost.idleUntil(change::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batterySwapIsRefusedForABusyBatteryAndSilentWithoutCodes() throws Exception {
        ChangeBatteryActivity change = AppHost.launch(ChangeBatteryActivity.class);
        type(change, R.id.edit_old_battery_code, "0010BD2D7B");
        type(change, R.id.reason_change, "电池鼓包");
        // With no new battery code, submitting does nothing: no toast and no request.
        AppHost.click(change.findViewById(R.id.tv_submit_change));
        assertEquals(0, ShadowToast.shownToastCount());
        type(change, R.id.edit_new_battery_code, "0010BD2D80");
        AppHost.click(change.findViewById(R.id.tv_submit_change));
        // The server refuses 0010BD2D80 as not free; its errno and message appear in one toast and
        // the screen stays open.
        AppHost.idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("errno =  10005; msg = new battery is not free", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    @Test
    public void rentalEndsWithTheDepositRefunded() throws Exception {
        FinishOrderActivity finish = AppHost.launch(FinishOrderActivity.class);
        AppHost.click(finish.findViewById(R.id.deposit_refund_radioButton));
        AppHost.click(finish.findViewById(R.id.tv_submit_end)); // no battery code yet: nothing happens
        assertEquals("", AppHost.dialogText());
        type(finish, R.id.edit_new_battery_code, "0010BD2D7B");
        AppHost.click(finish.findViewById(R.id.tv_submit_end));
        // Ending with a refund asks for confirmation with cancel and confirm buttons, in that
        // order.
        assertEquals("将退还该电池的押金，请确认是否继续？\n取消\n确定\n", AppHost.dialogText());
        confirm();
        AppHost.idleUntil(finish::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rentalWithoutAnOpenBillShowsTheServersMessage() throws Exception {
        FinishOrderActivity finish = AppHost.launch(FinishOrderActivity.class);
        type(finish, R.id.edit_new_battery_code, "0010BD2D7D");
        AppHost.click(finish.findViewById(R.id.deposit_refund_radioButton));
        AppHost.click(finish.findViewById(R.id.tv_submit_end));
        confirm();
        // When the server finds no open bill, its message appears both in a dialog and in a toast,
        // and the screen stays open.
        AppHost.idleUntil(() -> AppHost.dialogText().equals("no open bill for this battery\n确定\n"));
        assertEquals("errno =  10004; msg = no open bill for this battery", ShadowToast.getTextOfLatestToast());
        assertFalse(finish.isFinishing());
    }

    @Test
    public void rentalEndsWithTheDepositKeptAsCompensation() throws Exception {
        FinishOrderActivity finish = AppHost.launch(FinishOrderActivity.class);
        type(finish, R.id.edit_new_battery_code, "0010BD2D80");
        AppHost.click(finish.findViewById(R.id.deposit_compensation_radioButton));
        // Choosing compensation loads the fees for this battery from the server: 45.0 by day and
        // 60.0 by month, plus the fixed damage and charger amounts.
        AppHost.idleUntil(() -> AppHost.screenText(finish).contains("按天计算抵押(45.0)元"));
        assertTrue(AppHost.screenText(finish).contains("电池输出线损坏(50)元\n电池壳体损坏(80)元\n充电器丢失(120)元\n"
                + "充电器损坏(60)元\n按月租抵押(60.0)元\n"));
        AppHost.click(finish.findViewById(R.id.battery_damage_radioButton));
        AppHost.click(finish.findViewById(R.id.tv_submit_end)); // damaged, but how is not ticked
        // Battery damage needs at least one damage kind ticked before submitting.
        assertEquals("请勾选电池损坏类型\n确定\n", AppHost.dialogText());
        confirm();

        AppHost.click(finish.findViewById(R.id.output_line_damaged_checkBox));
        AppHost.click(finish.findViewById(R.id.charger_lost_radioButton));
        AppHost.click(finish.findViewById(R.id.day_mortgage_radioButton)); // over 15 days owed: blocked
        assertEquals("该电池欠费超过15天，无法按日抵扣\n确定\n", AppHost.dialogText());
        confirm();
        // After the day option is refused, the monthly option stays selected and the day option is
        // not ticked.
        assertTrue(checked(finish, R.id.monthly_mortgage_radioButton) && !checked(finish, R.id.day_mortgage_radioButton));
        AppHost.click(finish.findViewById(R.id.tv_submit_end));
        // Only the start of the confirmation is checked, since the rest of the text follows the
        // chosen options.
        assertTrue(AppHost.dialogText().startsWith("该电池丢失或损坏，押金将作为赔偿"));
        confirm();
        AppHost.idleUntil(finish::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void daySettlementIsOpenWhenLittleIsOwedAndOptionsToggle() throws Exception {
        FinishOrderActivity finish = AppHost.launch(FinishOrderActivity.class);
        type(finish, R.id.edit_new_battery_code, "0010BD2D7B");
        AppHost.click(finish.findViewById(R.id.deposit_compensation_radioButton));
        // For 0010BD2D7B the day amount is 0.0, so choosing the day option opens no dialog.
        AppHost.idleUntil(() -> AppHost.screenText(finish).contains("按天计算抵押(0.0)元"));
        AppHost.click(finish.findViewById(R.id.day_mortgage_radioButton));
        assertEquals("", AppHost.dialogText());
        assertTrue(checked(finish, R.id.day_mortgage_radioButton));
        AppHost.click(finish.findViewById(R.id.charger_damaged_radioButton));
        AppHost.click(finish.findViewById(R.id.charger_damaged_radioButton)); // a second tap clears it
        // The charger options can be cleared with a second tap, unlike a plain radio button.
        assertFalse(checked(finish, R.id.charger_damaged_radioButton));

        AppHost.click(finish.findViewById(R.id.battery_damage_radioButton));
        AppHost.click(finish.findViewById(R.id.battery_casing_damaged_checkBox));
        AppHost.click(finish.findViewById(R.id.battery_lost_radioButton)); // lost drops the damage ticks
        // Choosing lost clears the damage kinds ticked under damaged.
        assertFalse(checked(finish, R.id.battery_casing_damaged_checkBox));
    }
}
