/*
 * Declares an empty public class with no fields or methods.
 */
package com.solmeno.id3.sdk.utils;

public class ApiUtils {
}
