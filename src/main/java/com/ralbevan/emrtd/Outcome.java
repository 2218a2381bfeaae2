/*
 * Empty abstract base that ErrorMessageResult and TripleValueResult extend.
 */
package com.ralbevan.emrtd;

public abstract class Outcome {
}
