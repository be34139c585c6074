/*
 * Reports a completed workout. The caller seeds state first: setWorkout starts a fresh report, and
 * loadInProgress resumes a stored draft. One of them must run before onCreateView, which reads
 * workoutEvent. onCreateView then sets up the RPE control and wires the save button to saveReport.
 * saveReport validates the input, sends the report and, on success, deletes the local draft before
 * showing workout effects or notifying the callback.
 */
package com.velsanor.athleteanalyzer.fragments.workout;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.file.PersistentDataService;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.ReportExerciseApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.ReportWorkoutApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.WorkoutExerciseApiModel;
import com.velsanor.athleteanalyzer.model.api.exercise.ListExerciseApiModel;
import com.velsanor.athleteanalyzer.model.storage.InProgressWorkoutEvent;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.CoreUtils;
import com.velsanor.athleteanalyzer.utils.MessageUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

public class ReportWorkoutFragment extends BaseWorkoutFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    View v = super.onCreateView(inflater, container, savedInstanceState);

    // A workout already reported gets its saved RPE back and a Save label, while an unreported one
    // shows the RPE seek bar in gray.
    if(workoutEvent.reported){
      setSelectedRpe(reportWorkout.rpe);
      btn_save_report_workout.setText(R.string.Save);
    } else{
      seek_exp_rpe.setThumbColor(context.getColor(R.color.MediumGray), context.getColor(R.color.MediumGray));
      seek_exp_rpe.setScrubberColor(context.getColor(R.color.MediumGray));
    }

    btn_save_report_workout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view){
        saveReport();
      }
    });

    return v;
  }

  public void loadInProgress(EventApiModel w, InProgressWorkoutEvent inProgress, List<ListExerciseApiModel> exercises){
    reportWorkout = inProgress.reportWorkout;
    workoutEvent = w;
    // workoutExercises aliases the event's own exercise list, so the extras added below change
    // workoutEvent itself.
    workoutExercises = workoutEvent.workout.exercises;

    isLoadInProgress = true;

    // Stale entries are gathered here and removed after the loop, because removing them while
    // iterating the same list would throw ConcurrentModificationException.
    List<ReportExerciseApiModel> extraExercisesToRemove = new LinkedList<>();

    if(!inProgress.reportWorkout.exercises.isEmpty()){
      for(ReportExerciseApiModel report : inProgress.reportWorkout.exercises){
        if(report.isExtra){
          // Extras are matched to the supplied exercise list by exerciseId. With draft extras 5
          // and 9 and only 5 in the list, exercise 5 is appended and entry 9 is dropped from the
          // draft.
          Optional<ListExerciseApiModel> optional = exercises.stream().filter(listExerciseApiModel -> listExerciseApiModel.exerciseId == report.exerciseId).findFirst();
          if(optional.isPresent()){
            workoutExercises.add(new WorkoutExerciseApiModel(optional.get(), isLoadInProgress));
          } else{
            extraExercisesToRemove.add(report);
          }
        }
      }
    }

    if(!extraExercisesToRemove.isEmpty()){
      for(ReportExerciseApiModel re : extraExercisesToRemove){
        inProgress.reportWorkout.exercises.remove(re);
      }
    }
  }

  public void setWorkout(EventApiModel w){
    workoutEvent = w;
    // A fresh report built from the event replaces any earlier report state.
    reportWorkout = new ReportWorkoutApiModel(w);
    workoutExercises = workoutEvent.workout.exercises;
  }

  public void saveReport(){
    CoreUtils.hideKeyboard(getActivity());

    // Checks run in order: exercises, connectivity, a positive duration, then an RPE rating, which
    // is required only on a first report.
    if(!validateExercises()){return;}

    if(!AppUtils.isInternetAvailable(context)){
      MessageUtils.showNoInternetAvailableDialog(context);
      return;
    }

    if(reportWorkout.getDurationSeconds() <= 0){
      MessageUtils.showFailureDialog(context, R.string.PleaseSelectAValidDuration);
      showWorkoutDetails();
    } else if(rpeUntouched && !workoutEvent.reported){
      MessageUtils.showFailureDialog(context, R.string.ReportWorkoutRateRPEError);
      showWorkoutDetails();
      txt_rpe_label.setTextColor(getResources().getColor(R.color.Danger));
    } else{
      DataService service = new DataService(context);
      // Only an athlete's first report gets the splash and the effects screen, while edits and
      // other users go straight to the callback.
      boolean isAthleteReport = !workoutEvent.reported && AppSession.getInstance().getCurrentUser().isAthlete();

      if(isAthleteReport) showSplash(workoutEvent.title);

      service.reportCompleted(reportWorkout, isAthleteReport,
          response -> {
            Log.d("Reported workout", "" + response.length + " effects");
            PersistentDataService persistentDataService = new PersistentDataService(getContext());
            // The stored draft is deleted only after a successful response, and on error only the
            // splash is hidden, so the draft survives.
            persistentDataService.deleteInProgressWorkoutEvent(workoutEvent.eventId);

            if(isAthleteReport){
              showWorkoutEffects(response, callback);
            } else{callback.onReportedWorkout();}
          }, error -> hideSplash());

    }
  }
}
