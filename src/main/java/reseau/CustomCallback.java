/*
 * Defines a callback with one method, success, taking no arguments.
 */
package reseau;

public interface CustomCallback {
    public void success();
}
