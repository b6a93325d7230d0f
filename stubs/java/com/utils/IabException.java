/* Stand-in for the Google Play billing helper's checked exception. */
package com.utils;

public class IabException extends Exception {
}
