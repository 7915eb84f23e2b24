/*
 * Robolectric tests that sign a user in, register a UAV with RemotingUAVService, post tracker
 * positions for it to standin/track, and then read the rows that the flight-record screen shows.
 * newUav gives each test a UAV of its own. fly turns a flight into positions two minutes apart.
 * rows waits until the list adapter holds an exact count, title or header row included, and row
 * joins the texts of one row with single spaces. The device tab shows date, "ubox." plus the
 * serial, flight hours and authorised hours, each to two decimals. The scan tab shows serial,
 * start, end and state.
 */
package cn.selvalio.person;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.selvalio.Screens;
import cn.selvalio.person.record.activity.FlyRecordActivity;
import cn.selvalio.person.record.adapter.FlyRecordAdapter;
import cn.selvalio.person.record.dto.FlyRecordDurationDTO;
import cn.selvalio.person.record.dto.FlyRecordScanDTO;
import cn.selvalio.person.record.model.FlyRecordModel;
import cn.selvalio.person.record.model.FlyRecordModelList;
import cn.selvalio.person.record.enums.SectionType;
import cn.selvalio.remoting.RemotingUAVService;

import com.selvalio.core.general.adapter.GeneralDomainListAdapter;
import com.selvalio.core.general.view.MListView;
import com.selvalio.core.provider.JsonProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 9: flight records — device flight time per UAV and day, the scan records, five periods.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyRecordTest {
    /**
     * Both are in milliseconds, so begin times and expected end times can be written as now minus
     * so many minutes or days.
     */
    private static final long MINUTE = 60_000L, DAY = 86_400_000L;

    @Test
    public void postedFlightsShowTheirHoursAndRecordsFromTheDrawer() throws Exception {
        // A verified account, so the device tab is expected to count the flight hours as
        // authorised too.
        Screens.signIn(true);
        String ubox = newUav();
        // Starting two days back at 10 o'clock keeps the whole 90-minute flight inside one
        // calendar day, so the row's date is day.format(earlier).
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DAY_OF_MONTH, -2);
        twoDaysAgo.set(Calendar.HOUR_OF_DAY, 10);
        long earlier = twoDaysAgo.getTimeInMillis(), now = System.currentTimeMillis();
        // Positions at minutes 0, 2 … 90: 46 posts spanning 90 minutes, shown as 1.50 hours.
        fly(ubox, earlier, 90);         // 1.5 h, ended
        // The last post lands exactly at now, so this flight is still going and ends at now in the
        // scan tab.
        fly(ubox, now - 30 * MINUTE, 30); // 0.5 h, going on

        MainActivity main = Screens.launch(MainActivity.class);
        Screens.tap(main.findViewById(R.id.iv_lms_avatar));
        Screens.tap(Screens.inDialog(R.id.tv_lsc_flight_record));
        FlyRecordActivity records = Screens.next(main, FlyRecordActivity.class);
        // Three rows: the title row, then the two flights. In the device tab the older day comes
        // first.
        ListView list = rows(records, 3);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        assertEquals(day.format(earlier) + " ubox." + ubox + " 1.50 1.50", row(list, 1, DEVICE));
        assertEquals(day.format(now - 30 * MINUTE) + " ubox." + ubox + " 0.50 0.50", row(list, 2, DEVICE));

        // Opening the scan tab queries again and refills the same list.
        Screens.tap(records.findViewById(R.id.ll_lfrt_scan_tab));
        list = rows(records, 3);
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The scan tab lists the ongoing flight first. Its end is its last position, and its state
        // is the in-flight text.
        assertEquals(ubox + " " + time.format(now - 30 * MINUTE) + " " + time.format(now) + " 飞行中", row(list, 1, SCAN));
        assertEquals(ubox + " " + time.format(earlier) + " " + time.format(earlier + 90 * MINUTE) + " 已完成", row(list, 2, SCAN));
    }

    @Test
    public void eachPeriodRequeriesWithItsTimeTypeAndIsMarked() throws Exception {
        // Unverified, so every device row's authorised time is expected to be 0.00.
        Screens.signIn(false);
        String ubox = newUav();
        long now = System.currentTimeMillis();
        // Four flights of six minutes, 0.10 hours each. Their ages put 0, 1, 2, 3 and 4 of them
        // inside the 7-day, 15-day, 30-day, three-month and half-year periods.
        for (int daysAgo : new int[]{10, 20, 60, 120}) {
            fly(ubox, now - daysAgo * DAY, 6);
        }
        FlyRecordActivity records = Screens.launch(FlyRecordActivity.class);
        // The screen starts on the 7-day period.
        rows(records, 1); // 7 days: no flight, the title row only
        assertMarked(records, R.id.tv_lfrtf_seven);
        int[] periods = {R.id.tv_lfrtf_fifteen, R.id.tv_lfrtf_thirty, R.id.tv_lfrtf_three_month, R.id.tv_lfrtf_half_year};
        for (int i = 0; i < periods.length; i++) {
            Screens.tap(records.findViewById(periods[i]));
            assertMarked(records, periods[i]);
            // Period i shows i + 1 flights plus the title row. Half a year, for example, is i = 3,
            // giving 5 rows.
            ListView list = rows(records, i + 2);
            // not verified: flight time, no authorised time
            assertEquals(new SimpleDateFormat("yyyyMMdd").format(now - 10 * DAY) + " ubox." + ubox + " 0.10 0.00",
                    row(list, i + 1, DEVICE));
        }
        // The scan tab keeps the half-year period: the header plus all four flights.
        Screens.tap(records.findViewById(R.id.ll_lfrt_scan_tab));
        rows(records, 5);
        // With no record in 7 days the scan tab's adapter counts 0, unlike the device tab's lone
        // title row.
        Screens.tap(records.findViewById(R.id.tv_lfrtf_seven));
        rows(records, 0);
        assertMarked(records, R.id.tv_lfrtf_seven);
    }

    /** A "true" subtotal without an amount counts as no authorised time, as a total without one does. */
    @Test
    @SuppressWarnings("unchecked")
    public void aSubtotalWithoutAmountCountsAsNoTime() throws Exception {
        // The screen's own query for this new account yields only the title row, which rows(…, 1)
        // waits for.
        Screens.signIn(false);
        ListView list = rows(Screens.launch(FlyRecordActivity.class), 1);
        FlyRecordModelList shown = new FlyRecordModelList();
        // An empty model takes row 0, the title row, so the record under test is row 1.
        shown.addModel(new FlyRecordModel());
        // An amount of 3600 is expected to show as 1.00 hour. The total gives flight time; the
        // empty "true" subtotal gives 0.00 authorised.
        shown.addModel(new FlyRecordModel("ubox.U1", JsonProvider.toObject("{\"item\":{\"code\":\"20260101\"},"
                + "\"subtotals\":{\"true\":{},\"false\":{\"amount\":{\"value\":\"3600\"}}},\"total\":{\"amount\":{\"value\":\"3600\"}}}",
                FlyRecordDurationDTO.class)));
        // Lets pending main-looper work run before the list is replaced, so the screen's own load
        // has already been handled.
        Screens.idle();
        ((GeneralDomainListAdapter<FlyRecordModelList, FlyRecordModel>) list.getAdapter()).resetModelList(shown);
        assertEquals("20260101 ubox.U1 1.00 0.00", row(list, 1, DEVICE));
    }

    /** Scan rows keep the uploader's ID; the adapter's header is row 0, with the records after it. */
    @Test
    public void scanRowsKeepTheirIdAndTheAdapterHeaderComesFirst() {
        // With type 1, the adapter's header row reads the start-time label in its second column.
        FlyRecordModelList scans = new FlyRecordModelList();
        scans.setType(1);
        FlyRecordModel first = new FlyRecordModel("u1", new FlyRecordScanDTO());
        FlyRecordModel second = new FlyRecordModel("u2", new FlyRecordScanDTO());
        scans.addModel(first);
        scans.addModel(second);
        Screens.idle();
        assertEquals("u1", first.getModelID());
        FlyRecordAdapter adapter = new FlyRecordAdapter(RuntimeEnvironment.getApplication(), scans);
        // Position 0 is the header and has no model; each record's position is its list index plus
        // one.
        assertEquals(Arrays.asList(null, first, second), Arrays.asList(adapter.getItem(0), adapter.getItem(1), adapter.getItem(2)));
        // The header view's first child holds the column cells.
        ViewGroup header = (ViewGroup) ((ViewGroup) adapter.getView(0, null, null)).getChildAt(0);
        assertEquals("开始时间", ((TextView) header.getChildAt(1)).getText().toString());
    }

    @Test
    public void sectionTypeOfAnUnknownCodeIsUnknown() {
        // An unrecognised code and a null code both give the same "unknown" name.
        assertEquals("未知", SectionType.parse("9").getName());
        assertEquals("未知", SectionType.parse(null).getName());
    }

    /**
     * The order of these ids is the order row joins their texts in, and it matches the expected
     * strings.
     */
    private static final int[] DEVICE = {R.id.tv_ifrdc_data, R.id.tv_ifrdc_ubox, R.id.tv_ifrdc_fly_experience, R.id.tv_ifrdc_auth_experience};
    private static final int[] SCAN = {R.id.tv_ifrsrc_ubox, R.id.tv_ifrsrc_start_time, R.id.tv_ifrsrc_end_time, R.id.tv_ifrsrc_type};

    /**
     * nanoTime makes the serial new for each test, so flights posted by other tests never show in
     * these rows.
     */
    private static String newUav() {
        String ubox = "UB" + System.nanoTime();
        assertTrue(RemotingUAVService.addUAV("{\"nickname\":\"n\",\"scene\":\"other\",\"ubox\":\"" + ubox
                + "\",\"uas\":\"u\",\"fc\":\"\",\"model\":\"m\",\"category\":\"A\",\"drive_type\":\"oil\"}"));
        return ubox;
    }

    /** The tracker posts a position every 2 minutes from {@code begin} for {@code minutes}. */
    private static void fly(String ubox, long begin, int minutes) {
        // Inclusive of minutes, so an even count puts the last post exactly at begin + minutes; an
        // odd count would stop one minute short.
        for (int m = 0; m <= minutes; m += 2) {
            Screens.http("POST", "standin/track", "sn=" + ubox + "&longitude=116.39&latitude=39.9&time=" + (begin + m * MINUTE));
        }
    }

    private static ListView rows(FlyRecordActivity records, final int count) {
        // MListView wraps the ListView whose adapter is counted and read.
        final ListView list = ((MListView) records.findViewById(R.id.lv_lfrc_fly_record)).getRefreshableView();
        // The count must be exact, so both too few rows and too many keep the wait going.
        Screens.until(count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
        return list;
    }

    private static String row(ListView list, int position, int[] ids) {
        // Passing no convertView builds a fresh row each time, so the text read never comes from a
        // recycled view.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) row.findViewById(id)).getText()).append(" ");
        }
        // trim drops the space left after the last field.
        return text.toString().trim();
    }

    private static void assertMarked(FlyRecordActivity records, int chosen) {
        for (int id : new int[]{R.id.tv_lfrtf_seven, R.id.tv_lfrtf_fifteen, R.id.tv_lfrtf_thirty, R.id.tv_lfrtf_three_month, R.id.tv_lfrtf_half_year}) {
            // The chosen period's text is white, and every other period's is #333333.
            assertEquals(id == chosen ? Color.WHITE : Color.parseColor("#333333"), ((TextView) records.findViewById(id)).getCurrentTextColor());
        }
    }
}
