/*
 * Models a coupon list response as three separate lists, each holding its own nested coupon type
 * that extends CouponCommon. Gson maps the snake_case JSON keys onto the camelCase fields through
 * @SerializedName. The validity getters cut a stored time to the text before its first space and
 * pass it, with a prefix, to StringHelper.concatTwo. The amount getters divide the stored value by
 * 100. The list getters return the lists as stored, so a list missing from the JSON comes back
 * null.
 */
package com.garrerix.entity;

import app.strings.StringHelper;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CouponListEntity implements Serializable {

    /**
     * None of the three lists is set up here; each is filled only when its key appears in the
     * JSON.
     */
    @SerializedName("contract_coupon")
    private List<ContractCoupon> contractCoupon;
    @SerializedName("coupon")
    private List<Coupon> coupon;
    @SerializedName("single_coupon")
    private List<SingleCoupon> singleCoupon;

    public List<ContractCoupon> getContractCoupon() {
        return contractCoupon;
    }

    public List<Coupon> getCoupon() {
        return coupon;
    }

    public List<SingleCoupon> getSingleCoupon() {
        return singleCoupon;
    }

    public void setContractCoupon(List<ContractCoupon> contractCoupon) {
        this.contractCoupon = contractCoupon;
    }

    public void setCoupon(List<Coupon> coupon) {
        this.coupon = coupon;
    }

    public void setSingleCoupon(List<SingleCoupon> singleCoupon) {
        this.singleCoupon = singleCoupon;
    }

    /**
     * Contract coupon whose validity is either the long-term label or a date taken from
     * effectiveTime; effectiveType picks between them.
     */
    public static class ContractCoupon extends CouponCommon implements Serializable {

        @SerializedName("effective_time")
        private String effectiveTime;
        @SerializedName("effective_type")
        private int effectiveType;
        @SerializedName("id")
        private String id;
        @SerializedName("illustrate")
        private String illustrate;
        @SerializedName("name")
        private String name;

        /**
         * Type 1 returns the long-term label and ignores any stored time. Otherwise a null or
         * empty time gives "", and a value of the form "A B" keeps only "A" before the valid-until
         * prefix is added. A value with no space is passed on whole.
         */
        public String getEffectiveTime() {
            if (effectiveType == 1) {
                return "长期有效";
            }
            if (TextUtils.isEmpty(effectiveTime)) {
                return "";
            }
            // contains and indexOf look for the same space, so indexOf is never -1 inside this
            // branch and substring cannot throw.
            if (effectiveTime.contains(" ")) {
                return StringHelper.concatTwo("有效期至", effectiveTime.substring(0, effectiveTime.indexOf(" ")));
            } else {
                return StringHelper.concatTwo("有效期至", effectiveTime);
            }
        }

        public int getEffectiveType() {
            return effectiveType;
        }

        public String getId() {
            return id;
        }

        public String getIllustrate() {
            return illustrate;
        }

        public String getName() {
            return name;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setEffectiveType(int effectiveType) {
            this.effectiveType = effectiveType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIllustrate(String illustrate) {
            this.illustrate = illustrate;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Single coupon with the same validity rules as ContractCoupon, plus a giveStatus int and a
     * service reminder text.
     */
    public static class SingleCoupon extends CouponCommon implements Serializable {

        @SerializedName("effective_time")
        private String effectiveTime;
        @SerializedName("effective_type")
        private int effectiveType;
        @SerializedName("give_status")
        private int giveStatus;
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("service_reminder")
        private String serviceReminder;

        /**
         * Same steps as ContractCoupon.getEffectiveTime: effectiveType 1 returns the long-term
         * label before the time is looked at, so any stored time is ignored for that type.
         */
        public String getEffectiveTime() {
            if (effectiveType == 1) {
                return "长期有效";
            }
            if (TextUtils.isEmpty(effectiveTime)) {
                return "";
            }
            if (effectiveTime.contains(" ")) {
                return StringHelper.concatTwo("有效期至", effectiveTime.substring(0, effectiveTime.indexOf(" ")));
            } else {
                return StringHelper.concatTwo("有效期至", effectiveTime);
            }
        }

        public int getEffectiveType() {
            return effectiveType;
        }

        public int getGiveStatus() {
            return giveStatus;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getServiceReminder() {
            return serviceReminder;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setEffectiveType(int effectiveType) {
            this.effectiveType = effectiveType;
        }

        public void setGiveStatus(int giveStatus) {
            this.giveStatus = giveStatus;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setServiceReminder(String serviceReminder) {
            this.serviceReminder = serviceReminder;
        }
    }

    /**
     * Amount-based coupon: its validity is a plain end time with no long-term case, and its price
     * and threshold are stored at 100 times the value the getters return.
     */
    public static class Coupon extends CouponCommon implements Serializable {

        @SerializedName("end_time")
        private String endTime;
        @SerializedName("id")
        private String id;
        @SerializedName("illustrate")
        private String illustrate;
        @SerializedName("name")
        private String name;
        @SerializedName("price")
        private BigDecimal price;
        @SerializedName("status")
        private int status;
        @SerializedName("threshold_price")
        private BigDecimal thresholdPrice;
        @SerializedName("type")
        private int type;

        /**
         * There is no type check here, unlike the other two coupon types. A null or empty end time
         * gives "", otherwise the text before the first space gets the valid-until prefix.
         */
        public String getEndTime() {
            if (TextUtils.isEmpty(endTime)) {
                return "";
            }
            if (endTime.contains(" ")) {
                return StringHelper.concatTwo("有效期至", endTime.substring(0, endTime.indexOf(" ")));
            } else {
                return StringHelper.concatTwo("有效期至", endTime);
            }
        }

        public String getId() {
            return id;
        }

        public String getIllustrate() {
            return illustrate;
        }

        public String getName() {
            return name;
        }

        /**
         * A missing price reads as zero. Otherwise the stored value is divided by 100, so 1999
         * gives 19.99 and 500 gives 5. Dividing by 100 always gives a finite decimal, so the
         * exact-result divide cannot throw ArithmeticException.
         */
        public BigDecimal getPrice() {
            if (price == null) {
                return BigDecimal.ZERO;
            }
            return price.divide(new BigDecimal(100));
        }

        public int getStatus() {
            return status;
        }

        /**
         * Uses the same scaling as getPrice: null reads as zero and 10000 becomes 100, so the two
         * getters return values in the same unit and can be compared.
         */
        public BigDecimal getThresholdPrice() {
            if (thresholdPrice == null) {
                return BigDecimal.ZERO;
            }
            return thresholdPrice.divide(new BigDecimal(100));
        }

        public int getType() {
            return type;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIllustrate(String illustrate) {
            this.illustrate = illustrate;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Setters store the raw value, and getPrice divides by 100 on every read, so pass the
         * unscaled amount.
         */
        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setThresholdPrice(BigDecimal thresholdPrice) {
            this.thresholdPrice = thresholdPrice;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
