/*
 * Runs the app under Robolectric and drives it through its views as a user would: typing into the
 * calculator, picking a date, opening the analysis list, editing, deleting, sharing and opening
 * the menu. Each test then checks the text on screen, the rows in Database, the chart values and
 * the saved preferences. The helpers read and seed the database and preferences directly, so a
 * test can prepare data before start() and compare screen and storage afterwards. Calls to idle()
 * let posted fragment and dialog work finish before the next check.
 */
package com.ah.musicaerobics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Set by start(); view() and openAnalysis() read it, so each test calls start() before
     * touching a view.
     */
    private MainActivity activity;

    private MainActivity start() {
        // setup() takes the activity through create, start, resume and visible, so the tab
        // fragment is attached and its views can be found.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Runs the tasks posted to the main looper, so fragment transactions and dialog dismissals
     * have happened before the next assertion.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * unit and intensity are radio button ids such as R.id.rbk or R.id.rbHigh; the click runs the
     * calculation with whatever the fields then hold.
     */
    private void calculate(String weight, String minutes, int unit, int intensity) {
        ((EditText) view(R.id.edtWeight)).setText(weight);
        ((EditText) view(R.id.edtMinutes)).setText(minutes);
        ((RadioButton) view(unit)).setChecked(true);
        ((RadioButton) view(intensity)).setChecked(true);
        view(R.id.btnCalculate).performClick();
    }

    private SharedPreferences prefs() {
        // The same private preferences file the app writes; Robolectric starts each test with a
        // fresh application, so it begins empty.
        return RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }

    /** Each saved row as "date weight minutes calories", in the order getAllData gives. */
    private List<String> rows() {
        // open() returns the Database itself, and each helper closes the cursor and database it
        // opened.
        Database db = new Database(RuntimeEnvironment.getApplication()).open();
        Cursor c = db.getAllData();
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            rows.add(c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getString(4));
        }
        c.close();
        db.close();
        return rows;
    }

    /**
     * Inserts straight into the database, bypassing the calculator, to seed rows with a chosen
     * date and figures.
     */
    private static void save(String date, float weight, int minutes, int calories) {
        Database db = new Database(RuntimeEnvironment.getApplication()).open();
        db.insertData(date, weight, minutes, calories);
        db.close();
    }

    private static List<Float> values(Chart chart) {
        List<Float> values = new ArrayList<>();
        // Reads the values of the chart's single data set in entry order, through its public
        // dataSet and val fields.
        for (Entry e : chart.getData().dataSet.entries) {
            values.add(e.val);
        }
        return values;
    }

    private static String today(String pattern) {
        // Locale.US keeps the digits in the expected form; callers pass dd-MM-yyyy for what the
        // screen shows and yyyy-MM-dd for what the database stores.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    private Fragment_Analysis openAnalysis() {
        // Clicking the chart is how the app opens the analysis; the result is null when no
        // fragment was shown under the "Analysis" tag, as when nothing is saved yet.
        view(R.id.chart).performClick();
        idle();
        return (Fragment_Analysis) activity.getFragmentManager().findFragmentByTag("Analysis");
    }

    @Test
    public void startShowsTodayTheSavedWeightAndTheChart() {
        // Written before start() so the tab can restore the last weight and unit when it is
        // created.
        prefs().edit().putString("prev_weight", "150").putString("prev_weight_unit", "Pound").commit();
        // The later date is saved first, so the chart order checked below shows that it sorts by
        // date, not by insertion.
        save("2026-01-02", 70, 30, 237);
        save("2026-01-01", 70, 40, 420);
        start();

        assertEquals(today("dd-MM-yyyy"), ((TextView) view(R.id.tvDate)).getText().toString());
        assertEquals("150", ((EditText) view(R.id.edtWeight)).getText().toString());
        assertTrue(((RadioButton) view(R.id.rbp)).isChecked());
        ChartData data = ((Chart) view(R.id.chart)).getData();
        assertEquals(List.of("2026-01-01", "2026-01-02"), data.xVals);
        assertEquals(List.of(420f, 237f), values(view(R.id.chart)));
        // The share icon stays hidden until a calculation has produced a result.
        assertEquals(View.GONE, view(R.id.imgshare).getVisibility());
    }

    @Test
    public void calculateInKgSavesOneWorkoutPerDate() {
        start();
        calculate("70", "40", R.id.rbk, R.id.rbHigh);

        TextView calories = view(R.id.tvCalories);
        // 70 kg for 40 minutes at high intensity; the expected 420 equals 70 x 1.5 x (40 / 10).
        assertEquals("420", calories.getText().toString());
        assertNotNull(calories.getAnimation());
        assertEquals(View.VISIBLE, view(R.id.imgshare).getVisibility());
        assertEquals(List.of(today("yyyy-MM-dd") + " 70 40 420"), rows());
        assertEquals(List.of(420f), values(view(R.id.chart)));
        // The preferences keep the weight and unit as typed, ready for the next start.
        assertEquals("70", prefs().getString("prev_weight", null));
        assertEquals("Kg", prefs().getString("prev_weight_unit", null));

        // The same date again updates its row: 70 x 1.13 x (25 / 10 = 2) = 158.
        calculate("70", "25", R.id.rbk, R.id.rbLow);
        assertEquals("158", calories.getText().toString());
        assertEquals(List.of(today("yyyy-MM-dd") + " 70 25 158"), rows());
        assertEquals(List.of(158f), values(view(R.id.chart)));
    }

    @Test
    public void calculateInPoundsConvertsToKgFirst() {
        start();
        calculate("150", "30", R.id.rbp, R.id.rbMedium);

        // 150 x 0.45 = 67.5 kg; 67.5 x 1.30 x 3 = 263.25.
        assertEquals("263", ((TextView) view(R.id.tvCalories)).getText().toString());
        // The database stores the converted kilograms, while the preferences keep the 150 and the
        // unit the user typed.
        assertEquals(List.of(today("yyyy-MM-dd") + " 67.5 30 263"), rows());
        assertEquals("150", prefs().getString("prev_weight", null));
        assertEquals("Pound", prefs().getString("prev_weight_unit", null));
    }

    @Test
    public void emptyFieldSavesNothing() {
        start();
        // start() itself stores Kg as the default unit.
        assertEquals("Kg", prefs().getString("prev_weight_unit", null));
        calculate("70", "", R.id.rbk, R.id.rbLow);
        // A lone decimal point is no number either.
        calculate(".", "40", R.id.rbk, R.id.rbLow);

        // One toast per rejected input, and neither attempt shows the share icon or writes a row.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Enter Values..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.imgshare).getVisibility());
        assertTrue(rows().isEmpty());
    }

    @Test
    public void pickedDateIsShownAndSavedUnder() {
        start();
        view(R.id.tvDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0 in updateDate, so 0 is January; the screen shows the day first while
        // the saved row starts with the year.
        picker.updateDate(2026, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("05-01-2026", ((TextView) view(R.id.tvDate)).getText().toString());
        calculate("70", "40", R.id.rbk, R.id.rbHigh);
        assertEquals(List.of("2026-01-05 70 40 420"), rows());
    }

    @Test
    public void chartOpensTheAnalysisOnceAWorkoutIsSaved() {
        start();
        assertNull(openAnalysis());

        calculate("70", "40", R.id.rbk, R.id.rbHigh);
        save("2026-01-01", 80, 20, 208);
        Fragment_Analysis analysis = openAnalysis();

        // Three items: a header row made of column titles, then the two workouts.
        assertEquals(3, analysis.lvAnalysis.getAdapter().getCount());
        WorkoutPojo header = (WorkoutPojo) analysis.lvAnalysis.getAdapter().getItem(0);
        WorkoutPojo first = (WorkoutPojo) analysis.lvAnalysis.getAdapter().getItem(1);
        assertEquals("Date Wt Mins Cal", header.date + " " + header.weight + " " + header.min + " " + header.calorie);
        assertEquals("2026-01-01 80 20 208", first.date + " " + first.weight + " " + first.min + " " + first.calorie);
        assertTrue(analysis.chart_weight.getData() instanceof LineData);
        // Values follow the list's date order, with the seeded row ahead of today's; the minutes
        // and calories charts below keep the same order.
        assertEquals(List.of(80f, 70f), values(analysis.chart_weight));
        // A workout row drawn in the recycled header row shows its icons again.
        View reused = analysis.c_adapter.getView(1, analysis.c_adapter.getView(0, null, analysis.lvAnalysis), analysis.lvAnalysis);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.imgedit).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.imgdelete).getVisibility());
        assertTrue(analysis.chart_min.getData() instanceof BarData);
        assertEquals(List.of(20f, 40f), values(analysis.chart_min));
        assertTrue(analysis.chart_calorie.getData() instanceof BarData);
        assertEquals(List.of(208f, 420f), values(analysis.chart_calorie));
    }

    @Test
    public void weightChartFollowsTheUnitSwitchWithFractionalWeights() {
        start();
        calculate("150", "30", R.id.rbp, R.id.rbLow);
        save("2026-01-01", 70, 20, 158);
        Fragment_Analysis analysis = openAnalysis();

        // The switch starts unchecked, and then the weight chart shows stored kilograms times
        // 2.2046, that is pounds; checking it shows the stored kilograms.
        assertFalse(analysis.swweight.isChecked());
        assertEquals(List.of(70 * 2.2046f, 67.5f * 2.2046f), values(analysis.chart_weight));
        analysis.swweight.setChecked(true);
        assertEquals(List.of(70f, 67.5f), values(analysis.chart_weight));
    }

    @Test
    public void editStoresTheNewValuesAndItsOtherButtonChangesNothing() {
        start();
        calculate("70", "40", R.id.rbk, R.id.rbHigh);
        Fragment_Analysis analysis = openAnalysis();
        // Builds row 1, the first workout under the header, so its edit and delete icons can be
        // clicked.
        View row = analysis.c_adapter.getView(1, null, analysis.lvAnalysis);

        row.findViewById(R.id.imgedit).performClick();
        idle();
        Fragment_Edit edit = (Fragment_Edit) activity.getFragmentManager().findFragmentByTag("Edit");
        // The dialog opens filled from that row: today's date in database form and its 420
        // calories.
        assertEquals(today("yyyy-MM-dd"), edit.tvdate.getText().toString());
        assertEquals("420", edit.edtcalorie.getText().toString());
        edit.edtMinutes.setText("");
        // Cancelling leaves the row untouched even though a field was cleared.
        edit.btnNo.performClick();
        idle();
        // After the dialog closes, the fragment found under the "Edit" tag is a Fragment_Analysis,
        // which the next lines use to reopen the dialog.
        assertTrue(activity.getFragmentManager().findFragmentByTag("Edit") instanceof Fragment_Analysis);
        assertEquals(List.of(today("yyyy-MM-dd") + " 70 40 420"), rows());

        analysis = (Fragment_Analysis) activity.getFragmentManager().findFragmentByTag("Edit");
        analysis.c_adapter.getView(1, null, analysis.lvAnalysis).findViewById(R.id.imgedit).performClick();
        idle();
        edit = (Fragment_Edit) activity.getFragmentManager().findFragmentByTag("Edit");
        // A cleared field stores nothing and keeps the dialog open.
        edit.edtWeight.setText("");
        edit.btnOk.performClick();
        idle();
        assertEquals("Enter Values..", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(today("yyyy-MM-dd") + " 70 40 420"), rows());
        edit.edtWeight.setText("72.5");
        edit.edtMinutes.setText("50");
        edit.edtcalorie.setText("500");
        // With every field filled, OK overwrites the row, and the analysis then shows the new
        // figures in both the list and the weight chart.
        edit.btnOk.performClick();
        idle();

        assertEquals(List.of(today("yyyy-MM-dd") + " 72.5 50 500"), rows());
        analysis = (Fragment_Analysis) activity.getFragmentManager().findFragmentByTag("Edit");
        assertEquals("500", ((WorkoutPojo) analysis.c_adapter.getItem(1)).calorie);
        assertEquals(List.of(72.5f), values(analysis.chart_weight));
    }

    @Test
    public void deleteRemovesEveryWorkoutOfTheDateOnlyOnOk() {
        start();
        calculate("70", "40", R.id.rbk, R.id.rbHigh);
        save("2026-01-01", 80, 20, 208);
        // Two workouts on one date, so the delete below must remove both.
        save("2026-01-01", 81, 30, 316);
        Fragment_Analysis analysis = openAnalysis();
        View row = analysis.c_adapter.getView(1, null, analysis.lvAnalysis);

        row.findViewById(R.id.imgdelete).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // The warning names the date, not a single workout.
        assertEquals("delete 2026-01-01 ?", shadowOf(warning).getMessage().toString());
        // The negative button cancels, and all three rows remain.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3, rows().size());

        row.findViewById(R.id.imgdelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(List.of(today("yyyy-MM-dd") + " 70 40 420"), rows());
        // The header plus the one remaining workout, and each chart drops the deleted date.
        assertEquals(2, analysis.c_adapter.getCount());
        assertEquals(List.of(70f), values(analysis.chart_weight));
        assertEquals(List.of(40f), values(analysis.chart_min));
        assertEquals(List.of(420f), values(analysis.chart_calorie));
    }

    @Test
    public void shareWritesThePictureAndStartsAChooser() {
        start();
        calculate("70", "40", R.id.rbk, R.id.rbHigh);
        view(R.id.imgshare).performClick();

        // The picture is written as aerobics.jpg in the external storage directory; a non-zero
        // length shows something was saved.
        File picture = new File(Environment.getExternalStorageDirectory(), "aerobics.jpg");
        assertTrue(picture.length() > 0);
        // The app wraps its send intent in a chooser; the picture travels as the stream extra of
        // the inner intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aboutUsOpensFromTheMenuAndOkClosesIt() {
        start();
        // Index 0 is the single item MainActivity adds to the menu.
        shadowOf(activity).clickMenuItem(0);
        idle();
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("About Us", shadowOf(about).getTitle().toString());

        about.findViewById(R.id.btnAboutOK).performClick();
        idle();
        assertFalse(about.isShowing());
        // OK both hides the dialog and removes its fragment from the manager.
        assertNull(activity.getFragmentManager().findFragmentByTag("AboutUs"));
    }

    @Test
    public void storeBestScoreKeepsBestAndTotal() {
        start();
        // The first fragment in the support manager is the Fragment_2 added by MainActivity.
        Fragment_2 tab = (Fragment_2) activity.getSupportFragmentManager().getFragments().get(0);
        tab.StoreBestScore();
        // A zero current score still writes both entries, as text.
        assertEquals("0", prefs().getString("bestscore", null));
        assertEquals("0", prefs().getString("totalscore", null));

        tab.current_score = 5;
        tab.StoreBestScore();
        tab.current_score = 3;
        tab.StoreBestScore();
        // Best keeps the higher of 5 and 3, while total adds every score stored: 0 + 5 + 3 = 8;
        // the toast reports the best.
        assertEquals("Best Score =5", ShadowToast.getTextOfLatestToast());
        assertEquals("5", prefs().getString("bestscore", null));
        assertEquals("8", prefs().getString("totalscore", null));
    }
}
