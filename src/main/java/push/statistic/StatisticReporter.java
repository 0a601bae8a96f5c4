package push.statistic;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.statis.StatisticUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Reports one event of one message to the push service's statistics. */
public class StatisticReporter {

    public static void report(Context context, String event, DataMessage message) {
        Map<String, List<DataMessage>> events = Collections.singletonMap(event, Collections.singletonList(message));
        StatisticUtils.statisticEvent(context, events);
    }
}
