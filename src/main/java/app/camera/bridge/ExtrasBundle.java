/*
 * By default accepts every date and every year; implementers override either method to reject
 * some.
 */
package app.camera.bridge;

public interface ExtrasBundle {
    default boolean isSelectableDate(long date) {
        return true;
    }

    default boolean isSelectableYear(int year) {
        return true;
    }
}
