/*
 * Holds one page of a paged result: the items in data plus counters such as total, per_page,
 * current_page and last_page, and the extra fields status, not_finished, butler_score,
 * butler_prohibition and extend. It has only plain getters and setters with no checks, so any
 * value, including negatives, is kept as given. Being Serializable lets it be put into a Bundle or
 * Intent.
 */
package com.belratro.common.base;

import java.io.Serializable;
import java.util.List;

public class BasePage<T> implements Serializable {
    private int status;
    private int total;
    private int per_page;
    private int current_page;
    private int last_page;
    private int not_finished;
    private int butler_score;
    private int butler_prohibition;
    private String extend;
    /**
     * Not initialised: getData returns null until setData is called, and setData stores the given
     * list reference.
     */
    private List<T> data;

    public int getButler_prohibition() {
        return butler_prohibition;
    }

    public int getButler_score() {
        return butler_score;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public List<T> getData() {
        return data;
    }

    public String getExtend() {
        return extend;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getNot_finished() {
        return not_finished;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public void setButler_prohibition(int butler_prohibition) {
        this.butler_prohibition = butler_prohibition;
    }

    public void setButler_score(int butler_score) {
        this.butler_score = butler_score;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setNot_finished(int not_finished) {
        this.not_finished = not_finished;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
