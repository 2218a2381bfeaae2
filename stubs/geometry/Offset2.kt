// Stand-in for geometry.Offset2, a shrunk geometry value of Compose (outside code) under a short
// name; its one caller only checks whether it is null.
package geometry

interface Offset2
