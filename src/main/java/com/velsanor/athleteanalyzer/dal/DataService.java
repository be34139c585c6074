/*
 * Provides callback-based access to the athlete-analysis server API and to a small on-device file
 * cache. Each remote method builds a Volley request with a relative path, adds it to the
 * NetworkRequestQueue singleton, and hands the parsed result to a DataResponse, DataResponseError
 * or EmptyResponse callback. Reads use JsonGetRequest, posts that return a typed reply use
 * JsonPostRequest, and posts where only success matters use JsonPostEmptyResponseRequest. The
 * getAndUpdate methods first pass whatever FileStorageManager holds under a per-user file name to
 * a cache callback, then fetch from the server and rewrite that file; most of them skip the fetch
 * while the stored copy is still fresh. Interactive calls wrap the request in a
 * CustomProgressDialog held in the shared dialog field, and many failure paths go through
 * showError, which dismisses that dialog and shows a network-failure alert.
 */
package com.velsanor.athleteanalyzer.dal;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.dal.file.FileStorageManager;
import com.velsanor.athleteanalyzer.dal.network.JsonGetRequest;
import com.velsanor.athleteanalyzer.dal.network.JsonPostEmptyResponseRequest;
import com.velsanor.athleteanalyzer.dal.network.JsonPostRequest;
import com.velsanor.athleteanalyzer.dal.network.NetworkRequestQueue;
import com.velsanor.athleteanalyzer.model.api.TrainingCategoryApiModel;
import com.velsanor.athleteanalyzer.model.api.UserTrainngCategoriesApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.AddEventApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.EventsApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.MoveEventApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.PlaceWeekEventApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.ReportMissedApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.ReportWorkoutApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.WorkoutEffectApiModel;
import com.velsanor.athleteanalyzer.model.api.coach.AthleteSummaryApiModel;
import com.velsanor.athleteanalyzer.model.api.coach.GroupApiModel;
import com.velsanor.athleteanalyzer.model.api.competition.ListCompetitionApiModel;
import com.velsanor.athleteanalyzer.model.api.competition.NextCompetitionApiModel;
import com.velsanor.athleteanalyzer.model.api.competition.ViewCompetitionApiModel;
import com.velsanor.athleteanalyzer.model.api.exercise.ListExerciseApiModel;
import com.velsanor.athleteanalyzer.model.api.exercise.UnitApiModel;
import com.velsanor.athleteanalyzer.model.api.measurement.AddWeightApiModel;
import com.velsanor.athleteanalyzer.model.api.measurement.AddWeightImperialApiModel;
import com.velsanor.athleteanalyzer.model.api.measurement.ListWeightsApiModel;
import com.velsanor.athleteanalyzer.model.api.measurement.WeightMeasurementApiModel;
import com.velsanor.athleteanalyzer.model.api.notifications.NotificationApiModel;
import com.velsanor.athleteanalyzer.model.api.notifications.RegisterPnsApiModel;
import com.velsanor.athleteanalyzer.model.api.studio.EditStudioVideoApiModel;
import com.velsanor.athleteanalyzer.model.api.studio.StudioVideoApiModel;
import com.velsanor.athleteanalyzer.model.api.studio.StudioVideosApiModel;
import com.velsanor.athleteanalyzer.model.api.testUnits.TestUnitResultsApiModel;
import com.velsanor.athleteanalyzer.model.api.training.TSBApiModel;
import com.velsanor.athleteanalyzer.model.api.user.LoginApiModel;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.model.api.version.VersionCheckApiModel;
import com.velsanor.athleteanalyzer.model.api.video.ExerciseVideoUrls;
import com.velsanor.athleteanalyzer.model.api.video.ListVideoApiModel;
import com.velsanor.athleteanalyzer.model.api.video.VideoUrlsApiModel;
import com.velsanor.athleteanalyzer.model.api.wellness.ListWellnessApiModel;
import com.velsanor.athleteanalyzer.model.api.workout.ListWorkoutApiModel;
import com.velsanor.athleteanalyzer.model.storage.AthleteSummaryCache;
import com.velsanor.athleteanalyzer.model.storage.TSBCache;
import com.velsanor.athleteanalyzer.model.storage.TestUnitResultCache;
import com.velsanor.athleteanalyzer.model.storage.WeightCache;
import com.velsanor.athleteanalyzer.model.storage.WellnessCache;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Each instance keeps its own state, the lazily loaded category list and the current progress
 * dialog, so code that shares one instance also shares that dialog.
 */
public class DataService {

    /**
     * Base names of the cache files handled by FileStorageManager. The user-categories and
     * athlete-summary names are used as they are. The test-unit, weight, TSB and wellness names
     * get the athlete id appended, so athlete 42's weights go to "userWeights42". The prefix
     * deletes in deleteTSB and deleteAllTestUnits depend on these base names being shared
     * prefixes.
     */
    public final static String FILE_USERCATEGORIES = "usercategories";
    public final static String FILE_ATHLETE_SUMMARY = "coachAthleteSummary";
    public final static String FILE_TEST_UNIT_RESULTS = "userTestUnitResults";
    public final static String FILE_WEIGHTS = "userWeights";
    public final static String FILE_TSB = "userTSB";
    public final static String FILE_WELLNESS = "userWellness";

    /**
     * Used for preferences, file storage, the request queue and both dialog types. showError and
     * showDialog build windows from it, and failures there are caught.
     */
    protected final Context context;
    /**
     * Full category list, read from the categories file the first time getTrainingCategoryById
     * needs it. Once loaded it stays as it is for the life of this instance, so a later refresh
     * written by GetAndUpdateTrainingCategoriesForUser is not reflected here. If the file is
     * missing it stays null, and the read is tried again on the next lookup.
     */
    private List<TrainingCategoryApiModel> allCategories;
    /**
     * Progress dialog most recently opened by showDialog; hideDialog dismisses only this one.
     * Package-private, so other classes in the same package can reach it.
     */
    CustomProgressDialog dialog;

    /**
     * Stores the context and passes it to PrefUtils.initPreference before any other method here
     * can run.
     */
    public DataService(Context c) {
        context = c;
        PrefUtils.initPreference(context);
    }

    /**
     * Names of the user's selected categories in stored order, taken from the local file only; no
     * request is made.
     */
    public List<String> listTrainingCategoriesAsStrings() {
        List<String> output = new ArrayList<>();

        List<TrainingCategoryApiModel> list = listUserCategories();
        // With no stored file the result is an empty list, not null as listUserCategories returns.
        if (list != null) {
            for (TrainingCategoryApiModel c : list) {
                output.add(c.name);
            }
        }

        return output;
    }

    /**
     * Selected categories from the last reply written by GetAndUpdateTrainingCategoriesForUser.
     * The file is re-read on each call, and null is returned when nothing could be read.
     */
    public List<TrainingCategoryApiModel> listUserCategories() {
        UserTrainngCategoriesApiModel u = FileStorageManager.tryGetObject(context, FILE_USERCATEGORIES, UserTrainngCategoriesApiModel.class);
        if (u != null) {
            return u.selected;
        }
        return null;
    }

    /**
     * Reads the same file as listUserCategories but returns the all list, which is the source
     * getTrainingCategoryById searches.
     */
    public List<TrainingCategoryApiModel> listAllCategories() {
        UserTrainngCategoriesApiModel u = FileStorageManager.tryGetObject(context, FILE_USERCATEGORIES, UserTrainngCategoriesApiModel.class);
        if (u != null) {
            return u.all;
        }
        return null;
    }

    /**
     * Cache-then-network for the training categories. cacheResponse runs first, synchronously,
     * with the stored model or null. A non-null reply is written to the file before
     * networkResponse is called, so list methods called from that callback already see it. A null
     * reply is forwarded without touching the file. On failure only the network alert is shown and
     * networkResponse is not called.
     */
    public void GetAndUpdateTrainingCategoriesForUser(final DataResponse<UserTrainngCategoriesApiModel> cacheResponse, final DataResponse<UserTrainngCategoriesApiModel> networkResponse) {

        cacheResponse.onResponse(FileStorageManager.tryGetObject(context, FILE_USERCATEGORIES, UserTrainngCategoriesApiModel.class));

        JsonGetRequest volleyRequest = new JsonGetRequest<UserTrainngCategoriesApiModel>("ExerciseApi/ListTrainingCategories", UserTrainngCategoriesApiModel.class,
                new Response.Listener<UserTrainngCategoriesApiModel>() {
                    @Override
                    public void onResponse(UserTrainngCategoriesApiModel response) {
                        Log.d("Network call:", "response");
                        if (response != null) {
                            // Writing before the callback keeps the stored copy and the delivered
                            // model identical.
                            FileStorageManager.tryWriteObject(context, FILE_USERCATEGORIES, response);
                        }
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric id such as "12a"; "12"
     * resolves the same way as the int overload with 12.
     */
    public TrainingCategoryApiModel getTrainingCategoryById(String trainingCategoryId) {
        return getTrainingCategoryById(Integer.parseInt(trainingCategoryId));
    }

    /**
     * Linear search of the cached all list that returns the first category with a matching id. It
     * returns null when nothing matches or no file is stored. Example: with ids [3, 7, 7], a
     * lookup of 7 returns the first of the two.
     */
    public TrainingCategoryApiModel getTrainingCategoryById(int trainingCategoryId) {
        if (allCategories == null) {
            allCategories = listAllCategories();
        }
        if (allCategories != null) {
            for (TrainingCategoryApiModel c : allCategories) {
                if (c.id == trainingCategoryId) {
                    return c;
                }
            }
        }

        return null;
    }

    public void getEvents(int athleteId, final Date from, final Date to, boolean onlyNotReported, final DataResponse<EventsApiModel> networkResponse) {
        // Both dates are formatted with DateUtils.dateToApiString into the query string. When
        // onlyNotReported is false, the flag is left out of the URL entirely rather than sent as
        // false.
        String url = "CalendarApi/Events?athleteId=" + athleteId + "&start=" + DateUtils.dateToApiString(from) + "&end=" + DateUtils.dateToApiString(to);
        if (onlyNotReported) {
            url += "&onlyNotReported=true";
        }

        JsonGetRequest volleyRequest = new JsonGetRequest<EventsApiModel>(url, EventsApiModel.class,
                new Response.Listener<EventsApiModel>() {
                    @Override
                    public void onResponse(EventsApiModel response) {
                        Log.d("Network call:", "response");
                        // No progress dialog is used here. On failure the alert is shown and
                        // networkResponse is not called.
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Same as the five-argument form with onlyNotReported set to false.
     */
    public void getEvents(int athleteId, final Date from, final Date to, final DataResponse<EventsApiModel> networkResponse) {
        getEvents(athleteId, from, to, false, networkResponse);
    }

    /**
     * Fetches one event. Unlike most methods here, failures go to the caller through onError with
     * the VolleyError instead of the alert. silent decides whether a progress dialog is shown, and
     * it is hidden on both paths so it cannot be left open.
     */
    public void getEvent(int eventId, final boolean silent, final DataResponseError<EventApiModel> networkResponse) {
        String url = "CalendarApi/GetEventForUser/" + eventId;

        showDialog(silent);
        JsonGetRequest volleyRequest = new JsonGetRequest<EventApiModel>(url, EventApiModel.class,
                new Response.Listener<EventApiModel>() {
                    @Override
                    public void onResponse(EventApiModel response) {
                        hideDialog(silent);
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog(silent);
                        networkResponse.onError(error);
                    }
                });


        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Fetches the unread-notification count as a raw string without a dialog. A failure is only
     * logged, so networkResponse is not called in that case.
     */
    public void getUnreadNotificationsCount(final DataResponse<String> networkResponse) {
        JsonGetRequest volleyRequest = new JsonGetRequest<>("NotificationsApi/Unread", String.class,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Concatenating with "" turns a null error message into the text "null"
                        // before it reaches Log.e.
                        Log.e("Notifications error", "" + error.getMessage());
                    }
                });


        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Fetches the athlete's next competition without a dialog. The error listener is empty, so a
     * failure shows nothing and networkResponse is not called; callers cannot tell a failure from
     * a reply that has not arrived yet.
     */
    public void getNextCompetition(int athleteId, final DataResponse<NextCompetitionApiModel> networkResponse) {
        String url = "GenericCompetitionApi/NextCompetition/" + athleteId;

        JsonGetRequest volleyRequest = new JsonGetRequest<>(url, NextCompetitionApiModel.class,
                new Response.Listener<NextCompetitionApiModel>() {
                    @Override
                    public void onResponse(NextCompetitionApiModel response) {
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });


        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);

    }

    /**
     * Posts a completed planned workout to ReportApi/ReportWorkout through reportWorkout.
     */
    public void reportCompleted(ReportWorkoutApiModel model, final boolean silent, final DataResponse<WorkoutEffectApiModel[]> networkResponse, final Response.ErrorListener err) {
        reportWorkout("ReportApi/ReportWorkout", silent, model, networkResponse, err);
    }

    /**
     * Posts a workout that was not on the calendar to ReportApi/ReportUnplanned/ through
     * reportWorkout.
     */
    public void reportUnplannedWorkout(ReportWorkoutApiModel model, final boolean silent, final DataResponse<WorkoutEffectApiModel[]> networkResponse, final Response.ErrorListener err) {
        reportWorkout("ReportApi/ReportUnplanned/", silent, model, networkResponse, err);
    }

    /**
     * Shared body of the two report methods. It posts model to path and parses the reply as an
     * array of WorkoutEffectApiModel.
     */
    public void reportWorkout(String path, final boolean silent, ReportWorkoutApiModel model, final DataResponse<WorkoutEffectApiModel[]> networkResponse, final Response.ErrorListener err) {

        showDialog(silent);
        JsonPostRequest volleyRequest = new JsonPostRequest<WorkoutEffectApiModel[]>(path, model, WorkoutEffectApiModel[].class,
                new Response.Listener<WorkoutEffectApiModel[]>() {
                    @Override
                    public void onResponse(WorkoutEffectApiModel[] response) {
                        hideDialog(silent);

                        // This runs before networkResponse, so the calendarChanged notification is
                        // sent even if that callback throws.
                        NotificationCenter.defaultCenter().postNotification("calendarChanged");
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // showError(silent) hides the progress dialog only when this call opened
                        // one, but the alert appears in both cases. err, when given, is then
                        // called with the raw error.
                        showError(silent);
                        if (err != null) {
                            err.onErrorResponse(error);
                        }
                    }
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Fetches all workouts behind a progress dialog. On failure showError dismisses the dialog and
     * shows the alert, and networkResponse is not called.
     */
    public void listWorkouts(final DataResponse<List<ListWorkoutApiModel>> networkResponse) {
        showDialog();

        JsonGetRequest volleyRequest = new JsonGetRequest<>("WorkoutAPI/List", ListWorkoutApiModel[].class,
                new Response.Listener<ListWorkoutApiModel[]>() {
                    @Override
                    public void onResponse(ListWorkoutApiModel[] response) {
                        hideDialog();

                        // The array is copied into a LinkedList so the caller gets a list it can
                        // add to or remove from.
                        List<ListWorkoutApiModel> result = new LinkedList<ListWorkoutApiModel>(Arrays.asList(response));
                        networkResponse.onResponse(result);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Same pattern as listWorkouts, for exercises: progress dialog, mutable LinkedList copy, and
     * the alert on failure.
     */
    public void listExercises(final DataResponse<List<ListExerciseApiModel>> networkResponse) {
        showDialog();

        JsonGetRequest volleyRequest = new JsonGetRequest<>("ExerciseAPI/List", ListExerciseApiModel[].class,
                new Response.Listener<ListExerciseApiModel[]>() {
                    @Override
                    public void onResponse(ListExerciseApiModel[] response) {
                        hideDialog();

                        List<ListExerciseApiModel> result = new LinkedList<ListExerciseApiModel>(Arrays.asList(response));
                        networkResponse.onResponse(result);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Fetches the units list without a progress dialog and delivers a mutable LinkedList copy of
     * the reply.
     */
    public void listUnits(final DataResponse<List<UnitApiModel>> networkResponse) {

        JsonGetRequest volleyRequest = new JsonGetRequest<>("ExerciseApi/ListUnits", UnitApiModel[].class,
                response -> networkResponse.onResponse(new LinkedList<UnitApiModel>(Arrays.asList(response))),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Lists one user's videos by sending userId as a query parameter.
     */
    public void listVideos(int userId, final DataResponse<List<ListVideoApiModel>> networkResponse) {
        String url = "VideoApi/List?userId=" + userId;
        listVideos(url, networkResponse);
    }

    /**
     * Lists videos without a userId parameter.
     */
    public void listVideos(final DataResponse<List<ListVideoApiModel>> networkResponse) {
        listVideos("VideoApi/List", networkResponse);
    }

    /**
     * Shared body of both listVideos overloads, which differ only in url.
     */
    protected void listVideos(String url, final DataResponse<List<ListVideoApiModel>> networkResponse) {
        showDialog();
        JsonGetRequest volleyRequest = new JsonGetRequest<>(url, ListVideoApiModel[].class,
                response -> {
                    hideDialog();

                    // Keeps only videos whose status is 1, 2 or 3 and sorts them by name, ignoring
                    // case, using the default locale's lower-casing. Example: "beta" (status 1),
                    // "Alpha" (status 2) and "gamma" (status 0) give ["Alpha", "beta"].
                    networkResponse.onResponse(new LinkedList<>(Arrays.asList(response)).stream()
                            .filter(listVideoApiModel ->
                                    listVideoApiModel.status == 1
                                            || listVideoApiModel.status == 2
                                            || listVideoApiModel.status == 3
                            ).sorted((t1, t2) -> t1.name.toLowerCase().compareTo(t2.name.toLowerCase()))
                            .collect(Collectors.toList())
                    );
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Fetches the playback URLs for one video behind a progress dialog. On failure only the alert
     * is shown.
     */
    public void getVideoUrls(int videoId, final DataResponse<VideoUrlsApiModel> networkResponse) {
        String url = "VideoAPI/GetVideoUrls/" + videoId;
        showDialog();

        JsonGetRequest volleyRequest = new JsonGetRequest<>(url, VideoUrlsApiModel.class,
                new Response.Listener<VideoUrlsApiModel>() {
                    @Override
                    public void onResponse(VideoUrlsApiModel response) {
                        hideDialog();
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Like getVideoUrls, but keyed by exercise id and parsed as ExerciseVideoUrls.
     */
    public void getExerciseVideoUrls(int exerciseId, final DataResponse<ExerciseVideoUrls> networkResponse) {
        String url = "VideoAPI/GetExerciseVideoUrls/" + exerciseId;
        showDialog();

        JsonGetRequest volleyRequest = new JsonGetRequest<>(url, ExerciseVideoUrls.class,
                new Response.Listener<ExerciseVideoUrls>() {
                    @Override
                    public void onResponse(ExerciseVideoUrls response) {
                        hideDialog();
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Like getExerciseVideoUrls, but looks up the exercise within one workout event, with both ids
     * sent as query parameters.
     */
    public void getWorkoutEventExerciseVideoUrls(int eventId, int exerciseId, final DataResponse<ExerciseVideoUrls> networkResponse) {
        String url = "VideoAPI/GetWorkoutEventExerciseVideoUrls?eventId=" + eventId + "&exerciseId=" + exerciseId;
        showDialog();

        JsonGetRequest volleyRequest = new JsonGetRequest<>(url, ExerciseVideoUrls.class,
                new Response.Listener<ExerciseVideoUrls>() {
                    @Override
                    public void onResponse(ExerciseVideoUrls response) {
                        hideDialog();
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Deletes a video with a POST that has no body. The reply body is ignored, and only success is
     * reported through EmptyResponse.
     */
    public void deleteVideo(int videoId, final EmptyResponse networkResponse) {
        String url = "VideoApi/Delete/" + videoId;
        showDialog();

        JsonPostEmptyResponseRequest volleyRequest = new JsonPostEmptyResponseRequest(
                url,
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        networkResponse.onResponse();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // hideDialog runs here and again inside showError; the second call finds
                        // the dialog no longer showing and does nothing.
                        hideDialog();
                        showError();
                    }
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Fetches every studio video of an athlete as one StudioVideosApiModel behind a progress
     * dialog.
     */
    public void listStudioVideos(int athleteId, final DataResponse<StudioVideosApiModel> networkResponse) {
        String url = "StudioApi/ListAllVideos/" + athleteId;
        showDialog();

        JsonGetRequest volleyRequest = new JsonGetRequest<>(url, StudioVideosApiModel.class,
                response -> {
                    hideDialog();
                    networkResponse.onResponse(response);
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Posts a new name and comment for a studio video and delivers the updated model the server
     * returns.
     */
    public void editStudioVideo(int id, String name, String comment, final DataResponse<StudioVideoApiModel> networkResponse, final Response.ErrorListener err) {
        EditStudioVideoApiModel model = new EditStudioVideoApiModel(id, name, comment);
        showDialog();
        JsonPostRequest volleyRequest = new JsonPostRequest<StudioVideoApiModel>("StudioApi/Edit/", model, StudioVideoApiModel.class,
                new Response.Listener<StudioVideoApiModel>() {
                    @Override
                    public void onResponse(StudioVideoApiModel response) {
                        hideDialog();
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // This path shows no alert: the dialog is hidden and the error goes only
                        // to err, so with a null err a failure passes unnoticed.
                        hideDialog();
                        if (err != null) {
                            err.onErrorResponse(error);
                        }
                    }
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    public void deleteStudioVideo(int id, boolean delete, final EmptyResponse networkResponse) {
        // The flag becomes the deleteFile query value; for example, id 5 with delete true gives
        // "StudioApi/DeleteVideo/5?deleteFile=true".
        String url = "StudioApi/DeleteVideo/" + id + "?deleteFile=" + (delete ? "true" : "false");
        showDialog();

        JsonPostEmptyResponseRequest volleyRequest = new JsonPostEmptyResponseRequest(
                url,
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        networkResponse.onResponse();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog();
                        showError();
                    }
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Posts a new exercise and delivers the model the server sends back. On failure the dialog is
     * hidden and the alert shown.
     */
    public void createExercise(ListExerciseApiModel model, final DataResponse<ListExerciseApiModel> networkResponse) {
        showDialog();
        JsonPostRequest volleyRequest = new JsonPostRequest<ListExerciseApiModel>("ExerciseApi/CreateApp", model, ListExerciseApiModel.class,
                new Response.Listener<ListExerciseApiModel>() {
                    @Override
                    public void onResponse(ListExerciseApiModel response) {
                        hideDialog();
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog();
                        showError();
                    }
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Posts the username and password as a LoginApiModel and delivers the server's UserApiModel.
     * On failure the alert is shown, which also hides the dialog, and networkResponse is not
     * called.
     */
    public void loginUser(String username, String password, final DataResponse<UserApiModel> networkResponse) {
        showDialog();

        LoginApiModel loginModel = new LoginApiModel(username, password);

        JsonPostRequest volleyRequest = new JsonPostRequest<UserApiModel>("Auth/Login", true, loginModel, UserApiModel.class,
                new Response.Listener<UserApiModel>() {
                    @Override
                    public void onResponse(UserApiModel response) {
                        hideDialog();
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });


        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Fetches the current user's status without a dialog. Failures reach the caller as
     * onError(null), so the VolleyError itself is not passed on.
     */
    public void getUser(final DataResponseError<UserApiModel> networkResponse) {

        JsonGetRequest volleyRequest = new JsonGetRequest<>("/UserApi/UserStatus", UserApiModel.class,
                new Response.Listener<UserApiModel>() {
                    @Override
                    public void onResponse(UserApiModel response) {
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        networkResponse.onError(null);
                    }
                });


        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Fetches the Android version-check model without a dialog. Failures call onError(null).
     */
    public void getVersion(final DataResponseError<VersionCheckApiModel> networkResponse) {
        JsonGetRequest volleyRequest = new JsonGetRequest<VersionCheckApiModel>("VersionApi/Android", false, VersionCheckApiModel.class,
                new Response.Listener<VersionCheckApiModel>() {
                    @Override
                    public void onResponse(VersionCheckApiModel response) {
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        networkResponse.onError(null);
                    }
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Fetches the groups list from CoachAPI/Groups without a dialog. On failure only the alert is
     * shown.
     */
    public void getGroups(final DataResponse<GroupApiModel[]> networkResponse) {
        JsonGetRequest volleyRequest = new JsonGetRequest<>("CoachAPI/Groups", GroupApiModel[].class,
                new Response.Listener<GroupApiModel[]>() {
                    @Override
                    public void onResponse(GroupApiModel[] response) {
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Delivers the stored athlete summaries keyed by userId, then requests fresh ones on every
     * call. Unlike the per-athlete caches below, there is no expiry check.
     */
    public void getAthleteSummaries(final DataResponse<HashMap<Integer, AthleteSummaryApiModel>> cacheResponse, final DataResponse<HashMap<Integer, AthleteSummaryApiModel>> networkResponse) {
        AthleteSummaryCache cache = FileStorageManager.tryGetJsonObject(context, FILE_ATHLETE_SUMMARY, AthleteSummaryCache.class);
        if (cache != null) {
            HashMap<Integer, AthleteSummaryApiModel> summaries = new HashMap<>();
            // When two summaries share a userId, the later one in the stored array replaces the
            // earlier one in the map.
            for (AthleteSummaryApiModel m : cache.summaries) {
                summaries.put(m.userId, m);
            }
            cacheResponse.onResponse(summaries);
        } else {
            // With nothing stored, the cache callback still runs, with null.
            cacheResponse.onResponse(null);
        }

        JsonGetRequest volleyRequest = new JsonGetRequest<>("CoachAPI/AthleteSummaries", AthleteSummaryApiModel[].class,
                new Response.Listener<AthleteSummaryApiModel[]>() {
                    @Override
                    public void onResponse(AthleteSummaryApiModel[] response) {
                        // The reply is written to the file before the map is built, replacing the
                        // previous cache.
                        FileStorageManager.tryWriteJsonObject(context, FILE_ATHLETE_SUMMARY, new AthleteSummaryCache(response));

                        HashMap<Integer, AthleteSummaryApiModel> summaries = new HashMap<>();
                        // A null reply gives an empty map rather than null.
                        if (response != null) {
                            for (AthleteSummaryApiModel m : response) {
                                summaries.put(m.userId, m);
                            }
                        }
                        networkResponse.onResponse(summaries);
                    }
                },
                new Response.ErrorListener() {
                    // Failures are ignored: no alert is shown and networkResponse is not called.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Reports a planned workout event as missed, with a reason id and a comment, and signals
     * success through EmptyResponse.
     */
    public void reportWorkoutMissed(final int workoutEventId, final int reasonId, final String comment, final EmptyResponse networkResponse) {
        showDialog();

        ReportMissedApiModel model = new ReportMissedApiModel(workoutEventId, reasonId, comment);
        JsonPostEmptyResponseRequest volleyRequest = new JsonPostEmptyResponseRequest(
                "ReportApi/ReportWorkoutEvent",
                model,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        networkResponse.onResponse();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog();
                        showError();
                    }
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Deletes a calendar event by id with a POST that has no body. On failure the dialog is hidden
     * and the alert shown.
     */
    public void deleteEvent(int eventId, final EmptyResponse networkResponse) {
        String url = "CalendarApi/DeleteEvent/" + eventId;
        showDialog();

        JsonPostEmptyResponseRequest volleyRequest = new JsonPostEmptyResponseRequest(
                url,
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        networkResponse.onResponse();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog();
                        showError();
                    }
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Moves an event to newDate using the two-argument MoveEventApiModel constructor.
     */
    public void moveEvent(int eventId, final Date newDate, final EmptyResponse networkResponse) {
        showDialog();

        MoveEventApiModel model = new MoveEventApiModel(eventId, newDate);
        JsonPostEmptyResponseRequest volleyRequest = new JsonPostEmptyResponseRequest(
                "CalendarApi/MoveEvent/",
                model,
                (Response.Listener<String>) response -> {
                    hideDialog();
                    networkResponse.onResponse();
                },
                error -> {
                    hideDialog();
                    showError();
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Same request as the other moveEvent, but the model also carries newEndDate.
     */
    public void moveEvent(int eventId, final Date newDate, final Date newEndDate, final EmptyResponse networkResponse) {
        showDialog();

        MoveEventApiModel model = new MoveEventApiModel(eventId, newDate, newEndDate);
        JsonPostEmptyResponseRequest volleyRequest = new JsonPostEmptyResponseRequest(
                "CalendarApi/MoveEvent/",
                model,
                (Response.Listener<String>) response -> {
                    hideDialog();
                    networkResponse.onResponse();
                },
                error -> {
                    hideDialog();
                    showError();
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Adds a workout to an athlete's calendar on newDate. On failure showError dismisses the
     * dialog and shows the alert, and networkResponse is not called.
     */
    public void addWorkout(int workoutId, int athleteId, final Date newDate, final EmptyResponse networkResponse) {
        showDialog();

        AddEventApiModel model = new AddEventApiModel(athleteId, workoutId, newDate);
        JsonPostEmptyResponseRequest volleyRequest = new JsonPostEmptyResponseRequest(
                "CalendarApi/Add/",
                model,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        networkResponse.onResponse();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Places a week-plan item on the calendar at newDate, with the same dialog and error handling
     * as addWorkout.
     */
    public void placeWeekEvent(int weekPlanItemId, final Date newDate, final EmptyResponse networkResponse) {
        showDialog();

        PlaceWeekEventApiModel model = new PlaceWeekEventApiModel(weekPlanItemId, newDate);
        JsonPostEmptyResponseRequest volleyRequest = new JsonPostEmptyResponseRequest(
                "CalendarApi/PlaceWeekEvent/",
                model,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        networkResponse.onResponse();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Cache-then-network for one athlete's wellness reports, stored under FILE_WELLNESS plus the
     * id. A request is made only when nothing is stored or the cache reports itself expired.
     * Otherwise networkResponse receives the same cached list right away, so both callbacks run
     * before this method returns.
     */
    public void getAndUpdateWellnessForUser(final int athleteId, final DataResponse<List<ListWellnessApiModel>> cacheResponse, final DataResponse<List<ListWellnessApiModel>> networkResponse) {
        String wellnessFilename = FILE_WELLNESS + athleteId;
        WellnessCache cache = FileStorageManager.tryGetJsonObject(context, wellnessFilename, WellnessCache.class);

        if (cache != null) {
            cacheResponse.onResponse(cache.reports);
        } else {
            // With nothing stored, the cache callback gets an empty list instead of null.
            cacheResponse.onResponse(new LinkedList<>());
        }

        if (cache == null || cache.isExpired()) {
            JsonGetRequest volleyRequest = new JsonGetRequest<>("WellnessApi/List/" + athleteId, ListWellnessApiModel[].class,
                    new Response.Listener<ListWellnessApiModel[]>() {
                        @Override
                        public void onResponse(ListWellnessApiModel[] response) {
                            // A non-null reply is copied into a LinkedList, stored with the
                            // athlete id and delivered. A null reply delivers an empty list and
                            // leaves the file untouched.
                            if (response != null) {
                                List<ListWellnessApiModel> list = new LinkedList<ListWellnessApiModel>(Arrays.asList(response));
                                if (context != null) {
                                    FileStorageManager.tryWriteJsonObject(context, wellnessFilename, new WellnessCache(athleteId, list));
                                }
                                networkResponse.onResponse(list);
                            } else {
                                networkResponse.onResponse(new LinkedList<>());
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure the alert is shown, networkResponse is not called, and
                            // any stored copy stays as it was.
                            showError();
                        }
                    });

            NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
        } else {
            networkResponse.onResponse(cache.reports);
        }
    }

    /**
     * Removes this user's stored wellness file, so the next getAndUpdateWellnessForUser call
     * fetches again.
     */
    public void deleteWellness(int userId) {
        String filename = FILE_WELLNESS + userId;
        FileStorageManager.deleteJsonObject(context, filename);
    }

    /**
     * Cache-then-network for an athlete's TSB data; cacheResponse gets the stored data or null. A
     * fetch happens when there is no file, when the stored data is null, or when the cache is
     * expired. Otherwise networkResponse gets the stored data at once.
     */
    public void getAndUpdateTSBForUser(final int athleteId, final DataResponse<TSBApiModel> cacheResponse, final DataResponse<TSBApiModel> networkResponse) {
        String tsbFilename = FILE_TSB + athleteId;
        TSBCache tsb = FileStorageManager.tryGetJsonObject(context, tsbFilename, TSBCache.class);

        if (tsb != null) {
            cacheResponse.onResponse(tsb.data);
        } else {
            cacheResponse.onResponse(null);
        }

        if (tsb == null || tsb.data == null || tsb.isExpired()) {
            JsonGetRequest volleyRequest = new JsonGetRequest<>("TrainingDataApi/GetTSB/" + athleteId, TSBApiModel.class,
                    response -> {
                        // The reply is stored with the athlete id and then delivered. Failures are
                        // ignored, so no alert is shown and networkResponse is not called.
                        FileStorageManager.tryWriteJsonObject(context, tsbFilename, new TSBCache(athleteId, response));
                        networkResponse.onResponse(response);
                    },
                    error -> {

                    });

            NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
        } else {
            networkResponse.onResponse(tsb.data);
        }
    }

    /**
     * userId is not used: the prefix delete removes every stored TSB file, whatever athlete id it
     * was saved under.
     */
    public void deleteTSB(int userId) {
        FileStorageManager.deleteAllJsonWithPrefixObjects(context, FILE_TSB);
    }

    /**
     * Same cache-then-network flow as getAndUpdateTSBForUser, for test-unit results stored under
     * FILE_TEST_UNIT_RESULTS plus the athlete id. Failures are ignored, and networkResponse is not
     * called in that case.
     */
    public void getAndUpdateTestUnitResultsForUser(final int athleteId, final DataResponse<List<TestUnitResultsApiModel>> cacheResponse, final DataResponse<List<TestUnitResultsApiModel>> networkResponse) {
        String testUnitsFilename = FILE_TEST_UNIT_RESULTS + athleteId;
        TestUnitResultCache cache = FileStorageManager.tryGetJsonObject(context, testUnitsFilename, TestUnitResultCache.class);

        if (cache != null) {
            cacheResponse.onResponse(cache.data);
        } else {
            cacheResponse.onResponse(null);
        }

        if (cache == null || cache.data == null || cache.isExpired()) {
            JsonGetRequest volleyRequest = new JsonGetRequest<>("TestUnitApi/ListAllResults/" + athleteId, TestUnitResultsApiModel[].class,
                    new Response.Listener<TestUnitResultsApiModel[]>() {
                        @Override
                        public void onResponse(TestUnitResultsApiModel[] response) {
                            // The reply array is copied into a LinkedList, which is both stored
                            // and delivered.
                            List<TestUnitResultsApiModel> list = new LinkedList<TestUnitResultsApiModel>(Arrays.asList(response));
                            FileStorageManager.tryWriteJsonObject(context, testUnitsFilename, new TestUnitResultCache(athleteId, list));
                            networkResponse.onResponse(list);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });

            NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
        } else {
            networkResponse.onResponse(cache.data);
        }
    }

    /**
     * Removes the stored test-unit results of one user.
     */
    public void deleteTestUnits(int userId) {
        String testUnitsFilename = FILE_TEST_UNIT_RESULTS + userId;
        FileStorageManager.deleteJsonObject(context, testUnitsFilename);
    }

    /**
     * Removes the stored test-unit results of every user by file-name prefix.
     */
    public void deleteAllTestUnits() {
        FileStorageManager.deleteAllJsonWithPrefixObjects(context, FILE_TEST_UNIT_RESULTS);
    }

    /**
     * Posts a weight entered in imperial units and delivers the stored measurement. On failure the
     * dialog is hidden and the alert shown.
     */
    public void addWeightImperial(AddWeightImperialApiModel model, final DataResponse<WeightMeasurementApiModel> networkResponse) {
        showDialog();

        JsonPostRequest volleyRequest = new JsonPostRequest<WeightMeasurementApiModel>("MeasurementApi/AddWeightImperial", model, WeightMeasurementApiModel.class,
                new Response.Listener<WeightMeasurementApiModel>() {
                    @Override
                    public void onResponse(WeightMeasurementApiModel response) {
                        hideDialog();
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog();
                        showError();
                    }
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Metric counterpart of addWeightImperial; it posts to MeasurementApi/AddWeight and handles
     * replies the same way.
     */
    public void addWeight(AddWeightApiModel model, final DataResponse<WeightMeasurementApiModel> networkResponse) {
        showDialog();

        JsonPostRequest volleyRequest = new JsonPostRequest<WeightMeasurementApiModel>("MeasurementApi/AddWeight", model, WeightMeasurementApiModel.class,
                new Response.Listener<WeightMeasurementApiModel>() {
                    @Override
                    public void onResponse(WeightMeasurementApiModel response) {
                        hideDialog();
                        networkResponse.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog();
                        showError();
                    }
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Deletes a weight measurement by id. On failure showError dismisses the dialog and shows the
     * alert, and networkResponse is not called.
     */
    public void deleteWeight(int weightId, final EmptyResponse networkResponse) {
        showDialog();

        JsonPostEmptyResponseRequest volleyRequest = new JsonPostEmptyResponseRequest(
                "MeasurementApi/Delete/" + weightId,
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        networkResponse.onResponse();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Cache-then-network for an athlete's weights; cacheResponse gets the stored
     * ListWeightsApiModel or null. A fetch happens when there is no file, when its reports are
     * null, or when it is expired. Otherwise networkResponse receives the stored reports
     * immediately.
     */
    public void getAndUpdateWeightsForUser(final int athleteId, final DataResponse<ListWeightsApiModel> cacheResponse, final DataResponse<ListWeightsApiModel> networkResponse) {
        String weightsFilename = FILE_WEIGHTS + athleteId;
        WeightCache cache = FileStorageManager.tryGetJsonObject(context, weightsFilename, WeightCache.class);

        if (cache != null) {
            cacheResponse.onResponse(cache.reports);
        } else {
            cacheResponse.onResponse(null);
        }

        if (cache == null || cache.reports == null || cache.isExpired()) {
            JsonGetRequest volleyRequest = new JsonGetRequest<>("MeasurementApi/ListWeights/" + athleteId, ListWeightsApiModel.class,
                    reports -> {
                        // Only a non-null reply replaces the file, but networkResponse is called
                        // either way and may therefore receive null. Failures are ignored.
                        if (reports != null) {
                            FileStorageManager.tryWriteJsonObject(context, weightsFilename, new WeightCache(athleteId, reports));
                        }
                        networkResponse.onResponse(reports);
                    },
                    error -> {

                    });

            NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
        } else {
            networkResponse.onResponse(cache.reports);
        }
    }

    /**
     * Removes this user's stored weights, so the next getAndUpdateWeightsForUser call fetches
     * again.
     */
    public void deleteCacheWeights(int userId) {
        String weightsFilename = FILE_WEIGHTS + userId;
        FileStorageManager.deleteJsonObject(context, weightsFilename);
    }

    /**
     * Registers an app event by sending eventId as the type query parameter in a POST with no
     * body. Nothing is shown to the user: success only logs the request path, and failures are
     * ignored.
     */
    public void logEvent(int eventId) {
        String r = "LogApi/RegisterAppEvent/?type=" + eventId;
        JsonPostEmptyResponseRequest volleyRequest = new JsonPostEmptyResponseRequest(
                r,
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Register event", r);
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Same as the three-argument form with all set to false.
     */
    public void getNotifications(final boolean silent, final DataResponse<NotificationApiModel[]> networkResponse) {
        getNotifications(silent, false, networkResponse);
    }

    /**
     * Fetches notifications; all adds debug=true to the query string. silent suppresses the
     * progress dialog, but a failure still shows the alert, and networkResponse is not called
     * then.
     */
    public void getNotifications(final boolean silent, boolean all, final DataResponse<NotificationApiModel[]> networkResponse) {
        String url = "NotificationsApi/List";
        if (all) {
            url += "?debug=true";
        }

        showDialog(silent);

        JsonGetRequest volleyRequest = new JsonGetRequest<NotificationApiModel[]>(url, NotificationApiModel[].class,
                notifications -> {
                    hideDialog(silent);
                    networkResponse.onResponse(notifications);
                },
                error -> {
                    showError(silent);
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Fetches one notification, with id appended to the path as given. silent affects only the
     * progress dialog, not the failure alert.
     */
    public void getNotification(String id, final boolean silent, final DataResponse<NotificationApiModel> networkResponse) {
        String r = "NotificationsApi/GetNotification/" + id;

        showDialog(silent);

        JsonGetRequest volleyRequest = new JsonGetRequest<NotificationApiModel>(r, NotificationApiModel.class,
                notification -> {
                    hideDialog(silent);
                    networkResponse.onResponse(notification);
                },
                error -> {
                    showError(silent);
                });

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Posts with no body to a route chosen by the caller and passes the raw reply string on. On
     * failure the alert is shown and networkResponse is not called.
     */
    public void sendNotificationResponse(String route, final DataResponse<String> networkResponse) {
        showDialog();

        JsonPostEmptyResponseRequest volleyRequest = new JsonPostEmptyResponseRequest(route, null,
                (Response.Listener<String>) response -> {
                    hideDialog();
                    networkResponse.onResponse(response);
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showError();
                    }
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Lists an athlete's competitions; silent controls only the progress dialog.
     */
    public void listCompetitions(int athleteId, boolean silent, final DataResponse<List<ListCompetitionApiModel>> networkResponse) {
        showDialog(silent);

        JsonGetRequest volleyRequest = new JsonGetRequest<ListCompetitionApiModel[]>("ViewCompetitionApi/List/" + athleteId, ListCompetitionApiModel[].class,
                response -> {
                    hideDialog(silent);

                    if (response != null) {
                        // The reply is cloned and then wrapped by Arrays.asList, so the caller
                        // gets a fixed-size list backed by the copy: elements can be replaced but
                        // not added or removed. A null reply hides the dialog but runs no
                        // callback.
                        networkResponse.onResponse(Arrays.asList(response.clone()));
                    }
                },
                error -> {
                    showError(silent);
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Fetches one competition view, with sport sent in the query string; for example, id 9 and
     * sport 2 give "ViewCompetitionApi/View/9?sport=2".
     */
    public void getViewCompetitions(int id, int sport, boolean silent, final DataResponse<ViewCompetitionApiModel> networkResponse) {
        showDialog(silent);

        JsonGetRequest volleyRequest = new JsonGetRequest<ViewCompetitionApiModel>(
                "ViewCompetitionApi/View/" + id + "?sport=" + sport,
                ViewCompetitionApiModel.class,
                response -> {
                    hideDialog(silent);
                    networkResponse.onResponse(response);
                },
                error -> {
                    showError(silent);
                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Registers a push token for debug delivery, with the token placed in the path. Failures are
     * ignored.
     */
    public void registerDebugPns(String token, final EmptyResponse networkResponse) {
        JsonPostEmptyResponseRequest volleyRequest = new JsonPostEmptyResponseRequest("NotificationsApi/RegisterAndroidDebugPns/" + token, null,
                (Response.Listener<String>) response -> networkResponse.onResponse(),
                error -> {

                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Registers a push token, sent in the body as a RegisterPnsApiModel. Failures are ignored and
     * networkResponse is not called.
     */
    public void registerPns(String token, final EmptyResponse networkResponse) {

        JsonPostEmptyResponseRequest volleyRequest = new JsonPostEmptyResponseRequest("NotificationsApi/RegisterAndroidPns/",
                new RegisterPnsApiModel(token),
                (Response.Listener<String>) response -> networkResponse.onResponse(),
                error -> {

                }
        );

        NetworkRequestQueue.getInstance(context).addToRequestQueue(volleyRequest);
    }

    /**
     * Non-silent form, so the progress dialog is dismissed before the alert appears.
     */
    protected void showError() {
        showError(false);
    }

    /**
     * Shows the network-failure alert whatever silent is. silent only decides whether the progress
     * dialog is dismissed first, and silent calls never opened one.
     */
    public void showError(boolean silent) {
        if (!silent) {
            hideDialog();
        }

        // Building or showing the alert can throw, for example when the context cannot host a
        // window. The exception is caught and logged so a failed request does not end in a crash.
        try {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.NetworkFailure)
                    .setMessage(R.string.NetworkFailureDesc)
                    .setNeutralButton(android.R.string.ok, null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

        } catch (Exception ex) {
            Log.e("Can't show network error", ex.getMessage() + " stack:" + ex.getStackTrace());
        }
        Log.d("Network call error:", "response");
    }

    /**
     * Opens the progress dialog only for non-silent calls; it is paired with hideDialog(silent)
     * using the same flag.
     */
    protected void showDialog(boolean silent) {
        if (!silent) {
            showDialog();
        }
    }

    protected void showDialog() {
        // A new dialog is created on every call and replaces the field, so an earlier dialog still
        // on screen can no longer be dismissed through hideDialog.
        dialog = new CustomProgressDialog(context);
        // Exceptions from show are swallowed, which leaves the field set to a dialog that is not
        // showing; hideDialog then skips it.
        try {
            dialog.show();
        } catch (Exception ex) {

        }
    }

    /**
     * Mirror of showDialog(silent): does nothing for silent calls.
     */
    protected void hideDialog(boolean silent) {
        if (!silent) {
            hideDialog();
        }
    }

    protected void hideDialog() {
        try {
            // The null and isShowing checks make repeated calls harmless, for example the double
            // hide when an error handler calls hideDialog and then showError. Exceptions from
            // dismiss are swallowed.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception ex) {

        }
    }
}
