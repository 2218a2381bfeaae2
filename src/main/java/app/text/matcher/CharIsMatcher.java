package app.text.matcher;

public final class CharIsMatcher
extends CharPredicate {
    public final char match;

    public CharIsMatcher( char match ) {
        this.match = match;
    }

    @Override
    public boolean matches( char c ) {
        return c == this.match;
    }

    @Override
    public String toString() {
        // Formats the character as a \\uXXXX escape
        char[] chars = new char[6];
        chars[0] = '\\';
        chars[1] = 'u';
        chars[2] = '\u0000';
        chars[3] = '\u0000';
        chars[4] = '\u0000';
        chars[5] = '\u0000';
        char remaining = this.match;
        for ( int i = 0; i < 4; ++i ) {
            chars[5 - i] = "0123456789ABCDEF".charAt( remaining & 15 );
            remaining = (char) ( remaining >> 4 );
        }
        String string = String.copyValueOf( chars );
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append( "CharMatcher.is('" );
        stringBuilder.append( string );
        stringBuilder.append( "')" );
        return stringBuilder.toString();
    }
}
