/*
 * An empty type; it has no fields or methods.
 */
package com.lannoren.appmakerstorenative.gadgets.forecast.model;

public class ForecastItem {
}
