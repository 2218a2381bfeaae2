// Stand-in for Compose runtime's ComposableLambdaImpl under its shrunk name a_2, whose arguments
// come in the order block, tracked, key: the composable lambda of the block, as Compose makes it.
package androidx.compose.runtime.internal;

public final class a_2 {
    public final ComposableLambda lambda;

    public a_2(Object block, boolean tracked, int key) {
        this.lambda = ComposableLambdaKt.composableLambdaInstance(key, tracked, block);
    }
}
