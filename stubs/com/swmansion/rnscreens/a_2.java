// Stand-in for the shrunk com.swmansion.rnscreens.a_2 of react-native-screens (npm package built by
// Gradle only), an interface that ScreenStackHostDelegate extends; it adds no member that the file
// uses.
package com.swmansion.rnscreens;

public interface a_2 {
}
