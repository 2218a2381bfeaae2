// Stand-in for Compose runtime's Composer under its shrunk name T0.k_2: the composer that the
// first commit's composable functions take; G_2 is the one that they cast it to.
package T0;

public interface k_2 {}
