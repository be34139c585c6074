/*
 * Represents one chat message whose date comes from the server as a UTC string; it can also link
 * to a flow post. getDate parses that string into an instant. The time and date text methods then
 * format the instant in the device's time zone.
 */
package com.velsanor.athleteanalyzer.model.api.chat;

import android.content.Context;
import android.util.Log;

import com.velsanor.athleteanalyzer.model.api.flow.FlowPostApiModel;
import com.velsanor.athleteanalyzer.utils.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ChatMessageApiModel {

    public int id;
    public int senderId;
    public int flowPostId;
    public int threadId;

    public String message;
    public String senderName;
    public String date;

    public Boolean isRead;
    public Boolean showAsLarge;
    public Boolean sentByMe;
    public Boolean deleted;
    public String deleteDate;

    public FlowPostApiModel flowPost;
    public boolean postNotAvailable = false;

    public int getId() {
        return id;
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" as UTC after turning a 'T' separator into a space. A null or
     * unparsable date falls back to the current time instead of failing.
     */
    public Date getDate() {
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                return sdf.parse(date.replace("T", " "));
            } catch (ParseException e) {
                return new Date();
            }
        } else {
            return new Date();
        }
    }

    /**
     * Compares the first 10 characters, the yyyy-MM-dd part of the raw UTC strings. Two messages
     * can share a UTC day yet fall on different local days. A missing date is never the same day.
     */
    public boolean sameDate(ChatMessageApiModel message) {
        if (date == null || message.date == null) {
            return false;
        }
        String thisDate = date.substring(0,10);
        String otherDate = message.date.substring(0,10);

        return thisDate.equals(otherDate);
    }

    /**
     * Chooses a 24-hour or 12-hour pattern from DateUtils.use24Format and formats the instant in
     * the default time zone; the Log calls only write debug output.
     */
    public String getTimeText(Context context) {
        Date date1 = getDate();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);

        SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.use24Format(context) ? "HH:mm" : "hh:mm a");

        Log.d("Date: api ", String.valueOf(date));
        Log.d("Date: utc ", sdf.format(calendar.getTime()));

        TimeZone tz = TimeZone.getDefault();
        sdf.setTimeZone(tz);

        Log.d("Date: default ", sdf.format(calendar.getTime()));

        return sdf.format(calendar.getTime());
    }

    /**
     * Formats with the default locale's medium date style in the default time zone.
     */
    public String getDateText() {
        DateFormat df = SimpleDateFormat.getDateInstance();
        df.setTimeZone(TimeZone.getDefault());

        return df.format(getDate());
    }
}
