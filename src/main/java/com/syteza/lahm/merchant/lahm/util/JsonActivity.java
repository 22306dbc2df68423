/*
 * Declares an empty class with no fields or methods.
 */
package com.syteza.lahm.merchant.lahm.util;

public class JsonActivity {
}
