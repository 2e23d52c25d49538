/*
 * Parses a result's chart list with Android's streaming JsonReader, one object at a time, keeping
 * only each chart's title and subtitle.
 */
package com.welrafen.qxcalculator.model.contentItems.calculator;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A chart of a result: its title and subtitle. */
public class ChartImage {
    /**
     * Defaults to empty strings, so a chart object lacking either key still gives non-null text.
     */
    public String title = "";
    public String subtitle = "";

    /** Reads the array of charts that the reader stands at (a result's chart_options). */
    public static List<ChartImage> convertJsonToChartImages(JsonReader reader) throws IOException {
        List<ChartImage> charts = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            ChartImage chart = new ChartImage();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("title")) {
                    chart.title = reader.nextString();
                } else if (name.equals("subtitle")) {
                    chart.subtitle = reader.nextString();
                } else {
                    // Unknown keys must be skipped rather than ignored; otherwise the reader would
                    // still stand on their value and the next nextName call would fail.
                    reader.skipValue();
                }
            }
            reader.endObject();
            charts.add(chart);
        }
        reader.endArray();
        return charts;
    }
}
