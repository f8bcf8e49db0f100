/*
 * ArrayList declared Serializable for code that asks for that type; it adds no members.
 */
package com.welnevan.boxes.base;

import java.io.Serializable;
import java.util.ArrayList;

public class SerializableList<T> extends ArrayList<T> implements Serializable {
}
