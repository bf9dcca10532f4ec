/*
 * Declares an empty class with no fields or methods.
 */
package com.obnotec.mahindra.campiagnmanagement.base;

public class LockableScrollView {}
