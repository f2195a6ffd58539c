/*
 * Wraps one SQLite table of workouts, each row holding a date, weight, minutes and calories under
 * an autoincrement id. Callers construct it, call open() to get the writable database through the
 * nested DatabaseHelper, run inserts, queries, updates or deletes, then call close(). Every method
 * that uses db needs open() to have run first, or db is still null. Updates and deletes find rows
 * by their date string, so all rows sharing a date are affected together.
 */
package com.ah.musicaerobics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Database {

	DatabaseHelper dbhelper;
	private Context context;
	SQLiteDatabase db;
	public static final String DATABASE_NAME="aerobicdb";
	public static final int DATABASE_VERSION = 1;
	// TABLE,COLUMN NAME================================================
	public static final String TABLE_NAME="workouttable";
	public static final String WID="wid";
	public static final String WDATE="wdate";
	public static final String WEIGHT="weight";
	public static final String MINUTE="minute";
	public static final String CALORIE="calorie";

	private static final String TABLE_CREATE="create table "+TABLE_NAME+"("+WID+
			" INTEGER PRIMARY KEY AUTOINCREMENT, "+WDATE+" DATE, "+WEIGHT+" FLOAT, "+MINUTE+
			" INTEGER, "+CALORIE+" INTEGER);";

// constructor----------------------------------------------------------------
	
	public Database(Context ctx){
		this.context=ctx;
		dbhelper=new DatabaseHelper(context);
	}
	// open database-----------------------------------------------------------
	public Database  open() throws SQLException{
		// The first time the database file is opened, getWritableDatabase has
		// DatabaseHelper.onCreate create the table.
		db=dbhelper.getWritableDatabase();
		return this;
	}

	// close database----------------------------------------------------------
	public void close()
	{
		dbhelper.close();
	}
	

	public	 long insertData(String rdate,float weight,int minute,int calorie){
		ContentValues initialvalues=new ContentValues();
		initialvalues.put(WDATE,rdate);
		initialvalues.put(WEIGHT,weight);
		initialvalues.put(MINUTE,minute);
		initialvalues.put(CALORIE,calorie);
		
		
		// Log
		Log.d("DATE   ====>", rdate);
		Log.d("WEIGHT    ====>", weight+"");
	
		Log.d("WEIGHT    ====>", minute+"");
		Log.d("CALORIE====>", calorie+"");
		Log.d("Inserted..", "Succesfully");
		
		// Returns the new row id, or -1 if the insert fails.
		return db.insert(TABLE_NAME,null,initialvalues);
	}

public Cursor getAllData()

{

	// Sorts by the date reformatted as year-month-day; a date string that SQLite's date functions
	// cannot parse yields NULL, and NULLs come first in ascending order.
	String query = "SELECT * FROM "+TABLE_NAME+" Order by strftime(\"%Y-%m-%d\","+WDATE+") ASC";
	return db.rawQuery(query,null);
}

public Cursor getSpecificWorkout(String sdate)

{

	String query = "SELECT * FROM "+TABLE_NAME+" where "+WDATE+"=?;";
	
	return db.rawQuery(query,new String[] {sdate});
}

/////////////////// update Data By date==========================

public void updateDetail(String rdate,float weight,int minute,int calorie)
{

	ContentValues values = new ContentValues();


values.put(WEIGHT,weight);
values.put(MINUTE,minute);
values.put(CALORIE,calorie);



// The date serves only as the match key and is not changed; the count of updated rows is not
// returned.
db.update(TABLE_NAME,values,WDATE+" = ?",new String[] {rdate});

Log.d("Table updated.......", "Succesffully");

}

public void deleteRecord(String swDate) {

	

	
	db.delete(TABLE_NAME, WDATE+" = ?", new String[] {swDate});

	Log.d("Delete Client called", "Delete Client called");

}

//----------------------------Creation of database-----------------------------------------

	class DatabaseHelper extends SQLiteOpenHelper{

		public DatabaseHelper(Context context) {
			super(context,DATABASE_NAME,null,DATABASE_VERSION);
	}
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(TABLE_CREATE);
			Log.d("table is created..", "Table is creted...");
			
			}
		@Override

		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)

		{

			// Any version increase drops the table and rebuilds it empty, discarding all stored
			// workouts.
			db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
		onCreate(db);
		

		}

		

		}

	}
