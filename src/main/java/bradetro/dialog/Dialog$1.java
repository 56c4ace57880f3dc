/*
 * Declares an empty public class with no fields or methods.
 */
package bradetro.dialog;

public class Dialog$1 {
}
