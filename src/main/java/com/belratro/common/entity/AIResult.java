/*
 * Gson model of a response envelope with a numeric Code, a Message string and a Data object. Data
 * carries two parts: Metadata, which is descriptive strings, and Predictions, which holds a
 * Response string plus a named History of typed message entries. The nested classes form a strict
 * tree (AIResult → DataResponse → Predictions → History → List) that Gson fills top-down from the
 * matching capitalised JSON keys. Any key absent from the JSON leaves its field at the Java
 * default, so getters may return null or 0.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AIResult implements Serializable {

    /**
     * The JSON keys are capitalised, so each field needs an explicit SerializedName; renaming a
     * Java field is harmless, but changing the annotation breaks mapping.
     */
    @SerializedName("Code")
    private int code;
    @SerializedName("Data")
    private DataResponse data;
    @SerializedName("Message")
    private String message;

    public int getCode() {
        return code;
    }

    /**
     * Returns null when the JSON has no Data key, so callers must check before walking into
     * Metadata or Predictions.
     */
    public DataResponse getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataResponse data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Payload section, split into model Metadata and the actual Predictions.
     */
    public static class DataResponse implements Serializable{

        @SerializedName("Metadata")
        private Metadata metadata;
        @SerializedName("Predictions")
        private Predictions predictions;

        public Metadata getMetadata() {
            return metadata;
        }

        public Predictions getPredictions() {
            return predictions;
        }

        public void setMetadata(Metadata metadata) {
            this.metadata = metadata;
        }

        public void setPredictions(Predictions predictions) {
            this.predictions = predictions;
        }

        /**
         * Holds the model's Response text alongside the conversation History it was produced from.
         */
        public static class Predictions implements Serializable{

            @SerializedName("History")
            private History history;
            @SerializedName("Response")
            private String response;

            public History getHistory() {
                return history;
            }

            public String getResponse() {
                return response;
            }

            public void setHistory(History history) {
                this.history = history;
            }

            public void setResponse(String response) {
                this.response = response;
            }

            public static class History implements Serializable{

                /**
                 * Inside History the simple name List refers to the nested entry class below, so
                 * the collection type must be written as java.util.List to avoid a name clash.
                 */
                @SerializedName("List")
                private java.util.List<List> list;
                @SerializedName("Name")
                private String name;

                public java.util.List<List> getList() {
                    return list;
                }

                public String getName() {
                    return name;
                }

                public void setList(java.util.List<List> list) {
                    this.list = list;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * One history entry: an integer Type paired with its Msg text; the meaning of each
                 * Type value is not defined here.
                 */
                public static class List implements Serializable{

                    @SerializedName("Type")
                    private int type;
                    @SerializedName("Msg")
                    private String msg;

                    public String getMsg() {
                        return msg;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setMsg(String msg) {
                        this.msg = msg;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }
                }
            }
        }

        /**
         * Descriptive strings about the producing model; Timestamp stays a raw string and is never
         * parsed here.
         */
        public static class Metadata implements Serializable{

            @SerializedName("Company")
            private String company;
            @SerializedName("Model_version")
            private String modelVersion;
            @SerializedName("Timestamp")
            private String timestamp;

            public String getCompany() {
                return company;
            }

            public String getModelVersion() {
                return modelVersion;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public void setModelVersion(String modelVersion) {
                this.modelVersion = modelVersion;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }
        }
    }
}
