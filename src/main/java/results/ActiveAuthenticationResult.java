/*
 * Both fields are set once; the signature array is stored as passed, not copied, so later writes
 * to it show here.
 */
package results;

import com.ralbevan.emrtd.CheckResult;

/** Outcome of Active Authentication: the check result and the signature the chip returned. */
public final class ActiveAuthenticationResult {
    public final CheckResult result;
    public final byte[] signature;

    public ActiveAuthenticationResult(CheckResult result, byte[] signature) {
        this.result = result;
        this.signature = signature;
    }
}
