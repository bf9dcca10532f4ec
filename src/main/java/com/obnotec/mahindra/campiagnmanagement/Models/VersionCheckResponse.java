package com.obnotec.mahindra.campiagnmanagement.Models;

import java.util.List;

/**
 * Reply of the GetAppDetails update check, read with Gson. Field names are the JSON keys;
 * StatusCode is compared with "200" and ResultObject holds the app entries.
 */
public class VersionCheckResponse {
    private String StatusCode;
    private List<ResultObject> ResultObject;

    public String getStatusCode() {
        return StatusCode;
    }

    public List<ResultObject> getResultObject() {
        return ResultObject;
    }

}
