// Stand-in for the B4J library module dateutils, written from its callers: calendar arithmetic on ticks in the local time zone.
package b4j.example;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;

import anywheresoftware.b4a.keywords.DateTime;

public class dateutils {

    /** A period of calendar fields, added by _addperiod. */
    public static class _period {
        public boolean IsInitialized;
        public int Years;
        public int Months;
        public int Days;
        public int Hours;
        public int Minutes;
        public int Seconds;

        public void Initialize() {
            IsInitialized = true;
            Years = 0;
            Months = 0;
            Days = 0;
            Hours = 0;
            Minutes = 0;
            Seconds = 0;
        }

        @Override
        public String toString() {
            return "[Years=" + Years + ", Months=" + Months + ", Days=" + Days + ", Hours=" + Hours + ", Minutes=" + Minutes
                    + ", Seconds=" + Seconds + "]";
        }
    }

    /** Adds years, months and days on the local calendar (the time of day stays), then hours, minutes and seconds. */
    public static long _addperiod(long _ticks, _period _p) {
        ZoneId z = ZoneId.systemDefault();
        LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(_ticks), z);
        t = t.plusYears(_p.Years).plusMonths(_p.Months).plusDays(_p.Days);
        long ms = t.atZone(z).toInstant().toEpochMilli();
        return ms + _p.Hours * DateTime.TicksPerHour + _p.Minutes * DateTime.TicksPerMinute + _p.Seconds * DateTime.TicksPerSecond;
    }

    public static int _numberofdaysinmonth(int _month, int _year) {
        return YearMonth.of(_year, _month).lengthOfMonth();
    }

    /** Ticks of that day at 00:00 local time. */
    public static long _setdate(int _years, int _months, int _days) {
        return LocalDate.of(_years, _months, _days).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
