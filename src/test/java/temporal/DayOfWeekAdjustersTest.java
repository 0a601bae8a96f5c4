package temporal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import time.CalendarDate;
import time.TimeException;
import time.Weekday;

import java.time.LocalDate;

public class DayOfWeekAdjustersTest {
    // 2024-05-15 is a Wednesday
    private static final CalendarDate WEDNESDAY = date(2024, 5, 15);

    private static CalendarDate date(int year, int month, int day) {
        return CalendarDate.ofEpochDay(LocalDate.of(year, month, day).toEpochDay());
    }

    private static long epochDay(Temporal temporal) {
        return temporal.getLong(DateTimeField.EPOCH_DAY);
    }

    @Test
    public void nextAndPreviousMoveToTheDayOrKeepIt() {
        assertEquals(epochDay(date(2024, 5, 20)), epochDay(WEDNESDAY.withAdjuster(DayOfWeekAdjusters.next(Weekday.MONDAY))));
        assertEquals(epochDay(date(2024, 5, 17)), epochDay(WEDNESDAY.withAdjuster(DayOfWeekAdjusters.next(Weekday.FRIDAY))));
        assertEquals(epochDay(date(2024, 5, 13)), epochDay(WEDNESDAY.withAdjuster(DayOfWeekAdjusters.previous(Weekday.MONDAY))));
        assertEquals(epochDay(date(2024, 5, 10)), epochDay(WEDNESDAY.withAdjuster(DayOfWeekAdjusters.previous(Weekday.FRIDAY))));
        assertSame(WEDNESDAY, WEDNESDAY.withAdjuster(DayOfWeekAdjusters.next(Weekday.WEDNESDAY)));
        assertSame(WEDNESDAY, WEDNESDAY.withAdjuster(DayOfWeekAdjusters.previous(Weekday.WEDNESDAY)));
        assertThrows(NullPointerException.class, () -> DayOfWeekAdjusters.next(null));
    }

    @Test
    public void queriesAnswerFromTheDateWithoutZoneOrTime() {
        assertEquals(epochDay(WEDNESDAY), epochDay(WEDNESDAY.query(TemporalQueries.localDate())));
        assertNull(WEDNESDAY.query(TemporalQueries.zone()));
        assertNull(WEDNESDAY.query(TemporalQueries.offset()));
        assertNull(WEDNESDAY.query(TemporalQueries.localTime()));
        assertSame(DateTimeUnit.DAYS, WEDNESDAY.query(TemporalQueries.precision()));
    }

    @Test
    public void valueRangesCheckTheirBounds() {
        assertEquals(3, WEDNESDAY.getInt(DateTimeField.DAY_OF_WEEK));
        // EPOCH_DAY's range does not fit in int
        assertThrows(TimeException.class, () -> WEDNESDAY.getInt(DateTimeField.EPOCH_DAY));
        assertThrows(TimeException.class, () -> ValueRange.of(1, 7).checkValidValue(8, DateTimeField.DAY_OF_WEEK));
        assertEquals(7, ValueRange.of(1, 7).checkValidIntValue(7, DateTimeField.DAY_OF_WEEK));
        assertThrows(IllegalArgumentException.class, () -> ValueRange.of(2, 1));
        assertThrows(TemporalException.class, () -> WEDNESDAY.getLong(DateTimeField.NANO_OF_DAY));
    }
}
