// Stand-in for the maker's utils library, which cannot be had; written from its callers in this repo.
package com.quatatec.utils.redisutils;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Distributed locks by key over the RedissonClient bean.
 */
@Component
public class RedissonTemplate {

    @Autowired
    private RedissonClient redissonClient;

    /**
     * Waits until the lock on key is taken. The lock frees itself after leaseTime.
     */
    public RLock getRLock(String key, long leaseTime, TimeUnit unit) {
        RLock lock = redissonClient.getLock(key);
        lock.lock(leaseTime, unit);
        return lock;
    }

    /**
     * Releases the lock on key if this thread holds it; otherwise does nothing.
     */
    public void getRUnLook(String key) {
        try {
            redissonClient.getLock(key).unlock();
        } catch (IllegalMonitorStateException e) {
            // not held by this thread, or the lease already ran out
        }
    }
}
