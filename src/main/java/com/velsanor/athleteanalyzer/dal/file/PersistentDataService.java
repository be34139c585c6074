/*
 * Keeps two kinds of in-progress workout records as JSON through FileStorageManager: planned ones
 * in the inprogressworkoutevents folder, keyed by event id, and unplanned ones in
 * inprogressunplannedworkouts, keyed by a temporary long id. Save, get and delete for each kind
 * build the same path from the id, so a record is found only under the id it was saved with.
 * Listing parses every file in a folder, and clearing expired planned records reuses listing and
 * delete.
 */
package com.velsanor.athleteanalyzer.dal.file;

import android.content.Context;

import com.velsanor.athleteanalyzer.model.api.calendar.ReportWorkoutApiModel;
import com.velsanor.athleteanalyzer.model.storage.InProgressUnplannedWorkout;
import com.velsanor.athleteanalyzer.model.storage.InProgressWorkoutEvent;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * Stores in-progress workouts as JSON files in the app's internal storage.
 */
public class PersistentDataService {

    /**
     * Must be non-null for reads, deletes and listing, which call getFilesDir on it; saves with a
     * null context are skipped silently.
     */
    Context context;

    public PersistentDataService(Context context) {
        this.context = context;
    }

    public void saveInProgressWorkout(ReportWorkoutApiModel workout){
        // Event id 42 gives key "inprogressworkoutevents/inprogressworkout42", stored as that path
        // plus ".json"; an earlier save for the same event is overwritten and write errors are
        // only logged.
        FileStorageManager.tryWriteJsonObject(context,getPathWorkout(workout.eventId),new InProgressWorkoutEvent(workout));

    }


    public InProgressWorkoutEvent getInProgressWorkoutEvent(int id)
    {
        // Returns null when no file exists or it cannot be read; an unreadable file is deleted by
        // the key-based read.
        return FileStorageManager.tryGetJsonObject(context, getPathWorkout(id), InProgressWorkoutEvent.class);
    }


    /**
     * Clear workout item using the workout Id
     */
    public void deleteInProgressWorkoutEvent(int id)
    {
        // Appends ".json" itself to match the name writeJsonObject produced.
        File file = new File(context.getFilesDir(), getPathWorkout(id) + ".json");
        if (file.exists()) file.delete();
    }

    /**
     * List the in progress workout events in local
     */
    public List<InProgressWorkoutEvent> listInProgressWorkoutEvents()
    {
        List<InProgressWorkoutEvent> list = new LinkedList<>();
        File file = new File(context.getFilesDir(), "inprogressworkoutevents");
        // Creating the folder first keeps listFiles from returning null on a device that has never
        // saved a workout.
        if (!file.exists()) file.mkdirs();
        // Every entry is parsed whatever its name; unreadable ones come back null from the
        // File-based read and are skipped but left on disk.
        for (File element : file.listFiles())
        {
            try {
                InProgressWorkoutEvent obj = FileStorageManager.getJsonObject(context , InProgressWorkoutEvent.class, element);
                if(obj != null){
                    list.add(obj);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    /**
     * Delete the stored in progress workout events that have expired
     */
        public void clearExpiredWorkoutsEvents()
        {
            List<InProgressWorkoutEvent> listOfInProgressWorkoutEvent = listInProgressWorkoutEvents();
            for (InProgressWorkoutEvent event : listOfInProgressWorkoutEvent) {
                if (event.isExpired()){
                    // Deletes by the eventId stored inside the record, which rebuilds the same
                    // path used when it was saved; the loop walks a separate list, so removing
                    // files does not disturb it.
                    deleteInProgressWorkoutEvent(event.reportWorkout.eventId);
                }
            }
        }

    private String getPathWorkout(int id) {
        return "inprogressworkoutevents/" + "inprogressworkout"+ id;
    }

    // Unplanned workouts persistence

    public void saveInProgressUnplannedWorkout(ReportWorkoutApiModel workout, long tempID){
        // tempID goes both into the file path and into the stored record, so later lookups and
        // deletes must pass the same value.
        FileStorageManager.tryWriteJsonObject(context,getPathUnplanned(tempID),new InProgressUnplannedWorkout(tempID,workout));

    }


    public InProgressUnplannedWorkout getInProgressUnplannedWorkout(long tempID)
    {
        return FileStorageManager.tryGetJsonObject(context, getPathUnplanned(tempID), InProgressUnplannedWorkout.class);
    }


    /**
     * Clear Unplanned workout item using the temporary Id
     */
    public void deleteInProgressUnplannedWorkout(long tempID)
    {
        File file = new File(context.getFilesDir(), getPathUnplanned(tempID) + ".json");
        if (file.exists()) file.delete();
    }

    /**
     * List the Unplanned workouts in local
     */
    public List<InProgressUnplannedWorkout> listInProgressUnplannedWorkoutList(int athleteID)
    {
        List<InProgressUnplannedWorkout> list = new LinkedList<>();
        File file = new File(context.getFilesDir(), "inprogressunplannedworkouts");
        if (!file.exists()) file.mkdirs();
        for (File element : file.listFiles())
        {
            try {
                InProgressUnplannedWorkout obj = FileStorageManager.getJsonObject(context , InProgressUnplannedWorkout.class, element);
                // Records of other athletes are skipped here but kept on disk.
                if(obj != null && obj.userId == athleteID){
                    list.add(obj);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return list;
    }



    private String getPathUnplanned(long id) {
        // tempID 7 gives key "inprogressunplannedworkouts/inprogressunplanned7".
        return "inprogressunplannedworkouts/" + "inprogressunplanned"+ id;
    }

}
