/*
 * Character matcher adapted to Predicate: apply unboxes a Character, so a null or non-Character
 * argument throws.
 */
package app.text.matcher;

public abstract class CharPredicate implements Predicate {
    public abstract boolean matches( char c );

    public final boolean apply( Object object ) {
        return this.matches( ( (Character) object ).charValue() );
    }
}
