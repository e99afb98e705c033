package com.dratedex.middleware;

/**
 * The empty result of a successful pay.
 */
public class Null {
}
