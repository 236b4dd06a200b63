/*
 * Mutable int box whose value stays -1 until a caller sets it.
 */
package app.cannon;

final class IndexHolder {
    public int value = -1;
}
