/*
 * Declares only the constants, with no fields or methods. Each constant's name and ordinal come
 * from its spelling and declaration order.
 */
package com.ixvevio.data.numerics;

/**
 * How a series reduces its points when there are more of them than pixels: None keeps every point;
 * Auto reduces to the min and max of each pixel column when there are more points than pixels;
 * Min, Max and MinMax keep the smallest, largest or both values of each column; Mid their middle.
 */
public enum ResamplingMode {
    None, Auto, Min, Max, MinMax, Mid
}
