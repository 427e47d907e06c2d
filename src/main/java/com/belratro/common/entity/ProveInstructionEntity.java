/*
 * Models an instruction record that Gson fills by reflection, matching each field to the key in
 * its SerializedName annotation. The top level carries id, title and ident. A nested "content"
 * object carries a description, a video URL and an ordered list of steps, each with a title, image
 * URL and text. Only the nested types implement Serializable, so an Instructions or StepIntro
 * object can be put in a Bundle on its own, while the outer record cannot. Renaming a Java field
 * is harmless as long as its annotation keeps the JSON key.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProveInstructionEntity {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("ident")
    private String ident;

    public Instructions getContent() {
        return content;
    }

    /**
     * The JSON "content" key holds an object here, not a string, and it is parsed into
     * Instructions.
     */
    @SerializedName("content")
    private Instructions content;

    public int getId() {
        return id;
    }

    public String getIdent() {
        return ident;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(Instructions content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Holds the body of the record. Gson leaves any field null when its key is absent from the
     * JSON.
     */
    public static class Instructions implements Serializable {
        @SerializedName("desc")
        private String desc;
        @SerializedName("video_url")
        private String videoUrl;
        /**
         * Steps keep the order they have in the JSON array. If the key is missing the getter
         * returns null rather than an empty list.
         */
        @SerializedName("instructions")
        private List<StepIntro> instructions;

        public String getDesc() {
            return desc;
        }

        public List<StepIntro> getInstructions() {
            return instructions;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setInstructions(List<StepIntro> instructions) {
            this.instructions = instructions;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public static class StepIntro implements Serializable {
            @SerializedName("title")
            private String title;
            @SerializedName("image_url")
            private String imageUrl;
            /**
             * Inside a step, "content" is plain text, unlike the object-valued "content" key of
             * the outer record.
             */
            @SerializedName("content")
            private String content;

            public String getContent() {
                return content;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
