/*
 * Declares a model class that holds no fields, methods or behavior.
 */
package net.brironix.yolofish.models;

public class Mine {

}
