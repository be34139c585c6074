/*
 * Shows a bottom sheet where the user reports why a workout event was missed. The user picks one
 * of seven reason buttons and can add a comment. Each reason button sets `selectedReason` to a
 * fixed id from 1 to 7 and restyles the buttons through `buttonSelected`. `sendReport` sends the
 * event id, reason id and comment through `DataService`. On response it notifies the listener,
 * deletes the locally stored in-progress workout for the event and dismisses the sheet. Call
 * `setEvent` before the view is created and `setOnReportedListener` before a report can succeed,
 * because both are used without a null check.
 */
package com.velsanor.athleteanalyzer.fragments.workout;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.EmptyResponse;
import com.velsanor.athleteanalyzer.dal.file.PersistentDataService;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.utils.MessageUtils;

public class ReportMissedFragment extends BottomSheetDialogFragment {

	Button send, sickness, injury, tiredness, otherWorkout, other, rest, competition;
	/**
	 * Holds the seven reason buttons in id order, from sickness (1) to competition (7).
	 * `setDefaultState` loops over it, so it must be filled before any selection is styled.
	 */
	Button[] reasons;
	EditText comment;
	EventApiModel event;

	/**
	 * 0 means no reason is chosen, and `sendReport` then refuses to send. Values 1 to 7 match the
	 * order of `reasons`. The field keeps its value if the view is recreated, which lets
	 * `onCreateView` highlight it again.
	 */
	int selectedReason = 0;
	/**
	 * Copied from the event in `setEvent`. It stays 0 if `setEvent` was never called.
	 */
	int eventId = 0;

	ReportedMissedListener callback;

	public interface ReportedMissedListener {
		void onReportedMissed(int eventId);
	}

	/**
	 * Must run before `onCreateView`, which reads `event.missedTrainingReasonId` and
	 * `event.comment`.
	 */
	public void setEvent(EventApiModel evet) {
		eventId = evet.eventId;
		event = evet;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_report_missed, container, false);

		// Resizes the window when the keyboard opens, so the comment field and send button stay
		// reachable instead of being covered.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		send = (Button) v.findViewById(R.id.btn_send_report_missed);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendReport();
			}
		});

		comment = (EditText) v.findViewById(R.id.edit_missed_reason_comment);

		// A click selects the reason, a long click selects it and sends the report right away

		sickness = (Button) v.findViewById(R.id.btn_reason_sickness);
		sickness.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedReason = 1;
				buttonSelected(sickness);
			}
		});
		sickness.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				selectedReason = 1;
				buttonSelected(sickness);
				sendReport();
				// Returning false leaves the long press unconsumed by this listener.
				return false;
			}
		});

		injury = (Button) v.findViewById(R.id.btn_reason_injury);
		injury.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedReason = 2;
				buttonSelected(injury);
			}
		});
		injury.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				selectedReason = 2;
				buttonSelected(injury);
				sendReport();
				return false;
			}
		});

		tiredness = (Button) v.findViewById(R.id.btn_reason_tiredness);
		tiredness.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedReason = 3;
				buttonSelected(tiredness);
			}
		});
		tiredness.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				selectedReason = 3;
				buttonSelected(tiredness);
				sendReport();
				return false;
			}
		});

		otherWorkout = (Button) v.findViewById(R.id.btn_reason_other_workout);
		otherWorkout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedReason = 4;
				buttonSelected(otherWorkout);
			}
		});
		otherWorkout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				selectedReason = 4;
				buttonSelected(otherWorkout);
				sendReport();
				return false;
			}
		});

		other = (Button) v.findViewById(R.id.btn_reason_other);
		other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedReason = 5;
				buttonSelected(other);
			}
		});
		other.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				selectedReason = 5;
				buttonSelected(other);
				sendReport();
				return false;
			}
		});

		rest = (Button) v.findViewById(R.id.btn_reason_rest);
		rest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedReason = 6;
				buttonSelected(rest);
			}
		});
		rest.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				selectedReason = 6;
				buttonSelected(rest);
				sendReport();
				return false;
			}
		});

		competition = (Button) v.findViewById(R.id.btn_reason_competition);
		competition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedReason = 7;
				buttonSelected(competition);
			}
		});
		competition.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				selectedReason = 7;
				buttonSelected(competition);
				sendReport();
				return false;
			}
		});

		// Built only after all seven buttons are found, so that the `selectReason` call below can
		// reset every button.
		reasons = new Button[]{sickness, injury, tiredness, otherWorkout, other, rest, competition};

		// A reason already stored on the event takes priority and restores its comment too. For
		// example, an id of 3 highlights tiredness and sets `selectedReason` to 3. Otherwise a
		// selection kept from an earlier view of this fragment is highlighted again.
		if (event.missedTrainingReasonId > 0) {
			selectReason(event.missedTrainingReasonId);
			selectedReason = event.missedTrainingReasonId;
			comment.setText(event.comment);
		} else if (selectedReason > 0) {
			selectReason(selectedReason);
		}

		return v;
	}

	/**
	 * Maps a reason id to its button. An id outside 1 to 7 matches no case and leaves every
	 * button's styling unchanged.
	 */
	private void selectReason(int id) {
		switch (id) {
			case 1:
				buttonSelected(sickness);
				break;
			case 2:
				buttonSelected(injury);
				break;
			case 3:
				buttonSelected(tiredness);
				break;
			case 4:
				buttonSelected(otherWorkout);
				break;
			case 5:
				buttonSelected(other);
				break;
			case 6:
				buttonSelected(rest);
				break;
			case 7:
				buttonSelected(competition);
				break;
		}
	}

	/**
	 * Resets all buttons before highlighting one, so only the last chosen reason looks active.
	 */
	private void buttonSelected(Button b) {
		setDefaultState();
		setActiveState(b);
	}

	private void setDefaultState() {
		for (Button reason : reasons) {
			reason.setTypeface(null, Typeface.NORMAL);
			reason.setBackground(getActivity().getDrawable(R.color.WhiteColor));
			reason.setTextColor(getActivity().getColor(R.color.MediumGray));
		}
	}

	private void setActiveState(Button b) {
		b.setTypeface(null, Typeface.BOLD);
		b.setBackground(getActivity().getDrawable(R.color.LightGreen));
		b.setTextColor(getActivity().getColor(R.color.BlackColor));
	}

	/**
	 * Without a reason, it shows an error and sends nothing. When the response arrives, the
	 * listener is told first, then the stored in-progress workout is deleted. `dismiss` is posted
	 * to the UI thread because the response callback may run elsewhere.
	 */
	private void sendReport() {
		Log.d("Report sent", "clicked " + selectedReason + " " + comment.getText());

		if (selectedReason > 0) {
			new DataService(getContext()).reportWorkoutMissed(eventId, selectedReason, comment.getText().toString(), new EmptyResponse() {
				@Override
				public void onResponse() {
					callback.onReportedMissed(eventId);

					// Removes the locally saved in-progress copy of this event's workout, so it is
					// not offered again after being reported as missed.
					new PersistentDataService(getActivity()).deleteInProgressWorkoutEvent(eventId);

					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismiss();
						}
					});
				}
			});
		} else {
			MessageUtils.showFailureMessage(getContext(), R.string.ChooseReaonsForMissingWorkoutError);
		}
	}

	public void setOnReportedListener(ReportMissedFragment.ReportedMissedListener listener) {
		callback = listener;
	}
}
