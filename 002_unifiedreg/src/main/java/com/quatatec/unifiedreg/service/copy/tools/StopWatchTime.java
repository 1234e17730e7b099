/*
 * Per-thread timing helper on Spring's StopWatch: a thread calls init, then start and stop around
 * each task, pretty to log the summary, and destroy at the end. State lives in a ThreadLocal, so
 * threads never share a watch; start, stop and pretty only log a notice and return if init has not
 * run on this thread.
 */
package com.quatatec.unifiedreg.service.copy.tools;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.lang.Nullable;
import org.springframework.util.StopWatch;

public class StopWatchTime {
    private static final Logger log = LoggerFactory.getLogger(StopWatchTime.class);

    private static final ThreadLocal<StopWatchTimeAndLogger> STOP_WATCH_THREAD_LOCAL = new ThreadLocal<StopWatchTimeAndLogger>() {
        @Override
        protected StopWatchTimeAndLogger initialValue() {
            return null;
        }
    };

    public static void init(@Nullable Logger logger) {
        // Replaces any earlier watch on this thread, dropping the tasks it had timed.
        STOP_WATCH_THREAD_LOCAL.set(new StopWatchTimeAndLogger(new StopWatch(), logger));
    }

    public static void start(String taskName) {
        StopWatchTimeAndLogger swt = STOP_WATCH_THREAD_LOCAL.get();
        if (swt == null) {
            log.info("使用start前请先调用init");
            return;
        }
        // Spring's StopWatch throws IllegalStateException if a task is already running, so start
        // calls must alternate with stop.
        swt.getStopWatch().start(taskName);
        Logger logger = swt.getLog();
        if (logger != null) {
            logger.info("{} start", taskName);
        }
    }

    public static void stop() {
        StopWatchTimeAndLogger swt = STOP_WATCH_THREAD_LOCAL.get();
        if (swt == null) {
            log.info("使用stop前请先使用init");
            return;
        }
        StopWatch stopWatch = swt.getStopWatch();
        // Read before stop, since the watch reports no current task once stopped.
        String taskName = stopWatch.currentTaskName();
        stopWatch.stop();
        Logger logger = swt.getLog();
        if (logger != null) {
            logger.info("{} stop", taskName);
        }
    }

    public static void pretty() {
        StopWatchTimeAndLogger swt = STOP_WATCH_THREAD_LOCAL.get();
        if (swt == null) {
            log.info("使用pretty前请先使用init");
            return;
        }
        StopWatch stopWatch = swt.getStopWatch();
        String taskName = stopWatch.currentTaskName();
        Logger logger = swt.getLog();
        if (logger != null) {
            logger.info("{} ,{}", taskName, stopWatch.toString());
        }
    }

    public static void destroy() {
        // Needed on pooled threads, otherwise the next job on the same thread finds this watch.
        STOP_WATCH_THREAD_LOCAL.remove();
    }
}
