/*
 * Shows a dialog that reads every stored workout row from Database and presents it two ways: a
 * list of date, weight, minutes and calories, and three charts of weight, minutes and calories
 * plotted against the dates. onViewCreated fixes the order: Load_ListView_Data creates the shared
 * database field and fills alist_date, which the chart loaders reuse as x-axis labels, so it has
 * to run before them. Each chart loader reopens the database, walks the cursor again and parses
 * one column. The weight chart is drawn in kilograms or pounds, picked first from a stored
 * preference and then from the switch.
 */
package com.ah.musicaerobics;

import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class Fragment_Analysis extends DialogFragment {
    Chart chart_weight,chart_calorie;
    HorizontalBarChart chart_min;
    Database database;
    ListView lvAnalysis;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String TotalScore = "totalscore";
    public static final String BestScore = "bestscore";
    public static final String PREV_WEIGHT = "prev_weight";
    /**
     * Preference key holding the weight unit as "Kg" or "Pound"; set_Previous_Weight reads it from
     * the "mypref" file, not from the file named by MyPREFERENCES.
     */
    public static final String PREV_WEIGHT_UNIT = "prev_weight_unit" ;
    int tenpjindex=0;
    CustomAdapter c_adapter;
    /**
     * Per-column lists filled by Load_ListView_Data; alist_date supplies the x-axis labels for all
     * three charts.
     */
    ArrayList<String> alist_Mix, alist_date, alist_weight, alist_min, alist_calorie;
    /**
     * Rows for the list adapter; position 0 is a header row added by Load_ListView_Data, so data
     * rows start at position 1.
     */
    ArrayList<WorkoutPojo> details;
    Switch swweight;
    SharedPreferences sharedpreferences;
    String get_prev_weight,get_prev_weight_unit;
    SharedPreferences.Editor editor;
    ListView msgList;
    String getTotalScore, getBestScore;
    public Fragment_Analysis() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_analysis, container, false);
        // The dialog exists here because the fragment is shown with show(), as Fragment_Edit does.
        getDialog().setTitle("Analysis");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvAnalysis = (ListView) view.findViewById(R.id.lvanalysis);
        chart_weight = (Chart) view.findViewById(R.id.chart_weight);
        chart_min = (HorizontalBarChart) view.findViewById(R.id.chart_min);
        chart_calorie = (Chart) view.findViewById(R.id.chart_calorie);
        swweight = (Switch) view.findViewById(R.id.swweight);
        details = new ArrayList<WorkoutPojo>();
        Load_ListView_Data();
        LoadChart_Min();
        LoadChart_Calorie();
        set_Previous_Weight();
        // Flipping the switch redraws the weight chart in the chosen unit (on is kg, off is
        // pounds); the listener does not write the unit back to preferences.
        swweight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    LoadChart_Weight();
                } else {
                    LoadChart_Weight_Pound();
                }
            }
        });

    }
    public void Load_ListView_Data() {
        int index = 0;
        alist_Mix = new ArrayList<String>();
        alist_date = new ArrayList<String>();
        alist_weight = new ArrayList<String>();
        alist_min = new ArrayList<String>();
        alist_calorie = new ArrayList<String>();

        // Assigned before the try, so the chart loaders that run next still have a Database to
        // reopen even if reading fails here.
        database = new Database(getActivity());
        try {
            database.open();
            Cursor c = database.getAllData();
            // Header row added before the data so it shows as the list's first row; with an empty
            // table the list shows only this header.
            details.add(new WorkoutPojo("Date", "Wt", "Mins", "Cal"));
            if (c.moveToFirst()) {
                do {
                    // Cursor columns used: 1 date, 2 weight, 3 minutes, 4 calories; each value is
                    // kept as its string.
                    details.add(new WorkoutPojo(c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
                    alist_date.add(c.getString(1));
                    alist_weight.add(c.getString(2));
                    alist_min.add(c.getString(3));
                    alist_calorie.add(c.getString(4));
                    index = index + 1;

                } while (c.moveToNext());

                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
            c.close();
            database.close();
            // Sizing the list to its rows after setting the adapter lets it show every row at full
            // height instead of scrolling.
            c_adapter = new CustomAdapter(details, getActivity(), Fragment_Analysis.this);
            lvAnalysis.setAdapter(c_adapter);
            setListViewHeightBasedOnItems(lvAnalysis, c_adapter);

        } catch (Exception e) {
            // A failure before the adapter is set leaves the list empty, even if some rows were
            // already added to details.
            e.printStackTrace();
        }
    }

    public void LoadChart_Weight() {
        ArrayList<Entry> entries = new ArrayList<>();
        // Because labels come from alist_date, x index i on this chart is paired with the i-th
        // date Load_ListView_Data read.
        ArrayList<String> labels = alist_date;
        int index = 0;
        try {
            database.open();
            Cursor c = database.getAllData();
            if (c.moveToFirst()) {
                do {
                    // Weight is read as the float it is stored as, e.g. "70.5".
                    entries.add(new BarEntry((Float.parseFloat(c.getString(2).toString())), index));
                    Log.d("Entries======>", (Float.parseFloat(c.getString(2).toString())) + "");
                    index = index + 1;

                } while ((c.moveToNext()));

                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LineDataSet dataset = new LineDataSet(entries, "# " + getResources().getString(R.string.weight));
        dataset.setColors(ColorTemplate.COLORFUL_COLORS);

        LineData data = new LineData(labels, dataset);
        chart_weight.setData(data);
        // Animates both axes over 2000 ms; the empty description hides the chart's default
        // description text.
        chart_weight.animateXY(2000, 2000);
        chart_weight.setDescription("");
    }
    public void LoadChart_Weight_Pound() {
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> labels = alist_date;
        int index = 0;
        try {
            database.open();
            Cursor c = database.getAllData();
            if (c.moveToFirst()) {
                do {
                    // Converts stored kilograms to pounds, e.g. 70.5 × 2.2046 ≈ 155.42; the log
                    // line below prints the unconverted value.
                    entries.add(new BarEntry((Float.parseFloat(c.getString(2).toString()) * 2.2046f), index));
                    Log.d("Entries======>", (Float.parseFloat(c.getString(2).toString())) + "");
                    index = index + 1;

                } while ((c.moveToNext()));

                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LineDataSet dataset = new LineDataSet(entries, "# " + getResources().getString(R.string.weight));
        dataset.setColors(ColorTemplate.COLORFUL_COLORS);

        LineData data = new LineData(labels, dataset);
        chart_weight.setData(data);
        chart_weight.animateXY(2000, 2000);
        chart_weight.setDescription("");
    }

    public void LoadChart_Min() {
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labels = alist_date;
        int index = 0;
        try {
            database.open();
            Cursor c = database.getAllData();
            if (c.moveToFirst()) {
                do {
                    // Minutes must be whole numbers: Integer.parseInt rejects "30.5", which ends
                    // the loop at that row and leaves the bars added so far.
                    entries.add(new BarEntry((Integer.parseInt(c.getString(3).toString())), index));
                    Log.d("Entries======>", (Integer.parseInt(c.getString(3).toString())) + "");
                    index = index + 1;

                } while ((c.moveToNext()));

                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        BarDataSet dataset = new BarDataSet(entries, "# " + getResources().getString(R.string.workout));
        dataset.setColors(ColorTemplate.COLORFUL_COLORS);

        BarData data = new BarData(labels, dataset);
        chart_min.setData(data);
        chart_min.animateXY(2000, 2000);
        chart_min.setDescription("");

    }

    public void LoadChart_Calorie() {
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labels = alist_date;
        int index = 0;
        try {
            database.open();
            Cursor c = database.getAllData();
            if (c.moveToFirst()) {
                do {
                    // Calories are parsed as whole numbers too, so a decimal value ends the loop
                    // like in LoadChart_Min.
                    entries.add(new BarEntry((Integer.parseInt(c.getString(4).toString())), index));
                    Log.d("Entries======>", (Integer.parseInt(c.getString(4).toString())) + "");
                    index = index + 1;

                } while ((c.moveToNext()));

                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        BarDataSet dataset = new BarDataSet(entries, "# " + getResources().getString(R.string.calories_burned));
        // JOYFUL_COLORS sets this chart's bars apart from the COLORFUL_COLORS used by the minutes
        // chart.
        dataset.setColors(ColorTemplate.JOYFUL_COLORS);

        BarData data = new BarData(labels, dataset);
        chart_calorie.setData(data);
        chart_calorie.animateXY(2000, 2000);
        chart_calorie.setDescription("");

    }

    /**
     * Makes the ListView tall enough to show all rows at once by measuring each adapter row and
     * summing the heights. It returns false and changes nothing when the adapter is null.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView, CustomAdapter rc_adapter) {

        if (rc_adapter != null) {

            int numberOfItems = rc_adapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = rc_adapter.getView(itemPos, null, listView);
                // measure(0, 0) passes an UNSPECIFIED spec for width and height, so each freshly
                // built row reports its natural height.
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }

    /**
     * Restores the weight unit from the "mypref" preferences file. On first use it stores "Kg" and
     * draws the kg weight chart. Any value other than "Kg" or "Pound" also draws nothing.
     */
    public void set_Previous_Weight() {
        Log.d("inside", "previous weight");
        sharedpreferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        get_prev_weight_unit = sharedpreferences.getString(PREV_WEIGHT_UNIT, null);

        if (get_prev_weight_unit == null) {
            // commit writes synchronously, so the "Kg" default is stored before the chart is
            // drawn.
            editor.putString(PREV_WEIGHT_UNIT, "Kg");
            editor.commit();
            // When this runs from onViewCreated the switch listener is not attached yet, so
            // setChecked fires nothing and the explicit LoadChart_Weight call draws the chart.
            swweight.setChecked(true);
            LoadChart_Weight();
        } else if (get_prev_weight_unit.equals("Kg")) {
            swweight.setChecked(true);
            LoadChart_Weight();
        } else if (get_prev_weight_unit.equals("Pound")) {
            swweight.setChecked(false);
            LoadChart_Weight_Pound();
        }


    }
}
