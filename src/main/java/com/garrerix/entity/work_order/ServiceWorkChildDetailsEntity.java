/*
 * Read-only detail record of one work order, whose body is split into three optional nested
 * objects. ConsultData holds a list of ContentDimen answers, SpecialData holds flat customer
 * fields, and TextModelData reuses FileEntity, the same type that lists the order's own
 * attachments. Every getter returns its field as stored, so absent bodies and lists come back as
 * null.
 */
package com.garrerix.entity.work_order;

import java.io.Serializable;
import java.util.List;

/**
 * Details of one work order of a comprehensive service order: its type, handler, times, files,
 * and the body by type (consult answers, special-order data, text-model files).
 */
public class ServiceWorkChildDetailsEntity implements Serializable {
    private String id;
    /**
     * A numeric type code, with typeIdDesc as a separate text field beside it; the class does not
     * tie the two together, so each must be read on its own.
     */
    private int typeId;
    private String typeIdDesc;
    private String code;
    private String workTypeLabel;
    private String byname;
    private String createTime;
    private String demandTypeName;
    private String endTime;
    /**
     * The attachments of the work order itself; these are kept apart from TextModelData.content
     * even though both are lists of FileEntity.
     */
    private List<FileEntity> file;
    /**
     * consultData, specialData and textModelData are independent fields, and nothing in this class
     * requires exactly one of them to be present, so a caller should null-check whichever body it
     * reads.
     */
    private ConsultData consultData;
    private SpecialData specialData;
    private TextModelData textModelData;

    public String getId() {
        return id;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeIdDesc() {
        return typeIdDesc;
    }

    public String getCode() {
        return code;
    }

    public String getWorkTypeLabel() {
        return workTypeLabel;
    }

    public String getByname() {
        return byname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDemandTypeName() {
        return demandTypeName;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<FileEntity> getFile() {
        return file;
    }

    public ConsultData getConsultData() {
        return consultData;
    }

    public SpecialData getSpecialData() {
        return specialData;
    }

    public TextModelData getTextModelData() {
        return textModelData;
    }

    /**
     * One attached file.
     */
    public static class FileEntity implements Serializable {
        private String name;
        /**
         * The address is returned exactly as stored; this class adds no host or base path to it.
         */
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The consult answers, one per question.
     */
    public static class ConsultData implements Serializable {
        private List<ContentDimen> content;

        public List<ContentDimen> getContent() {
            return content;
        }

        /**
         * One answer: the demand and the lawyer's analysis, risks, advice, legal basis and
         * precedents.
         */
        public static class ContentDimen implements Serializable {
            /**
             * desc holds the stated demand, and the five string fields after it each hold one part
             * of the lawyer's reply; each getter returns its part as stored, so any of them may be
             * null.
             */
            private String desc;
            private String lawAnalysis;
            private String riskTip;
            private String practiceProposal;
            private String lawBasis;
            private String relPrefPrecedent;

            public String getDesc() {
                return desc;
            }

            public String getLawAnalysis() {
                return lawAnalysis;
            }

            public String getRiskTip() {
                return riskTip;
            }

            public String getPracticeProposal() {
                return practiceProposal;
            }

            public String getLawBasis() {
                return lawBasis;
            }

            public String getRelPrefPrecedent() {
                return relPrefPrecedent;
            }
        }
    }

    /**
     * The customer data of a special work order.
     */
    public static class SpecialData implements Serializable {
        private String customerName;
        private String phone;
        private String area;
        private String desc;

        public String getCustomerName() {
            return customerName;
        }

        public String getPhone() {
            return phone;
        }

        public String getArea() {
            return area;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * The files of a text-model work order.
     */
    public static class TextModelData implements Serializable {
        /**
         * Shares the FileEntity type with the top-level file list, so the same name and url
         * handling works for both.
         */
        private List<FileEntity> content;

        public List<FileEntity> getContent() {
            return content;
        }
    }
}
