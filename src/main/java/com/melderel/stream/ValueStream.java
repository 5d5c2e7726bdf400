package com.melderel.stream;

/** The checkout SDK's stream of values of one type, as its presenter contracts return them. */
public interface ValueStream<T> {
}
