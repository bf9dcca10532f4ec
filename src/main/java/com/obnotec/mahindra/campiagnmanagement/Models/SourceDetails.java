/*
 * Keeps source names and source codes in two parallel lists that start empty. The setters replace
 * the list objects rather than copying into them, and nothing here keeps the two lists the same
 * length.
 */
package com.obnotec.mahindra.campiagnmanagement.Models;

import java.util.ArrayList;

public class SourceDetails {

    ArrayList<String> sourceNameArray    = new ArrayList<>();
    ArrayList<String > sourceCodeArray   = new ArrayList<>();

    public ArrayList<String> getList_sourceName() {
        return sourceNameArray;
    }

    public void setList_sourceName(ArrayList<String> list_sourceName) {
        sourceNameArray = list_sourceName;
    }

    public ArrayList<String> getList_sourceCode() {
        return sourceCodeArray;
    }

    public void setList_sourceCode(ArrayList<String> list_sourceCode) {
        this.sourceCodeArray = list_sourceCode;
    }
}
