/*
 * Formats dates for display in a city's time zone and checks order times against lists of allowed
 * date ranges. Each method that formats through the eight shared static formatters first calls
 * setMskTimeZone, which points all of them at the city's offset, so they format in the zone of the
 * last city given with a non-null offset. The display methods compare the year, month and day
 * strings of the current moment and of the input to choose a relative word or a full date with a
 * month name from a string array. The range methods pick the earliest start, build the five-minute
 * slots that fall inside any range, and test one instant against the ranges.
 */
package ru.quasafen.android.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.models.cart.DateTimeRangeModel;

public class DateUtils {
    /**
     * Fixed GMT zone; canOrderInTimeOfDay switches its slot calendar to it so that slot times and
     * shifted range bounds are compared on one scale.
     */
    public static TimeZone GMT_TIMEZONE = TimeZone.getTimeZone("GMT");
    /**
     * Russian locale for the user-facing formatters and the timestamp format; it decides the month
     * names that the MMMM pattern prints.
     */
    public static Locale ruLocale = new Locale("ru", "RU");

    /**
     * The US locale keeps these digits ASCII, so the strings compare reliably and monthFormat's
     * two-digit output, such as 03, parses with Integer.parseInt to 3.
     */
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.US);
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.US);
    public static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
    /**
     * Timestamp with a numeric zone offset; getDateStringFrom renders dates with it in the city's
     * zone.
     */
    public static SimpleDateFormat commonDateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", ruLocale);
    public static SimpleDateFormat userReadableDateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd в HH:mm", ruLocale);  // только для пользователя
    public static SimpleDateFormat userReadableDateFormatter = new SimpleDateFormat("dd.MM", ruLocale);  // только для пользователя
    public static SimpleDateFormat userReadableTimeFormatter = new SimpleDateFormat("HH:mm", ruLocale);
    public static SimpleDateFormat userReadableDateMonthFormatter = new SimpleDateFormat("dd MMMM", ruLocale);

    /**
     * Converts the city's offset from seconds to milliseconds and gives each formatter its own
     * SimpleTimeZone with that raw offset and no daylight rules, e.g. 10800 s gives 10800000 ms,
     * three hours ahead of GMT. A null offset leaves the formatters on their previous zone, and
     * the city itself must be non-null.
     */
    public static void setMskTimeZone(City city) {
        Long zone = city.getTimeZone();
        if (zone != null) {
            Long offsetFromUtc = zone * 1000;
            dayFormat.setTimeZone(new SimpleTimeZone(offsetFromUtc.intValue(), "GMT"));
            monthFormat.setTimeZone(new SimpleTimeZone(offsetFromUtc.intValue(), "GMT"));
            yearFormat.setTimeZone(new SimpleTimeZone(offsetFromUtc.intValue(), "GMT"));
            commonDateTimeFormatter.setTimeZone(new SimpleTimeZone(offsetFromUtc.intValue(), "GMT"));
            userReadableDateTimeFormatter.setTimeZone(new SimpleTimeZone(offsetFromUtc.intValue(), "GMT"));
            userReadableDateFormatter.setTimeZone(new SimpleTimeZone(offsetFromUtc.intValue(), "GMT"));
            userReadableTimeFormatter.setTimeZone(new SimpleTimeZone(offsetFromUtc.intValue(), "GMT"));
            userReadableDateMonthFormatter.setTimeZone(new SimpleTimeZone(offsetFromUtc.intValue(), "GMT"));
        }
    }

    /**
     * Two-digit day and month as dd.MM in the city's zone, e.g. 05.03.
     */
    public static String getUserReadableDateFrom(Calendar date, City city) {
        setMskTimeZone(city);
        return userReadableDateFormatter.format(date.getTime());
    }

    /**
     * Day plus the full month name in the Russian locale.
     */
    public static String getUserReadableDateMonthFrom(Calendar date, City city) {
        setMskTimeZone(city);
        return userReadableDateMonthFormatter.format(date.getTime());
    }

    public static String getUserReadableTimeFrom(Calendar date, City city) {
        setMskTimeZone(city);
        return userReadableTimeFormatter.format(date.getTime());
    }

    @NonNull
    public static String getDateStringFrom(@NonNull Date date, City city) {
        setMskTimeZone(city);
        return commonDateTimeFormatter.format(date);
    }

    /**
     * Builds a relative label for a past moment: today or yesterday plus the time, otherwise the
     * day, month name and time, with the year added when it differs from the current one. Every
     * part comes from formatters already set to the city's zone, so the day boundaries are the
     * city's, not the device's.
     */
    public static String getFormatDate(Context context, Date utcDate, City city) {
        setMskTimeZone(city);
        String dateText;
        Calendar calendar = Calendar.getInstance();
        Calendar yCalendar = Calendar.getInstance();
        // Yesterday is found by formatting now minus one day. Only its month and day are compared,
        // and only inside the current-year branch, so a moment on the last day of the previous
        // year is shown as a full date with its year.
        yCalendar.add(Calendar.DATE, -1);

        if (TextUtils.equals(yearFormat.format(calendar.getTime()), yearFormat.format(utcDate))) { // Если дата текущего года
            if (TextUtils.equals(monthFormat.format(calendar.getTime()), monthFormat.format(utcDate)) && TextUtils.equals(dayFormat.format(calendar.getTime()), dayFormat.format(utcDate))) {  // Если дата совпадает с текущей датой
                dateText = String.format("%s %s %s", context.getString(R.string.today), context.getString(R.string.in), userReadableTimeFormatter.format(utcDate));
            } else if (TextUtils.equals(monthFormat.format(yCalendar.getTime()), monthFormat.format(utcDate)) && TextUtils.equals(dayFormat.format(yCalendar.getTime()), dayFormat.format(utcDate))) { // Если дата совпадает с вчерашней датой
                dateText = String.format("%s %s %s", context.getString(R.string.yesterday), context.getString(R.string.in), userReadableTimeFormatter.format(utcDate));
            } else {
                //  Если дата другая
                dateText = String.format("%s %s %s %s", dayFormat.format(utcDate),
                        getNameMonthByMonthNumber(context, Integer.parseInt(monthFormat.format(utcDate), 10)),
                        context.getString(R.string.in), userReadableTimeFormatter.format(utcDate));
            }

        } else { // Если дата другого года
            // Five parts joined by spaces: the day without a leading zero, the month name, the
            // four-digit year, the in string and HH:mm.
            dateText = String.format("%s %s %s %s %s", dayFormat.format(utcDate),
                    getNameMonthByMonthNumber(context, Integer.parseInt(monthFormat.format(utcDate), 10)),
                    yearFormat.format(utcDate), context.getString(R.string.in), userReadableTimeFormatter.format(utcDate));
        }

        return dateText;
    }

    /**
     * Same scheme as getFormatDate but looking forward: today or tomorrow plus the time, otherwise
     * a full date. Tomorrow is checked only within the current-year branch, so a moment on the
     * first day of the next year gets the full date with its year.
     */
    public static String getDeliveryFormatDate(Context context, Date utcDate, City city) {
        setMskTimeZone(city);
        String dateText;
        Calendar calendar = Calendar.getInstance();
        Calendar tomorrowCalendar = Calendar.getInstance();
        tomorrowCalendar.add(Calendar.DATE, 1);

        if (TextUtils.equals(yearFormat.format(calendar.getTime()), yearFormat.format(utcDate))) { // Если дата текущего года
            if (TextUtils.equals(monthFormat.format(calendar.getTime()), monthFormat.format(utcDate)) && TextUtils.equals(dayFormat.format(calendar.getTime()), dayFormat.format(utcDate))) {  // Если дата совпадает с текущей датой
                dateText = String.format("%s %s %s", context.getString(R.string.today), context.getString(R.string.in), userReadableTimeFormatter.format(utcDate));
            } else if (TextUtils.equals(monthFormat.format(tomorrowCalendar.getTime()), monthFormat.format(utcDate)) && TextUtils.equals(dayFormat.format(tomorrowCalendar.getTime()), dayFormat.format(utcDate))) { // Если дата совпадает с датой следующего дня
                dateText = String.format("%s %s %s", context.getString(R.string.tomorrow), context.getString(R.string.in), userReadableTimeFormatter.format(utcDate));
            } else {
                //  Если дата другая
                dateText = String.format("%s %s %s %s", dayFormat.format(utcDate),
                        getNameMonthByMonthNumber(context, Integer.parseInt(monthFormat.format(utcDate), 10)),
                        context.getString(R.string.in), userReadableTimeFormatter.format(utcDate));
            }

        } else { // Если дата другого года
            dateText = String.format("%s %s %s %s %s", dayFormat.format(utcDate),
                    getNameMonthByMonthNumber(context, Integer.parseInt(monthFormat.format(utcDate), 10)),
                    yearFormat.format(utcDate), context.getString(R.string.in), userReadableTimeFormatter.format(utcDate));
        }

        return dateText;
    }

    /**
     * Formats now plus one day and utcDate in the city's zone and compares year, month and day.
     * The year compared here is tomorrow's own, so the check also holds across a change of year.
     */
    public static boolean isTomorrow(Date utcDate, City city) {
        setMskTimeZone(city);
        Calendar tomorrowCalendar = Calendar.getInstance();
        tomorrowCalendar.add(Calendar.DATE, 1);

        if(TextUtils.equals(yearFormat.format(tomorrowCalendar.getTime()), yearFormat.format(utcDate))){
            if(TextUtils.equals(monthFormat.format(tomorrowCalendar.getTime()), monthFormat.format(utcDate)) && TextUtils.equals(dayFormat.format(tomorrowCalendar.getTime()), dayFormat.format(utcDate))){
                return true;
            }
        }

        return false;
    }

    /**
     * Picks one of two resource format strings by year: three arguments (day, month name, time)
     * for the current year, and four, with the year third, otherwise. The resources must take the
     * arguments in that order.
     */
    public static String getOrderCreatedFormatDate(Context context, Date utcDate, City city) {
        setMskTimeZone(city);
        String dateText;
        Calendar calendar = Calendar.getInstance();

        if (TextUtils.equals(yearFormat.format(calendar.getTime()), yearFormat.format(utcDate))) {
            // Если дата текущего года
            dateText = String.format(context.getString(R.string.order_status_create_date_this_year),
                    dayFormat.format(utcDate),
                    getNameMonthByMonthNumber(context, Integer.parseInt(monthFormat.format(utcDate), 10)),
                    userReadableTimeFormatter.format(utcDate));
        } else {
            // Если дата другого года
            dateText = String.format(context.getString(R.string.order_status_create_date_prev_year),
                    dayFormat.format(utcDate),
                    getNameMonthByMonthNumber(context, Integer.parseInt(monthFormat.format(utcDate), 10)),
                    yearFormat.format(utcDate),
                    userReadableTimeFormatter.format(utcDate));
        }

        return dateText;
    }

    /**
     * monthNumber is 1-based, so 1 reads element 0; a value below 1 or past the array's end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getNameMonthByMonthNumber(Context context, int monthNumber) {
        String[] months = context.getResources().getStringArray(R.array.string_array_month);
        return months[monthNumber - 1];
    }

    /**
     * Returns null for a null or empty list. Otherwise the result is a calendar at the earliest
     * non-null minDate, with null entries skipped in the loop; if no range has a minDate, it falls
     * back to one hour from now.
     */
    public static Calendar getMinTime(List<DateTimeRangeModel> dateTimeRangeModels) {
        if ((dateTimeRangeModels != null) && !dateTimeRangeModels.isEmpty()) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.HOUR, 1);

            Date min = dateTimeRangeModels.get(0).getMinDate();

            for (int i = 0; i < dateTimeRangeModels.size(); i++) {
                if (dateTimeRangeModels.get(i) != null) {
                    // A null running minimum is replaced by the first non-null minDate found, so
                    // the starting value may be null.
                    if (dateTimeRangeModels.get(i).getMinDate() != null && (min == null || dateTimeRangeModels.get(i).getMinDate().before(min))) {
                        min = dateTimeRangeModels.get(i).getMinDate();
                    }
                }
            }
            if (min != null) {
                cal.setTime(min);
            }
            return cal;
        }
        return null;
    }

    /**
     * Tries every five-minute slot of the day, 24 × 12 = 288 of them from 00:00 to 23:55, and
     * keeps in ascending order those that canOrderInTimeOfDay accepts for the given date; the
     * result can be empty.
     */
    public static Timepoint[] getSelectableTimes(Calendar date, List<DateTimeRangeModel> dateTimeRangeModels, City city) {
        List<Timepoint> selectable = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 60; j += 5) {
                if (canOrderInTimeOfDay(new Timepoint(i, j), date, dateTimeRangeModels, city)) {
                    selectable.add(new Timepoint(i, j));
                }
            }
        }
        return selectable.toArray(new Timepoint[selectable.size()]);
    }

    /**
     * Builds the slot on date's year, month and day with the given hour and minute, seconds
     * cleared. The list and the city must be non-null, and every range needs non-null min and max
     * dates here.
     */
    public static boolean canOrderInTimeOfDay(Timepoint timepoint, Calendar date, List<DateTimeRangeModel> dateTimeRangeModels, City mCity) {
        Calendar tpCalendar = Calendar.getInstance();
        tpCalendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), timepoint.getHour(), timepoint.getMinute());
        tpCalendar.set(Calendar.SECOND, 0);
        tpCalendar.set(Calendar.MILLISECOND, 0);

        // The zone is switched before the slot's time is computed, so its hour and minute count as
        // GMT wall time. Adding the city offset to each bound below puts the ranges on that same
        // scale, e.g. with an offset of 10800 s a range starting at 09:00 UTC becomes 12:00, which
        // matches a 12:00 slot.
        tpCalendar.setTimeZone(GMT_TIMEZONE);

        // A missing city offset counts as zero, which leaves the bounds as plain UTC.
        Long zone = 0L;
        if (mCity.getTimeZone() != null) {
            zone = mCity.getTimeZone();
        }

        long offsetFromUtc = zone * 1000;
        for (DateTimeRangeModel dateTimeRangeModel : dateTimeRangeModels) {
            Calendar minTime = Calendar.getInstance();
            minTime.setTime(dateTimeRangeModel.getMinDate());
            minTime.setTimeInMillis(minTime.getTimeInMillis() + offsetFromUtc);
            minTime.set(Calendar.SECOND, 0);
            minTime.set(Calendar.MILLISECOND, 0);  // задаем минимальное время с минусом минуты
            // The start is truncated to the minute and moved back one minute so that the strict
            // after test still admits a slot equal to it, e.g. a start of 12:03:40 becomes 12:02,
            // so 12:05 passes and 12:00 fails.
            minTime.add(Calendar.MINUTE, -1);

            Calendar maxTime = Calendar.getInstance();
            maxTime.setTime(dateTimeRangeModel.getMaxDate());
            maxTime.setTimeInMillis(maxTime.getTimeInMillis() + offsetFromUtc);
            maxTime.set(Calendar.SECOND, 0);
            maxTime.set(Calendar.MILLISECOND, 0);  // задаем максимальное время

            // A slot passes when it lies strictly between the adjusted start and the end, or
            // equals the end, so both ends count as inclusive; e.g. an end of 14:07:30 truncates
            // to 14:07, which admits 14:05 but not 14:10. The first matching range returns true.
            if (tpCalendar.before(maxTime) && tpCalendar.after(minTime) || tpCalendar.compareTo(maxTime) == 0 || tpCalendar.equals(minTime)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inclusive at both ends and compares raw instants without any city offset. Returns false for
     * a null or empty list or a null date, and ranges with a null bound are skipped.
     */
    public static boolean isInTimeRange(Date dateToCheck, List<DateTimeRangeModel> dateTimeRangeModels) {
        if ((dateTimeRangeModels != null) && !dateTimeRangeModels.isEmpty()) {
            if (dateToCheck != null) {
                for (DateTimeRangeModel dateTimeRangeModel : dateTimeRangeModels) {
                    if (dateTimeRangeModel.getMinDate() != null && dateTimeRangeModel.getMaxDate() != null) {
                        if (dateToCheck.getTime() >= dateTimeRangeModel.getMinDate().getTime() && dateToCheck.getTime() <= dateTimeRangeModel.getMaxDate().getTime()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    //  Time for range
    public static String minimalTimeInRangeFormatRE(Context context, Calendar date, City city) {
        String dateText;

        Date dateDate = date.getTime();

        // The fully qualified name is needed because this class has the same simple name. Today is
        // judged by Android's DateUtils in the device's zone, while tomorrow and the printed text
        // use the city's zone; the prefix is the in string, the tomorrow_in string or the dd.MM
        // date, followed by HH:mm.
        if (android.text.format.DateUtils.isToday(dateDate.getTime())) {
            //  Если дата совпадает с текущей датой
            dateText = context.getString(R.string.order_confirmation_delivery_time_format_re, context.getString(R.string.in), getUserReadableTimeFrom(date, city));

        } else if (isTomorrow(dateDate, city)) {
            // Date tomorrow
            dateText = context.getString(R.string.order_confirmation_delivery_time_format_re, context.getString(R.string.tomorrow_in), getUserReadableTimeFrom(date, city));

        } else {
            // Date else
            dateText = context.getString(R.string.order_confirmation_delivery_time_format_re, getUserReadableDateFrom(date, city), getUserReadableTimeFrom(date, city));
        }

        return dateText;
    }

    /**
     * Gives a calendar a fixed zone at the city's offset, as setMskTimeZone does for the
     * formatters; a null offset leaves the calendar unchanged.
     */
    public static void setTimeZone(Calendar calendar, City city){
        Long zone = city.getTimeZone();
        if (zone != null){
            Long offsetFromUtc = zone * 1000;
            calendar.setTimeZone(new SimpleTimeZone(offsetFromUtc.intValue(), "GMT"));
        }
    }
    //один экземпляр на все:
    public static final SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Both formatters use the device locale as it was when the class loaded, and dd EEEE prints
     * the day and the full weekday name. They are shared, and the two methods below that use them
     * are synchronized on DateUtils.class, so those calls run one at a time.
     */
    public static final SimpleDateFormat sdfDay = new SimpleDateFormat("dd EEEE", Locale.getDefault());
    synchronized public static String dateToTime(Date date) {
        return sdfTime.format(date);
    }

    synchronized public static String dateToDay(Date date) {
        // A moment within the current device-zone day gives the fixed word for today, and any
        // other moment gives the day and weekday.
        return isToday(date.getTime()) ?
                "Сегодня" : sdfDay.format(date);
    }
    /**
     * The day start comes from the device's default zone; the window is half-open, from midnight
     * up to but not including midnight plus 86400000 ms, which is 24 hours.
     */
    public static boolean isToday(long timeInMillis) {
        long dayStart = getDayStartForCalendar(System.currentTimeMillis(), Calendar.getInstance());
        long dayEnd = dayStart + 86400000L;
        return timeInMillis >= dayStart && timeInMillis < dayEnd;
    }

    /**
     * Moves returnCalendar to timeint, clears the time of day and returns that midnight in the
     * calendar's own zone. The calendar is left changed, so pass one that may be overwritten.
     */
    public static long getDayStartForCalendar(long timeint , @NonNull Calendar returnCalendar) {
        returnCalendar.setTimeInMillis(timeint);
        returnCalendar.set(Calendar.HOUR_OF_DAY,0);
        returnCalendar.set(Calendar.MINUTE,0);
        returnCalendar.set(Calendar.SECOND,0);
        returnCalendar.set(Calendar.MILLISECOND,0);
        return returnCalendar.getTimeInMillis();
    }

    /**
     * True only once the current moment is strictly after dateTime plus the given number of
     * calendar days in the device zone; adding to DAY_OF_MONTH carries over into later months.
     * E.g. with days 7, it turns true only after a full week has passed.
     */
    public static boolean isPassedDaysFromDateTime(long dateTime, int days){
        Calendar now = Calendar.getInstance();
        Date time = now.getTime();
        Calendar orderCreateCalendar = Calendar.getInstance();
        Date orderTime = new Date(dateTime);
        orderCreateCalendar.setTime(orderTime);

        orderCreateCalendar.add(Calendar.DAY_OF_MONTH, days);

        return now.after(orderCreateCalendar);
    }
}
