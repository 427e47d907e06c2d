/*
 * Holds a post draft: text, a list of image paths or URLs, a video value, a video URL and a flag
 * saying whether the post is a video. The content, imgs and video getters replace null with an
 * empty value, while getVideoUrl can return null.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaveBusinessCircleEntity implements Serializable {
    private String content;

    public String getContent() {
        return content == null ? "" : content;
    }

    public List<String> getImgs() {
        // When no list has been set, a fresh ArrayList is returned but not stored. Items added to
        // it are lost, so call setImgs before adding images.
        return imgs == null ? new ArrayList<String>() : imgs;
    }

    public String getVideo() {
        return video == null ? "" : video;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    /**
     * The setter is named setIsVideo while the getter is isVideo. Both work on the isVideo field.
     */
    public void setIsVideo(boolean video) {
        isVideo = video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    private List<String> imgs;

    private String video;
    private String videoUrl;
    private boolean isVideo;
}
