/*
 * An Outcome that holds three strings, whose meaning is set by the code that builds it.
 */
package com.ralbevan.emrtd;

public final class TripleValueResult extends Outcome {
    public final String first;
    public final String second;
    public final String third;

    public TripleValueResult(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

}
