/*
 * Binds properties under the switch prefix into three lists of Long ids through Spring Boot
 * configuration property binding, which fills them via the public setters. Each list starts empty,
 * so a missing key leaves an empty list rather than null.
 */
package com.quatatec.unifiedreg.service.copy.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("switch")
public class SwitchConfig {
    /**
     * The empty default keeps getIntegralSwitch non-null when no switch.integral-switch entries
     * are configured, unless a caller passes null to the setter.
     */
    private List<Long> integralSwitch = new ArrayList<>();

    private List<Long> growthSwitch = new ArrayList<>();

    private List<Long> integralTypeSwitch = new ArrayList<>();

    public List<Long> getIntegralSwitch() {
        return integralSwitch;
    }

    public void setIntegralSwitch(List<Long> integralSwitch) {
        this.integralSwitch = integralSwitch;
    }

    public List<Long> getGrowthSwitch() {
        return growthSwitch;
    }

    public void setGrowthSwitch(List<Long> growthSwitch) {
        this.growthSwitch = growthSwitch;
    }

    public List<Long> getIntegralTypeSwitch() {
        return integralTypeSwitch;
    }

    public void setIntegralTypeSwitch(List<Long> integralTypeSwitch) {
        this.integralTypeSwitch = integralTypeSwitch;
    }
}
