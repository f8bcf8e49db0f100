/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.welnevan.boxes;

public class AndroidActionResolver {}
