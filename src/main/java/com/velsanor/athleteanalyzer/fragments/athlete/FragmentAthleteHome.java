/*
 * Athlete home dashboard: it binds the layout, registers NotificationCenter listeners for upload
 * status and new chat messages, and builds a Monday-to-Sunday day selector that is linked to a
 * paged strip of workout cards. onResume starts video uploads and calls loadData, which fetches
 * the current week's events and derives the workout, completed and not-reported lists, the hour
 * and workout counts and the pie chart. It then rebuilds the card pager through updateDaySelectors
 * and fetches the TSB and test-unit cards through loadCards. Notification, chat and competition
 * info is fetched only on a full load. The week lists, workoutCards and startDate are shared state
 * that each load rebuilds in that order.
 */
package com.velsanor.athleteanalyzer.fragments.athlete;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.NewReportActivity;
import com.velsanor.athleteanalyzer.activity.ViewNotificationsActivity;
import com.velsanor.athleteanalyzer.adapter.ReportWorkoutsAdapter;
import com.velsanor.athleteanalyzer.adapter.WorkoutCardModel;
import com.velsanor.athleteanalyzer.adapter.WorkoutCardSwipeAdapter;
import com.velsanor.athleteanalyzer.alarm.NotificationsAlarmManager;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.dal.ChatDataService;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.fragments.BaseFragment;
import com.velsanor.athleteanalyzer.fragments.calendar.PlaceWeekEventFragment;
import com.velsanor.athleteanalyzer.fragments.cards.FragmentDashboardCard;
import com.velsanor.athleteanalyzer.fragments.cards.FragmentWeightCard;
import com.velsanor.athleteanalyzer.fragments.cards.FragmentWellnessCard;
import com.velsanor.athleteanalyzer.fragments.cards.RMCard;
import com.velsanor.athleteanalyzer.fragments.cards.TsbCard;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.EventsApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.WeekEventApiModel;
import com.velsanor.athleteanalyzer.model.api.chat.UnreadMessagesApiModel;
import com.velsanor.athleteanalyzer.model.api.competition.NextCompetitionApiModel;
import com.velsanor.athleteanalyzer.model.api.constants.Sport;
import com.velsanor.athleteanalyzer.model.api.testUnits.TestUnitResultsApiModel;
import com.velsanor.athleteanalyzer.model.api.training.TSBApiModel;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.LocaleStr;
import com.velsanor.athleteanalyzer.utils.MathUtil;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.videoupload.VideoUploadManager;
import com.velsanor.athleteanalyzer.widget.DaySelectorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class FragmentAthleteHome extends BaseFragment
{
    /**
     * Workouts whose completed flag is set; replaced by a new list on every events response.
     */
    List<EventApiModel> completed = new LinkedList<>();
    /**
     * Only events of TYPE_WORKOUT from the current week's response; each load replaces the list,
     * so the initial LinkedList lasts only until the first response.
     */
    List<EventApiModel> workouts = new LinkedList<>();

    /**
     * Workouts not yet reported for which DateUtils.isAfterDate(now, start) holds; they feed the
     * swipe list of workouts to report.
     */
    List<EventApiModel> notReported = new LinkedList<>();

    /**
     * Week events from the last response, handed to the place-week-event screen when the week
     * events row is tapped.
     */
    List<WeekEventApiModel> weekEvents = new LinkedList<>();

    TextView welcomeBack;
    PieChart chart_week_progress;
    TextView txt_completed_hours;
    TextView txt_completed_workouts;
    LinearLayout layout_upcoming_competition;
    TextView txt_days_left;
    LinearLayout layout_dashboard_cards;
    TextView txt_notif_count;
    TextView txt_chat_count;
    FrameLayout layout_chat;
    TextView txt_week_events_count;
    RelativeLayout layout_week_events;
    TextView txt_view_all_calendar;
    /**
     * One selector per weekday, each holding a date in the current week set in onCreateView; all
     * seven are reset together by updateSelectorStates.
     */
    DaySelectorView monday, tuesday, wednesday, thursday, friday, saturday, sunday;
    /**
     * Maps DateUtils.dateToStdString of each selector's date to that selector, so a card's date
     * finds its day; a date outside this week maps to null.
     */
    Map<String, DaySelectorView> daySelectorViews;
    /**
     * Kept after addTsbCards so the update callback in loadCards can push new data into the
     * existing card instead of adding another.
     */
    TsbCard performanceFragment;
    TsbCard acFragment;
    ViewPager pager_workouts;
    /**
     * Held so that the previous listener can be removed before a new one is added on each rebuild;
     * otherwise every reload would stack another listener on the pager.
     */
    private ViewPager.OnPageChangeListener workoutsPageListener;
    /**
     * Pager model: one card per workout, or one empty card for a day with none. After
     * updateDaySelectors it is sorted by date, and pager positions index into it.
     */
    List<WorkoutCardModel> workoutCards = new LinkedList<>();
    /**
     * Date the pager tries to show after a rebuild; starts at now and is moved to one minute
     * before the card the user last paged to.
     */
    Date startDate;
    /**
     * Hour totals are whole hours from integer division of summed minutes by 60; the workout
     * counts are list sizes, all set in loadData.
     */
    int totalHours = 0;
    int completedHours = 0;
    int totalWorkouts = 0;
    int completedWorkouts = 0;
    ProgressBar progress_uploads_running;
    /**
     * Both runnables are kept so the exact instance registered with NotificationCenter can be
     * removed again, in onCreateView and in onDestroy.
     */
    Runnable uploadStatus;
    Runnable newChatMessages;
    /**
     * Test-unit card fragments keyed "testUnit" plus the unit id, so a reload removes the old card
     * for the same unit before adding its replacement.
     */
    HashMap<String, FragmentDashboardCard> testUnitFragments = new HashMap<String, FragmentDashboardCard>();

    LinearLayout layout_report_workouts;
    private SwipeMenuListView list_report_workouts;
    private ReportWorkoutsAdapter reportAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so layout params from the root tag are not applied against
        // a container.
        View view = inflater.inflate(R.layout.fragment_athlete_home, null);
        ((MainActivity)getActivity()).changeBottomIcon(0);
        welcomeBack = (TextView)view.findViewById(R.id.text_welcome_back);
        txt_chat_count = (TextView)view.findViewById(R.id.txt_chat_count);
        layout_chat = (FrameLayout)view.findViewById(R.id.layout_chat);
        layout_chat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NavigationManager.showChatThreads(getActivity());
            }
        });
        txt_notif_count = (TextView)view.findViewById(R.id.txt_notif_count);
        layout_upcoming_competition = (LinearLayout)view.findViewById(R.id.layout_next_competition);
        txt_days_left = (TextView)view.findViewById(R.id.txt_upcoming_competition_days_left);
        layout_dashboard_cards = (LinearLayout)view.findViewById(R.id.layout_dashboard_cards);
        txt_completed_hours = (TextView)view.findViewById(R.id.txt_completed_hours);
        txt_completed_workouts = (TextView)view.findViewById(R.id.txt_completed_workouts);
        chart_week_progress = (PieChart)view.findViewById(R.id.chart_week_progress);
        progress_uploads_running = (ProgressBar)view.findViewById(R.id.progress_uploads_running);
        progress_uploads_running.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NavigationManager.showUploadManager(getActivity());
            }
        });
        // If the view is recreated while this fragment instance survives, the old runnable is
        // unregistered first so only one copy reacts to the notification.
        if (uploadStatus != null)
        {
            NotificationCenter.defaultCenter().removeFunctionForNotification("uploadServiceStatus", uploadStatus);
        }
        uploadStatus = new Runnable()
        {
            @Override
            public void run()
            {
                // Shows the spinner only while the upload service reports it is uploading; tapping
                // it opens the upload manager.
                if (VideoUploadManager.getInstance(getContext()).isServiceUploading(getContext()))
                {
                    progress_uploads_running.setVisibility(View.VISIBLE);
                }
                else
                {
                    progress_uploads_running.setVisibility(View.GONE);
                }
            }
        };
        NotificationCenter.defaultCenter().addFunctionForNotification("uploadServiceStatus", uploadStatus);

        if (newChatMessages != null)
        {
            NotificationCenter.defaultCenter().removeFunctionForNotification("CHAT_MESSAGE_RECEIVED", newChatMessages);
        }
        // Any new chat message notification refreshes the unread badge via loadUnreadChatMessages.
        newChatMessages = new Runnable()
        {
            @Override
            public void run()
            {
                loadUnreadChatMessages();
            }
        };
        NotificationCenter.defaultCenter().addFunctionForNotification("CHAT_MESSAGE_RECEIVED", newChatMessages);



        // Week selector
        startDate = new Date();
        // The first day is set before DAY_OF_WEEK so the Monday chosen is the one in the week that
        // contains today with weeks starting Monday; on a Sunday this is the preceding Monday. The
        // time of day stays the current time.
        Calendar ca = Calendar.getInstance();
        ca.setFirstDayOfWeek(Calendar.MONDAY);
        ca.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        monday = (DaySelectorView) view.findViewById(R.id.day_selector_monday);
        monday.setDate(ca.getTime());
        monday.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                daySelected(monday);
            }
        });

        tuesday = (DaySelectorView) view.findViewById(R.id.day_selector_tuesday);
        // add, not roll, so each step moves to the next calendar day and carries into month or
        // year. For example, Monday 30 December becomes Tuesday 31 December, then Wednesday 1
        // January.
        ca.add(Calendar.DAY_OF_WEEK, 1);
        tuesday.setDate(ca.getTime());
        tuesday.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                daySelected(tuesday);
            }
        });

        wednesday = (DaySelectorView) view.findViewById(R.id.day_selector_wednesday);
        ca.add(Calendar.DAY_OF_WEEK, 1);
        wednesday.setDate(ca.getTime());
        wednesday.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                daySelected(wednesday);
            }
        });

        thursday = (DaySelectorView) view.findViewById(R.id.day_selector_thrusday);
        ca.add(Calendar.DAY_OF_WEEK, 1);
        thursday.setDate(ca.getTime());
        thursday.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                daySelected(thursday);
            }
        });

        friday = (DaySelectorView) view.findViewById(R.id.day_selector_friday);
        ca.add(Calendar.DAY_OF_WEEK, 1);
        friday.setDate(ca.getTime());
        friday.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                daySelected(friday);
            }
        });

        saturday = (DaySelectorView) view.findViewById(R.id.day_selector_saturday);
        ca.add(Calendar.DAY_OF_WEEK, 1);
        saturday.setDate(ca.getTime());
        saturday.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                daySelected(saturday);
            }
        });

        sunday = (DaySelectorView) view.findViewById(R.id.day_selector_sunday);
        ca.add(Calendar.DAY_OF_WEEK, 1);
        sunday.setDate(ca.getTime());
        sunday.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                daySelected(sunday);
            }
        });

        // Built after all seven dates are set; the keys must use the same dateToStdString format
        // as getSelectorForCard.
        daySelectorViews = new HashMap<>();

        daySelectorViews.put(DateUtils.dateToStdString(monday.getDate()), monday);
        daySelectorViews.put(DateUtils.dateToStdString(tuesday.getDate()), tuesday);
        daySelectorViews.put(DateUtils.dateToStdString(wednesday.getDate()), wednesday);
        daySelectorViews.put(DateUtils.dateToStdString(thursday.getDate()), thursday);
        daySelectorViews.put(DateUtils.dateToStdString(friday.getDate()), friday);
        daySelectorViews.put(DateUtils.dateToStdString(saturday.getDate()), saturday);
        daySelectorViews.put(DateUtils.dateToStdString(sunday.getDate()), sunday);

        // Workout view
        pager_workouts = (ViewPager) view.findViewById(R.id.view_page_workouts);

        view.findViewById(R.id.layout_notification).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getActivity(), ViewNotificationsActivity.class));
            }
        });


        txt_week_events_count = (TextView)view.findViewById(R.id.txt_week_events_count);
        layout_week_events = (RelativeLayout)view.findViewById(R.id.layout_week_events);
        layout_week_events.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // After an event is placed, the week data is reloaded without the extra
                // notification, chat and competition requests.
                NavigationManager.showPlaceWeekEvent(getFragmentManager(), weekEvents, new PlaceWeekEventFragment.EventPlacedListener()
                {
                    @Override
                    public void onEventPlaced()
                    {
                        loadData(false);
                    }
                });
            }
        });

        txt_view_all_calendar = (TextView)view.findViewById(R.id.txt_view_all_calendar);
        // ORs the underline flag into the existing paint flags so other flags are kept.
        txt_view_all_calendar.setPaintFlags(txt_view_all_calendar.getPaintFlags() |Paint.UNDERLINE_TEXT_FLAG);
        txt_view_all_calendar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NavigationManager.showCalendar(getActivity());
            }
        });

        // report workouts
        layout_report_workouts = (LinearLayout)view.findViewById(R.id.layout_report_workouts);
        // Hidden until loadData finds at least one not-reported workout.
        layout_report_workouts.setVisibility(View.GONE);
        list_report_workouts = (SwipeMenuListView)view.findViewById(R.id.list_report_workouts);



        list_report_workouts.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        // Items are the EventApiModel objects from the ReportWorkoutsAdapter set in loadData; a
        // tap opens the event preview.
        list_report_workouts.setOnItemClickListener((parent,v,position,i) ->
        {
            EventApiModel selectedFromList = (EventApiModel) (parent.getItemAtPosition(position));
            NavigationManager.showPreviewEvent(getActivity(), selectedFromList);
        });

        // Sets the welcome line from the session's current user, so a current user must exist by
        // now.
        populateView();

        LinearLayout btn_add_workout = (LinearLayout)view.findViewById(R.id.btn_add_workout);
        btn_add_workout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), NewReportActivity.class);
                startActivity(intent);
            }
        });

        // The notification alarms are set again each time the view is created.
        NotificationsAlarmManager alarmManager = new NotificationsAlarmManager(getActivity().getApplicationContext());
        alarmManager.SetAlarms();

        // While onCreateView runs the fragment is normally added but not yet visible, so isAdded
        // decides here. Both cards go into layout_dashboard_cards, and the commits are applied
        // asynchronously.
        if (isVisible() || isAdded())
        {
            // Wellness card
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            FragmentWellnessCard fragmentWellnessCard = new FragmentWellnessCard();
            fragmentWellnessCard.setAthleteId(appSession.getCurrentUserId());
            transaction.add(R.id.layout_dashboard_cards, fragmentWellnessCard, "fragmentWellness");
            transaction.commit();

            // weight
            FragmentTransaction weightTransaction = getFragmentManager().beginTransaction();
            FragmentWeightCard fragmentWeightCard = new FragmentWeightCard();
            fragmentWeightCard.setAthleteId(appSession.getCurrentUserId());
            weightTransaction.add(R.id.layout_dashboard_cards, fragmentWeightCard, "fragmentWeight");
            weightTransaction.commit();
        }

        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters both runnables so NotificationCenter stops calling into this fragment once
        // it is destroyed.
        NotificationCenter.defaultCenter().removeFunctionForNotification("uploadServiceStatus", uploadStatus);
        NotificationCenter.defaultCenter().removeFunctionForNotification("CHAT_MESSAGE_RECEIVED", newChatMessages);
    }

    /**
     * Rebuilds up to four test-unit cards from the newest results; the early return and the catch
     * mean failures only log and add nothing.
     */
    protected void addTestUnitCards(List<TestUnitResultsApiModel> models)
    {
        try
        {
            // Skipped while the fragment is not visible, so results arriving before the view shows
            // are dropped until the next load.
            if (models == null || models.isEmpty() || isVisible() == false)
            {
                return;
            }

            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            int i = 0;
            // sort by latest results
            models = models.stream().sorted((t1, t2) ->
            {
                try
                {
                    // Sort descending
                    return t2.getLatest().getDate().compareTo(t1.getLatest().getDate());
                }
                catch(Exception e)
                {
                    return 0;
                }
            }).collect(Collectors.toList());

            // The counter i counts every model, including those without a latest result. For
            // example, with six models the loop stops after the fourth, even if only two of those
            // four added a card.
            for(TestUnitResultsApiModel model : models)
            {
                if (model.getLatest() != null)
                {
                    // If a card for this unit was added before, it is removed in the same
                    // transaction as its replacement, so at most one card per unit is tracked.
                    FragmentDashboardCard card = testUnitFragments.get("testUnit" + model.testUnitId);

                    if (card != null && card instanceof FragmentDashboardCard)
                    {
                        transaction.remove(card);
                    }


                    RMCard testUnitCard = new RMCard();
                    testUnitCard.setTestUnit(model);
                    transaction.add(R.id.layout_test_unit_cards, testUnitCard, "testUnit" + model.testUnitId);
                    testUnitFragments.put("testUnit" + model.testUnitId, testUnitCard);
                }
                i++;

                if (i > 3)
                {
                    break;
                }
            }

            transaction.commit();
        }
        catch(Exception e)
        {
            // Any failure, such as a missing fragment manager, is logged and the partly built
            // transaction is never committed.
            Log.e("Error", e.getMessage() + " " + e.getStackTrace().toString());
        }
    }

    /**
     * Replaces the Performance and InjuryRisk cards with new ones. The references are kept so that
     * later updates from loadCards can change them in place. Any exception is swallowed and no card
     * is added.
     */
    protected void addTsbCards(TSBApiModel response)
    {
        try
        {
            // Not visible means no transaction is built and the old card references stay as they
            // were.
            if (isVisible() == false) { return; }
            if (response == null) { return; }

            {
                // TSB Card
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Both old cards are removed in the same transaction that adds the new pair, so
                // the dashboard shows the swap in one step.
                if (performanceFragment != null)
                {
                    transaction.remove(performanceFragment);
                }
                if (acFragment != null)
                {
                    transaction.remove(acFragment);
                }
                performanceFragment = new TsbCard();
                // Arguments are the label, the current value, the response date, the value series
                // and the colour, taken from the performance fields of the response.
                performanceFragment.setData(getContext().getString(R.string.Performance), response.currentPerformance, response.getDate(), response.performance, R.color.Info);
                transaction.add(R.id.layout_dashboard_cards, performanceFragment, "performanceFragment");

                acFragment = new TsbCard();
                // Same layout as the performance card, but fed from the acute-to-chronic fields.
                acFragment.setData(getContext().getString(R.string.InjuryRisk), response.currentAcuteChronic, response.getDate(), response.acuteChronic, R.color.LightRed);
                transaction.add(R.id.layout_dashboard_cards, acFragment, "acFragment");
                transaction.commit();
            }
        }
        catch(Exception e)
        {
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each resume starts the upload service and runs a full load, so counts and cards refresh
        // when returning from other screens.
        VideoUploadManager.getInstance(getContext()).startUpload(getContext());
        loadData();
    }

    /**
     * Highlights the tapped day, then moves the pager to the first card on that day. Before the
     * first response workoutCards is empty, so only the highlight changes.
     */
    private void daySelected(DaySelectorView s)
    {
        updateSelectorStates(s);
        OptionalInt selectedIndex = IntStream.range(0, workoutCards.size()) .filter(i -> DateUtils.isSameDay(workoutCards.get(i).getDate(), s.getDate())) .findFirst();
        if (selectedIndex.isPresent())
        {
            pager_workouts.setCurrentItem(selectedIndex.getAsInt(), true);
        }
    }

    /**
     * Exactly one selector ends active; s must not be null, since it is dereferenced.
     */
    private void updateSelectorStates(DaySelectorView s)
    {
        monday.setNotActive();
        tuesday.setNotActive();
        wednesday.setNotActive();
        thursday.setNotActive();
        friday.setNotActive();
        saturday.setNotActive();
        sunday.setNotActive();
        s.setActive();
    }

    /**
     * Keeps workouts whose start string DateUtils.compareStringAndDate matches with the selector's
     * date; used to count and build cards per day.
     */
    private List<EventApiModel> getWorkoutsForSelected(DaySelectorView v)
    {
        return workouts.stream().filter(w -> DateUtils.compareStringAndDate(w.start, v.getDate())).collect(Collectors.toList());
    }

    /**
     * Prefers a card later on the same day as date, else the first card of that day. For example,
     * startDate Tuesday 12:00 with cards at 09:00 and 17:00 gives the 17:00 card; with only the
     * 09:00 card it gives that one.
     */
    private Optional<WorkoutCardModel> getWorkoutForDate(Date date)
    {
        Optional<WorkoutCardModel> workout = getNextFirstWorkoutAfterDate(date);

        if(workout.isPresent())
        {
            return workout;
        }

        workout = getNextFirstWorkoutForDate(date);

        return workout;
    }


    /**
     * Both conditions must hold: after the given moment and on the same day. Since workoutCards is
     * sorted by then, the first match is the earliest such card.
     */
    private Optional<WorkoutCardModel> getNextFirstWorkoutAfterDate(Date date)
    {
        return workoutCards.stream().filter(w -> DateUtils.isAfterDate(w.getDate(), date) && DateUtils.isSameDay(w.getDate(), date)).findFirst();
    }

    private Optional<WorkoutCardModel> getNextFirstWorkoutForDate(Date date)
    {
        return workoutCards.stream().filter(w -> DateUtils.isSameDay(w.getDate(), date)).findFirst();
    }

    /**
     * Appends cards to workoutCards, so the caller must clear it first; loadData does so before
     * calling this.
     */
    private void updateDaySelectors()
    {
        updateDaySelector(monday);
        updateDaySelector(tuesday);
        updateDaySelector(wednesday);
        updateDaySelector(thursday);
        updateDaySelector(friday);
        updateDaySelector(saturday);
        updateDaySelector(sunday);

        pager_workouts.removeAllViews();

        // Sorted by card date so pager order runs from Monday to Sunday, and so the first matches
        // found by the date searches are the earliest.
        workoutCards = workoutCards.stream().sorted(new Comparator<WorkoutCardModel>()
        {
            @Override
            public int compare(WorkoutCardModel a, WorkoutCardModel b)
            {
                return a.getDate().compareTo(b.getDate());
            }
        }).collect(Collectors.toList());

        // A new adapter is set on each rebuild, so pager positions always index the current
        // workoutCards list.
        WorkoutCardSwipeAdapter adapter = new WorkoutCardSwipeAdapter(workoutCards,getContext(), getActivity());
        pager_workouts.setAdapter(adapter);
        // Horizontal padding of 130 px on both sides, which is where neighbouring cards can show.
        pager_workouts.setPadding(130, 0, 130, 0);
        if (workoutsPageListener != null)
        {
            pager_workouts.removeOnPageChangeListener(workoutsPageListener);
        }
        workoutsPageListener = new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position)
            {
                // Keeps the day selector in step with swiping, and stores the card's time minus
                // one minute as startDate. For example, a card at 10:00 gives 09:59, so on the
                // next rebuild that card counts as after startDate and is shown again.
                WorkoutCardModel card = workoutCards.get(position);
                DaySelectorView view = getSelectorForCard(card);
                updateSelectorStates(view);
                Calendar ca = Calendar.getInstance();
                ca.setTime(card.getDate());
                ca.add(Calendar.MINUTE, -1);
                startDate = ca.getTime();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        pager_workouts.addOnPageChangeListener(workoutsPageListener);

        // Restores the card for startDate; if no card matches that day the pager stays at its
        // first page.
        Optional<WorkoutCardModel> card = getWorkoutForDate(startDate);
        if (card.isPresent())
        {
            swipeToCard(card.get());
        }
    }

    public DaySelectorView getSelectorForCard(WorkoutCardModel card)
    {
        // Returns null when the card's date string is not one of this week's seven keys.
        return daySelectorViews.get(DateUtils.dateToStdString(card.getDate()));
    }

    private void swipeToCard(WorkoutCardModel card)
    {
        DaySelectorView selector = getSelectorForCard(card);
        updateSelectorStates(selector);
        // Matches by identity, so card must be an element of the current workoutCards;
        // getWorkoutForDate searches that list, so the index is found.
        OptionalInt selectedIndex = IntStream.range(0, workoutCards.size())
                .filter(i -> workoutCards.get(i) == card)
                .findFirst();
        pager_workouts.setCurrentItem(selectedIndex.getAsInt(), true);
    }

    /**
     * Sets the day's event badge and adds that day's cards: one per workout, or a single empty
     * card carrying the selector's date so every day still has a page.
     */
    private void updateDaySelector(DaySelectorView s)
    {
        List<EventApiModel> dayWorkouts = getWorkoutsForSelected(s);

        s.setNumberOfEvents(dayWorkouts.size());


        if (dayWorkouts.size() == 0)
        {
            workoutCards.add(new WorkoutCardModel(s.getDate()));
        }
        else
        {
            for (EventApiModel workout : dayWorkouts)
            {
                workoutCards.add(new WorkoutCardModel(workout));
            }
        }
    }

    protected void populateView()
    {
        // The welcome text is built from the localized template and the user's first name.
        UserApiModel user = appSession.getCurrentUser();
        welcomeBack.setText(LocaleStr.get(getContext(), R.string.WelcomeBackUser, user.firstName));
    }

    protected void populateChart()
    {
        // First slice is the remaining workouts and second the completed ones; the colour array
        // follows the same order. For example, 3 of 5 done gives a grey 2 and a green 3.
        ArrayList<PieEntry> yvalues = new ArrayList<PieEntry>();
        yvalues.add(new PieEntry((totalWorkouts - completedWorkouts), 1));
        yvalues.add(new PieEntry(completedWorkouts, 0));

        PieDataSet dataSet = new PieDataSet(yvalues, "");
        int[] colors = { getContext().getColor(R.color.ChartGray), getContext().getColor(R.color.Success) };
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setDrawValues(false);
        data.setHighlightEnabled(false);
        chart_week_progress.setData(data);
        chart_week_progress.setDrawHoleEnabled(true);
        // An 85 percent hole turns the pie into a thin ring, with the completion percentage from
        // MathUtil.percentage written in its centre.
        chart_week_progress.setHoleRadius(85f);
        chart_week_progress.setDrawEntryLabels(false);
        chart_week_progress.setRotationEnabled(false);
        chart_week_progress.setHighlightPerTapEnabled(false);
        chart_week_progress.setCenterText(MathUtil.percentage(completedWorkouts, totalWorkouts) + "%");
        chart_week_progress.getDescription().setEnabled(false);
        chart_week_progress.getLegend().setEnabled(false);
        chart_week_progress.setBackgroundColor(Color.rgb(255, 255, 255));
        chart_week_progress.animateXY(0, 0);

    }

    /**
     * Full load: the week data plus notifications, chat count and next competition.
     */
    protected void loadData()
    {
        loadData(true);
    }

    /**
     * Requests events from the first to the last date of the current week; loadExtra false skips
     * loadExtraData, as after placing a week event.
     */
    protected void loadData(final boolean loadExtra)
    {
        DataService dataService = new DataService(getContext());

        dataService.getEvents(
                appSession.getCurrentUserId(),
                DateUtils.getFirstDateOfWeek(),
                DateUtils.getLastDateOfWeek(),
                new DataResponse<EventsApiModel>()
                {
                    @Override
                    public void onResponse(EventsApiModel response)
                    {
                        // A null activity means the fragment is detached, and the response is
                        // dropped. Otherwise the UI work is posted to the UI thread in case the
                        // callback arrives on another thread.
                        Activity activity = getActivity();
                        if (activity != null)
                        {
                            // if responded async
                            activity.runOnUiThread(() ->
                            {
                                Log.d("Events", response.toString());
                                workouts.clear();
                                completed.clear();
                                notReported.clear();
                                // workoutCards must be empty before updateDaySelectors appends to
                                // it further down.
                                workoutCards.clear();
                                workouts = response.events.stream().filter(e -> e.eventType == EventApiModel.TYPE_WORKOUT).collect(Collectors.toList());
                                completed = workouts.stream().filter(e -> e.completed).collect(Collectors.toList());
                                Date today = new Date();
                                notReported = workouts.stream().filter(e -> !e.reported && DateUtils.isAfterDate(today, e.getStartDate())).collect(Collectors.toList());
                                // Sums minutes, then divides by 60 with integer division. For
                                // example, 45+60+50 = 155 minutes gives 2 hours.
                                totalHours = workouts.stream().map(x -> x.workoutLength).reduce(0, (sum,minutes) -> sum+minutes) / 60;
                                // Sums actual minutes across all workouts of the week, not only
                                // the completed list, and truncates to whole hours the same way.
                                completedHours = workouts.stream().map(x -> x.actualLengthMinutes).reduce(0, (sum,minutes) -> sum + minutes) / 60;
                                totalWorkouts = workouts.size();
                                completedWorkouts = completed.size();
                                // The completed count is also stored in the session for use
                                // outside this fragment.
                                appSession.setCompletedWorkoutsThisWeek(completedWorkouts);

                                txt_completed_hours.setText(completedHours + "/" + totalHours);
                                txt_completed_workouts.setText(completedWorkouts + "/" + totalWorkouts);

                                if (response.weekEvents.size() > 0)
                                {
                                    txt_week_events_count.setText("" + response.weekEvents.size());
                                    txt_week_events_count.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    txt_week_events_count.setVisibility(View.GONE);
                                }

                                if (notReported.size() > 0)
                                {
                                    layout_report_workouts.setVisibility(View.VISIBLE);

                                    // A fresh adapter is built over the new notReported list on
                                    // each load.
                                    reportAdapter = new ReportWorkoutsAdapter(getContext(), notReported);
                                    list_report_workouts.setAdapter(reportAdapter);
                                }
                                else
                                {
                                    layout_report_workouts.setVisibility(View.GONE);
                                    // Nothing to show
                                }

                                // Stored before the week events row can open the placement screen
                                // with this week's events.
                                weekEvents = response.weekEvents;

                                // The chart needs the counts set above, and the pager rebuild
                                // needs the cleared workoutCards, so this order must be kept.
                                populateChart();
                                updateDaySelectors();

                                loadCards();

                                if (loadExtra)
                                {
                                    loadExtraData(dataService);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Fetches TSB and test-unit data for the current user; each request supplies two callbacks,
     * both of which can add or refresh cards.
     */
    protected void loadCards()
    {
        DataService dataService = new DataService(getContext());
        // The first callback only adds the cards. The second updates the existing performance card
        // in place, and the injury risk card only when a performance card exists; with no
        // performance card it adds both.
        dataService.getAndUpdateTSBForUser(appSession.getCurrentUserId(), response ->
        {
            if (response != null)
            addTsbCards(response);
        }, response ->
        {

            if (performanceFragment != null)
            {
                performanceFragment.setData(response.currentPerformance, response.getDate(), response.performance);

                if (acFragment != null)
                {
                    acFragment.setData(response.currentAcuteChronic, response.getDate(), response.acuteChronic);
                }
            }
            else
            {
                addTsbCards(response);
            }
        });


        // Test units
        new DataService(getContext()).getAndUpdateTestUnitResultsForUser(appSession.getCurrentUserId(), response ->
        {
            addTestUnitCards(response);
        }, response ->
        {
            addTestUnitCards(response);
        });
    }

    private void loadExtraData(final DataService dataService)
    {
        dataService.getUnreadNotificationsCount(new DataResponse<String>()
        {
            @Override
            public void onResponse(String response)
            {
                // The count arrives as a string; exactly "0" hides the badge and any other value
                // is shown as it is.
                if (response.equals("0"))
                {
                    txt_notif_count.setVisibility(View.GONE);
                }
                else
                {
                    txt_notif_count.setVisibility(View.VISIBLE);
                    txt_notif_count.setText(response);
                }
            }
        });

        loadUnreadChatMessages();

        // Personal-training users never see the competition row; for other sports a null response
        // also hides it.
        if (appSession.getCurrentUser().sport != Sport.PERSONAL_TRAINING)
        {
            dataService.getNextCompetition(appSession.getCurrentUserId(), new DataResponse<NextCompetitionApiModel>()
            {
                @Override
                public void onResponse(NextCompetitionApiModel response)
                {
                    if (response != null)
                    {
                        layout_upcoming_competition.setVisibility(View.VISIBLE);
                        // The days-left value is shown as plain text in the competition row.
                        txt_days_left.setText("" + response.daysLeft);
                    }
                    else
                    {
                        layout_upcoming_competition.setVisibility(View.GONE);
                    }
                }
            });
        }
        else
        {
            layout_upcoming_competition.setVisibility(View.GONE);
        }
    }

    private void loadUnreadChatMessages()
    {
        // Called on full loads and from the chat notification runnable, which can fire at any time
        // while registered.
        ChatDataService service = new ChatDataService(getActivity());
        service.getUnreadMessageCount(new DataResponse<UnreadMessagesApiModel>()
        {
            @Override
            public void onResponse(UnreadMessagesApiModel response)
            {
                // The badge is updated only while the fragment is visible; otherwise the response
                // is ignored until the next call.
                if (isVisible())
                {
                    if (response.hasUnreadMessages)
                    {
                        txt_chat_count.setText("" + response.count);
                        txt_chat_count.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        txt_chat_count.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

}
