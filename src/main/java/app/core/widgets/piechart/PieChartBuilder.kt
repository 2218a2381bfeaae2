/*
 * A mutable holder for a pie chart's slices, radii and label formatter.
 */
package app.core.widgets.piechart

/** What a pie chart is made of, before it is handed to the view as [PieChartData]. */
class PieChartBuilder {
    var slices: List<PieSlice> = emptyList()
    var outerRadius: Float = 0f
    var innerRadius: Float = 0f
    /**
     * Shows the slice's whole percentage, which is "0%" until layout sets it.
     */
    var labelFormatter: (PieSlice) -> String = { "${it.percentage ?: 0}%" }
}
