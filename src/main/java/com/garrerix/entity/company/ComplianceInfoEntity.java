/*
 * Holds a risk description and its review points, read from JSON whose keys start with a capital
 * letter. The getters return the stored value as is, so it can be null.
 */
package com.garrerix.entity.company;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComplianceInfoEntity implements Serializable {
    /**
     * The Gson annotation links the capitalized JSON key to this lower-case field, so the two
     * names can differ.
     */
    @SerializedName(value = "RiskDescription")
    private String riskDescription;
    @SerializedName(value = "RiskReviewPoints")
    private String riskReviewPoints;

    public String getRiskDescription() {
        return riskDescription;
    }

    public String getRiskReviewPoints() {
        return riskReviewPoints;
    }

    public void setRiskDescription(String riskDescription) {
        this.riskDescription = riskDescription;
    }

    public void setRiskReviewPoints(String riskReviewPoints) {
        this.riskReviewPoints = riskReviewPoints;
    }
}
