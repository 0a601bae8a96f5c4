package push.strategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SessionTest {

    @Test
    public void validUntilItsHoursHavePassedAndNeverWithoutATimeOrHours() {
        Session session = new Session();
        assertFalse(session.isValid());
        long now = System.currentTimeMillis();
        session.setIssuedAt(now);
        assertFalse(session.isValid());
        session.setValidHours(1000);
        assertTrue(session.isValid());
        session.setIssuedAt(now - 3 * 3_600_000L);
        session.setValidHours(2);
        assertFalse(session.isValid());
    }
}
