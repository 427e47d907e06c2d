/*
 * Carries a waiting-to-sign count and a list of Score rows, each holding an int type, a name and a
 * text value. Getters return fields as stored, so an absent list is null and an absent count is 0.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 企业首页顶部：待签署数量与评分
 */
public class LawCpyStatisticsTop implements Serializable {

    private int waitSignNum;
    private List<Score> list;

    public int getWaitSignNum() {
        return waitSignNum;
    }

    public List<Score> getList() {
        return list;
    }

    public static class Score implements Serializable {
        private int type;
        private String name;
        private String value;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
