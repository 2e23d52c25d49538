/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.obtador.calculate;

public class DataBindingTriggerClass {

}
