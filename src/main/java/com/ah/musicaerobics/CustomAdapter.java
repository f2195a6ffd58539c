/*
 * Supplies the rows of a workout history list from a list of WorkoutPojo records, each showing
 * date, weight, minutes and calories plus edit and delete icons. getView binds one record into a
 * recycled or newly inflated row, styles it as a heading or as an alternating striped row, and
 * wires the icons to that row's position. Edit opens a Fragment_Edit dialog filled with the
 * record's values and dismisses fa. Delete asks for confirmation, removes the record through
 * Database by its date, and has fa reload its list and its three charts.
 */
package com.ah.musicaerobics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter extends BaseAdapter {
	/**
	 * Must be an Activity, because the edit handler casts it to one to reach the fragment manager;
	 * it is also used to inflate rows, build dialogs and open Database.
	 */
	Context _c;
	Fragment_Analysis fa;

	/**
	 * Stored by reference, not copied; the positions given to getView and captured by the click
	 * handlers index straight into it.
	 */
	private ArrayList<WorkoutPojo> _data;

	/**
	 * Holds only the record most recently bound by getView; the click handlers read _data by
	 * position instead.
	 */
	WorkoutPojo workout;

	CustomAdapter(ArrayList<WorkoutPojo> data, Context c, Fragment_Analysis fa) {

		_data = data;

		this._c = c;

		this.fa = fa;

		Log.d("inside customAdapter", "constructor...");

	}

	@Override
	public int getCount() {

		return _data.size();
	}

	@Override
	public Object getItem(int position) {

		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are list positions, so a row's id shifts when earlier rows are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)

	{

		View v = convertView;

		// A new row is inflated only when no view is handed in; a reused view keeps its old text,
		// colors and visibility, which is why everything below is set again.
		if (v == null) {

			LayoutInflater inflater = (LayoutInflater) _c

			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = inflater.inflate(R.layout.list_item_message, null);

		}

		LinearLayout ll_list_item_message = (LinearLayout) v
				.findViewById(R.id.ll_list_item_messages);
		TextView tvlistdate = (TextView) v.findViewById(R.id.tvlistdate);
		TextView tvlistweight = (TextView) v.findViewById(R.id.tvlistweight);
		TextView tvlistmin = (TextView) v.findViewById(R.id.tvlistmin);
		TextView tvlistcalorie = (TextView) v.findViewById(R.id.tvlistcalorie);
		final ImageView imgedit = (ImageView) v.findViewById(R.id.imgedit);
		ImageView imgdelete = (ImageView) v.findViewById(R.id.imgdelete);

		Log.d("tvlistdate==>", " " + tvlistdate.getText().toString());

		workout = _data.get(position);

		tvlistdate.setText(workout.date);
		tvlistweight.setText(workout.weight);
		tvlistmin.setText(workout.min);
		tvlistcalorie.setText(workout.calorie);
		// A row whose min is the text "Mins" is the heading: white text and hidden icons. A recycled
		// heading view shows its icons again for a workout row.
		imgedit.setVisibility(View.VISIBLE);
		imgdelete.setVisibility(View.VISIBLE);
		if (_data.get(position).min.equals("Mins")) {
			ll_list_item_message.setBackgroundColor(_c.getResources()
					.getColor(R.color.Background_Comb1));
			tvlistdate.setTextColor(Color.WHITE);
			tvlistweight.setTextColor(Color.WHITE);
			tvlistmin.setTextColor(Color.WHITE);
			tvlistcalorie.setTextColor(Color.WHITE);

			imgedit.setVisibility(View.GONE);
			imgdelete.setVisibility(View.GONE);
		} else if (position % 2 == 0) {
			ll_list_item_message.setBackgroundColor(_c.getResources().getColor(
					R.color.Background_Comb1));
			tvlistdate.setTextColor(Color.BLACK);
			tvlistweight.setTextColor(Color.BLACK);
			tvlistmin.setTextColor(Color.BLACK);
			tvlistcalorie.setTextColor(Color.BLACK);
			imgedit.setColorFilter(Color.BLACK);
			imgdelete.setColorFilter(Color.BLACK);

		} else

		{
			ll_list_item_message.setBackgroundColor(Color.WHITE);
			tvlistdate.setTextColor(Color.BLACK);
			tvlistweight.setTextColor(Color.BLACK);
			tvlistmin.setTextColor(Color.BLACK);
			tvlistcalorie.setTextColor(Color.BLACK);
			imgedit.setColorFilter(Color.BLACK);
			imgdelete.setColorFilter(Color.BLACK);
		}

		imgedit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentManager fm = ((Activity) _c).getFragmentManager();
				Fragment_Edit dialogFragment = new Fragment_Edit();
				Bundle bundle = new Bundle();
				// String concatenation turns a null field into the text "null" instead of failing.
				bundle.putString("date", "" + _data.get(position).date);
				bundle.putString("weight", "" + _data.get(position).weight);
				bundle.putString("min", "" + _data.get(position).min);
				bundle.putString("calorie", "" + _data.get(position).calorie);
				dialogFragment.setArguments(bundle);
				dialogFragment.show(fm, "Edit");
				fa.dismiss();

			}
		});

		imgdelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder adb;
				adb = new AlertDialog.Builder(_c);

				adb.setTitle("Warning");
				adb.setMessage("delete " + _data.get(position).date + " ?");

				adb.setPositiveButton(_c.getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

								// A new connection is opened for this delete and closed right
								// after; deleteRecord matches on date, so every stored workout
								// with that date is removed, not just this row.
								Database db = new Database(_c);
								db.open();
								db.deleteRecord(_data.get(position).date);
								db.close();
								fa.details.clear();

								fa.Load_ListView_Data();

								fa.LoadChart_Weight();
								fa.LoadChart_Min();
								fa.LoadChart_Calorie();
								

							}
						});
				adb.setNegativeButton(_c.getString(R.string.no),
						new DialogInterface.OnClickListener() {

							// Choosing no only closes the dialog; nothing is deleted.
							@Override
							public void onClick(DialogInterface arg0, int arg1) {

							}
						});

				adb.show();

			}
		});

		return v;

	}

}
