/*
 * Draws one day cell for a day strip, with a short weekday name, a two-digit day number, two small
 * event indicators and a background. The constructors only inflate the layout. setDate looks up
 * the child views, fills the text and picks the today or not-today styling. It must run before
 * setActive, setNotActive, setToday, setNotToday or setNumberOfEvents, because those use the
 * fields it sets. setActive and setNotActive switch the highlight, and setNotActive restores the
 * text colors from the isToday flag saved by setDate.
 */
package com.velsanor.athleteanalyzer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.utils.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DaySelectorView extends LinearLayout {

    TextView txt_day;
    TextView txt_day_number;
    View indicator_one;
    View indicator_one_circle;
    View indicator_two;
    View indicator_two_circle;
    View layout_day_selector_background;

    Date date;
    /**
     * A boxed Boolean starting at false; setDate replaces it, and setDefaultColors reads it.
     */
    Boolean isToday = false;

    public DaySelectorView(Context context) {
        super(context);
        initView(context);
    }

    public DaySelectorView(Context context, AttributeSet attrs){
        super(context,attrs);
        initView(context);
    }

    public DaySelectorView(Context context,AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        initView(context);
    }

    private void initView(Context context){

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so layout attributes on the XML root are not applied and
        // addView gives the child this layout's default parameters.
        addView(inflater.inflate(R.layout.item_day_selector,null));
    }

    public void setDate(Date date){

        this.date = date;

        txt_day = (TextView)findViewById(R.id.txt_day_selector_day);
        txt_day_number = (TextView)findViewById(R.id.txt_day_selector_day_number);

        // "E" gives the short weekday name in the device locale, and "dd" below pads the day of
        // the month, e.g. the 5th shows as 05.
        DateFormat dayDateFormat = new SimpleDateFormat("E", Locale.getDefault());
        txt_day.setText(dayDateFormat.format(date));

        DateFormat dayNumberDateFormat = new SimpleDateFormat("dd", Locale.getDefault());
        txt_day_number.setText(dayNumberDateFormat.format(date));

        indicator_one = findViewById(R.id.view_day_selector_indicator_one);
        indicator_one_circle = findViewById(R.id.view_day_selector_indicator_one_circle);
        indicator_two = findViewById(R.id.view_day_selector_indicator_two);
        indicator_two_circle = findViewById(R.id.view_day_selector_indicator_two_circle);
        layout_day_selector_background = findViewById(R.id.layout_day_selector_background);

        // Compared against the clock at the moment setDate runs. A cell left on screen past
        // midnight keeps its old today styling until setDate is called again.
        isToday = DateUtils.isSameDay(date,new Date());

        if (isToday) {

            setToday();
        }
        else{

            setNotToday();
        }

        // Applied last, so the text colors match the isToday value just computed.
        setDefaultColors();
    }

    /**
     * Sets both text colors to black, which also replaces the today color until setNotActive runs.
     */
    public void setActive(){

        layout_day_selector_background.setBackgroundColor(getContext().getColor(R.color.LightGreen));

        txt_day_number.setTextColor(getContext().getColor(R.color.BlackColor));
        txt_day.setTextColor(getContext().getColor(R.color.BlackColor));
    }

    public void setNotActive(){
        layout_day_selector_background.setBackgroundColor(getContext().getColor(R.color.WhiteColor));

        setDefaultColors();
    }

    private void setDefaultColors(){

        if (isToday) {
            txt_day_number.setTextColor(getContext().getColor(R.color.Success));
            txt_day.setTextColor(getContext().getColor(R.color.Success));
        }
        else{
            txt_day_number.setTextColor(getContext().getColor(R.color.BlackColor));
            txt_day.setTextColor(getContext().getColor(R.color.MediumGray));
        }
    }

    /**
     * Only the two circle backgrounds change here; whether the indicators show at all is set by
     * setNumberOfEvents.
     */
    public void setToday(){

        indicator_one_circle.setBackground(
                ContextCompat.getDrawable(
                        getContext(),
                        R.drawable.item_circle_shape_success));

        indicator_two_circle.setBackground(
                ContextCompat.getDrawable(
                        getContext(),
                        R.drawable.item_circle_shape_success));
    }

    public void setNotToday(){

        indicator_one_circle.setBackground(
                ContextCompat.getDrawable(
                        getContext(),
                        R.drawable.item_circle_shape_gray));

        indicator_two_circle.setBackground(
                ContextCompat.getDrawable(
                        getContext(),
                        R.drawable.item_circle_shape_gray));
    }

    public Date getDate(){
        return date;
    }

    /**
     * Any count above one, e.g. 5, shows both indicators, and a negative count also falls to the
     * last branch and shows both.
     */
    public void setNumberOfEvents(int numberOfEvents){

        if(numberOfEvents==0){

            indicator_one.setVisibility(GONE);
            indicator_two.setVisibility(GONE);
        }
        else if(numberOfEvents==1){

            indicator_one.setVisibility(VISIBLE);
            indicator_two.setVisibility(GONE);
        }
        else{
            indicator_one.setVisibility(VISIBLE);
            indicator_two.setVisibility(VISIBLE);
        }
    }
}
