/*
 * Read-only profile record with getters only. service_quantity is a string, while service_star and
 * party_status are ints, so a caller doing arithmetic on the service count has to parse it first.
 */
package com.garrerix.entity.lawyer;

import java.io.Serializable;

/**
 * A lawyer's introduction: industries, school, service stars, signature, party membership, and
 * the number of services.
 */
public class LawyerIntroduceBean implements Serializable {
    /**
     * One string even though the class comment speaks of industries in the plural; any splitting
     * into separate industries is left to the caller.
     */
    private String industry_name;
    private String graduation;
    private int service_star;
    private String personality_autograph;
    private int party_status;
    private String service_quantity;

    public String getIndustry_name() {
        return industry_name;
    }

    public String getGraduation() {
        return graduation;
    }

    public int getService_star() {
        return service_star;
    }

    public String getPersonality_autograph() {
        return personality_autograph;
    }

    public int getParty_status() {
        return party_status;
    }

    public String getService_quantity() {
        return service_quantity;
    }
}
