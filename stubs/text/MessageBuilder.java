// Stand-in for text.MessageBuilder, the shrinker's outlined start of a Kotlin data class's
// toString (outside code, short name): "prefix" first value ", name=" second value ", next=".
package text;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static StringBuilder begin(int first, String prefix, int second, String secondName, String nextName) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(secondName);
        builder.append(second);
        builder.append(nextName);
        return builder;
    }
}
