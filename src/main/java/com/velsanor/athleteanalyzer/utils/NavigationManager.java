/*
 * Static helpers that move the user between screens. Activity launches pack their arguments as
 * intent extras. Model objects are serialized to JSON by Gson under fixed keys that the target
 * activities must read back. Reporting sheets are instead added as fragments into the calling
 * activity's layout_bottom_sheet container, so that view must be in the current layout. Some
 * helpers load the exercise list or ask the user before they add the fragment, so the sheet
 * appears after the call has returned. Tab switching casts the activity to MainActivity or
 * CoachViewAthleteActivity and does nothing for other activities.
 */
package com.velsanor.athleteanalyzer.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.AddWorkoutActivity;
import com.velsanor.athleteanalyzer.activity.CoachViewAthleteActivity;
import com.velsanor.athleteanalyzer.activity.ViewImageActivity;
import com.velsanor.athleteanalyzer.activity.calendar.ViewEventActivity;
import com.velsanor.athleteanalyzer.activity.calendar.ViewWorkoutActivity;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadActivity;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadParticipantsActivity;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadsActivity;
import com.velsanor.athleteanalyzer.activity.chat.NewThreadActivity;
import com.velsanor.athleteanalyzer.activity.competition.ViewCompetitionActivity;
import com.velsanor.athleteanalyzer.activity.flow.SingleFlowPostActivity;
import com.velsanor.athleteanalyzer.activity.measurement.WeightActivity;
import com.velsanor.athleteanalyzer.activity.organization.InviteUsersActivity;
import com.velsanor.athleteanalyzer.activity.upload.UploadManagerActivity;
import com.velsanor.athleteanalyzer.activity.video.FullscreenVideoActivity;
import com.velsanor.athleteanalyzer.activity.web.MyProfileWebActivity;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.file.PersistentDataService;
import com.velsanor.athleteanalyzer.fragments.calendar.PlaceWeekEventFragment;
import com.velsanor.athleteanalyzer.fragments.utils.FragmentBottomSheetDialog;
import com.velsanor.athleteanalyzer.fragments.video.FragmentPickVideo;
import com.velsanor.athleteanalyzer.fragments.workout.BaseWorkoutFragment;
import com.velsanor.athleteanalyzer.fragments.workout.ReportMissedFragment;
import com.velsanor.athleteanalyzer.fragments.workout.ReportUnplannedFragment;
import com.velsanor.athleteanalyzer.fragments.workout.ReportWorkoutFragment;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.WeekEventApiModel;
import com.velsanor.athleteanalyzer.model.api.chat.ChatThreadApiModel;
import com.velsanor.athleteanalyzer.model.api.chat.ListThreadApiModel;
import com.velsanor.athleteanalyzer.model.api.competition.ListCompetitionApiModel;
import com.velsanor.athleteanalyzer.model.api.exercise.ListExerciseApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowPostApiModel;
import com.velsanor.athleteanalyzer.model.storage.InProgressUnplannedWorkout;
import com.velsanor.athleteanalyzer.model.storage.InProgressWorkoutEvent;

import java.util.Date;
import java.util.List;

public class NavigationManager {

    /**
     * Extra key shared by both preview screens; its value is the whole event as JSON.
     */
    public final static String PARAM_WORKOUT_DATA = "WorkoutData";

    /**
     * Picks the workout viewer or the generic event viewer from eventType. Both get the same JSON
     * extra, so both targets parse the same model.
     */
    public static void showPreviewEvent(Activity activity, EventApiModel event) {

        // event type 1 is a workout
        if (event.eventType == EventApiModel.TYPE_WORKOUT) {
            Intent intent = new Intent(activity, ViewWorkoutActivity.class);
            intent.putExtra(PARAM_WORKOUT_DATA, new Gson().toJson(event));
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, ViewEventActivity.class);
            intent.putExtra(PARAM_WORKOUT_DATA, new Gson().toJson(event));
            activity.startActivity(intent);
        }

    }

    /**
     * The date travels as a string formatted to the minute, so seconds are dropped; the target
     * must parse the same pattern.
     */
    public static void showAddWorkout(Activity activity, Date date, int calendarId) {

        Intent intent = new Intent(activity, AddWorkoutActivity.class);

        intent.putExtra("extraCalendarId", calendarId);
        intent.putExtra("extraDate", DateUtils.dateToString("yyyy-MM-dd HH:mm", date));

        activity.startActivity(intent);

    }

    /**
     * Shows a dialog fragment listing the events that can be placed, with the listener set before
     * show. It returns the fragment so the caller can keep a handle on it. The tag passed is the
     * fragment's own, which is null before it has been added.
     */
    public static PlaceWeekEventFragment showPlaceWeekEvent(FragmentManager fragmentManager,
                                                            List<WeekEventApiModel> availableEvents,
                                                            PlaceWeekEventFragment.EventPlacedListener onEventPlacedListener) {
        PlaceWeekEventFragment fragment = new PlaceWeekEventFragment();
        fragment.setEvents(availableEvents);
        fragment.setOnPlacedListner(onEventPlacedListener);
        fragment.show(fragmentManager, fragment.getTag());

        return fragment;
    }

    public static ReportMissedFragment showReportMissed(FragmentManager fragmentManager,
                                                        EventApiModel fragmentEvent,
                                                        ReportMissedFragment.ReportedMissedListener onReportedListener) {
        ReportMissedFragment fragment = new ReportMissedFragment();
        fragment.setEvent(fragmentEvent);
        fragment.show(fragmentManager, fragment.getTag());
        // DialogFragment.show only commits a transaction that runs later, so setting the listener
        // on this line still happens before the dialog is created.
        fragment.setOnReportedListener(onReportedListener);
        return fragment;
    }

    /**
     * Adds the report sheet into layout_bottom_sheet. For an unreported event that has a saved
     * in-progress report, it first asks whether to continue: Yes loads the exercise list and
     * restores the saved state, and No starts fresh from the event. Reported events, and events
     * with nothing saved, start fresh at once.
     */
    public static void showReportWorkout(Activity activity,
                                         FragmentManager fragmentManager,
                                         EventApiModel event,
                                         BaseWorkoutFragment.ReportedWorkoutListener onReportedListener) {

        ReportWorkoutFragment bottomSheetFragment = new ReportWorkoutFragment();
        View parentView = activity.findViewById(R.id.layout_bottom_sheet);

        bottomSheetFragment.setOnReportedWorkoutListner(onReportedListener);
        bottomSheetFragment.setParentView(parentView);

        // One transaction is created up front and committed by whichever branch runs. The dialog
        // branches commit it later, from a button handler or the data callback. If the dialog is
        // dismissed without pressing a button, the sheet is never added.
        FragmentTransaction fragTransaction = fragmentManager.beginTransaction();

        // Check for previously in progress
        if (!event.reported) {
            // Saved progress is looked up in local storage by the event's id.
            PersistentDataService persistentDataService = new PersistentDataService(activity);
            InProgressWorkoutEvent inProgressWorkoutEvent = persistentDataService.getInProgressWorkoutEvent(event.eventId);
            if (inProgressWorkoutEvent != null) {
                new AlertDialog.Builder(activity)
                        .setTitle(event.title)
                        .setMessage(R.string.ContinueReportingOfWorkoutQuestions)
                        .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                DataService dataService = new DataService(activity);
                                // loadInProgress takes the exercise list, so the fragment is
                                // restored and added only after that list arrives.
                                dataService.listExercises(new DataResponse<List<ListExerciseApiModel>>() {
                                    @Override
                                    public void onResponse(List<ListExerciseApiModel> data) {
                                        bottomSheetFragment.loadInProgress(event, inProgressWorkoutEvent, data);
                                        fragTransaction.add(R.id.layout_bottom_sheet, bottomSheetFragment, "fragment");
                                        fragTransaction.commit();
                                    }
                                });
                            }
                        })
                        .setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // No: the saved progress is left aside here and the sheet starts
                                // from the event itself.
                                bottomSheetFragment.setWorkout(event);
                                fragTransaction.add(R.id.layout_bottom_sheet, bottomSheetFragment, "fragment");
                                fragTransaction.commit();
                            }
                        })
                        .show();
            } else {
                // Nothing saved for this event, so the sheet opens directly from the event.
                bottomSheetFragment.setWorkout(event);
                fragTransaction.add(R.id.layout_bottom_sheet, bottomSheetFragment, "fragment");
                fragTransaction.commit();
            }
        } else {
            // An event that is already reported never checks for saved progress.
            bottomSheetFragment.setWorkout(event);
            fragTransaction.add(R.id.layout_bottom_sheet, bottomSheetFragment, "fragment");
            fragTransaction.commit();
        }
    }

    /**
     * Adds a sheet for a workout that is not in the calendar, for the given athlete and date. The
     * closed listener may be null and is handed over as it is. The sheet is added at once, with no
     * data loading first.
     */
    public static ReportUnplannedFragment showReportUnplanned(int athleteId,
                                                              Activity activity,
                                                              FragmentManager fragmentManager,
                                                              Date date,
                                                              BaseWorkoutFragment.ReportedWorkoutListener onReportedListener,
                                                              @Nullable BaseWorkoutFragment.ClosedListener onClosedListener) {
        ReportUnplannedFragment reportUnplannedFragment = new ReportUnplannedFragment();
        reportUnplannedFragment.setDateAndUser(date, athleteId);
        reportUnplannedFragment.setOnReportedWorkoutListner(onReportedListener);
        reportUnplannedFragment.setOnClosedListner(onClosedListener);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        View parentView = activity.findViewById(R.id.layout_bottom_sheet);
        reportUnplannedFragment.setParentView(parentView);

        transaction.add(R.id.layout_bottom_sheet, reportUnplannedFragment, "fragment");
        transaction.commit();

        return reportUnplannedFragment;
    }

    /**
     * Restores an unplanned workout saved while in progress. The fragment is returned at once but
     * is set up and added only after listExercises responds. Until then the caller holds a
     * fragment that is not yet attached and has no data.
     */
    public static ReportUnplannedFragment showReportUnplannedWithTempId(final Activity activity,
                                                                        final FragmentManager fragmentManager,
                                                                        final InProgressUnplannedWorkout inProgressUnplannedWorkout,
                                                                        final BaseWorkoutFragment.ReportedWorkoutListener onReportedListener,
                                                                        @Nullable final BaseWorkoutFragment.ClosedListener onClosedListener) {

        final ReportUnplannedFragment bottomSheetFragment = new ReportUnplannedFragment();

        DataService dataService = new DataService(activity);
        dataService.listExercises(new DataResponse<List<ListExerciseApiModel>>() {
            @Override
            public void onResponse(List<ListExerciseApiModel> data) {

                bottomSheetFragment.loadInProgress(inProgressUnplannedWorkout, data);
                bottomSheetFragment.setOnReportedWorkoutListner(onReportedListener);

                // A null check here, whereas showReportUnplanned hands the closed listener over
                // even when it is null.
                if (onClosedListener != null) {
                    bottomSheetFragment.setOnClosedListner(onClosedListener);
                }

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                // The container view is looked up inside the callback, when the response arrives,
                // not at call time.
                View parentView = activity.findViewById(R.id.layout_bottom_sheet);
                bottomSheetFragment.setParentView(parentView);

                transaction.add(R.id.layout_bottom_sheet, bottomSheetFragment, "fragment");
                transaction.commit();
            }
        });

        return bottomSheetFragment;
    }

    /**
     * Same as the dated overload, with the current time as the date.
     */
    public static ReportUnplannedFragment showReportUnplanned(int athleteId,
                                                              Activity activity,
                                                              FragmentManager fragmentManager,
                                                              BaseWorkoutFragment.ReportedWorkoutListener onReportedListener,
                                                              @Nullable BaseWorkoutFragment.ClosedListener onClosedListener) {

        return showReportUnplanned(athleteId, activity, fragmentManager, new Date(), onReportedListener, onClosedListener);
    }

    /**
     * Uses the platform FragmentManager from the activity, not an androidx one passed in. This
     * fragment therefore sits in a different fragment manager from the other sheets, though it
     * uses the same container and tag.
     */
    public static FragmentPickVideo showPickVideo(Activity activity, int athleteId, FragmentPickVideo.PickedVideoListener onVideoPicked) {

        FragmentPickVideo fragmentPickVideo = new FragmentPickVideo();
        fragmentPickVideo.setAthleteId(athleteId);
        fragmentPickVideo.setOnVideoPicked(onVideoPicked);
        android.app.FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        View parentView = activity.findViewById(R.id.layout_bottom_sheet);
        fragmentPickVideo.setParentView(parentView);
        transaction.add(R.id.layout_bottom_sheet, fragmentPickVideo, "fragment");
        transaction.commit();

        return fragmentPickVideo;
    }

    public static void openLink(Activity activity, String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (!link.startsWith("http://") && !link.startsWith("https://")) {
                link = "http://" + link;
            }
            intent.setData(Uri.parse(link));
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("Exception openLink", String.valueOf(e.getStackTrace()));
        }
    }

    /**
     * The athlete id and the report flag go as primitive extras under these fixed keys.
     */
    public static void showWeight(Activity activity, int athleteId, boolean showReport) {

        Intent intent = new Intent(activity, WeightActivity.class);
        intent.putExtra("PARAM_ATHLETE_ID", athleteId);
        intent.putExtra("PARAM_SHOW_REPORT", showReport);
        activity.startActivity(intent);
    }

    /**
     * Two overloads: this one passes only the post id, and the other passes the whole post as JSON
     * under a different key. The screen receives one or the other.
     */
    public static void showSinglePost(Activity activity, int postId) {
        Intent intent = new Intent(activity, SingleFlowPostActivity.class);
        intent.putExtra("param_post_id", postId);
        activity.startActivity(intent);
    }

    public static void showSinglePost(Activity activity, FlowPostApiModel flowPostApiModel) {
        Intent intent = new Intent(activity, SingleFlowPostActivity.class);
        intent.putExtra("param_post_model", new Gson().toJson(flowPostApiModel));
        activity.startActivity(intent);
    }

    /**
     * The image URL and comment go as plain string extras; either may be null.
     */
    public static void showImage(Activity activity, String imageUrl, String comment) {
        Intent intent = new Intent(activity, ViewImageActivity.class);
        intent.putExtra("param_image_url", imageUrl);
        intent.putExtra("param_comment", comment);
        activity.startActivity(intent);
    }

    /**
     * Routes to whichever host activity owns the analyze tabs; any other activity type makes this
     * a no-op.
     */
    public static void showAnalyze(Activity currentActivity, int analyzeTabIndex) {

        if (currentActivity instanceof MainActivity) {
            ((MainActivity) currentActivity).showAnalyzeTab(analyzeTabIndex);
        } else if (currentActivity instanceof CoachViewAthleteActivity) {
            ((CoachViewAthleteActivity) currentActivity).showAnalyze(analyzeTabIndex);
        }

    }

    /**
     * Only CoachViewAthleteActivity has this calendar; in any other activity nothing happens.
     */
    public static void showCoachCalendarTab(Activity currentActivity) {
        if (currentActivity instanceof CoachViewAthleteActivity) {
            ((CoachViewAthleteActivity) currentActivity).showCalendar();
        }
    }

    /**
     * Only acts inside MainActivity; elsewhere nothing happens.
     */
    public static void showCalendar(Activity currentActivity) {
        if (currentActivity instanceof MainActivity) {
            ((MainActivity) currentActivity).showCalendarTab();
        }
    }

    /**
     * showNow commits at once, so the returned dialog is already added when this method returns.
     */
    public static FragmentBottomSheetDialog showBottomSheetDialog(FragmentManager fragmentManager) {

        FragmentBottomSheetDialog fragmentBottomSheetDialog = new FragmentBottomSheetDialog();
        fragmentBottomSheetDialog.showNow(fragmentManager, fragmentBottomSheetDialog.getTag());

        return fragmentBottomSheetDialog;
    }

    /**
     * UploadManagerActivity reads both flags at launch; the shorter overloads below set the
     * missing ones to false.
     */
    public static void showUploadManager(Activity currentActivity, boolean openPickerAfterLaunch, boolean uploadToStudio) {

        Intent intent = new Intent(currentActivity, UploadManagerActivity.class);

        intent.putExtra("open_picker_after_launch", openPickerAfterLaunch);
        intent.putExtra("upload_to_studio", uploadToStudio);

        currentActivity.startActivity(intent);
    }

    public static void showUploadManager(Activity currentActivity, boolean openPickerAfterLaunch) {
        showUploadManager(currentActivity, openPickerAfterLaunch, false);
    }

    public static void showUploadManager(Activity currentActivity) {
        showUploadManager(currentActivity, false);
    }

    /**
     * A plain launch with no extras and no result expected.
     */
    public static void showChatThreads(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, ChatThreadsActivity.class);
        currentActivity.startActivity(intent);
    }

    /**
     * Started for a result with request code 0. The other for-result launches here use 0 as well,
     * so a caller's onActivityResult cannot tell them apart by code.
     */
    public static void showNewThread(Activity currentActivity) {

        Intent intent = new Intent(currentActivity, NewThreadActivity.class);
        currentActivity.startActivityForResult(intent, 0);

    }

    /**
     * The same screen in add-members mode: a boolean flag plus the existing thread as JSON.
     */
    public static void showNewThread(Activity currentActivity, ChatThreadApiModel thread) {

        Intent intent = new Intent(currentActivity, NewThreadActivity.class);

        intent.putExtra("PARAM_IS_ADD_MEMBERS_TO_THREAD", true);
        intent.putExtra("PARAM_ADD_MEMBERS_TO_THREAD", new Gson().toJson(thread));

        currentActivity.startActivityForResult(intent, 0);
    }

    /**
     * The preset message may be null, in which case the extra holds null.
     */
    public static void showThread(Activity currentActivity, int threadId,@Nullable String preSetMessage) {

        Intent intent = new Intent(currentActivity, ChatThreadActivity.class);
        intent.putExtra("param_thread_id", threadId);
        intent.putExtra("param_thread_pre_set_message", preSetMessage);

        currentActivity.startActivity(intent);
    }

    /**
     * Passes the name and image URL along with the id and message; the id-only overload leaves
     * these two extras out.
     */
    public static void showThread(Activity currentActivity, ListThreadApiModel threadApiModel,@Nullable String preSetMessage) {

        Intent intent = new Intent(currentActivity, ChatThreadActivity.class);

        intent.putExtra("param_thread_id", threadApiModel.id);
        intent.putExtra("param_thread_name", threadApiModel.name);
        intent.putExtra("param_thread_image_url", threadApiModel.imageUrl);
        intent.putExtra("param_thread_pre_set_message", preSetMessage);

        currentActivity.startActivity(intent);
    }

    /**
     * The whole thread goes as JSON and the screen is started for a result with code 0.
     */
    public static void showThreadParticipants(Activity currentActivity, ChatThreadApiModel threadApiModel) {
        Intent intent = new Intent(currentActivity, ChatThreadParticipantsActivity.class);
        intent.putExtra("param_thread_model", new Gson().toJson(threadApiModel));
        currentActivity.startActivityForResult(intent, 0);
    }

    public static void showInviteUsers(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, InviteUsersActivity.class);
        currentActivity.startActivityForResult(intent, 0);
    }

    public static void showMyProfile(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, MyProfileWebActivity.class);
        currentActivity.startActivityForResult(intent, 0);
    }

    /**
     * The long time is sent next to the URL and has to be read back as a long extra.
     */
    public static void showFullscreen(Activity currentActivity, String videoUrl, long time) {

        Intent intent = new Intent(currentActivity, FullscreenVideoActivity.class);
        intent.putExtra("PARAM_TIME", time);
        intent.putExtra("PARAM_URL", videoUrl);
        currentActivity.startActivityForResult(intent, 0);
    }

    /**
     * The competition summary travels as JSON under PARAM_COMPETITION and is opened as a plain
     * launch, not for a result.
     */
    public static void showViewCompetition(Activity currentActivity, ListCompetitionApiModel competition) {

        Intent intent = new Intent(currentActivity, ViewCompetitionActivity.class);
        intent.putExtra("PARAM_COMPETITION", new Gson().toJson(competition));
        currentActivity.startActivity(intent);
    }
}
