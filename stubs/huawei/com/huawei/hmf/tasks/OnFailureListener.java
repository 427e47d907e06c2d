// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks.OnFailureListener): failure callback of an HMS task.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
