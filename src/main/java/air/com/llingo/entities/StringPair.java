/*
 * Holds two strings given at construction; the fields are package-private, so same-package code
 * can reassign them.
 */
package air.com.llingo.entities;

public final class StringPair {
    String first;
    String second;

    public StringPair( final String first, final String second ) {
        this.first = first;
        this.second = second;
    }

    public final String getFirst() {
        return first;
    }

    public final String getSecond() {
        return second;
    }
}
