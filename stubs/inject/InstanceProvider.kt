// Stand-in for inject.InstanceProvider, a shrunk Dagger instance factory under a short name.
package inject

class InstanceProvider(@JvmField val instance: Any?)
