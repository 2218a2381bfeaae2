// Stand-in for modifier.ChainNode, Compose UI's Modifier.Node under a short name with the members
// that Compose keeps internal: its kind set, the aggregate kind set of it and its children, and its
// child in the chain.
package modifier;

public class ChainNode {
    public int kindSet;
    public int aggregateChildKindSet;
    public ChainNode child;

    public int getKindSet$ui() {
        return kindSet;
    }

    public int getAggregateChildKindSet$ui() {
        return aggregateChildKindSet;
    }

    public ChainNode getChild$ui() {
        return child;
    }
}
