// Stand-in for the shrunk density interface of Compose's gesture code (a Density that gives only
// the pixels per dp, with no font scale). UnitDensity implements it.
package scaling

interface DensityScale {
    val density: Float
}
