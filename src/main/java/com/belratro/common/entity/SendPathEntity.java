/*
 * Serializable set of strings describing content to send: an image name and path, a URL, text
 * content, an imgs string, a video flag with video and videoUrl strings, and a path.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.List;

public class SendPathEntity implements Serializable {
    private String imgPath;

    private String imgName;
    private String url;
    private String content;
    /**
     * A single string, not a list, so a caller must encode any set of several images into it.
     */
    private String imgs;
    /**
     * Primitive boolean, so it reads false until setIsVideo is called.
     */
    private boolean isVideo;
    private String path;
    private String video;
    /**
     * Kept apart from video and url; the class never fills one field from another.
     */
    private String videoUrl;

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public boolean getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
