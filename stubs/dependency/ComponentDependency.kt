// Stand-in for dependency.ComponentDependency, a shrunk Firebase component dependency under a short name.
package dependency

interface ComponentDependency
