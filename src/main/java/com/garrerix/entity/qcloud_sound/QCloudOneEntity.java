/*
 * Serializable holder for a single Response object, read and replaced through a plain getter and
 * setter.
 */
package com.garrerix.entity.qcloud_sound;

import java.io.Serializable;

public class QCloudOneEntity implements Serializable {

    private Response Response;

    public Response getResponse() {
        return Response;
    }

    public void setResponse(Response Response) {
        this.Response = Response;
    }

}
