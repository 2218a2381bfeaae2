// Stand-in for RNScreensFragmentFactory of react-native-screens (npm package, built by Gradle only),
// which the app names fragments.AppFragmentFactory: the fragment factory that MainActivity installs
// before its state is restored. No screens fragment of the library is in this build, so every
// class name goes to the default FragmentFactory.
package fragments

import androidx.fragment.app.FragmentFactory

class AppFragmentFactory : FragmentFactory()
