/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.form;

public abstract class BaseListEntry {
}
