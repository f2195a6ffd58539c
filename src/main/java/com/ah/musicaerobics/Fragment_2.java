/*
 * Calculates calories burned in an aerobics session from weight, minutes and intensity, keeps one
 * record per chosen date in the Database, and draws all stored records as a horizontal bar chart.
 * onViewCreated binds the views, sets the date to today, loads the chart and restores the last
 * weight and unit from shared preferences. The calculate button then runs the pound or kilogram
 * path, which saves the weight, shows the result and calls InsertOrUpdate, which reloads the
 * chart. The fields weight, minutes and Calories carry the latest result between these methods.
 * load_Previous_Weight must run before set_Previous_Weight or StoreBestScore, because it creates
 * the preferences and editor they use.
 */
package com.ah.musicaerobics;

import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Fragment_2 extends Fragment {
    /**
     * Preference keys for the best single score and the running total kept by StoreBestScore.
     */
    public static final String BestScore = "bestscore";
    public static final String TotalScore = "totalscore";

    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Keys under which the last entered weight text and its unit ("Kg" or "Pound") are kept, so
     * the form can be refilled on the next visit.
     */
    public static final String PREV_WEIGHT = "prev_weight";
    public static final String PREV_WEIGHT_UNIT = "prev_weight_unit";
    private static final int DATE_PICKER_ID = 0;

    TextView tvCalories, tvDate;
    EditText edtWeight, edtMinutes;
    RadioGroup rgWeight, rgIntensity;
    RadioButton rbPound, rbKg;
    RadioButton rbLow, rbMedium, rbHigh;
    Button btnCalculate;
    RelativeLayout layoutfragmenttab2;
    HorizontalBarChart chart;
    ImageView imgshare, imgtip;
    /**
     * dateFormatter is the dd-MM-yyyy form shown in tvDate; _toDB_dateFormatter is the yyyy-MM-dd
     * form used as the database key.
     */
    private SimpleDateFormat dateFormatter, _toDB_dateFormatter;
    private DatePickerDialog myDatePickerDialog;
    private static final String SHARED_FILE_NAME = "shared.png";
    int touchcount = 1;
    /**
     * _weight and _min hold the values parsed in the click handler; weight, minutes and Calories
     * hold the last calculation, with weight already in kilograms.
     */
    float weight = 0, _weight;
    int minutes = 0, _min;
    int Calories = 0, _calorie;
    String _date;

    String get_prev_weight, get_prev_weight_unit;


    private int page;
    private String title;
    private int day;
    private int month;
    private int year;
    private Calendar mCalen;
    Database database;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    TextView tvtips;
    String getBestScore;
    String getTotalScore;
    int current_score = 0;
    int tScore = 0;
    int bScore = 0;
    String current_string = "";
    /**
     * Row count from the last LoadChart, used to decide whether tapping the chart opens the
     * analysis dialog.
     */
    int total_records = 0;


    // newInstance constructor for creating fragment with arguments
    public static Fragment_2 newInstance(int page, String title) {
        // The page and title go into the arguments bundle, which onCreate reads back; a fragment
        // created without these arguments makes getArguments return null in onCreate.
        Fragment_2 fragmentFirst = new Fragment_2();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
        // The Database instance is kept for the fragment's life; InsertOrUpdate and LoadChart open
        // and close it around each use.
        database = new Database(getContext());
        database.open();
        database.close();
    }


    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_2, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutfragmenttab2 = (RelativeLayout) view.findViewById(R.id.layoutfragmenttab2);
        btnCalculate = (Button) view.findViewById(R.id.btnCalculate);

        tvCalories = (TextView) view.findViewById(R.id.tvCalories);
        tvDate = (TextView) view.findViewById(R.id.tvDate);

        edtWeight = (EditText) view.findViewById(R.id.edtWeight);
        edtMinutes = (EditText) view.findViewById(R.id.edtMinutes);
        rgWeight = (RadioGroup) view.findViewById(R.id.rgweight);
        rgIntensity = (RadioGroup) view.findViewById(R.id.rgintensity);
        rbPound = (RadioButton) view.findViewById(R.id.rbp);
        rbKg = (RadioButton) view.findViewById(R.id.rbk);

        rbLow = (RadioButton) view.findViewById(R.id.rbLow);
        rbMedium = (RadioButton) view.findViewById(R.id.rbMedium);
        rbHigh = (RadioButton) view.findViewById(R.id.rbHigh);
        chart = (HorizontalBarChart) view.findViewById(R.id.chart);
        imgshare = (ImageView) view.findViewById(R.id.imgshare);
        imgshare.setVisibility(View.GONE);
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        _toDB_dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        mCalen = Calendar.getInstance();
        day = mCalen.get(Calendar.DAY_OF_MONTH);
        month = mCalen.get(Calendar.MONTH);
        year = mCalen.get(Calendar.YEAR);
        // Today's date is shown in dd-MM-yyyy, so a calculation made without picking a date is
        // saved under today.
        Calendar cnewDate = Calendar.getInstance();
        cnewDate.set(year, month, day);
        tvDate.setText(dateFormatter.format(cnewDate.getTime()));
        // The picker must exist before tvDate's click listener can show it, and the chart is drawn
        // from stored data before any calculation.
        setDateTimeField();
        LoadChart();

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must hold numbers. If weight or minutes is zero or negative, nothing
                // is calculated and no message is shown.
                if ((edtWeight.getText().toString().length()) > 0 && (edtMinutes.getText().toString().length()) > 0) {
                    try {
                        _weight = Float.parseFloat(edtWeight.getText().toString().trim());
                        _min = Integer.parseInt(edtMinutes.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), "Enter Values..", Toast.LENGTH_LONG).show();
                        imgshare.setVisibility(View.GONE);
                        return;
                    }
                    if (_weight > 0 && _min > 0) {
                        // If neither unit button is checked, nothing is calculated, yet the share
                        // icon still appears.
                        if (rbPound.isChecked()) {
                            Calculate_Calories_Pound();
                        } else if (rbKg.isChecked()) {
                            Calculate_Calories_Kg();
                        }
                        imgshare.setVisibility(View.VISIBLE);
                       }
                } else {
                    Toast.makeText(getActivity(), "Enter Values..", Toast.LENGTH_LONG).show();
                    imgshare.setVisibility(View.GONE);
                }
            }
        });


        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDatePickerDialog.show();
            }
        });


        // Runs after the views are found because it sets the unit buttons and fills edtWeight.
        load_Previous_Weight();

        chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (total_records > 0) {
                    FragmentManager fm = getActivity().getFragmentManager();
                    Fragment_Analysis myFrag = new Fragment_Analysis();
                    myFrag.show(fm, "Analysis");
                }
            }
        });


        imgshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareLayoutPicture();
            }
        });

    }


    public void Calculate_Calories_Pound() {
        // The raw entered text is saved with the unit "Pound", not the converted value, so the
        // form refills with what the user typed.
        set_Previous_Weight("Pound", edtWeight.getText().toString());   //to save the weight unit and weight in SharedPreferences
        if (edtWeight.getText().toString().trim().length() > 0) {
            weight = Float.parseFloat(edtWeight.getText().toString().trim());
            // Example: 150 pounds times 0.45 gives 67.5, and this kilogram figure is what gets
            // stored in the database.
            weight = (float) (weight * 0.45);   // 1 Kg = 2.20 pound, (1/2.20) = 0.45
        } else {
            Toast.makeText(getActivity(), "Enter Weight", Toast.LENGTH_LONG).show();
        }
        if (edtMinutes.getText().toString().trim().length() > 0) {
            minutes = Integer.parseInt(edtMinutes.getText().toString().trim());

        } else {
            Toast.makeText(getActivity(), "Enter Minute", Toast.LENGTH_LONG).show();
        }
        // minutes / 10 is integer division, so time counts in whole blocks of ten minutes: 25
        // minutes gives 2 and anything under 10 gives 0. Example: 67.5 kg at low intensity for 25
        // minutes gives 67.5 × 1.13 × 2 = 152.55, truncated to 152. If no intensity button is
        // checked, Calories keeps its previous value.
        if (rbLow.isChecked()) {
            Calories = (int) ((weight * 1.13) * (minutes / 10));
        } else if (rbMedium.isChecked()) {
            Calories = (int) ((weight * 1.30) * (minutes / 10));
        } else if (rbHigh.isChecked()) {
            Calories = (int) ((weight * 1.50) * (minutes / 10));
        }
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        tvCalories.setAnimation(shake);
        tvCalories.setText("" + Calories);
        tvCalories.startAnimation(shake);

        // _min is passed instead of minutes; both were parsed from the same field text in this
        // click, so they match.
        InsertOrUpdate(tvDate.getText().toString(), weight, _min, Calories);
    }


    /**
     * Same steps as Calculate_Calories_Pound without the conversion, since the entered weight is
     * already in kilograms.
     */
    public void Calculate_Calories_Kg() {
        set_Previous_Weight("Kg", edtWeight.getText().toString());  //to save the weight unit and weight in SharedPreferences
        if (edtWeight.getText().toString().trim().length() > 0) {
            weight = Float.parseFloat(edtWeight.getText().toString().trim()); //Taking entered value
        } else {
            Toast.makeText(getActivity(), "Enter Weight", Toast.LENGTH_LONG).show();
        }
        if (edtMinutes.getText().toString().trim().length() > 0) {
            minutes = Integer.parseInt(edtMinutes.getText().toString().trim());
        } else {
            Toast.makeText(getActivity(), "Enter Minute", Toast.LENGTH_LONG).show();
        }
        if (rbLow.isChecked()) {      //checking option for intensity
            // Example: 70 kg at high intensity for 30 minutes gives 70 × 1.50 × 3 = 315.
            Calories = (int) ((weight * 1.13) * (minutes / 10));
        } else if (rbMedium.isChecked()) {
            Calories = (int) ((weight * 1.30) * (minutes / 10));
        } else if (rbHigh.isChecked()) {
            Calories = (int) ((weight * 1.50) * (minutes / 10));
        }
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        tvCalories.setAnimation(shake);
        tvCalories.setText("" + Calories);
        tvCalories.startAnimation(shake);

        InsertOrUpdate(tvDate.getText().toString(), weight, _min, Calories);

    }

    public void StoreBestScore() {
        // Needs sharedpreferences and editor from load_Previous_Weight. On the first call it only
        // writes "0" for each key and ignores current_score. After that it keeps the larger of the
        // stored best and current_score, and adds current_score to the total. Example: a stored
        // best of 200, a total of 500 and a current_score of 250 give best 250 and total 750.
        getBestScore = sharedpreferences.getString(BestScore, null);    //retrieving bestscore from sharedpreferences
        if (getBestScore == null) {
            editor.putString(BestScore, "0");
            editor.commit();
        } else if (getBestScore != null) {

            bScore = Integer.parseInt(getBestScore);
            if (current_score > bScore) {
                editor.putString(BestScore, String.valueOf(current_score));
                editor.commit();
                Toast.makeText(getActivity(), "Best Score =" + current_score, Toast.LENGTH_LONG).show();
            } else if (current_score <= bScore) {
                editor.putString(BestScore, String.valueOf(bScore));
                editor.commit();
                Toast.makeText(getActivity(), "Best Score =" + bScore, Toast.LENGTH_LONG).show();

            }
        }

        getTotalScore = sharedpreferences.getString(TotalScore, null);    //retrieving totalscore from sharedpreferences
        if (getTotalScore == null) {
            editor.putString(TotalScore, "0");
            editor.commit();

        } else if (getTotalScore != null) {

            tScore = Integer.parseInt(getTotalScore);
            tScore = tScore + current_score;
            editor.putString(TotalScore, String.valueOf(tScore));
            editor.commit();
        }
    }

    public void load_Previous_Weight() {
        Log.d("inside", "previous weight");
        // Opens the "mypref" preferences file, not the one named by MyPREFERENCES;
        // set_Previous_Weight and StoreBestScore reuse this same instance and editor.
        sharedpreferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        get_prev_weight_unit = sharedpreferences.getString(PREV_WEIGHT_UNIT, null);
        // With no saved unit, "Kg" is written, but the buttons are left as the layout set them.
        if (get_prev_weight_unit == null) {
            editor.putString(PREV_WEIGHT_UNIT, "Kg");
            editor.commit();
        } else if (get_prev_weight_unit.equals("Kg")) {
            rbKg.setChecked(true);
            rbPound.setChecked(false);
        } else if (get_prev_weight_unit.equals("Pound")) {
            rbKg.setChecked(false);
            rbPound.setChecked(true);
        }

        get_prev_weight = sharedpreferences.getString(PREV_WEIGHT, null);
        // A missing weight is stored as "0". The field is filled only once a value exists, so it
        // stays empty on first run.
        if (get_prev_weight == null) {
            editor.putString(PREV_WEIGHT, "0");
            editor.commit();
        } else
            edtWeight.setText(get_prev_weight);

    }

    public void set_Previous_Weight(String rweight_unit, String rweight) {
        // Whatever was stored before, the new unit and weight are written. The unit buttons are
        // synced only when a unit was already saved, which load_Previous_Weight ensures after its
        // first run.
        get_prev_weight_unit = sharedpreferences.getString(PREV_WEIGHT_UNIT, null);
        if (get_prev_weight_unit == null) {
            editor.putString(PREV_WEIGHT_UNIT, rweight_unit);
            editor.commit();
        } else {
            editor.putString(PREV_WEIGHT_UNIT, rweight_unit);
            editor.commit();
            if (rweight_unit.equals("Kg")) {
                rbKg.setChecked(true);
                rbPound.setChecked(false);
            } else if (rweight_unit.equals("Pound")) {
                rbKg.setChecked(false);
                rbPound.setChecked(true);
            }
        }

        get_prev_weight = sharedpreferences.getString(PREV_WEIGHT, null);
        if (get_prev_weight == null) {
            editor.putString(PREV_WEIGHT, rweight);
            editor.commit();
        } else {

            editor.putString(PREV_WEIGHT, rweight);
            editor.commit();

        }

    }

    public void InsertOrUpdate(String rdate, float rweight, int rmin, int rCalories) {
        try {
            String s="";
            Log.d("old rdate===", rdate);
            // Converts the dd-MM-yyyy text from tvDate to yyyy-MM-dd, the key used to look up that
            // day's workout.
            s = _toDB_dateFormatter.format(dateFormatter.parse(rdate));
            Log.d("new rdate===", s);
            database.open();

            Cursor c = database.getSpecificWorkout(s);
            // One row per date: a new date is inserted, and a date already present is overwritten
            // with the latest values.
            if (c.getCount() == 0) {
                database.insertData(s, rweight, rmin, rCalories);
            } else {
                database.updateDetail(s, rweight, rmin, rCalories);

            }
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoadChart();
    }


    public void LoadChart() {
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        ArrayList<String> labels = new ArrayList<String>();
        int index = 0;
        try {
            database.open();


            Cursor c = database.getAllData();
            // Column 4 gives each bar's value and column 1 its label; each row's x position is its
            // order in the cursor.
            total_records = c.getCount();
            if (c.moveToFirst()) {

                do {
                    entries.add(new BarEntry(Integer.parseInt(c.getString(4).toString()), index));
                    labels.add(c.getString(1).toString());
                    index++;
                } while (c.moveToNext());

                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
            c.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        BarDataSet dataset = new BarDataSet(entries, "# of Calories");
        dataset.setColors(ColorTemplate.COLORFUL_COLORS);
        BarData data = new BarData(labels, dataset);
        chart.setData(data);
        // Both axes animate over 2000 ms on every load, so each save replays the animation.
        chart.animateXY(2000, 2000);
    }

    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();
        // The dialog opens on today's date. The chosen date only changes tvDate's text, which the
        // next calculation reads to choose the row it saves.
        myDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                tvDate.setText(dateFormatter.format(newDate.getTime()));

            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }


    private Intent shareLayoutPicture() {
        // Captures the layout as drawn, including the result and chart, as a JPEG at quality 100
        // in memory, then writes it to aerobics.jpg in external storage.
        layoutfragmenttab2.setDrawingCacheEnabled(true);
        Bitmap picture = layoutfragmenttab2.getDrawingCache();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "aerobics.jpg");
        try {
            // If the picture can't be written, no share chooser opens.
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // The shared stream is a file URI built from the fixed path /sdcard/aerobics.jpg.
        Uri uri = Uri.parse("file:///sdcard/aerobics.jpg");
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
        return shareIntent;


    }
}
