package app.core.widgets.piechart

/** A laid-out pie (a ring when [innerRadius] > 0; radii in dp) with the text of each slice's label. */
class PieChartData(
    val slices: List<PieSlice>,
    val labelFormatter: (PieSlice) -> String,
    val innerRadius: Float,
    val outerRadius: Float
)
