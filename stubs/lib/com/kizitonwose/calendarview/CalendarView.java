// Stand-in for CalendarView 1.x by kizitonwose, written for this project: hands on to plain Android views.
package com.kizitonwose.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthScrollListener;
import com.kizitonwose.calendarview.ui.ViewContainer;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one month of the range it is set up for, as rows of seven day cells; the days of the
 * neighbouring months fill the first and last row. Each cell is inflated from the day view
 * resource (the cv_dayViewResource attribute of the layout) and bound through the day binder.
 * Scrolling to a month shows that month and tells the month scroll listener.
 */
public class CalendarView extends LinearLayout
{
    private int dayViewResource;
    private DayBinder<?> dayBinder;
    private MonthScrollListener monthScrollListener;
    private YearMonth startMonth;
    private YearMonth endMonth;
    private DayOfWeek firstDayOfWeek;
    private YearMonth currentMonth;
    private final List<ViewContainer> containers = new ArrayList<>();
    private final List<CalendarDay> days = new ArrayList<>();

    public CalendarView(Context context)
    {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        if (attrs != null)
        {
            for (int i = 0; i < attrs.getAttributeCount(); i++)
            {
                if ("cv_dayViewResource".equals(attrs.getAttributeName(i)))
                {
                    dayViewResource = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
    }

    public int getDayViewResource()
    {
        return dayViewResource;
    }

    public void setDayViewResource(int dayViewResource)
    {
        this.dayViewResource = dayViewResource;
        showMonth();
    }

    public DayBinder<?> getDayBinder()
    {
        return dayBinder;
    }

    public void setDayBinder(DayBinder<?> dayBinder)
    {
        this.dayBinder = dayBinder;
        showMonth();
    }

    /** The listener hears of the month shown now, if any, and of every month shown after. */
    public void setMonthScrollListener(MonthScrollListener listener)
    {
        monthScrollListener = listener;
        notifyMonthScrolled();
    }

    /** The range runs from startMonth to endMonth, both included; the start month is shown. */
    public void setup(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek)
    {
        this.startMonth = startMonth;
        this.endMonth = endMonth.isBefore(startMonth) ? startMonth : endMonth;
        this.firstDayOfWeek = firstDayOfWeek;
        currentMonth = startMonth;
        showMonth();
        notifyMonthScrolled();
    }

    /** A month outside the range shows the nearest month of the range. */
    public void scrollToMonth(YearMonth month)
    {
        if (startMonth == null)
        {
            throw new IllegalStateException("CalendarView is not set up, call setup() first.");
        }
        YearMonth target = month.isBefore(startMonth) ? startMonth : month.isAfter(endMonth) ? endMonth : month;
        if (!target.equals(currentMonth))
        {
            currentMonth = target;
            showMonth();
            notifyMonthScrolled();
        }
    }

    public void smoothScrollToMonth(YearMonth month)
    {
        scrollToMonth(month);
    }

    /** Null until the calendar is set up. */
    public CalendarMonth findFirstVisibleMonth()
    {
        return currentMonth == null ? null : new CalendarMonth(currentMonth);
    }

    /** Binds every day cell again, for when the data behind the binder has changed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void notifyCalendarChanged()
    {
        if (dayBinder == null)
        {
            return;
        }
        for (int i = 0; i < containers.size(); i++)
        {
            ((DayBinder) dayBinder).bind(containers.get(i), days.get(i));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void showMonth()
    {
        removeAllViews();
        containers.clear();
        days.clear();
        if (currentMonth == null || dayBinder == null || dayViewResource == 0)
        {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LocalDate first = currentMonth.atDay(1);
        LocalDate date = first.minusDays((first.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7);
        LocalDate last = currentMonth.atEndOfMonth();
        while (!date.isAfter(last))
        {
            LinearLayout week = new LinearLayout(getContext());
            week.setOrientation(HORIZONTAL);
            for (int i = 0; i < 7; i++, date = date.plusDays(1))
            {
                YearMonth month = YearMonth.from(date);
                DayOwner owner = month.isBefore(currentMonth) ? DayOwner.PREVIOUS_MONTH
                        : month.isAfter(currentMonth) ? DayOwner.NEXT_MONTH : DayOwner.THIS_MONTH;
                CalendarDay day = new CalendarDay(date, owner);
                View view = inflater.inflate(dayViewResource, week, false);
                int height = view.getLayoutParams() != null ? view.getLayoutParams().height : LayoutParams.WRAP_CONTENT;
                week.addView(view, new LayoutParams(0, height, 1f));
                ViewContainer container = dayBinder.create(view);
                containers.add(container);
                days.add(day);
                ((DayBinder) dayBinder).bind(container, day);
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void notifyMonthScrolled()
    {
        if (monthScrollListener != null && currentMonth != null)
        {
            monthScrollListener.invoke(new CalendarMonth(currentMonth));
        }
    }
}
