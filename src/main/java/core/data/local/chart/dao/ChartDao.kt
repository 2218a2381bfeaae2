package core.data.local.chart.dao

/** Access to the charts' local settings (chart_local_info, chart_local_settings) of the old native app's database. None of its queries is called yet. */
interface ChartDao
