/*
 * Drives the battery mileage screen under Robolectric, reaching it either from a battery's detail
 * page or from an Intent that carries a uid and an optional time. It reads the table back as
 * screen text and changes the end date through the picker dialog that pick opens. The table is a
 * header row plus one row per day, newest first, so child counts of 4 and 3 mean three days and
 * two days.
 */
package com.elterex.ztdl.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elterex.ztdl.android.AppHost;
import com.elterex.ztdl.android.R;
import com.elterex.ztdl.android.bean.DriveMileageResponseBean;
import com.elterex.ztdl.android.util.DateUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Mileage per day from the battery's start to a picked end date. */
@RunWith(RobolectricTestRunner.class)
public class DriveMileageActivityTest {
    /**
     * Header row text; each day row then adds its date, that day's metres and the running total,
     * each followed by a newline.
     */
    private static final String HEAD = "时间\n当日里程(m)\n总里程(m)\n";

    @Test
    public void tablesTheMileageUpToThePickedEndDate() throws Exception {
        DriveMileageActivity m = MyBatteries.tap(MyBatteries.detail(MyBatteries.batteriesTab(), 0), R.id.tv_drive_mileage);
        String start = "行驶里程\n2025-01-10\n";
        // Waits for the header and three day rows. Totals add up from the earliest day: 3780 +
        // 4481 = 8261, then 8261 + 1370 = 9631.
        AppHost.idleUntil(() -> m.tableLayout.getChildCount() == 4);
        assertEquals(start + DateUtil.formatDate(new Date()) + "\n" + HEAD + "2025-06-15\n1370\n9631\n"
                + "2025-06-14\n4481\n8261\n2025-06-13\n3780\n3780\n", AppHost.screenText(m));

        // An end date before the 2025-01-10 start is refused with a toast, and the table keeps its
        // four children.
        pick(m, 2024, 12, 31);
        assertEquals("结束时间不能大于起始时间", ShadowToast.getTextOfLatestToast());
        AppHost.settle();
        assertEquals(4, m.tableLayout.getChildCount());

        pick(m, 2025, 6, 14);
        // Ending on 2025-06-14 drops the 06-15 row, and the end label shows the picked day instead
        // of today.
        AppHost.idleUntil(() -> m.tableLayout.getChildCount() == 3);
        assertEquals(start + "2025-06-14\n" + HEAD + "2025-06-14\n4481\n8261\n2025-06-13\n3780\n3780\n", AppHost.screenText(m));
    }

    @Test
    public void noRecordsCloseTheScreenAndTotalsRebaseOnTheLastRow() throws Exception {
        MyBatteries.signedIn(MyBatteries.RIDER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriveMileageActivity.class)
                .putExtra("uid", "0010BD2D81").putExtra("time", "2025-06-01 08:00:00");
        DriveMileageActivity m = Robolectric.buildActivity(DriveMileageActivity.class, intent).setup().get();
        // When there are no records the screen shows a dialog, and its positive button finishes
        // the activity.
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("里程记录还未生成", ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());
        dialog.findViewById(R.id.alert_positive).performClick();
        assertTrue(m.isFinishing());

        // a range that starts mid-way: totals count from its last (earliest) day
        DriveMileageResponseBean r = new Gson().fromJson("{data:{list:[{t:'2025-06-15_1',day:300,total:13800},"
                + "{t:'2025-06-14',day:500,total:12500}]}}", DriveMileageResponseBean.class);
        // updateViews is private, so it is called by reflection with the parsed data. The last
        // row's total minus its day, 12500 - 500 = 12000, is taken from each total, giving 500 and
        // 13800 - 12000 = 1800. The shown date drops the _1 part.
        ReflectionHelpers.callInstanceMethod(m, "updateViews",
                ReflectionHelpers.ClassParameter.from(DriveMileageResponseBean.DriveMileageData.class, r.data));
        assertTrue(AppHost.screenText(m).endsWith(HEAD + "2025-06-15\n300\n1800\n2025-06-14\n500\n500\n"));
    }

    @Test
    public void withoutAStartTimeAnEndDateCanStillBePicked() throws Exception {
        MyBatteries.signedIn(MyBatteries.RIDER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriveMileageActivity.class).putExtra("uid", "0010BD2D7B");
        DriveMileageActivity m = Robolectric.buildActivity(DriveMileageActivity.class, intent).setup().get();
        // Without a time extra the picker still opens, and the query runs once an end date is
        // confirmed.
        AppHost.settle();
        pick(m, 2025, 6, 14);
        AppHost.idleUntil(() -> m.tableLayout.getChildCount() == 3);
        assertTrue(AppHost.screenText(m).endsWith(HEAD + "2025-06-14\n4481\n8261\n2025-06-13\n3780\n3780\n"));
    }

    /** Opens the end-date picker, turns its wheels and confirms. */
    private static void pick(DriveMileageActivity m, int year, int month, int day) throws Exception {
        m.findViewById(R.id.tv_end_time).performClick();
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        View ok = null;
        // Wheels are gathered in tree order, which the calls below take as year, month and day;
        // the OK button is found by its label, not by an id.
        for (View v : views) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            } else if (v instanceof TextView && ((TextView) v).getText().toString().equals(m.getString(R.string.btn_ok))) {
                ok = v;
            }
        }
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        ok.performClick();
        AppHost.settle();
    }

    /**
     * Adds every view depth-first but does not descend into a NumberPicker, so a wheel's inner
     * views never reach the list and cannot match the OK label.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
