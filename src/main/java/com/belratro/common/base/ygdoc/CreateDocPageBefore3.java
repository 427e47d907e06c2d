/*
 * Serializable container that pairs a page-image result with two lists of signature joiners, one
 * held as new and one as old; it stores and returns these references without copying or checking
 * them.
 */
package com.belratro.common.base.ygdoc;

import com.garrerix.entity.signature.SignatureJoiner;

import java.io.Serializable;
import java.util.List;

public class CreateDocPageBefore3 implements Serializable {
    /**
     * Holds the pages and their total, in the same DocPageBeanResult type that SignDocPageBefore3
     * uses.
     */
    private DocPageBeanResult image;
    private List<SignatureJoiner> newJoins;
    private List<SignatureJoiner> oldJoins;

    public DocPageBeanResult getImage() {
        return image;
    }

    public List<SignatureJoiner> getNewJoins() {
        return newJoins;
    }

    public List<SignatureJoiner> getOldJoins() {
        return oldJoins;
    }

    public void setImage(DocPageBeanResult image) {
        this.image = image;
    }

    public void setNewJoins(List<SignatureJoiner> newJoins) {
        this.newJoins = newJoins;
    }

    public void setOldJoins(List<SignatureJoiner> oldJoins) {
        this.oldJoins = oldJoins;
    }
}
