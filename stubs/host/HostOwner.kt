// Stand-in for host.HostOwner, a shrunk owner type of an outside library under a short name; the
// TaskDispatcher's two-argument constructor takes it and keeps nothing of it.
package host

interface HostOwner
