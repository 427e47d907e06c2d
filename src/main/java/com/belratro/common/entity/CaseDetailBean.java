/*
 * Holds the detail of one case, with nested types for the progress timeline, its step files,
 * case-level files and the blocks that describe each side. String and list getters replace null so
 * screens can bind values directly. The exceptions are progress_info, returned as stored, and the
 * int fields, which read 0 when absent. There are no setters, so values are set only by in-class
 * code or by reflection.
 */
package com.belratro.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A case from the case-source service: its summary, progress steps, files and the parties on
 * each side. Missing strings read as "" and missing lists as empty.
 */
public class CaseDetailBean implements Serializable {
    /**
     * A primitive int, so an absent id reads as 0 rather than "".
     */
    private int case_id;
    private String main_id;
    private String case_name;
    private String claim_base_money;
    private String offer_date;
    private String case_local_area;
    private String factual_reason;
    private String group_id;
    private String group_name;
    private ProgressInfo progress_info;
    private List<HandleFile> handle_files;
    private List<PlaintiffInfo> plaintiff_info;
    private List<PlaintiffInfo> defendant_info;

    public int getCase_id() {
        return case_id;
    }

    public String getMain_id() {
        return main_id == null ? "" : main_id;
    }

    public String getCase_name() {
        return case_name == null ? "" : case_name;
    }

    public String getClaim_base_money() {
        return claim_base_money == null ? "" : claim_base_money;
    }

    public String getOffer_date() {
        return offer_date == null ? "" : offer_date;
    }

    public String getCase_local_area() {
        return case_local_area == null ? "" : case_local_area;
    }

    public String getFactual_reason() {
        return factual_reason == null ? "" : factual_reason;
    }

    public String getGroup_id() {
        return group_id == null ? "" : group_id;
    }

    public String getGroup_name() {
        return group_name == null ? "" : group_name;
    }

    /**
     * Unlike the other getters, this returns null when no progress info was set, so callers must
     * check before reading its list.
     */
    public ProgressInfo getProgress_info() {
        return progress_info;
    }

    public List<HandleFile> getHandle_files() {
        // While the field is null, each call builds a new empty list, so anything added to the
        // result is not kept in the bean. Once the field is set, the stored list itself is
        // returned.
        return handle_files == null ? new ArrayList<>() : handle_files;
    }

    public List<PlaintiffInfo> getPlaintiff_info() {
        return plaintiff_info == null ? new ArrayList<>() : plaintiff_info;
    }

    public List<PlaintiffInfo> getDefendant_info() {
        return defendant_info == null ? new ArrayList<>() : defendant_info;
    }

    /**
     * Groups the progress timeline: accumulated time and last update time as text, plus the list
     * of steps.
     */
    public static class ProgressInfo implements Serializable {
        private String progress_accumulated_time;
        private String progress_update_time;
        private List<Progress> progress_list;

        public String getProgress_accumulated_time() {
            return progress_accumulated_time == null ? "" : progress_accumulated_time;
        }

        public String getProgress_update_time() {
            return progress_update_time == null ? "" : progress_update_time;
        }

        public List<Progress> getProgress_list() {
            return progress_list == null ? new ArrayList<>() : progress_list;
        }

        public static class Progress implements Serializable {
            /**
             * Step status as a raw int, 0 when absent; no meaning is given to its values here.
             */
            private int status;
            private String name;
            private String task_progress;
            private List<StepFile> files_list;

            public int getStatus() {
                return status;
            }

            public String getName() {
                return name == null ? "" : name;
            }

            public String getTask_progress() {
                return task_progress == null ? "" : task_progress;
            }

            public List<StepFile> getFiles_list() {
                return files_list == null ? new ArrayList<>() : files_list;
            }

            /**
             * A file tied to a single progress step; both name and link read as "" when absent.
             */
            public static class StepFile implements Serializable {
                private String name;
                private String link_url;

                public String getName() {
                    return name == null ? "" : name;
                }

                public String getLink_url() {
                    return link_url == null ? "" : link_url;
                }
            }
        }
    }

    /**
     * A file attached to the case as a whole, unlike StepFile, which belongs to one step.
     */
    public static class HandleFile implements Serializable {
        private String fileName;
        private String url;

        public String getFileName() {
            return fileName == null ? "" : fileName;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }
    }

    /**
     * Used for both plaintiff_info and defendant_info: a titled block of key/value rows.
     */
    public static class PlaintiffInfo implements Serializable {
        private String title;
        private List<PeopleInfo> keys_list;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public List<PeopleInfo> getKeys_list() {
            return keys_list == null ? new ArrayList<>() : keys_list;
        }
    }

    /**
     * One label/value row within a party block.
     */
    public static class PeopleInfo implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key == null ? "" : key;
        }

        public String getValue() {
            return value == null ? "" : value;
        }
    }
}
