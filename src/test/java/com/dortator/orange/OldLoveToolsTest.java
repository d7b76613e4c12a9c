/*
 * Tests the love tools against the member U1's records on the test backend. One test adds a record
 * from today's calendar cell through the record screen's pickers and its mood screen, then edits
 * it from the day's list. The others seed the backend records directly and check the figures and
 * charts of the panel and the statistics screens. Child screens are opened from the Intent their
 * parent started, and their results are handed back by hand through Robolectric's receiveResult.
 */
package com.dortator.orange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import server.BackendServer;
import server.OrangeShopApi;
import support.Idle;

import static com.dortator.orange.OrangeTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The love tools: the panel and its radar, the record calendar, a new record with its pickers, the day's records, editing one; the statistics. */
@RunWith(RobolectricTestRunner.class)
public class OldLoveToolsTest {
    /**
     * Today as yyyy-MM-dd; it doubles as the calendar cell's tag and as the stored record date.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void member() throws Exception {
        // Fresh process and login for each test, so the record lists start from the backend's
        // defaults.
        OrangeTestSupport.freshProcess();
        OrangeTestSupport.logIn();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Builds a screen from a given Intent, often one a parent started, and runs it to resumed.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a row of the record screen and confirms its picker, at the option given (or as it stands). */
    private static void pick(ToolAddLoveAcitvity record, int row, int option) {
        click(record, row);
        Dialog picker = ShadowDialog.getLatestDialog();
        // A negative option confirms whatever value the picker already shows.
        if (option >= 0)
            ((NumberPicker) picker.findViewById(R.id.stub_picker_options1)).setValue(option);
        picker.findViewById(R.id.stub_picker_submit).performClick();
    }

    /** Picks the first choice on the picture picker the row opens, and hands it back. */
    private static void choose(ToolAddLoveAcitvity record, int row) {
        click(record, row);
        Intent pickerIntent = Idle.nextStartedActivity();
        // Runs the picker screen itself from the started Intent and waits for its items to load.
        SelectPicActivity picker = open(SelectPicActivity.class, pickerIntent);
        Idle.until(() -> picker.items != null);
        GridView grid = (GridView) picker.findViewById(R.id.select_position_gv);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        click(picker, R.id.select_pic_tv_ok);
        // Returns the picker's own result code and Intent to the record screen, as the platform
        // would.
        shadowOf(record).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void aRecordAddedFromTheCalendarShowsOnItsDayAndIsEditedFromTheDaysRecords() {
        ToolDateActivity calendar = open(ToolDateActivity.class, new Intent(RuntimeEnvironment.getApplication(), ToolDateActivity.class));
        // signedDates is the loaded set of days with records; waiting for it makes cells clickable
        // with the right behaviour.
        Idle.until(() -> calendar.signedDates != null);
        // With no record on the day yet, tapping the cell starts an "add" record screen.
        calendar.calendar.findViewWithTag(today).performClick();
        Intent add = Idle.nextStartedActivity();
        assertEquals(ToolAddLoveAcitvity.class.getName(), add.getComponent().getClassName());
        assertEquals("add", add.getStringExtra("type"));
        // A device hands the screen a copy of the Intent (the screen reuses its own for the pickers).
        ToolAddLoveAcitvity record = open(ToolAddLoveAcitvity.class, new Intent(add));
        assertEquals("添加记录", text(record, R.id.popupwindow_calendar_month));
        click(record, R.id.add_love_tv_commit);
        // A record needs a time, so committing before the period picker is refused.
        OrangeTestSupport.toast("请选择时间");

        // Option 22 is stored as a time beginning "22:", and setting it hides the period marker.
        pick(record, R.id.add_love_ll_period, 22);
        assertEquals(View.GONE, record.findViewById(R.id.add_love_iv_period).getVisibility());
        pick(record, R.id.add_love_ll_spendtime, -1);
        pick(record, R.id.add_love_ll_partner, -1);
        pick(record, R.id.add_love_ll_condom_type, -1);
        // Confirming the three pickers as they stand gives their defaults: 15 minutes, partner 女,
        // condom.
        assertEquals("15分钟 女 避孕套", text(record, R.id.add_love_tv_spendtime) + " " + text(record, R.id.add_love_tv_partner)
                + " " + text(record, R.id.add_love_tv_condom_type));
        choose(record, R.id.add_love_ll_condom_position);
        choose(record, R.id.add_love_ll_condom_place);
        // The first picture on each picture picker maps to position 传统式 and place 卧室.
        assertEquals("传统式", text(record, R.id.add_love_tv_position_coment));
        // The switch makes the stored foreply "1".
        record.findViewById(R.id.add_love_sw_foreplay).performClick();
        click(record, R.id.add_love_ll_mood);
        Intent moodIntent = Idle.nextStartedActivity();
        ToolMoodActivity mood = open(ToolMoodActivity.class, moodIntent);
        ((TextView) mood.findViewById(R.id.mood_et)).setText("很开心");
        click(mood, R.id.mood_tv_ok);
        shadowOf(record).receiveResult(moodIntent, shadowOf(mood).getResultCode(), shadowOf(mood).getResultIntent());

        click(record, R.id.add_love_tv_commit);
        Idle.until(record::isFinishing);
        // mine is the backend's list for U1; it is read again after the edit below through the
        // same reference.
        List<JSONObject> mine = OrangeShopApi.records(BackendServer.start().state()).byMember.get("U1");
        assertEquals(1, mine.size());
        assertEquals(today + " 15 传统式 卧室 1 很开心", mine.get(0).getString("date") + " " + mine.get(0).getString("spendtime") + " "
                + mine.get(0).getString("position") + " " + mine.get(0).getString("place") + " " + mine.get(0).getString("foreply")
                + " " + mine.get(0).getString("notes"));
        assertEquals("22:", mine.get(0).getString("period").substring(0, 3));

        // The calendar gets the record's result under the add Intent it started, and reloads to
        // one signed day.
        shadowOf(calendar).receiveResult(add, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        Idle.until(() -> calendar.signedDates.size() == 1);
        // With a record now on the day, the same cell opens the day's records list instead of the
        // add screen.
        calendar.calendar.findViewWithTag(today).performClick();
        Intent day = Idle.nextStartedActivity();
        assertEquals(ToolRecordListActivity.class.getName(), day.getComponent().getClassName());
        ToolRecordListActivity records = open(ToolRecordListActivity.class, day);
        Idle.until(() -> records.listAdapter != null);
        ListView list = (ListView) records.findViewById(R.id.record_lv);
        View row = records.listAdapter.getView(0, null, list);
        assertEquals("女", ((TextView) row.findViewById(R.id.record_tv_partner)).getText().toString());
        row.performClick();

        Intent detailIntent = Idle.nextStartedActivity();
        ToolAddLoveAcitvity detail = open(ToolAddLoveAcitvity.class, new Intent(detailIntent));
        Idle.until(() -> "传统式".equals(text(detail, R.id.add_love_tv_position_coment)));
        assertEquals("很开心", text(detail, R.id.add_love_tv_place_notes));
        // On an existing record the first commit only switches to editing, relabelling the button
        // 完成.
        click(detail, R.id.add_love_tv_commit);
        assertEquals("完成", text(detail, R.id.add_love_tv_commit));
        // Option 2 of the partner picker is 手.
        pick(detail, R.id.add_love_ll_partner, 2);
        click(detail, R.id.add_love_tv_commit);
        Idle.until(detail::isFinishing);
        assertEquals("手", mine.get(0).getString("partner"));
        assertEquals("传统式", mine.get(0).getString("position"));
        shadowOf(records).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The list reloads after the edit's result, so its first row reflects the new partner.
        Idle.until(() -> "手".equals(records.records.optJSONObject(0).optString("partner")));
    }

    @Test
    public void theForeplayStatisticsCompareMyLastThirtyDaysWithTheOtherMembers() {
        JSONObject record = new JSONObject();
        record.put("id", "R1");
        record.put("date", today);
        record.put("foreply", "1");
        // Replaces U1's records with a single foreplay record dated today.
        OrangeShopApi.records(BackendServer.start().state()).byMember.put("U1", new java.util.ArrayList<>(java.util.Arrays.asList(record)));
        JSONObject other = (JSONObject) record.clone();
        other.put("foreply", "0");
        // U2 gets the same record with foreply "0", so the pool of members' records holds one yes
        // and one no.
        OrangeShopApi.records(BackendServer.start().state()).byMember.get("U2").add(other);

        ToolForeplayDetailActivity stats = open(ToolForeplayDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ToolForeplayDetailActivity.class).putExtra("type", 0).putExtra("foreplay", "60"));
        assertEquals("前戏", text(stats, R.id.header_title));
        assertEquals("60", text(stats, R.id.foreplay_toy_per));
        Idle.until(() -> !text(stats, R.id.foreplay_tv_beat).isEmpty());
        // Against U2's single record, U1 beats 100%; U1's own records are all yes, while the
        // shared pool splits 50/50.
        assertEquals("100%", text(stats, R.id.foreplay_tv_beat));
        assertEquals("1次", text(stats, R.id.foreplay_tv_mine_count));
        assertEquals("是100%", text(stats, R.id.foreplay_tv_mine_true));
        assertEquals("是50%", text(stats, R.id.foreplay_tv_per_true));
        assertEquals("否50%", text(stats, R.id.foreplay_tv_per_false));
    }

    /**
     * Builds a backend record; the id joins date and position, and heat is always "1".
     */
    private JSONObject record(String date, String spendtime, String toy, String foreply, String after, String position, String place) {
        JSONObject record = new JSONObject();
        record.put("id", "R" + date + position);
        record.put("date", date);
        record.put("spendtime", spendtime);
        record.put("toy", toy);
        record.put("foreply", foreply);
        record.put("after", after);
        record.put("heat", "1");
        record.put("position", position);
        record.put("place", place);
        return record;
    }

    @Test
    public void thePanelDrawsMyScoresOnItsRadarAndItsRowsOpenTheirStatistics() {
        // Yesterday is now minus 86400000 ms, one day, formatted like today.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        // Two records, yesterday and today, differing in every scored field so each figure draws
        // on both.
        OrangeShopApi.records(BackendServer.start().state()).byMember.put("U1", new java.util.ArrayList<>(java.util.Arrays.asList(
                record(yesterday, "10", "", "0", "1", "侧卧式", "浴室"), record(today, "20", "跳蛋", "1", "0", "传统式", "卧室"))));

        LoveToolActivity panel = open(LoveToolActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoveToolActivity.class));
        // The guide overlay is dismissed first; it covers the panel until then.
        click(panel, R.id.tools_guide_iknow);
        assertEquals(View.GONE, panel.findViewById(R.id.tools_rl_viewstub).getVisibility());
        Idle.until(() -> !text(panel, R.id.sexual_index).isEmpty());
        // The nine figures are read in a fixed order: overall index, then each row's score.
        assertEquals("50 50 40 40 20 50 100 50 50", text(panel, R.id.sexual_index) + " " + text(panel, R.id.love_tools_tv_funny)
                + " " + text(panel, R.id.love_tools_tv_position) + " " + text(panel, R.id.love_tools_tv_place) + " "
                + text(panel, R.id.love_tools_tv_hz) + " " + text(panel, R.id.love_tools_tv_after) + " "
                + text(panel, R.id.love_tools_tv_heat) + " " + text(panel, R.id.love_tools_tv_spendtime) + " "
                + text(panel, R.id.love_tools_tv_foreplay));
        RadarChart radar = (RadarChart) panel.findViewById(R.id.love_tools_radarchart);
        // The fifth entry of the radar's first data set is 100.
        assertEquals(100f, radar.getData().getDataSetByIndex(0).getEntryForIndex(4).getY(), 0f);

        click(panel, R.id.love_tools_ll_funny);
        Intent funny = Idle.nextStartedActivity();
        // The panel passes the funny score on as the extra the interest screen shows.
        assertEquals("50", funny.getStringExtra("funny"));
        ToolInterestActivity toys = open(ToolInterestActivity.class, funny);
        Idle.until(() -> !text(toys, R.id.toolinterest_tv_beat).isEmpty());
        assertEquals("情趣 50", text(toys, R.id.header_title) + " " + text(toys, R.id.toolinterest_toy_per));
        PieChart pie = (PieChart) toys.findViewById(R.id.toolinterest_piechart);
        assertEquals(50f, pie.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        ListView kinds = (ListView) toys.findViewById(R.id.toolinterest_lv);
        View row = kinds.getAdapter().getView(0, null, kinds);
        // Only today's record names a toy, so the toy list holds 跳蛋 counted once.
        assertEquals("跳蛋 1次", ((TextView) row.findViewById(R.id.toy_item_tv_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.toy_item_tv_count)).getText());

        click(panel, R.id.love_tools_ll_spendtime);
        ToolSpendTimeActivity time = open(ToolSpendTimeActivity.class, Idle.nextStartedActivity());
        Idle.until(() -> !text(time, R.id.speedtime_tv_beat).isEmpty());
        assertEquals("时长 50", text(time, R.id.header_title) + " " + text(time, R.id.speedtime_per));
        // The right edge of the time axis is today, shown without the year and with slashes.
        assertEquals(today.substring(5).replace('-', '/'), text(time, R.id.toolspendtime_tv_time_right));
        LineChart line = (LineChart) time.findViewById(R.id.toolspend_linechart);
        // The second line data set has 30 daily points ending today: index 29 holds today's 20
        // minutes and index 28 yesterday's 10.
        assertEquals(20f, line.getData().getDataSetByIndex(1).getEntryForIndex(29).getY(), 0f);
        assertEquals(10f, line.getData().getDataSetByIndex(1).getEntryForIndex(28).getY(), 0f);
    }
}
