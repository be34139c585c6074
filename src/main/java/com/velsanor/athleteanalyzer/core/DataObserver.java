/*
 * Holds one process-wide listener: whenever a "calendarChanged" notification is posted to
 * NotificationCenter, it deletes the current user's TSB data and all test units through
 * DataService.
 */
package com.velsanor.athleteanalyzer.core;

import android.content.Context;

import com.velsanor.athleteanalyzer.dal.DataService;

public class DataObserver {

    private static DataObserver INSTANCE;
    private Context context;

    public static DataObserver getInstance(Context context)
    {
        if(INSTANCE == null)
            INSTANCE = new DataObserver(context);

        return INSTANCE;
    }

    private DataObserver(final Context context)
    {
        this.context = context;
        // Registration happens once, because the instance is created only on the first getInstance
        // call; contexts passed to later calls are ignored.
        NotificationCenter.defaultCenter().addFunctionForNotification("calendarChanged", new Runnable() {
            @Override
            public void run()
            {
                // remove unwanted data
                new DataService(context).deleteTSB(AppSession.getInstance().getCurrentUserId());
                new DataService(context).deleteAllTestUnits();
            }
        });
    }
}
