/*
 * Holds a model name with from and to times, package access only.
 */
package com.obnotec.mahindra.campiagnmanagement.Models;

public class Model {
    String fromTime;
    String toTime;
    String modelName;

}
