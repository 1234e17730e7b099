// Record of what the stand-ins for the other services received (the real services cannot be had here).
package stubs.server.standin;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

/**
 * Keeps and logs each call that a stand-in receives, per service (connector, coupon, message, wechat,
 * thirddock, channels, applet), and reads them back in order at GET /stubs/received/{service}.
 */
@RestController
public class ReceivedLog {

    private static final Logger log = LoggerFactory.getLogger(ReceivedLog.class);

    private final Map<String, List<Map<String, Object>>> byService = new ConcurrentHashMap<>();

    public void record(String service, String route, Object payload) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("route", route);
        entry.put("payload", payload);
        byService.computeIfAbsent(service, key -> new CopyOnWriteArrayList<>()).add(entry);
        log.info("stand-in {} received {}: {}", service, route, payload);
    }

    @GetMapping("/stubs/received/{service}")
    public List<Map<String, Object>> received(@PathVariable("service") String service) {
        return byService.getOrDefault(service, Collections.emptyList());
    }
}
