/*
 * Function contract that redeclares equals alongside a one-argument apply.
 */
package app.text.matcher;

public interface EqualityFunction {
    public boolean equals( Object object );

    public Object apply( Object input );
}
