// Stand-in for interceptors.ContentHolder, a shrunk holder type of an outside library under a
// short name; the helper that takes it keeps nothing of it.
package interceptors

interface ContentHolder
