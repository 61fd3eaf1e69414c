// A stand-in for Mapbox's Expression, not the real library: the zoom-driven linear
// interpolation the app builds, evaluated by the stand-in map.
package com.mapbox.mapboxsdk.style.expressions;

import androidx.annotation.NonNull;

public class Expression {
    final String operator;
    private final Stop[] stops;

    Expression(String operator, Stop... stops) {
        this.operator = operator;
        this.stops = stops;
    }

    public static Interpolator linear() {
        return new Interpolator("linear");
    }

    public static Expression zoom() {
        return new Expression("zoom");
    }

    public static Stop stop(@NonNull Object stop, @NonNull Object value) {
        return new Stop(stop, value);
    }

    public static Expression interpolate(@NonNull Interpolator interpolation, @NonNull Expression number,
                                         Stop... stops) {
        // Any other interpolation or input throws here, while the library builds such expressions
        // without complaint.
        if (!"zoom".equals(number.operator) || !"linear".equals(interpolation.operator)) {
            throw new UnsupportedOperationException("stand-in: only linear interpolation over zoom");
        }
        return new Expression("interpolate", stops);
    }

    /** Stand-in only: the value at the given zoom (clamped to the first and last stops). */
    public double evaluate(double zoom) {
        if (stops.length == 0) {
            return 0;
        }
        if (zoom <= stops[0].in()) {
            return stops[0].out();
        }
        for (int i = 1; i < stops.length; i++) {
            if (zoom <= stops[i].in()) {
                double t = (zoom - stops[i - 1].in()) / (stops[i].in() - stops[i - 1].in());
                return stops[i - 1].out() + t * (stops[i].out() - stops[i - 1].out());
            }
        }
        return stops[stops.length - 1].out();
    }

    public static class Interpolator extends Expression {
        Interpolator(String operator) {
            super(operator);
        }
    }

    public static class Stop {
        private final Object input;
        private final Object output;

        Stop(Object input, Object output) {
            this.input = input;
            this.output = output;
        }

        double in() {
            // Stops must be numbers for evaluate, or the cast throws ClassCastException; the
            // library also accepts other stop values.
            return ((Number) input).doubleValue();
        }

        double out() {
            return ((Number) output).doubleValue();
        }
    }
}
