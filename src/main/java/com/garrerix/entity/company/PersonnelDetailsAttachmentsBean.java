/*
 * Wraps the list of labour files attached to a personnel record.
 */
package com.garrerix.entity.company;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonnelDetailsAttachmentsBean implements Serializable {

    private List<PersonnelDetailsLabourFilesBean> labourFiles;

    /**
     * When the field is null, returns a new empty list that is not stored. Use setLabourFiles to
     * keep the files.
     */
    public List<PersonnelDetailsLabourFilesBean> getLabourFiles() {
        if (labourFiles==null){
            return  new ArrayList<>();
        }
        return labourFiles;
    }

    public void setLabourFiles(List<PersonnelDetailsLabourFilesBean> labourFiles) {
        this.labourFiles = labourFiles;
    }
}
