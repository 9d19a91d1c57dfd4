/*
 * Swaps System.out for an in-memory stream before each test and puts the old stream back
 * afterwards, even when the test fails; toString gives all the text printed since the swap.
 */
package com.valnolia.bailemen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.rules.ExternalResource;

/** Captures what the code under test prints, for the length of each test. */
public class StdOut extends ExternalResource {

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream original;

    @Override
    protected void before() {
        original = System.out;
        System.setOut(new PrintStream(printed, true));
    }

    @Override
    protected void after() {
        System.setOut(original);
    }

    @Override
    public String toString() {
        return printed.toString();
    }
}
