// Stand-in for factory.ContextComponent, a shrunk Firebase component under a short name: the
// application context with the dependency it was built with.
package factory

import android.content.Context
import dependency.ComponentDependency

class ContextComponent(val context: Context, val dependency: ComponentDependency)
