/*
 * Collects one timing record per scan and reports the records in batches to the analytics helper.
 * buildEntry stamps a start time, a session time and a session id on each record. Depending on the
 * constructor's buildBy value, each scan gets a new session, or scans within 1500 ms share one.
 * recordScans adds the end time, result flag, type and form, then queues the record with the
 * batcher. One second after the first queued record, the batcher flushes: it groups records by
 * session id and sends one event per id, built from infoMap plus counts, durations and histograms.
 */
package com.huawei.hms.scankit.decode;

import android.os.Bundle;
import android.util.SparseArray;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.feature.DynamicModuleInitializer;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class ScanReporter extends ReportInfoCollector {
    /**
     * These fields are volatile, so a session started by one thread is seen by others calling
     * buildEntry or recordScans.
     */
    private volatile String sessionTime;
    private volatile String sessionId;
    /**
     * This is set both when a session starts and when a record is queued, so a steady stream of
     * scans less than 1500 ms apart keeps one session.
     */
    private volatile long lastTime;
    /**
     * When true, each buildEntry call gets its own timestamp and id and ignores the shared session
     * fields.
     */
    private boolean newSessionPerScan = false;
    public ReportBatcher batcher = new ReportBatcher();

    /**
     * Entries are completed and queued only when isBlocked() returns true; otherwise the entry is
     * dropped. Exceptions are logged under a fixed tag, never rethrown.
     */
    public void recordScans(HmsScan[] hmsScans, ReportEntry reportEntry) {
        String tag = DecryptString.decryptString("4446c1d4c7245b0d294491abf162ea02");
        String message;
        try {
            String scanType = ReportInfoCollector.defaultScanTypeName;
            String formName = ReportInfoCollector.defaultFormName;
            if (isBlocked()) {
                boolean hasResult = false;
                // With a null or empty array, hasResult stays false and the default type and form
                // names are reported.
                if (hmsScans != null && hmsScans.length > 0) {
                    for (HmsScanBase hmsScanBase : hmsScans) {
                        // Each pass overwrites the names, so only the last scan in the array
                        // decides the reported type and form.
                        scanType = ReportInfoCollector.getScanTypeName(hmsScanBase.scanType);
                        formName = ReportInfoCollector.getFormName(hmsScanBase.scanTypeForm);
                    }
                    hasResult = true;
                }
                batcher.enqueue(reportEntry.setEndTime(System.currentTimeMillis()).setHasResult(hasResult).setScanType(scanType).setFormName(formName));
                // Taking lastTime from the end time makes buildEntry's 1500 ms window run from the
                // most recent recorded scan.
                this.lastTime = reportEntry.endTime;
            }
            return;
        } catch (NullPointerException e) {
            message = DecryptString.decryptString("5007b8697723ad52a616f1a50e91750f");
        } catch (Exception e) {
            message = DecryptString.decryptString("63cc2775714700a6c880b22f047db4c4cd2574fa6a90388cabce98e41a382232");
        }
        Logger2.error(tag, message);
    }

    /**
     * infoMap is copied into every event that reportBatch sends, so the source appears in all
     * later reports.
     */
    public void setSource(String source) {
        this.infoMap.put(DecryptString.decryptString("44e3d5d960a095df2abfab04c153d44c"), source);
    }

    /**
     * Builds a record whose start time is now and whose code is 0. success and size are stored for
     * the report.
     */
    public ReportEntry buildEntry(boolean success, int size) {
        String time;
        String id;
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (this.newSessionPerScan) {
                // The anonymous subclass sets a fixed time zone in its initializer before format
                // runs.
                time = new SimpleDateFormat(DecryptString.decryptString("11b5276084fc0b23b61a7d19855f20ea271c0accd8e2ffa75346c3541b84c80c")) {
                    {
                        setTimeZone(TimeZone.getTimeZone(DecryptString.decryptString("44b27453270776e6acd50397e5a704dd")));
                    }
                }.format(Long.valueOf(currentTimeMillis));
                id = UUID.randomUUID().toString();
            } else {
                // Scans less than 1500 ms after the last one share its session time and id.
                if (currentTimeMillis - this.lastTime > 1500) {
                    time = new SimpleDateFormat(DecryptString.decryptString("11b5276084fc0b23b61a7d19855f20ea271c0accd8e2ffa75346c3541b84c80c")) {
                        {
                            setTimeZone(TimeZone.getTimeZone(DecryptString.decryptString("44b27453270776e6acd50397e5a704dd")));
                        }
                    }.format(Long.valueOf(currentTimeMillis));
                    String uuid = UUID.randomUUID().toString();
                    // lastTime is volatile and may have moved while the date was formatted, so the
                    // test is repeated just before the shared fields are replaced.
                    if (currentTimeMillis - this.lastTime > 1500) {
                        this.sessionTime = time;
                        this.sessionId = uuid;
                        this.lastTime = currentTimeMillis;
                    }
                }
                time = this.sessionTime;
                id = this.sessionId;
            }
        } catch (Exception e) {
            Logger2.error(DecryptString.decryptString("e41bb904fca97d61fafe30b11da09ee7"), DecryptString.decryptString("c66d56622e3c90b8f32f33cec32d2d974a22df575467c77a41c7e924864a55c4"));
            time = this.sessionTime;
            id = this.sessionId;
        }
        return new ReportEntry(currentTimeMillis, time, id, success, size, 0);
    }

    /**
     * Holds one scan's data. The private setters are chained by recordScans, and only the code can
     * be set from outside. A nonzero code counts as an error in the report, and endTime minus
     * startTime is the scan duration.
     */
    public static class ReportEntry {
        private long endTime;
        private String scanType;
        private String formName;
        private boolean hasResult;
        private long startTime;
        private String timestamp;
        private String uuid;
        private boolean success;
        private int size;
        private int code;

        private ReportEntry(long startTime, String timestamp, String uuid, boolean success, int size, int code) {
            this.startTime = startTime;
            this.timestamp = timestamp;
            this.uuid = uuid;
            this.success = success;
            this.size = size;
            this.code = code;
        }

        private ReportEntry setScanType(String scanType) {
            this.scanType = scanType;
            return this;
        }

        private ReportEntry setHasResult(boolean hasResult) {
            this.hasResult = hasResult;
            return this;
        }

        private ReportEntry setFormName(String formName) {
            this.formName = formName;
            return this;
        }

        private ReportEntry setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public ReportEntry setCode(int code) {
            this.code = code;
            return this;
        }
    }

    /**
     * 数据异步批量上报 等待一小段时间后一次性上报
     */
    public class ReportBatcher {
        /**
         * This is used as the log tag when a scheduled flush throws.
         */
        private String tag = ReportBatcher.class.getSimpleName();
        public Timer timer = new Timer();
        /**
         * This is true when no flush task is pending. It is cleared when a task is scheduled and
         * set again when the task runs.
         */
        private volatile boolean readyToSchedule = true;
        /**
         * New entries go into pending. On each flush, pending and flushing trade places, so
         * reporting reads one list while enqueue fills the other.
         */
        private List<ReportEntry> pending = new ArrayList<>(10);
        private List<ReportEntry> flushing = new ArrayList<>(10);

        /**
         * The swap happens under the lock, and the list that becomes pending is emptied before new
         * entries reach it. Reporting then runs outside the lock on the list that became flushing.
         */
        private void flush() {
            if (pending.size() > 0) {
                synchronized (this) {
                    List<ReportEntry> list = pending;
                    List<ReportEntry> list2 = flushing;
                    pending = list2;
                    flushing = list;
                    list2.clear();
                }
                reportBatch(flushing);
            }
        }

        private void enqueue(final ReportEntry entry) {
            // This size check is made before taking the lock. Once more than 100 entries are
            // waiting, further entries are dropped until the next flush.
            if (pending.size() > 100) {
                return;
            }
            synchronized (this) {
                pending.add(entry);
                // Only the first entry after a flush schedules a one-shot task 1000 ms later.
                // Later entries just join the list. After cancel, schedule throws
                // IllegalStateException, which the general catch in recordScans logs.
                if (readyToSchedule) {
                    readyToSchedule = false;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                // The flag is reset before flushing, so an entry queued during the
                                // flush schedules a new task.
                                readyToSchedule = true;
                                flush();
                            } catch (Exception e) {
                                Logger2.error(tag, DecryptString.decryptString("551b9b515c892afaac011cf55582d901"));
                            }
                        }
                    }, 1000L);
                }
            }
        }

        /**
         * Sends one analytics event for each distinct session id in the list. A null id forms its
         * own group, since HashSet accepts null.
         */
        private void reportBatch(List<ReportEntry> list) {
            Set<String> uuids = new HashSet<>();
            for (ReportEntry reportEntry : list) {
                uuids.add(reportEntry.uuid);
            }
            for (String uuid : uuids) {
                Boolean success = null;
                ScanTypeCounts scanTypeCounts = new ScanTypeCounts();
                SizeBuckets sizeBuckets = new SizeBuckets();
                long minDuration = Long.MAX_VALUE;
                long maxDuration = Long.MIN_VALUE;
                String timestamp = "";
                String scanType = "";
                String formName = "";
                long count = 0;
                long totalDuration = 0;
                long errorCount = 0;
                long resultCount = 0;
                for (ReportEntry entry : list) {
                    // This compares ids safely when either is null and skips entries from other
                    // sessions.
                    if (uuid == null ? entry.uuid != null : !uuid.equals(entry.uuid)) {
                        continue;
                    }
                    // The last matching entry decides timestamp, type, form and success. The sums,
                    // counts, minimum and maximum cover all matching entries.
                    timestamp = entry.timestamp;
                    scanType = entry.scanType;
                    formName = entry.formName;
                    success = entry.success;
                    totalDuration += entry.endTime - entry.startTime;
                    scanTypeCounts.increment(entry.code);
                    sizeBuckets.record(entry.size);
                    count++;
                    if (entry.hasResult) {
                        resultCount++;
                    }
                    // Any nonzero code is counted as an error. scanTypeCounts also keeps a count
                    // per code.
                    if (entry.code != 0) {
                        errorCount++;
                    }
                    if (entry.endTime - entry.startTime < minDuration) {
                        minDuration = entry.endTime - entry.startTime;
                    }
                    if (entry.endTime - entry.startTime > maxDuration) {
                        maxDuration = entry.endTime - entry.startTime;
                    }
                }
                LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                // reportHmsInfo runs once per session id, before infoMap is copied into the event.
                ScanReporter.this.reportHmsInfo();
                linkedHashMap.putAll(ScanReporter.this.infoMap);
                String format = scanTypeCounts.format();
                linkedHashMap.put(DecryptString.decryptString("bc9e0fec526340cc616eb6f5c613a542"), format);
                String format2 = sizeBuckets.format();
                linkedHashMap.put(DecryptString.decryptString("f2987afaf8b76502b5ca0e13ff354058cd2574fa6a90388cabce98e41a382232"), format2);
                linkedHashMap.put(DecryptString.decryptString("4f98019ddfcbcb1305ecd3f82c5ba202"), timestamp);
                linkedHashMap.put(DecryptString.decryptString("ba5eed6bd566cbf5610ce937fd866157"), uuid);
                // Each id comes from at least one entry, so count is at least 1 here. Durations of
                // 100 and 300 ms, for example, average 400 / 2 = 200.
                if (count != 0) {
                    totalDuration /= count;
                }
                String valueOf = String.valueOf(totalDuration);
                linkedHashMap.put(DecryptString.decryptString("4480545106d2c17026cff80622878f4e"), valueOf);
                String valueOf2 = String.valueOf(count);
                linkedHashMap.put(DecryptString.decryptString("7ef4cbac9f9064abb42ca98244a9c0f8"), valueOf2);
                String valueOf3 = String.valueOf(errorCount);
                linkedHashMap.put(DecryptString.decryptString("98210ed2fcbc12ab3c36e50ee341dec7"), valueOf3);
                String valueOf4 = String.valueOf(resultCount);
                linkedHashMap.put(DecryptString.decryptString("7382a1a22a62e6a40b477a5598338f26"), valueOf4);
                linkedHashMap.put(DecryptString.decryptString("2e11ed85e645f6b41297ae5f0f10b429"), scanType);
                linkedHashMap.put(DecryptString.decryptString("a9d261f43bd00704c4c7ea390cc8267c"), formName);
                String valueOf5 = String.valueOf(minDuration);
                linkedHashMap.put(DecryptString.decryptString("44bc2c0a0b283b05b7d68ce04ac7a413"), valueOf5);
                String valueOf6 = String.valueOf(maxDuration);
                linkedHashMap.put(DecryptString.decryptString("db2af065225a7f9e5f3635b557cd1d0f"), valueOf6);
                String valueOf7 = String.valueOf(success);
                linkedHashMap.put(DecryptString.decryptString("5e27062de9bf0fd9091f3cd9e8614ba9"), valueOf7);
                // The map is sent under a fixed event name. Being a LinkedHashMap, it keeps
                // infoMap's entries first, then the fields in the order they were put.
                HianalyticsHelper.getInstance().onEvent(linkedHashMap, DecryptString.decryptString("bbb74b2853f02acdfddf56146f09f465"));
            }
        }

        /**
         * This stops the shared timer. Pending flushes will not run, and entries still waiting are
         * not reported.
         */
        public void cancel() {
            Timer timer2 = this.timer;
            if (timer2 != null) {
                timer2.cancel();
            }
        }

        /**
         * Counts entries per code. Key 0 is put in at creation, so it appears in the output even
         * when no entry has code 0.
         */
        private class ScanTypeCounts {
            private SparseArray<AtomicInteger> counts = new SparseArray<AtomicInteger>() {
                {
                    put(0, new AtomicInteger());
                }
            };
            private StringBuilder builder = new StringBuilder(60);

            private ScanTypeCounts() {
            }

            /**
             * The first use of a key creates a counter already at 1, and later uses add 1 to it.
             */
            private void increment(int key) {
                if (this.counts.get(key) == null) {
                    this.counts.put(key, new AtomicInteger() {
                        {
                            addAndGet(1);
                        }
                    });
                } else {
                    this.counts.get(key).addAndGet(1);
                }
            }

            /**
             * This reuses one builder. It writes a fixed prefix, then key, separator, count and a
             * trailing separator for each code in ascending key order, as SparseArray keeps keys
             * sorted. The last character is then replaced by a closing string. Key 0 is always
             * present, so there is always a character to replace.
             */
            private String format() {
                StringBuilder sb = this.builder;
                sb.delete(0, sb.length());
                this.builder.append(DecryptString.decryptString("bcefad5b6f87a1a195a61c70f2607dba"));
                for (int i = 0; i < this.counts.size(); i++) {
                    this.builder.append(this.counts.keyAt(i));
                    this.builder.append(DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79"));
                    this.builder.append(this.counts.valueAt(i));
                    this.builder.append(DecryptString.decryptString("41502441b96a0f47ff614b7d5cd6685e"));
                }
                StringBuilder sb2 = this.builder;
                sb2.replace(sb2.length() - 1, this.builder.length(), DecryptString.decryptString("3ef30e55c186d14d53688bf64d0bfe5a"));
                return this.builder.toString();
            }
        }

        /**
         * This is a histogram of entry sizes in seven buckets, with a matching label for each
         * counter.
         */
        private class SizeBuckets {
            private AtomicInteger[] counts = new AtomicInteger[]{new AtomicInteger(), new AtomicInteger(), new AtomicInteger(), new AtomicInteger(), new AtomicInteger(), new AtomicInteger(), new AtomicInteger()};
            /**
             * The upper limits are 10×1024, 100×1024, 1024², 3×1024², 10×1024², 40×1024² and then
             * no limit.
             */
            private long[] limits = {10240, 102400, 1048576, 3145728, 10485760, 41943040, Long.MAX_VALUE};
            private StringBuilder builder = new StringBuilder(100);
            private String[] labels = {DecryptString.decryptString("4314ba79531c7525475f2dc8bd5af513"), DecryptString.decryptString("58176f5ca8f3e3b060217aa8fdac8552"), DecryptString.decryptString("780f8dd7c26ffdf48cb62a1caf1d3e5b"), DecryptString.decryptString("3232f3a56dd63805586f199613f205e0"), DecryptString.decryptString("adee74e0e1e9e610ed5cc5ccabb694cc"), DecryptString.decryptString("caf657ca6da7b40482de8730b76ed7f5"), DecryptString.decryptString("8cb46e88880a2b668ea5d1bf187ca711")};

            private SizeBuckets() {
            }

            /**
             * Counts the size in the first bucket whose limit is at least the size. For example,
             * 50000 passes 10240 and fits under 102400, so it goes in bucket 1. Every int fits
             * under Long.MAX_VALUE, so each size is counted exactly once, and negative sizes go in
             * bucket 0.
             */
            private void record(int size) {
                int index = 0;
                while (true) {
                    AtomicInteger[] atomicIntegerArr = this.counts;
                    if (index < atomicIntegerArr.length) {
                        if (((long) size) <= this.limits[index]) {
                            atomicIntegerArr[index].addAndGet(1);
                            return;
                        }
                        index++;
                    } else {
                        return;
                    }
                }
            }

            /**
             * Writes the label and count for each of the seven buckets in limit order, separated
             * like ScanTypeCounts, with the last separator replaced by the closing string.
             */
            private String format() {
                StringBuilder sb = this.builder;
                sb.delete(0, sb.length());
                this.builder.append(DecryptString.decryptString("bcefad5b6f87a1a195a61c70f2607dba"));
                for (int i = 0; i < this.counts.length; i++) {
                    this.builder.append(this.labels[i]);
                    this.builder.append(this.counts[i]);
                    this.builder.append(DecryptString.decryptString("41502441b96a0f47ff614b7d5cd6685e"));
                }
                StringBuilder sb2 = this.builder;
                sb2.replace(sb2.length() - 1, this.builder.length(), DecryptString.decryptString("3ef30e55c186d14d53688bf64d0bfe5a"));
                return this.builder.toString();
            }
        }
    }

    /**
     * Passes the bundle and the application context from DynamicModuleInitializer to the
     * collector, then records buildBy in infoMap.
     */
    public ScanReporter(Bundle bundle, String buildBy) {
        super(bundle, DynamicModuleInitializer.getContext().getApplicationContext());
        this.infoMap.put(DecryptString.decryptString("e93639dc6c3383ba94fd0956578f398c"), buildBy);
        // Only this one buildBy value switches buildEntry to a new session for every scan.
        if (DecryptString.decryptString("aa1a7ea7ddb9ec7c496b76e728413ca2").equals(buildBy)) {
            this.newSessionPerScan = true;
        }
    }
}
