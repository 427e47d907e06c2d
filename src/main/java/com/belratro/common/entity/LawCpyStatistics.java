/*
 * Carries the company home-page statistics as three lists of nested rows: per-employee compliance,
 * employee status counts and contract signing figures. List getters return the stored field
 * directly, so a missing list comes back null, unlike beans that default to an empty list.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 企业首页统计：部门员工合规率、员工状态看板、合同签署统计
 */
public class LawCpyStatistics implements Serializable {

    private List<EmpDep> list;
    private List<EmployeeStatus> employeeStatus;
    private List<ContractSign> contractSign;

    public List<EmpDep> getList() {
        return list;
    }

    public List<EmployeeStatus> getEmployeeStatus() {
        return employeeStatus;
    }

    public List<ContractSign> getContractSign() {
        return contractSign;
    }

    /**
     * 员工合规率
     */
    public static class EmpDep implements Serializable {
        private String userId;
        private String name;
        private String deptName;
        /**
         * Compliance as an int, 0 when absent; no scale or unit is applied here.
         */
        private int compliance;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getDeptName() {
            return deptName;
        }

        public int getCompliance() {
            return compliance;
        }
    }

    /**
     * 员工状态
     */
    public static class EmployeeStatus implements Serializable {
        private int type;
        private String name;
        private int number;
        /**
         * The color stays as the received text; nothing here parses it.
         */
        private String color;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * 合同签署统计
     */
    public static class ContractSign implements Serializable {
        private String name;
        private int number;
        /**
         * rate and rateMaxValue are the only fields in this file that setters can change after
         * loading.
         */
        private double rate;
        private int rateMaxValue;

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public void setRateMaxValue(int rateMaxValue) {
            this.rateMaxValue = rateMaxValue;
        }
    }
}
