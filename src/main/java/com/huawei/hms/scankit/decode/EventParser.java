/*
 * Turns scanned text that starts with a fixed prefix into an event HmsScan, and returns null for
 * any other text. A suffix is appended to the text, then patterns run through
 * RegexUtils.findGroups to pull single fields and lists of begin and end times. The time strings
 * are passed to BaseMessage.addEventTime to fill two EventTime objects that start with every field
 * at -1. The fields are packed into an EventInfo wrapped by ScanResultInfo, with the summary as
 * display value.
 */
package com.huawei.hms.scankit.decode;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.List;

public final class EventParser extends ScanResultParser {

    /**
     * Takes group 0 of the last match, or "" when findGroups returns null or an empty list; for
     * example, matches [["a"],["b"]] give "b".
     */
    private static String findFirstMatch(CharSequence pattern, String str, boolean ignoreCharCase){
        List<List<String>> match = RegexUtils.findGroups(pattern, str, ignoreCharCase, false);
        String value = match != null && !match.isEmpty() ? match.get(match.size() - 1).get(0) : "";
        return value;
    }

    /**
     * Keeps group 0 of every match in order; no matches give an empty array, never null.
     */
    private static String[] findAllMatches(CharSequence pattern, String str, boolean ignoreCharCase){
        List<List<String>> matches = RegexUtils.findGroups(pattern, str, ignoreCharCase, false);
        String[] specMatches;
        if (matches != null && !matches.isEmpty()) {
            specMatches = new String[matches.size()];
            for(int index = 0; index < specMatches.length; ++index) {
                specMatches[index] = matches.get(index).get(0);
            }
        } else {
            specMatches = new String[0];
        }
        return specMatches;
    }

    /**
     * Applies every string to the same EventTime in array order; a null or empty array leaves it
     * as created.
     */
    private static void parseTimes(String[] timeStrs, HmsScan.EventTime time){
        if (timeStrs != null && timeStrs.length != 0) {
            for (String timeStr : timeStrs) {
                BaseMessage.addEventTime(timeStr, time);
            }

        }
    }

    @Override
    public HmsScan parse(ScanResult2 rawResult) {
        String oriStr = ScanResultParser.getText(rawResult);
        if (!oriStr.startsWith(DecryptString.decryptString("505de5fb18e23296cb7ebe7f8bf9b919"))) {
            return null;
        } else {
            // Fields are matched case-insensitively against the text with the suffix appended,
            // while the HmsScan keeps the unmodified raw text.
            String text = oriStr + DecryptString.decryptString("0e2679ce2b95e1d50a7f57617e805770");
            String summary = findFirstMatch(DecryptString.decryptString("2b2c7e11feac72fd47d46538bb26c992"), text, true);
            String description = findFirstMatch(DecryptString.decryptString("a8e2def769745f1358aba938f86f4954"), text, true);
            String organizer = findFirstMatch(DecryptString.decryptString("b703b918525a96e54a1bd404f8def916"), text, true);
            String location = findFirstMatch(DecryptString.decryptString("b00803fd609de4f256224a28cfdf1832"), text, true);
            String status = findFirstMatch(DecryptString.decryptString("d3c727dd5e8fbf5692cd69432653bac0"), text, true);
            String[] beginTimes = findAllMatches(DecryptString.decryptString("7f5a712a680ed893c65ae77d25423c95"), text, true);
            String[] endTimes = findAllMatches(DecryptString.decryptString("c44c1d147fba6da5e72f6db4ec22a336"), text, true);
            // All fields at -1 with false mark a time for which nothing was parsed, and they stay
            // that way when no time string matches.
            HmsScan.EventTime beginTime = new HmsScan.EventTime(-1, -1, -1, -1,-1, -1, false, "");
            HmsScan.EventTime endTime = new HmsScan.EventTime(-1, -1, -1, -1,-1, -1, false, "");
            parseTimes(beginTimes, beginTime);
            parseTimes(endTimes, endTime);
            HmsScan.EventInfo eventInfo = new HmsScan.EventInfo(summary, beginTime, endTime, description, location, organizer, status);
            return new HmsScan(rawResult.getText(), ScanResultParser.getScanType(rawResult.getFormat()), summary, HmsScan.EVENT_INFO_FORM, rawResult.getRawBytes(), ScanResultParser.toPoints(rawResult.getResultPoints()), null, new ScanResultInfo(eventInfo));
        }
    }
}
