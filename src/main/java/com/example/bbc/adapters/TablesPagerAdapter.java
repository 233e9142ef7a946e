/*
 * Declares an empty class with no fields or methods.
 */
package com.example.bbc.adapters;

public class TablesPagerAdapter {
}
