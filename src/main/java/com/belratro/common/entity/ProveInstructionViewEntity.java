/*
 * Flattens one instruction record for display by holding the outer title beside the description,
 * video URL and steps taken from its Instructions body. Every accessor stores or returns its value
 * as given, with no defaults.
 */
package com.belratro.common.entity;

import java.util.List;

public class ProveInstructionViewEntity {
    private String title;
    private String desc;
    private String videoUrl;
    /**
     * Holds whatever list is passed to setIntros, so changes made to that list elsewhere show up
     * here too.
     */
    private List<ProveInstructionEntity.Instructions.StepIntro> intros;

    public String getDesc() {
        return desc;
    }

    public List<ProveInstructionEntity.Instructions.StepIntro> getIntros() {
        return intros;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIntros(List<ProveInstructionEntity.Instructions.StepIntro> intros) {
        this.intros = intros;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
