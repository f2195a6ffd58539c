package com.ah.musicaerobics;

/**
 * One row of the analysis list: date, weight, minutes and calories, as text.
 */
public class WorkoutPojo {
    String date, weight, min, calorie;

    public WorkoutPojo(String date, String weight, String min, String calorie) {
        this.date = date;
        this.weight = weight;
        this.min = min;
        this.calorie = calorie;
    }
}
