/*
 * Declares the single validate call through which an element's licence is checked.
 */
package com.ixvevio.core.licensing;

/** An element whose licence is checked: validate records the result in the element. */
public interface ILicenseProvider {
    void validate(Object licensed);
}
