/*
 * Shows a dialog for changing one workout row's weight, minutes and calories, prefilled from the
 * argument keys "date", "weight", "min" and "calorie". Saving writes the row through
 * Database.updateDetail keyed by the date. Saving and cancelling both dismiss this dialog and show
 * a new Fragment_Analysis, which reloads everything from the database.
 */
package com.ah.musicaerobics;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Fragment_Edit extends DialogFragment{
    TextView tvdate;
    EditText edtWeight,edtMinutes,edtcalorie;
    Button btnOk,btnNo;
    Database database;
    String stdate,stweight,stmin,stcalorie;
    public Fragment_Edit() {
        // Required empty public constructor
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit, container, false);
        getDialog().setTitle("Edit");
        // Arguments must be set before the dialog is shown; without them bundle is null and
        // reading the keys throws.
        Bundle bundle=getArguments();
        stdate=bundle.getString("date");
        stweight=bundle.getString("weight");
        stmin=bundle.getString("min");
        stcalorie=bundle.getString("calorie");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvdate=(TextView)view.findViewById(R.id.tvDate);
        edtWeight=(EditText)view.findViewById(R.id.edtWeight);
        edtMinutes=(EditText)view.findViewById(R.id.edtMinutes);
        edtcalorie=(EditText)view.findViewById(R.id.edtcalorie);
        btnOk=(Button)view.findViewById(R.id.btnOk);
        btnNo=(Button)view.findViewById(R.id.btnNo);
        tvdate.setText(stdate);
        edtWeight.setText(stweight);
        edtMinutes.setText(stmin);
        edtcalorie.setText(stcalorie);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Database is opened on each tap and closed in the finally block, which also
                // runs on the early return after a parse error.
                database=new Database(getActivity());
                database.open();
                // The date comes from a TextView, so it is not editable and acts as the row key.
                // Empty or non-numeric input stores nothing and keeps the dialog open.
                try {
                    // Weight is parsed as a float and minutes and calories as ints, the same way
                    // Fragment_Analysis parses those columns, so "45.5" minutes is rejected.
                    database.updateDetail(tvdate.getText().toString(),Float.parseFloat(edtWeight.getText().toString().trim()),Integer.parseInt(edtMinutes.getText().toString().trim()),Integer.parseInt(edtcalorie.getText().toString().trim()));
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "Enter Values..", Toast.LENGTH_LONG).show();
                    return;
                } finally {
                    database.close();
                }
                // The analysis dialog is created anew rather than reused, so it reads the updated
                // row.
                dismiss();
                FragmentManager fm = getActivity().getFragmentManager();
                Fragment_Analysis fragment = new Fragment_Analysis();
                fragment.show(fm, "Edit");

            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling saves nothing but reopens the analysis dialog the same way as saving.
                dismiss();
                FragmentManager fm = getActivity().getFragmentManager();
                Fragment_Analysis fragment = new Fragment_Analysis();
                fragment.show(fm, "Edit");

            }
        });

    }
}
