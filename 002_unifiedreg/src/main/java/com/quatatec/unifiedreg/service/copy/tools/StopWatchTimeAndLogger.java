/*
 * Package-private holder pairing one StopWatch with an optional Logger for StopWatchTime; a null
 * logger makes StopWatchTime skip its start, stop and summary lines.
 */
package com.quatatec.unifiedreg.service.copy.tools;

import org.slf4j.Logger;
import org.springframework.util.StopWatch;

class StopWatchTimeAndLogger {
    private StopWatch stopWatch;
    private Logger log;

    public StopWatchTimeAndLogger(StopWatch stopWatch, Logger log) {
        this.stopWatch = stopWatch;
        this.log = log;
    }

    public StopWatch getStopWatch() {
        return stopWatch;
    }

    public void setStopWatch(StopWatch stopWatch) {
        this.stopWatch = stopWatch;
    }

    public Logger getLog() {
        return log;
    }

    public void setLog(Logger log) {
        this.log = log;
    }
}
